/*
 * Tests editing the parent's receiving address: saving is refused without a name, and an address
 * that is saved is shown again when the screen reopens. open waits until both the stored address
 * and the city data have loaded, because the edit fields and the city picker depend on them. click
 * idles the main looper after each tap so that the next tap is accepted.
 */
package com.zensaren.foster.ui.activity.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zensaren.foster.R;
import com.zensaren.foster.ServerTest;
import com.zensaren.foster.TestSupport;
import com.zensaren.foster.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parent edits the receiving address; a name is needed. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressActivityTest extends ServerTest {

    private static ReceivingAddressActivity open() throws Exception {
        ReceivingAddressActivity address = Robolectric.buildActivity(ReceivingAddressActivity.class).setup().get();
        // Both fields fill in from background replies; using the screen before they arrive would
        // test an empty form.
        TestSupport.waitUntil(() -> address.userAddressBean != null && address.cityBean != null);
        return address;
    }

    private static void click(ReceivingAddressActivity address, int id) {
        address.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
    }

    @Test
    public void savedAddressIsStoredAndShownNextTime() throws Exception {
        ServerState.User user = TestSupport.signIn(server, "13800138000");
        ReceivingAddressActivity address = open();
        assertEquals("", address.edName.getText().toString());
        click(address, R.id.btn_ok);
        // The name field starts empty for a new user, so the first save is refused with the name
        // prompt.
        assertTrue(ShadowToast.showedToast("您需要填写名字"));

        address.edName.setText("李四");
        address.edTel.setText("13700002222");
        address.edPlace.setText("天河路8号");
        click(address, R.id.ed_city);
        // The picker positions chosen here yield the city code 440300, which is shown as 广东-深圳市
        // when the screen reopens.
        TestSupport.pick(3, 1);
        click(address, R.id.btn_ok);
        TestSupport.waitUntil(() -> address.isFinishing());
        assertTrue(ShadowToast.showedToast("地址保存成功"));
        // Checking the server record proves the save reached the server, not just the screen.
        assertEquals("440300", user.address.cityCode);

        // A second instance reads the address back from the server, so this confirms it was stored
        // rather than kept in memory.
        ReceivingAddressActivity again = open();
        assertEquals("李四", again.edName.getText().toString());
        assertEquals("广东-深圳市", again.edCity.getText().toString());
    }
}
