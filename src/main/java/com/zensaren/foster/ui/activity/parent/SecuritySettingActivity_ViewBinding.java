/*
 * Binds the views of a SecuritySettingActivity from a root view and routes clicks on the back
 * image and the password, phone and cancellation rows to the activity's onViewClicked, one shared
 * handler that tells them apart by id. The constructor fills the activity's fields and keeps each
 * clickable view in a field of its own so that unbind can later detach its listener. unbind must
 * come after the constructor and may run only once.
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

public class SecuritySettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is how a cleared binding is recognised.
   */
  private SecuritySettingActivity target;

  /**
   * The four view fields hold only the clickable views, kept so unbind can remove their listeners.
   */
  private View view2131230884;

  private View view2131231046;

  private View view2131231047;

  private View view2131231036;

  @UiThread
  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecuritySettingActivity_ViewBinding(SecuritySettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method when the id is missing
    // from source, so a layout lacking any of these ids stops binding at that point.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The debouncing listener drops further clicks on any bound view until the main thread has run
    // again, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_password, "field 'itemPassword' and method 'onViewClicked'");
    target.itemPassword = Utils.castView(view, R.id.item_password, "field 'itemPassword'", LinearLayout.class);
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_phone, "field 'itemPhone' and method 'onViewClicked'");
    target.itemPhone = Utils.castView(view, R.id.item_phone, "field 'itemPhone'", LinearLayout.class);
    view2131231047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // textPhone only displays text, so it is found and cast in one call and gets neither a
    // listener nor a view field.
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_cancellation, "field 'itemCancellation' and method 'onViewClicked'");
    target.itemCancellation = Utils.castView(view, R.id.item_cancellation, "field 'itemCancellation'", LinearLayout.class);
    view2131231036 = view;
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
    SecuritySettingActivity target = this.target;
    // A second unbind throws here instead of failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.itemPassword = null;
    target.itemPhone = null;
    target.textPhone = null;
    target.itemCancellation = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, before the
    // view references are cleared.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231047.setOnClickListener(null);
    view2131231047 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
  }
}
