/*
 * Binds twelve views of a SettingActivity from a root view and sends clicks on the back image, the
 * update, push, cache and about rows, and the bottom version text to the activity's onViewClicked,
 * which tells them apart by id. Views used only for display are just found and cast. Each of the
 * six clickable ones is also kept in a field so unbind can detach its listener. unbind clears the
 * activity's fields and listeners and may run only once after construction.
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

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; that null is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each of the six view fields matches one id in the activity's OnClick annotation.
   */
  private View view2131230884;

  private View view2131231060;

  private View view2131231056;

  private View view2131231035;

  private View view2131231032;

  private View view2131231483;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is searched, so the activity's content must be set before this runs or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with this field and method description if the id is missing, so
    // every id here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // All six listeners funnel into one method. The debouncing base class drops clicks on any
    // bound view until the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textUpdate is rewritten later by getDataConfig but takes no clicks; its row, itemUpdate,
    // carries the listener.
    target.textUpdate = Utils.findRequiredViewAsType(source, R.id.text_update, "field 'textUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", LinearLayout.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPush = Utils.findRequiredViewAsType(source, R.id.text_push, "field 'textPush'", TextView.class);
    target.imgPush = Utils.findRequiredViewAsType(source, R.id.img_push, "field 'imgPush'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_push, "field 'itemPush' and method 'onViewClicked'");
    target.itemPush = Utils.castView(view, R.id.item_push, "field 'itemPush'", LinearLayout.class);
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textCache = Utils.findRequiredViewAsType(source, R.id.text_cache, "field 'textCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_cache, "field 'itemCache' and method 'onViewClicked'");
    target.itemCache = Utils.castView(view, R.id.item_cache, "field 'itemCache'", LinearLayout.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about, "field 'itemAbout' and method 'onViewClicked'");
    target.itemAbout = Utils.castView(view, R.id.item_about, "field 'itemAbout'", LinearLayout.class);
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    // itemVersion gets no listener, so tapping the version row does nothing. The hidden dialog
    // sits on the bottom version text instead.
    target.itemVersion = Utils.findRequiredViewAsType(source, R.id.item_version, "field 'itemVersion'", LinearLayout.class);
    // The bottom version label is a TextView but still takes clicks, and onViewClicked opens the
    // password dialog from it.
    view = Utils.findRequiredView(source, R.id.text_version_bottom, "field 'textVersionBottom' and method 'onViewClicked'");
    target.textVersionBottom = Utils.castView(view, R.id.text_version_bottom, "field 'textVersionBottom'", TextView.class);
    view2131231483 = view;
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
    SettingActivity target = this.target;
    // A second call throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.textUpdate = null;
    target.itemUpdate = null;
    target.textPush = null;
    target.imgPush = null;
    target.itemPush = null;
    target.textCache = null;
    target.itemCache = null;
    target.itemAbout = null;
    target.textVersion = null;
    target.itemVersion = null;
    target.textVersionBottom = null;

    // Each listener is detached before its view field is cleared, so the view no longer holds the
    // handler that refers to the activity.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131231483.setOnClickListener(null);
    view2131231483 = null;
  }
}
