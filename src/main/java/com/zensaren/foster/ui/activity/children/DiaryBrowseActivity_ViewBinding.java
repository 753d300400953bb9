/*
 * Connects DiaryBrowseActivity's view fields to the views under a root view and routes clicks on
 * the back, sound and like views to its onViewClicked. The constructor looks up every view and
 * stops with an error if one is missing or of the wrong type. unbind undoes this by nulling the
 * fields and detaching the three click listeners, and may run only once.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

import pl.droidsonroids.gif.GifImageView;

public class DiaryBrowseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used to detect a second unbind call.
   */
  private DiaryBrowseActivity target;

  /**
   * Back view, kept so unbind can remove its click listener.
   */
  private View view2131230884;

  /**
   * Sound view, kept so unbind can remove its click listener.
   */
  private View view2131231152;

  /**
   * Like view, kept so unbind can remove its click listener.
   */
  private View view2131231120;

  @UiThread
  public DiaryBrowseActivity_ViewBinding(DiaryBrowseActivity target) {
    // Uses the window's decor view as root, so the layout must be set before binding, as onCreate
    // does with setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryBrowseActivity_ViewBinding(final DiaryBrowseActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not of the given class; the quoted text names
    // the field in that error.
    target.layoutDiaryContent = Utils.findRequiredViewAsType(source, R.id.layout_diary_content, "field 'layoutDiaryContent'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // Forwards the clicked view to onViewClicked, which switches on its id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.textWeather = Utils.findRequiredViewAsType(source, R.id.text_weather, "field 'textWeather'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imgGif'", GifImageView.class);
    target.textPlayTime = Utils.findRequiredViewAsType(source, R.id.text_play_time, "field 'textPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_sound_play, "field 'layoutSoundPlay' and method 'onViewClicked'");
    target.layoutSoundPlay = Utils.castView(view, R.id.layout_sound_play, "field 'layoutSoundPlay'", LinearLayout.class);
    view2131231152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", GifImageView.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_like, "field 'layoutLike' and method 'onViewClicked'");
    target.layoutLike = Utils.castView(view, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No type check: the field is a plain View, so any view with this id fits.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryBrowseActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDiaryContent = null;
    target.textTitle = null;
    target.imgBack = null;
    target.imgWeather = null;
    target.textWeather = null;
    target.textPlace = null;
    target.imgGif = null;
    target.textPlayTime = null;
    target.layoutSoundPlay = null;
    target.imgLike = null;
    target.textLike = null;
    target.layoutLike = null;
    target.line = null;

    // Detaching the listeners drops the views' reference to the activity through the anonymous
    // listeners.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231152.setOnClickListener(null);
    view2131231152 = null;
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
  }
}
