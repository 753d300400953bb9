/*
 * Attaches the views of a CourseAnswerActivity layout to the activity's fields and connects its
 * click targets, then undoes both on unbind. The constructor looks each view up by id in a source
 * view, casts it to the field's type and stores it on the target. Six of the views also get a
 * debouncing click listener that forwards to the target's single onViewClicked handler. Those six
 * views are also kept in this object's own fields, so unbind can remove the listeners after it has
 * cleared the target's fields. unbind can run only once per instance; a second call throws.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CourseAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null on unbind, and that null is what marks
   * the bindings as cleared.
   */
  private CourseAnswerActivity target;

  /**
   * Kept separately from target.imgBack because unbind nulls the target's fields first and still
   * needs this reference to detach the listener; the other view fields below serve the same
   * purpose for their clickable views.
   */
  private View imgBackView;

  private View textAnswer01View;

  private View textAnswer02View;

  private View textAnswer03View;

  private View textAnswerTitleView;

  private View imgGuideView;

  @UiThread
  public CourseAnswerActivity_ViewBinding(CourseAnswerActivity target) {
    // Uses the window's decor view as the lookup root, so every id in the whole window can be
    // found; the layout must already be set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseAnswerActivity_ViewBinding(final CourseAnswerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is absent or the view is not of the given class; binding therefore stops at the first
    // view that does not match.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomFontTextView.class);
    View view;
    // Clickable views are found once as plain Views, then cast for the field; the description
    // names both the field and the method, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables
    // clicks after the previous one, so a rapid double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler, so onViewClicked must tell the views apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.layoutCheckpoint = Utils.findRequiredViewAsType(source, R.id.layout_checkpoint, "field 'layoutCheckpoint'", LinearLayout.class);
    target.layoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layoutAnswer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_answer01, "field 'textAnswer01' and method 'onViewClicked'");
    target.textAnswer01 = Utils.castView(view, R.id.text_answer01, "field 'textAnswer01'", TextView.class);
    textAnswer01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_answer02, "field 'textAnswer02' and method 'onViewClicked'");
    target.textAnswer02 = Utils.castView(view, R.id.text_answer02, "field 'textAnswer02'", TextView.class);
    textAnswer02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_answer03, "field 'textAnswer03' and method 'onViewClicked'");
    target.textAnswer03 = Utils.castView(view, R.id.text_answer03, "field 'textAnswer03'", TextView.class);
    textAnswer03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textAnswerNum = Utils.findRequiredViewAsType(source, R.id.text_answer_num, "field 'textAnswerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_answer_title, "field 'textAnswerTitle' and method 'onViewClicked'");
    target.textAnswerTitle = Utils.castView(view, R.id.text_answer_title, "field 'textAnswerTitle'", TextView.class);
    textAnswerTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutAnswerReply = Utils.findRequiredViewAsType(source, R.id.layout_answer_reply, "field 'layoutAnswerReply'", RelativeLayout.class);
    target.textAnswerReply = Utils.findRequiredViewAsType(source, R.id.text_answer_reply, "field 'textAnswerReply'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.imgAnswerReply = Utils.findRequiredViewAsType(source, R.id.img_answer_reply, "field 'imgAnswerReply'", ImageView.class);
    target.layoutAnswerTrue = Utils.findRequiredViewAsType(source, R.id.layout_answer_true, "field 'layoutAnswerTrue'", RelativeLayout.class);
    target.textAnswerTrue = Utils.findRequiredViewAsType(source, R.id.text_answer_true, "field 'textAnswerTrue'", TextView.class);
    target.imgAnswerTrue = Utils.findRequiredViewAsType(source, R.id.img_answer_true, "field 'imgAnswerTrue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_guide, "field 'imgGuide' and method 'onViewClicked'");
    target.imgGuide = Utils.castView(view, R.id.img_guide, "field 'imgGuide'", ImageView.class);
    imgGuideView = view;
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
    CourseAnswerActivity target = this.target;
    // Guards against a double unbind; without it the listener lines below would dereference fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference first, so this binder no longer holds the activity while its fields are
    // being cleared.
    this.target = null;

    target.progressBar = null;
    target.textTitle = null;
    target.imgBack = null;
    target.scrollView = null;
    target.textNum = null;
    target.textHint = null;
    target.horizontalScrollView = null;
    target.layoutCheckpoint = null;
    target.layoutAnswer = null;
    target.textAnswer01 = null;
    target.textAnswer02 = null;
    target.textAnswer03 = null;
    target.textAnswerNum = null;
    target.textAnswerTitle = null;
    target.layoutAnswerReply = null;
    target.textAnswerReply = null;
    target.imgHead = null;
    target.imgAnswerReply = null;
    target.layoutAnswerTrue = null;
    target.textAnswerTrue = null;
    target.imgAnswerTrue = null;
    target.imgGuide = null;

    // The listener is removed through the saved view reference because target.imgBack was set to
    // null above; nulling the saved field afterwards releases the view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    textAnswer01View.setOnClickListener(null);
    textAnswer01View = null;
    textAnswer02View.setOnClickListener(null);
    textAnswer02View = null;
    textAnswer03View.setOnClickListener(null);
    textAnswer03View = null;
    textAnswerTitleView.setOnClickListener(null);
    textAnswerTitleView = null;
    imgGuideView.setOnClickListener(null);
    imgGuideView = null;
  }
}
