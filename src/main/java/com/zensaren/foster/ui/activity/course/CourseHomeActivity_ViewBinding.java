/*
 * Connects CourseHomeActivity to its layout. The constructor looks up each view by id, casts it to
 * the field's type and stores it in the matching activity field. For the twelve clickable ids, it
 * also keeps the view in a view field and attaches a listener that forwards to
 * target.onViewClicked. unbind reverses all of this: it clears every activity field, removes each
 * listener and drops the kept views. After that, the binding cannot be used again.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import com.zhy.android.percent.support.PercentFrameLayout;

public class CourseHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which also makes a second unbind throw.
   */
  private CourseHomeActivity target;

  /**
   * The twelve fields starting here keep each clickable view so that unbind can remove its
   * listener after the activity's own fields have been cleared.
   */
  private View view2131230884;

  private View view2131230873;

  private View view2131231112;

  private View view2131231485;

  private View view2131230925;

  private View view2131231117;

  private View view2131231118;

  private View view2131231119;

  private View view2131230883;

  private View view2131230974;

  private View view2131231447;

  private View view2131231128;

  /**
   * Searches the whole window's decor view for the ids, so it needs the content view to be set
   * first. onCreate satisfies this by calling setContentView before ButterKnife.bind(this), which
   * reaches this constructor.
   */
  @UiThread
  public CourseHomeActivity_ViewBinding(CourseHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseHomeActivity_ViewBinding(final CourseHomeActivity target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    // Every clickable view follows the same order: find it, cast and assign it, keep it for
    // unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so a rapid double tap does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, which tells the clicks apart by the id of the view
        // it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_about, "field 'imgAbout' and method 'onViewClicked'");
    target.imgAbout = Utils.castView(view, R.id.img_about, "field 'imgAbout'", ClickImageView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_vip, "field 'textVip' and method 'onViewClicked'");
    target.textVip = Utils.castView(view, R.id.text_vip, "field 'textVip'", CustomFontTextView.class);
    view2131231485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here, since
    // unbind has no listener to remove from them.
    target.textPhysical = Utils.findRequiredViewAsType(source, R.id.text_physical, "field 'textPhysical'", CustomFontTextView.class);
    target.textGold = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'textGold'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_item01, "field 'layoutItem01' and method 'onViewClicked'");
    target.layoutItem01 = Utils.castView(view, R.id.layout_item01, "field 'layoutItem01'", LinearLayout.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item02, "field 'layoutItem02' and method 'onViewClicked'");
    target.layoutItem02 = Utils.castView(view, R.id.layout_item02, "field 'layoutItem02'", LinearLayout.class);
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_item03, "field 'layoutItem03' and method 'onViewClicked'");
    target.layoutItem03 = Utils.castView(view, R.id.layout_item03, "field 'layoutItem03'", LinearLayout.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPercent = Utils.findRequiredViewAsType(source, R.id.layout_percent, "field 'layoutPercent'", PercentFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_atlas, "field 'imgAtlas' and method 'onViewClicked'");
    target.imgAtlas = Utils.castView(view, R.id.img_atlas, "field 'imgAtlas'", ClickImageView.class);
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rankings, "field 'imgRankings' and method 'onViewClicked'");
    target.imgRankings = Utils.castView(view, R.id.img_rankings, "field 'imgRankings'", ClickImageView.class);
    view2131230974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_share, "field 'textShare' and method 'onViewClicked'");
    target.textShare = Utils.castView(view, R.id.text_share, "field 'textShare'", TextView.class);
    view2131231447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'textBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = Utils.castView(view, R.id.layout_pay, "field 'layoutPay'", LinearLayout.class);
    view2131231128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hint, "field 'layoutHint' and method 'onViewClicked'");
    target.layoutHint = Utils.castView(view, R.id.layout_hint, "field 'layoutHint'", RelativeLayout.class);
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textChallengeNum = Utils.findRequiredViewAsType(source, R.id.text_challenge_num, "field 'textChallengeNum'", TextView.class);
    target.imgChallengeIcon = Utils.findRequiredViewAsType(source, R.id.img_challenge_icon, "field 'imgChallengeIcon'", ImageView.class);
    target.textChallengeName = Utils.findRequiredViewAsType(source, R.id.text_challenge_name, "field 'textChallengeName'", TextView.class);
    // Bound as a plain View with no cast. InitView casts its layout params to
    // LinearLayout.LayoutParams itself, so the parent in the layout must be a LinearLayout.
    target.starsSeekBar = Utils.findRequiredView(source, R.id.stars_seek_bar, "field 'starsSeekBar'");
    target.starsSeekBarPadding = Utils.findRequiredView(source, R.id.stars_seek_bar_padding, "field 'starsSeekBarPadding'");
    target.textTrainNum = Utils.findRequiredViewAsType(source, R.id.text_train_num, "field 'textTrainNum'", CustomFontTextView.class);
    target.textTrain = Utils.findRequiredViewAsType(source, R.id.text_train, "field 'textTrain'", TextView.class);
    target.textGrade = Utils.findRequiredViewAsType(source, R.id.text_grade, "field 'textGrade'", TextView.class);
    target.imgGrade = Utils.findRequiredViewAsType(source, R.id.img_grade, "field 'imgGrade'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseHomeActivity target = this.target;
    // Guards against a double unbind: the first call clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views. Any activity code that
    // touches a view after this, such as a late presenter callback reaching InitView, finds a null
    // field.
    target.imgBg = null;
    target.imgBack = null;
    target.imgAbout = null;
    target.textVip = null;
    target.imgHead = null;
    target.textPhysical = null;
    target.textGold = null;
    target.layoutItem01 = null;
    target.layoutItem02 = null;
    target.layoutItem03 = null;
    target.layoutPercent = null;
    target.imgAtlas = null;
    target.imgRankings = null;
    target.textShare = null;
    target.textBalance = null;
    target.layoutPay = null;
    target.layoutHint = null;
    target.textChallengeNum = null;
    target.imgChallengeIcon = null;
    target.textChallengeName = null;
    target.starsSeekBar = null;
    target.starsSeekBarPadding = null;
    target.textTrainNum = null;
    target.textTrain = null;
    target.textGrade = null;
    target.imgGrade = null;
    target.progressBar = null;
    target.scrollView = null;

    // Listeners are removed from the kept views after the activity fields are cleared, and each
    // kept reference is then set to null.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
    view2131231485.setOnClickListener(null);
    view2131231485 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230974.setOnClickListener(null);
    view2131230974 = null;
    view2131231447.setOnClickListener(null);
    view2131231447 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231128.setOnClickListener(null);
    view2131231128 = null;
  }
}
