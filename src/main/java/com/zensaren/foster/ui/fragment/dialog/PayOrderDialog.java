/*
 * Lets the user pick a product from a two-column grid, choose WeChat or Alipay, and pay for it,
 * with the presenter supplying data through asynchronous callbacks. On view creation it reads the
 * "type" argument, registers a local receiver for a payment-success broadcast and asks the
 * presenter for products. Product data fills the grid and the price label, and an order response
 * hands its payment info to AliPayUtils or WeichatPayUtils. A later success broadcast starts a
 * completion query, whose callback closes the dialog, broadcasts the result and opens the success
 * screen; selectProduct and paymentType are shared between click handlers and these callbacks.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.PayOrderBean;
import com.zensaren.foster.bean.PayProductBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.pay.AliPayUtils;
import com.zensaren.foster.pay.WeichatPayUtils;
import com.zensaren.foster.presenter.PayPresenter;
import com.zensaren.foster.ui.activity.course.PaySuccessActivity;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.EventCountUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

/**
 * Implements PayInterface itself, so every presenter result arrives in the getData* methods below.
 */
public class PayOrderDialog extends BaseBSDialogFragment<PayPresenter, PayPresenter.PayInterface> implements PayPresenter.PayInterface {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_wechat)
    TextView textWechat;
    @BindView(R.id.text_alipay)
    TextView textAlipay;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.text_pay)
    TextView textPay;
    Unbinder unbinder;

    MyAdapter myAdapter;
    /**
     * Stays null until getDataPayProduct runs; the pay button and getItemCount both check for
     * null.
     */
    PayProductBean payProductBean;
    /**
     * "2" selects VIP purchase (title, completion broadcast) and "1" logs a course event; any
     * other value takes the balance branch on completion.
     */
    String type;

    MessageBroadCastReceiver messageBroadCastReceiver;

    /**
     * Set by getDataPayOrder; the success receiver and the completion callback read its order id
     * and payment info.
     */
    PayOrderBean payOrderBean;

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(getContext());
    }

    /**
     * Stores type in the fragment arguments, which onCreateView reads back.
     */
    public static PayOrderDialog getInstance(String type) {
        PayOrderDialog payOrderDialog = new PayOrderDialog();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        payOrderDialog.setArguments(bundle);
        return payOrderDialog;
    }

    /**
     * Sent to queryPayOrder as the payment method; the click handlers switch it between "wechat"
     * and "alipay".
     */
    String paymentType = "wechat";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View paySchoolCard = inflater.inflate(R.layout.fragment_pay_order, container, false);
        unbinder = ButterKnife.bind(this, paySchoolCard);

        // getArguments() is only filled when the dialog is built through getInstance.
        type = getArguments().getString("type");
        if (type.equals("2")) {
            textTitle.setText("VIP购买");
        }

        // Vertical scrolling is disabled so every row shows; the grid's height is set by the
        // animation in getDataPayProduct instead.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // Registered before the product query and unregistered in onDestroyView.
        InitReceiver();

        mPresenter.queryPayProduct(type);

        return paySchoolCard;
    }

    private void InitReceiver() {
        messageBroadCastReceiver = new MessageBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_PAY_SUCCESS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageBroadCastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Balances the registration made in InitReceiver so no receiver outlives the view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageBroadCastReceiver);
    }

    @OnClick({R.id.text_wechat, R.id.text_alipay, R.id.text_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_wechat:
                // Skips the redraw when WeChat is already chosen; otherwise both rows are redrawn,
                // the tick on WeChat and the empty circle on Alipay.
                if (!paymentType.equals("wechat")) {
                    paymentType = "wechat";

                    Drawable wechatDrawable = getResources().getDrawable(R.mipmap.popup_picture_we_chat_shortcut);
                    // setCompoundDrawables draws a drawable at its existing bounds, so each one is
                    // sized to its minimum dimensions first.
                    wechatDrawable.setBounds(0, 0, wechatDrawable.getMinimumWidth(), wechatDrawable.getMinimumHeight());

                    Drawable checkDrawable = getResources().getDrawable(R.mipmap.popup_picture_blue_tick);
                    checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
                    textWechat.setCompoundDrawables(wechatDrawable, null, checkDrawable, null);

                    Drawable alipayDrawable = getResources().getDrawable(R.mipmap.popup_picture_alipay_express);
                    alipayDrawable.setBounds(0, 0, alipayDrawable.getMinimumWidth(), alipayDrawable.getMinimumHeight());

                    Drawable checkDrawable1 = getResources().getDrawable(R.mipmap.popup_picture_no_roundness);
                    checkDrawable1.setBounds(0, 0, checkDrawable1.getMinimumWidth(), checkDrawable1.getMinimumHeight());
                    textAlipay.setCompoundDrawables(alipayDrawable, null, checkDrawable1, null);
                }
                break;
            case R.id.text_alipay:
                // Mirror of the WeChat case: tick moves to the Alipay row.
                if (!paymentType.equals("alipay")) {
                    paymentType = "alipay";

                    Drawable wechatDrawable = getResources().getDrawable(R.mipmap.popup_picture_we_chat_shortcut);
                    wechatDrawable.setBounds(0, 0, wechatDrawable.getMinimumWidth(), wechatDrawable.getMinimumHeight());

                    Drawable checkDrawable = getResources().getDrawable(R.mipmap.popup_picture_no_roundness);
                    checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
                    textWechat.setCompoundDrawables(wechatDrawable, null, checkDrawable, null);

                    Drawable alipayDrawable = getResources().getDrawable(R.mipmap.popup_picture_alipay_express);
                    alipayDrawable.setBounds(0, 0, alipayDrawable.getMinimumWidth(), alipayDrawable.getMinimumHeight());

                    Drawable checkDrawable1 = getResources().getDrawable(R.mipmap.popup_picture_blue_tick);
                    checkDrawable1.setBounds(0, 0, checkDrawable1.getMinimumWidth(), checkDrawable1.getMinimumHeight());
                    textAlipay.setCompoundDrawables(alipayDrawable, null, checkDrawable1, null);
                }
                break;
            case R.id.text_pay:
                // Ignored until the product list has loaded; the order response arrives in
                // getDataPayOrder.
                if (payProductBean != null) {
                    waittingDialog.show();
                    mPresenter.queryPayOrder(PersistentData.getChildId(), payProductBean.data.get(selectProduct).product_id, paymentType);

                    if (type.equals("1")) {
                        EventCountUtils.viewClick("课程点购买");
                    }
                }
                break;
        }
    }

    /**
     * Index into payProductBean.data of the highlighted product; starts at the first item and
     * changes when a grid card is clicked.
     */
    int selectProduct = 0;

    @Override
    public void getDataPayOrder(PayOrderBean bean) {
        payOrderBean = bean;
        // A non-empty alipay_info selects Alipay; otherwise the WeChat payment info is used.
        if (!StringUtils.isEmpty(bean.data.alipay_info)) {
            AliPayUtils.aliPay(getActivity(), bean.data.alipay_info);
        } else {
            WeichatPayUtils.weChatPay(getActivity(), bean.data.wechatpay_info);
        }
    }

    @Override
    public void getDataPayComplete(BaseBean bean) {
        // Runs after the server confirms payment; listeners are told before the result broadcasts
        // go out.
        dismiss();
        if (dismissListener != null) {
            dismissListener.dismissDialog("action");
        }

        // Uses the context's sendBroadcast rather than LocalBroadcastManager, so these actions go
        // out as ordinary broadcasts.
        if (type.equals("2")) {
            getContext().sendBroadcast(new Intent("BROADCAST_PAY_VIP"));
            EventCountUtils.viewClick("成功购买/续费VIP");
        } else {
            getContext().sendBroadcast(new Intent("BROADCAST_PAY_BALANCE"));
            EventCountUtils.viewClick("成功购买课点");
        }

        startActivity(new Intent(getActivity(), PaySuccessActivity.class).putExtra("bean", payOrderBean));
    }

    @Override
    public void getDataPayProduct(PayProductBean bean) {
        this.payProductBean = bean;
        myAdapter.notifyDataSetChanged();

        // Row count is size rounded up to whole pairs: 5 products give 5/2 + 5%2 = 2 + 1 = 3 rows,
        // so the height animates from 0 to 3 × 42dp.
        AnimatorUtils.startAnimatorHeight(recyclerView, 0, (this.payProductBean.data.size() / 2 + this.payProductBean.data.size() % 2) * Utils.dpToPx(42.0F));

        // Shows the price of the currently selected product inside an orange font tag parsed by
        // Html.fromHtml.
        textPrice.setText(Html.fromHtml("需支付   <font color='#ec732e'>¥" + payProductBean.data.get(selectProduct).price + "</font>"));
    }

    class MyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_pay_product, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GridHolder gridHolder = (GridHolder) holder;
            gridHolder.text_title.setText(payProductBean.data.get(position).product_name);

            // The selected card is drawn yellow, every other card grey.
            if (selectProduct == position) {
                gridHolder.item.setCardBackgroundColor(0xFFF5B721);
            } else {
                gridHolder.item.setCardBackgroundColor(0xFFD8DBE8);
            }

            gridHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    // position is captured at bind time; rebinding the whole list clears the
                    // previous highlight and paints the new one.
                    selectProduct = position;
                    myAdapter.notifyDataSetChanged();

                    // Updates the price label the same way getDataPayProduct does.
                    textPrice.setText(Html.fromHtml("需支付   <font color='#ec732e'>¥" + payProductBean.data.get(selectProduct).price + "</font>"));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero items before products load, so the grid starts empty.
            return payProductBean == null ? 0 : payProductBean.data.size();
        }

        class GridHolder extends RecyclerView.ViewHolder {
            CardView item;
            TextView text_title;

            public GridHolder(View itemView) {
                super(itemView);
                text_title = (TextView) itemView.findViewById(R.id.text_title);
                item = (CardView) itemView.findViewById(R.id.item);
            }
        }
    }

    public class MessageBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only payment-success broadcasts are handled; the filter in InitReceiver registers
            // just this action.
            if ("BROADCAST_PAY_SUCCESS".equals(action)) {
                waittingDialog.show();
                // Infers the payment method from alipay_info the same way getDataPayOrder chose
                // the provider, so the completion query matches the payment that ran.
                mPresenter.queryPayComplete(payOrderBean.data.order_id, !StringUtils.isEmpty(payOrderBean.data.alipay_info) ? "alipay" : "wechat");
            }
        }
    }
}
