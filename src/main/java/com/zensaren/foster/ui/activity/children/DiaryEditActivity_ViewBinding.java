/*
 * Fills the view fields of a DiaryEditActivity from the views under a root view and sends taps on
 * eight of them to the activity's single onViewClicked method. The constructor looks up each
 * required id and stores the view in the activity's field. For each clickable view it also keeps
 * its own reference, so that unbind can later detach that view's listener. unbind may run only
 * once, on the main thread. It first clears every activity field it set and then removes every
 * listener through the saved references.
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
import com.zensaren.foster.ui.widget.DiaryAddIconToolView;
import com.zensaren.foster.ui.widget.DiaryAddSoundToolView;
import com.zensaren.foster.ui.widget.DiaryAddTextToolView;

public class DiaryEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private DiaryEditActivity target;

  /**
   * Each of these fields keeps one clickable view, so that unbind can remove its listener. unbind
   * nulls the activity's own fields before it reaches the listeners, so by then these are the only
   * handles left.
   */
  private View view2131230884;
  private View view2131231426;
  private View view2131231409;
  private View view2131231423;
  private View view2131231486;
  private View view2131231113;
  private View view2131231169;
  private View view2131231172;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window
   * content. The views must already be in the window, or the first required lookup throws.
   */
  @UiThread
  public DiaryEditActivity_ViewBinding(DiaryEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The library throws an IllegalStateException if an id is missing under source or if a view is
   * not of the requested class. Fields assigned before the failing lookup stay set. Must run on
   * the main thread.
   */
  @UiThread
  public DiaryEditActivity_ViewBinding(final DiaryEditActivity target, View source) {
    this.target = target;

    View view;
    target.layoutDiaryContent = Utils.findRequiredViewAsType(source, R.id.layout_diary_content, "field 'layoutDiaryContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The anonymous listener captures the final target parameter, so the view keeps the activity
    // reachable for as long as it holds this listener. The debouncing base class ignores a tap
    // that arrives before the reset it posted for the previous tap has run. That flag is shared by
    // all such listeners, so two quick taps on different views also count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clicked view is passed straight through, so onViewClicked can tell the eight views apart
    // only by its argument.
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    view2131231409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_place, "field 'textPlace' and method 'onViewClicked'");
    target.textPlace = Utils.castView(view, R.id.text_place, "field 'textPlace'", TextView.class);
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_weather, "field 'textWeather' and method 'onViewClicked'");
    target.textWeather = Utils.castView(view, R.id.text_weather, "field 'textWeather'", TextView.class);
    view2131231486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy, "field 'textPrivacy' and method 'onViewClicked'");
    target.textPrivacy = Utils.castView(view, R.id.text_privacy, "field 'textPrivacy'", TextView.class);
    view2131231426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_icon, "field 'layoutIcon' and method 'onViewClicked'");
    target.layoutIcon = Utils.castView(view, R.id.layout_icon, "field 'layoutIcon'", LinearLayout.class);
    view2131231113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice' and method 'onViewClicked'");
    target.layoutVoice = Utils.castView(view, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
    view2131231169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_word, "field 'layoutWord' and method 'onViewClicked'");
    target.layoutWord = Utils.castView(view, R.id.layout_word, "field 'layoutWord'", LinearLayout.class);
    view2131231172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three toolbar views and the two below get no listener, so unbind only nulls their
    // fields.
    target.layoutDiaryToolbarIcon = Utils.findRequiredViewAsType(source, R.id.layout_diary_toolbar_icon, "field 'layoutDiaryToolbarIcon'", DiaryAddIconToolView.class);
    target.layoutDiaryToolbarSound = Utils.findRequiredViewAsType(source, R.id.layout_diary_toolbar_sound, "field 'layoutDiaryToolbarSound'", DiaryAddSoundToolView.class);
    target.layoutDiaryToolbarText = Utils.findRequiredViewAsType(source, R.id.layout_diary_toolbar_text, "field 'layoutDiaryToolbarText'", DiaryAddTextToolView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.imgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'imgEmpty'", ImageView.class);
  }

  /**
   * Throws when target is already null, which is the case once unbind has run. Subclasses that
   * override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiaryEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeat call reaches the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.layoutDiaryContent = null;
    target.imgBack = null;
    target.textOk = null;
    target.textPlace = null;
    target.textWeather = null;
    target.textPrivacy = null;
    target.layoutIcon = null;
    target.layoutVoice = null;
    target.layoutWord = null;
    target.layoutDiaryToolbarIcon = null;
    target.layoutDiaryToolbarSound = null;
    target.layoutDiaryToolbarText = null;
    target.textTitle = null;
    target.imgEmpty = null;

    // Removing each listener drops the anonymous object that captured the activity. Nulling the
    // saved view afterwards leaves this binding holding no views.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231409.setOnClickListener(null);
    view2131231409 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231486.setOnClickListener(null);
    view2131231486 = null;
    view2131231426.setOnClickListener(null);
    view2131231426 = null;
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231169.setOnClickListener(null);
    view2131231169 = null;
    view2131231172.setOnClickListener(null);
    view2131231172 = null;
  }
}
