/*
 * Shows a payment confirmation built from the PayOrderBean passed in the "bean" extra. It changes
 * the title when the order type is "2" and lists the order number, product name and price; both
 * the back icon and the OK icon close the screen.
 */
package com.zensaren.foster.ui.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.PayOrderBean;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;

// 支付成功Activity
public class PaySuccessActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ClickImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.img_ok)
    ClickImageView imgOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);

        // The caller must put a PayOrderBean under "bean"; without it bean is null and the reads
        // of bean.data below fail.
        PayOrderBean bean = (PayOrderBean) getIntent().getSerializableExtra("bean");

        // For any other type the title keeps the text set in the layout.
        if (bean.data.type.equals("2")) {
            textTitle.setText("Vip购买成功");
        }

        textContent.setText("订单编号：" + bean.data.order_id + "\n购买规格：" + bean.data.product_name + "\n支付金额：￥" + bean.data.price);

    }

    @OnClick({R.id.img_back, R.id.img_ok})
    public void onViewClicked(View view) {
        // Both icons share one case, so either one closes the screen.
        switch (view.getId()) {
            case R.id.img_back:
            case R.id.img_ok:
                finish();
                break;
        }
    }
}
