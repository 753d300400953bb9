/*
 * Wires ParentInfoActivity's views into its fields and routes taps to its onViewClicked method
 * using ButterKnife. The constructor looks up thirteen views by id inside a source view and
 * assigns them to the activity's fields. It attaches a debouncing click listener to seven of them,
 * each forwarding to the same onViewClicked. Those seven views are also kept in this object's own
 * fields so unbind can later detach their listeners. Binding needs the activity's content view to
 * be set already, and unbind may run only once.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class ParentInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ParentInfoActivity target;

  /**
   * Keeps the back image view that carries a listener, so unbind can still remove it after the
   * activity's field is cleared. The other Click fields below do the same for their views.
   */
  private View imgBackClick;

  private View layoutHeadClick;

  private View layoutNameClick;

  private View layoutWechatClick;

  private View layoutQqClick;

  private View layoutPhoneClick;

  private View btnOkClick;

  @UiThread
  public ParentInfoActivity_ViewBinding(ParentInfoActivity target) {
    // Uses the window's decor view as the search root, so every id below must already be in the
    // layout set on the activity. Otherwise the lookup fails with an exception whose message
    // contains the description string.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentInfoActivity_ViewBinding(final ParentInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are split so one View reference can go into the activity field, into
    // imgBackClick and to setOnClickListener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClick = view;
    // ButterKnife's debouncing listener filters rapid repeated taps before calling doClick. Every
    // clickable view here ends in the single onViewClicked, which has to tell views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this object.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onViewClicked'");
    target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    layoutHeadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onViewClicked'");
    target.layoutName = Utils.castView(view, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    layoutNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // text_id and text_wechat are bound without listeners; of the views near them, only
    // layout_wechat reacts to taps.
    target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
    target.textWechat = Utils.findRequiredViewAsType(source, R.id.text_wechat, "field 'textWechat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
    target.layoutWechat = Utils.castView(view, R.id.layout_wechat, "field 'layoutWechat'", LinearLayout.class);
    layoutWechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textQq = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'textQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_qq, "field 'layoutQq' and method 'onViewClicked'");
    target.layoutQq = Utils.castView(view, R.id.layout_qq, "field 'layoutQq'", LinearLayout.class);
    layoutQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone' and method 'onViewClicked'");
    target.layoutPhone = Utils.castView(view, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    layoutPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_ok is cast to TextView, so the layout element with that id must be a TextView or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity's fields below can
    // still be nulled after this binding marks itself released.
    ParentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views. Any activity code that
    // reads them after unbind gets null.
    target.imgBack = null;
    target.imgHead = null;
    target.layoutHead = null;
    target.textName = null;
    target.layoutName = null;
    target.textId = null;
    target.textWechat = null;
    target.layoutWechat = null;
    target.textQq = null;
    target.layoutQq = null;
    target.textPhone = null;
    target.layoutPhone = null;
    target.btnOk = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the activity through the captured target.
    imgBackClick.setOnClickListener(null);
    imgBackClick = null;
    layoutHeadClick.setOnClickListener(null);
    layoutHeadClick = null;
    layoutNameClick.setOnClickListener(null);
    layoutNameClick = null;
    layoutWechatClick.setOnClickListener(null);
    layoutWechatClick = null;
    layoutQqClick.setOnClickListener(null);
    layoutQqClick = null;
    layoutPhoneClick.setOnClickListener(null);
    layoutPhoneClick = null;
    btnOkClick.setOnClickListener(null);
    btnOkClick = null;
  }
}
