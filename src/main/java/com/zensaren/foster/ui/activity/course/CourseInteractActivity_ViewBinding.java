/*
 * Wires CourseInteractActivity's views by id and routes its three clickable views (back, voice,
 * ok) to onViewClicked. unbind undoes the wiring. Lookups run against the given root, which
 * defaults to the window's decor view. The clickable views are kept in private fields so their
 * listeners can be cleared later. unbind nulls the activity's fields, detaches the listeners and
 * throws if called a second time.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CourseInteractActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as already cleared.
   */
  private CourseInteractActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131230884;

  private View view2131231008;

  private View view2131230966;

  @UiThread
  public CourseInteractActivity_ViewBinding(CourseInteractActivity target) {
    // Searches the whole activity layout by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInteractActivity_ViewBinding(final CourseInteractActivity target, View source) {
    this.target = target;

    View view;
    // Views without click handlers are found and cast in a single call.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomFontTextView.class);
    // Clickable views are found first and then cast, and the same view is kept for later listener
    // removal.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    view2131230884 = view;
    // Debouncing filters a rapid repeat tap before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", RelativeLayout.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textNum02 = Utils.findRequiredViewAsType(source, R.id.text_num02, "field 'textNum02'", TextView.class);
    target.textAnswerTitle = Utils.findRequiredViewAsType(source, R.id.text_answer_title, "field 'textAnswerTitle'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
    target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
    view2131230966 = view;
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
    CourseInteractActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textTitle = null;
    target.imgBack = null;
    target.layoutMain = null;
    target.textNum = null;
    target.imgVoice = null;
    target.textNum02 = null;
    target.textAnswerTitle = null;
    target.imgContent = null;
    target.imgOk = null;

    // Detaching each listener ends the view's reference to the activity held through the anonymous
    // listener.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
  }
}
