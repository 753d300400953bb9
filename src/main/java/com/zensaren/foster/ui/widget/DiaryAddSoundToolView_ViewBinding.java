/*
 * Connects DiaryAddSoundToolView's fields to views found by id under a source view. It routes
 * clicks on view_bg, layout_play and text_ok to the target's onViewClicked through
 * DebouncingOnClickListener. unbind undoes all of this once, and a second call throws.
 */
package com.zensaren.foster.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

import pl.droidsonroids.gif.GifImageView;

public class DiaryAddSoundToolView_ViewBinding implements Unbinder {
  private DiaryAddSoundToolView target;

  /**
   * The three clickable views are kept so unbind can remove their click listeners after the
   * target's fields are cleared.
   */
  private View viewBgView;

  private View layoutPlayView;

  private View textOkView;

  @UiThread
  public DiaryAddSoundToolView_ViewBinding(DiaryAddSoundToolView target) {
    // Uses the target as its own source, so ids are looked up among the children that init
    // inflated into it.
    this(target, target);
  }

  @UiThread
  public DiaryAddSoundToolView_ViewBinding(final DiaryAddSoundToolView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the quoted text names the field and method for
    // that failure message.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    viewBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imgGif'", GifImageView.class);
    target.textPlayTime = Utils.findRequiredViewAsType(source, R.id.text_play_time, "field 'textPlayTime'", TextView.class);
    target.layoutSoundPlay = Utils.findRequiredViewAsType(source, R.id.layout_sound_play, "field 'layoutSoundPlay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_play, "field 'layoutPlay' and method 'onViewClicked'");
    // castView checks that the found view really is a LinearLayout before it is stored.
    target.layoutPlay = Utils.castView(view, R.id.layout_play, "field 'layoutPlay'", LinearLayout.class);
    layoutPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    textOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.layoutSoundTime = Utils.findRequiredViewAsType(source, R.id.layout_sound_time, "field 'layoutSoundTime'", LinearLayout.class);
    target.layoutSoundCancel = Utils.findRequiredViewAsType(source, R.id.layout_sound_cancel, "field 'layoutSoundCancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryAddSoundToolView target = this.target;
    // A null target means unbind already ran; clearing it first makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.layoutContent = null;
    target.imgGif = null;
    target.textPlayTime = null;
    target.layoutSoundPlay = null;
    target.layoutPlay = null;
    target.textOk = null;
    target.textTime = null;
    target.layoutSoundTime = null;
    target.layoutSoundCancel = null;

    // Removing the listeners stops later clicks from reaching a target whose fields are now null.
    viewBgView.setOnClickListener(null);
    viewBgView = null;
    layoutPlayView.setOnClickListener(null);
    layoutPlayView = null;
    textOkView.setOnClickListener(null);
    textOkView = null;
  }
}
