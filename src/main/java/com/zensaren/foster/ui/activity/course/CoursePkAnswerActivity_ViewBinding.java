/*
 * Finds each view of the PK answer screen by id under a source view, casts it to the field's type
 * and stores it in the matching CoursePkAnswerActivity field, so the activity can use those fields
 * only after the constructor has run. Clicks on the three answer cards and the back image all go
 * to the activity's onViewClicked. The binder keeps the activity and those four clickable views so
 * that unbind, which may be called only once, can null the fields and detach the listeners.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class CoursePkAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here is how a repeated unbind is detected.
   */
  private CoursePkAnswerActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been cleared; the other three view fields serve the same purpose.
   */
  private View item01View;

  private View item02View;

  private View item03View;

  private View imgBackView;

  @UiThread
  public CoursePkAnswerActivity_ViewBinding(CoursePkAnswerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePkAnswerActivity_ViewBinding(final CoursePkAnswerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the activity field, kept in a
    // binder field and given a listener.
    View view;
    target.textNum02 = Utils.findRequiredViewAsType(source, R.id.text_num02, "field 'textNum02'", TextView.class);
    target.textAnswerTitle = Utils.findRequiredViewAsType(source, R.id.text_answer_title, "field 'textAnswerTitle'", TextView.class);
    target.textLabel01 = Utils.findRequiredViewAsType(source, R.id.text_label01, "field 'textLabel01'", TextView.class);
    target.textAnswer01 = Utils.findRequiredViewAsType(source, R.id.text_answer01, "field 'textAnswer01'", TextView.class);
    // The description string only feeds the exception message thrown when the id is not found
    // under source.
    view = Utils.findRequiredView(source, R.id.item01, "field 'item01' and method 'onViewClicked'");
    target.item01 = Utils.castView(view, R.id.item01, "field 'item01'", CardView.class);
    item01View = view;
    // A debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on an answer card reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so onViewClicked must
        // tell the cards and the back image apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.imgSelect01 = Utils.findRequiredViewAsType(source, R.id.img_select01, "field 'imgSelect01'", ImageView.class);
    target.textLabel02 = Utils.findRequiredViewAsType(source, R.id.text_label02, "field 'textLabel02'", TextView.class);
    target.textAnswer02 = Utils.findRequiredViewAsType(source, R.id.text_answer02, "field 'textAnswer02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item02, "field 'item02' and method 'onViewClicked'");
    target.item02 = Utils.castView(view, R.id.item02, "field 'item02'", CardView.class);
    item02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSelect02 = Utils.findRequiredViewAsType(source, R.id.img_select02, "field 'imgSelect02'", ImageView.class);
    target.textLabel03 = Utils.findRequiredViewAsType(source, R.id.text_label03, "field 'textLabel03'", TextView.class);
    target.textAnswer03 = Utils.findRequiredViewAsType(source, R.id.text_answer03, "field 'textAnswer03'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item03, "field 'item03' and method 'onViewClicked'");
    target.item03 = Utils.castView(view, R.id.item03, "field 'item03'", CardView.class);
    item03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSelect03 = Utils.findRequiredViewAsType(source, R.id.img_select03, "field 'imgSelect03'", ImageView.class);
    target.layoutAnswer = Utils.findRequiredViewAsType(source, R.id.layout_answer, "field 'layoutAnswer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.textNum01 = Utils.findRequiredViewAsType(source, R.id.text_num01, "field 'textNum01'", TextView.class);
    target.imgHead01 = Utils.findRequiredViewAsType(source, R.id.img_head01, "field 'imgHead01'", ImageView.class);
    target.imgHead02 = Utils.findRequiredViewAsType(source, R.id.img_head02, "field 'imgHead02'", ImageView.class);
    // These two lookups pass no type, so the fields receive plain View instances and no cast check
    // is made.
    target.viewBgScore01 = Utils.findRequiredView(source, R.id.view_bg_score01, "field 'viewBgScore01'");
    target.viewBgScore02 = Utils.findRequiredView(source, R.id.view_bg_score02, "field 'viewBgScore02'");
    target.textScore01 = Utils.findRequiredViewAsType(source, R.id.text_score01, "field 'textScore01'", TextView.class);
    target.textScore02 = Utils.findRequiredViewAsType(source, R.id.text_score02, "field 'textScore02'", TextView.class);
    target.textState01 = Utils.findRequiredViewAsType(source, R.id.text_state01, "field 'textState01'", TextView.class);
    target.textState02 = Utils.findRequiredViewAsType(source, R.id.text_state02, "field 'textState02'", TextView.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // The layout must declare img_back as a ClickImageView; castView throws if the view has any
    // other type.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
    imgBackView = view;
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
    CoursePkAnswerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the binder no longer refers to the activity once unbind has run.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree.
    target.textNum02 = null;
    target.textAnswerTitle = null;
    target.textLabel01 = null;
    target.textAnswer01 = null;
    target.item01 = null;
    target.imgSelect01 = null;
    target.textLabel02 = null;
    target.textAnswer02 = null;
    target.item02 = null;
    target.imgSelect02 = null;
    target.textLabel03 = null;
    target.textAnswer03 = null;
    target.item03 = null;
    target.imgSelect03 = null;
    target.layoutAnswer = null;
    target.scrollView = null;
    target.textNum01 = null;
    target.imgHead01 = null;
    target.imgHead02 = null;
    target.viewBgScore01 = null;
    target.viewBgScore02 = null;
    target.textScore01 = null;
    target.textScore02 = null;
    target.textState01 = null;
    target.textState02 = null;
    target.textTime = null;
    target.progressBar = null;
    target.imgBack = null;

    // Listeners are removed through the binder's own view references because the activity fields
    // were already nulled; each listener captures target, so removing it cuts the path from the
    // views back to the activity.
    item01View.setOnClickListener(null);
    item01View = null;
    item02View.setOnClickListener(null);
    item02View = null;
    item03View.setOnClickListener(null);
    item03View = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
