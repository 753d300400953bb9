/*
 * Connects a MedalDialog to its inflated layout. The constructor finds each required view by id,
 * casts it to its field's type and stores it on the target. It also attaches debounced click
 * listeners to text_next and layout_content, and both forward to onViewClicked. The two clickable
 * views are kept in fields so that unbind can detach their listeners. unbind clears the target and
 * every bound field, and a second call throws IllegalStateException.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class MedalDialog_ViewBinding implements Unbinder {
  private MedalDialog target;

  /**
   * Holds the text_next view so unbind can remove its click listener.
   */
  private View view2131231399;

  /**
   * Holds the layout_content view so unbind can remove its click listener.
   */
  private View view2131231081;

  @UiThread
  public MedalDialog_ViewBinding(final MedalDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'onViewClicked'");
    target.textNext = Utils.castView(view, R.id.text_next, "field 'textNext'", CustomFontTextView.class);
    view2131231399 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener, so they are looked up and cast in one call.
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'layoutContent' and method 'onViewClicked'");
    target.layoutContent = Utils.castView(view, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    view2131231081 = view;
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
    MedalDialog target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clean-up makes any repeated call hit the guard above.
    this.target = null;

    target.textNext = null;
    target.imgTitle = null;
    target.imgBg = null;
    target.imgIcon = null;
    target.textName = null;
    target.layoutContent = null;

    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
  }
}
