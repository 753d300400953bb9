/*
 * Binds PayOrderDialog's views. The constructor finds each required view in the inflated layout,
 * assigns it to the dialog's field, and routes clicks on the WeChat, Alipay and pay views to
 * onViewClicked. unbind undoes all of this and is reached through the Unbinder that the dialog
 * keeps and calls in onDestroyView.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class PayOrderDialog_ViewBinding implements Unbinder {
  private PayOrderDialog target;

  /**
   * References to the three clickable views are kept so unbind can detach their listeners after
   * the dialog's fields are nulled.
   */
  private View textWechatView;
  private View textAlipayView;
  private View textPayView;

  @UiThread
  public PayOrderDialog_ViewBinding(final PayOrderDialog target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view fails at once, with a message built from the quoted field
    // description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_wechat, "field 'textWechat' and method 'onViewClicked'");
    target.textWechat = Utils.castView(view, R.id.text_wechat, "field 'textWechat'", TextView.class);
    textWechatView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap on pay does not start
    // two order requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_alipay, "field 'textAlipay' and method 'onViewClicked'");
    target.textAlipay = Utils.castView(view, R.id.text_alipay, "field 'textAlipay'", TextView.class);
    textAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_pay, "field 'textPay' and method 'onViewClicked'");
    target.textPay = Utils.castView(view, R.id.text_pay, "field 'textPay'", TextView.class);
    textPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderDialog target = this.target;
    // Clearing target first makes a second unbind fail instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textTitle = null;
    target.textWechat = null;
    target.textAlipay = null;
    target.textPrice = null;
    target.textPay = null;

    // Removing the listeners drops their reference to the dialog, so the views no longer keep it
    // alive.
    textWechatView.setOnClickListener(null);
    textWechatView = null;
    textAlipayView.setOnClickListener(null);
    textAlipayView = null;
    textPayView.setOnClickListener(null);
    textPayView = null;
  }
}
