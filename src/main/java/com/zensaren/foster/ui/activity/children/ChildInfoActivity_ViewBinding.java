/*
 * Binds the views of a ChildInfoActivity screen to the activity's fields and sends clicks on nine
 * of them to the activity's single onViewClicked handler. The constructor looks each view up by
 * resource id under a root view and casts it to its field's type. For clickable views it also
 * keeps the view in this object and attaches a debouncing listener. Calling unbind once clears the
 * activity's sixteen view fields and detaches every listener, so the views stop holding the
 * activity.
 */
package com.zensaren.foster.ui.activity.children;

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

public class ChildInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; null after unbind, which is how a second unbind is
   * detected.
   */
  private ChildInfoActivity target;

  /**
   * The nine View fields below hold each clickable view only so unbind can remove its listener
   * later; the activity fields alone would not be enough once they are nulled.
   */
  private View backView;
  private View removeView;
  private View layoutHeadView;
  private View layoutNameView;
  private View layoutSexView;
  private View layoutBirthdayView;
  private View layoutPlaceView;
  private View layoutTagsView;
  private View layoutTagsTitleView;

  @UiThread
  public ChildInfoActivity_ViewBinding(ChildInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildInfoActivity_ViewBinding(final ChildInfoActivity target, View source) {
    // Set first so unbind can tell that this binding is live.
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws with this description if the id is missing, so a
    // layout without img_back fails here rather than with a later null pointer.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // The same view is cast to the field's declared type; a layout that uses a different widget
    // class for this id throws at this point.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    this.backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the earlier click has been
    // handled, so a quick double tap reaches onViewClicked only once. onViewClicked gets the
    // clicked view and must tell the cases apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remove, "field 'imgRemove' and method 'onViewClicked'");
    target.imgRemove = Utils.castView(view, R.id.img_remove, "field 'imgRemove'", ImageView.class);
    this.removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one call and are not kept in this
    // object.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onViewClicked'");
    target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    this.layoutHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onViewClicked'");
    target.layoutName = Utils.castView(view, R.id.layout_name, "field 'layoutName'", LinearLayout.class);
    this.layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
    target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sex, "field 'layoutSex' and method 'onViewClicked'");
    target.layoutSex = Utils.castView(view, R.id.layout_sex, "field 'layoutSex'", LinearLayout.class);
    this.layoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textBirthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'textBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onViewClicked'");
    target.layoutBirthday = Utils.castView(view, R.id.layout_birthday, "field 'layoutBirthday'", LinearLayout.class);
    this.layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_place, "field 'layoutPlace' and method 'onViewClicked'");
    target.layoutPlace = Utils.castView(view, R.id.layout_place, "field 'layoutPlace'", LinearLayout.class);
    this.layoutPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textTags = Utils.findRequiredViewAsType(source, R.id.text_tags, "field 'textTags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_tags, "field 'layoutTags' and method 'onViewClicked'");
    target.layoutTags = Utils.castView(view, R.id.layout_tags, "field 'layoutTags'", LinearLayout.class);
    this.layoutTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id here is layout_tag_title, while the field is layoutTagsTitle, so renaming
    // either one means editing this line.
    view = Utils.findRequiredView(source, R.id.layout_tag_title, "field 'layoutTagsTitle' and method 'onViewClicked'");
    target.layoutTagsTitle = Utils.castView(view, R.id.layout_tag_title, "field 'layoutTagsTitle'", LinearLayout.class);
    this.layoutTagsTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildInfoActivity target = this.target;
    // A second unbind, or one after a failed construction, throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later call reaches the check above.
    this.target = null;

    // Nulling the fields lets the activity be collected without keeping the view tree, and any
    // later access to them yields null.
    target.imgBack = null;
    target.imgRemove = null;
    target.imgHead = null;
    target.layoutHead = null;
    target.textName = null;
    target.layoutName = null;
    target.textId = null;
    target.textSex = null;
    target.layoutSex = null;
    target.textBirthday = null;
    target.layoutBirthday = null;
    target.textPlace = null;
    target.layoutPlace = null;
    target.textTags = null;
    target.layoutTags = null;
    target.layoutTagsTitle = null;

    // Each anonymous listener captures target, so it is removed from its view; otherwise the view
    // would still reference the activity after unbind.
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.removeView.setOnClickListener(null);
    this.removeView = null;
    this.layoutHeadView.setOnClickListener(null);
    this.layoutHeadView = null;
    this.layoutNameView.setOnClickListener(null);
    this.layoutNameView = null;
    this.layoutSexView.setOnClickListener(null);
    this.layoutSexView = null;
    this.layoutBirthdayView.setOnClickListener(null);
    this.layoutBirthdayView = null;
    this.layoutPlaceView.setOnClickListener(null);
    this.layoutPlaceView = null;
    this.layoutTagsView.setOnClickListener(null);
    this.layoutTagsView = null;
    this.layoutTagsTitleView.setOnClickListener(null);
    this.layoutTagsTitleView = null;
  }
}
