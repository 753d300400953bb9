/*
 * Robolectric tests for buying course points with Alipay from the course page's pay dialog, run
 * against the test server. The pay helper opens CourseHomeActivity, waits for the balance, opens
 * PayOrderDialog, picks a product card and Alipay, and presses pay. The static PayTask answer
 * setting decides whether that payment comes back paid or, when left at its default, cancelled.
 * One test checks the credited balance and the success page. The other checks that a cancelled
 * order stays unpaid even after a success broadcast is sent.
 */
package com.zensaren.foster.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.server.ServerState;
import com.zensaren.foster.ui.activity.course.CourseHomeActivity;
import com.zensaren.foster.ui.activity.course.PaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying course points from a course page (CourseHome → layout_pay → PayOrderDialog "1"), paying by Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderDialogTest extends ServerTest {
    private ServerState.User parent;
    private CourseHomeActivity home;

    @Before
    public void setUp() {
        parent = TestSupport.signIn(server, "13800138000");
        // The course page works for the saved child, so the parent's first child is saved before
        // any screen opens.
        PersistentData.saveChildId(parent.children.get(0).id);
    }

    @After
    public void tearDown() throws Exception {
        // The answer setting is static and outlives a test, so it is reset to the cancelled
        // default after each one.
        PayTask.setAnswerPaid(false);
    }

    private String balance() {
        return ((TextView) home.findViewById(R.id.text_balance)).getText().toString();
    }

    /** Opens the course page, then the pay dialog, picks the product at that place and Alipay, and pays. */
    private void pay(int product, String price) throws Exception {
        home = Robolectric.buildActivity(CourseHomeActivity.class, new Intent().putExtra("class_id", "1")).setup().get();
        // Waiting for 余额：0 ensures the server reply with the balance has been shown before paying.
        TestSupport.waitUntil(() -> "余额：0".equals(balance()));
        home.findViewById(R.id.layout_pay).performClick();
        // Runs the dialog transaction now; true means one was pending, namely the dialog being
        // shown.
        assertTrue(home.getSupportFragmentManager().executePendingTransactions());
        View dialog = ((PayOrderDialog) home.getSupportFragmentManager().findFragmentByTag("PayOrderDialog")).getView();
        android.support.v7.widget.RecyclerView products = dialog.findViewById(R.id.recycler_view);
        // The product list is loaded from the server, so the row at that position appears later.
        TestSupport.waitUntil(() -> products.findViewHolderForAdapterPosition(product) != null);
        products.findViewHolderForAdapterPosition(product).itemView.findViewById(R.id.item).performClick();
        assertTrue(((TextView) dialog.findViewById(R.id.text_price)).getText().toString().endsWith(price));
        dialog.findViewById(R.id.text_alipay).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife lets the next click through after a post
        dialog.findViewById(R.id.text_pay).performClick();
    }

    @Test
    public void paidOrderCreditsThePointsAndShowsTheOrder() throws Exception {
        PayTask.setAnswerPaid(true);
        pay(2, "¥50.00"); // the third card, in the grid's second row
        // Product 2 costs ¥50.00 and credits 120 points, which shows both on screen and in the
        // server's count.
        TestSupport.waitUntil(() -> "余额：120".equals(balance()));
        assertEquals(120, parent.classCount);
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        // The order number is the out_trade_no value in the order string the dialog passed to
        // PayTask.
        String order = PayTask.getLastOrderInfo().replaceFirst(".*out_trade_no=(\\w+).*", "$1");
        assertEquals("订单编号：" + order + "\n购买规格：120课点\n支付金额：￥50.00",
                ((TextView) page.findViewById(R.id.text_content)).getText().toString());
    }

    @Test
    public void cancelledPaymentLeavesTheOrderUnpaid() throws Exception {
        pay(1, "¥25.00");
        // With no paid answer set, the payment comes back cancelled.
        TestSupport.waitUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        String order = PayTask.getLastOrderInfo().replaceFirst(".*out_trade_no=(\\w+).*", "$1");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("BROADCAST_PAY_SUCCESS")); // as another app could
        TestSupport.settle();
        // The broadcast changes neither the order, the balance nor the started screens.
        assertFalse(server.state().order(order).paid);
        assertEquals(0, parent.classCount);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
