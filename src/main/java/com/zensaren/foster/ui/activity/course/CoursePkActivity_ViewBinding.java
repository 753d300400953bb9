/*
 * Binds CoursePkActivity's views to its fields using ButterKnife's Utils lookups, and routes the
 * clicks of eleven of them to target.onViewClicked. The constructor must run before those fields
 * are used. unbind reverses it by clearing every field it set and removing the listeners it
 * attached. Each clickable view is also kept in a field of this class so unbind can still reach it
 * after the activity's fields are nulled.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CoursePkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private CoursePkActivity target;

  /**
   * Holds the back button so unbind can remove its listener; the view fields below do the same for
   * their views.
   */
  private View view2131230835;

  private View view2131230900;

  private View view2131230934;

  private View view2131230847;

  private View view2131230898;

  private View view2131230933;

  private View view2131230895;

  private View view2131230936;

  private View view2131230938;

  private View view2131230903;

  private View view2131230919;

  /**
   * Uses the window's decor view as the root, so every id below is looked up in the whole activity
   * window.
   */
  @UiThread
  public CoursePkActivity_ViewBinding(CoursePkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePkActivity_ViewBinding(final CoursePkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, using the quoted description of the field and
    // method in its message. castView likewise throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230835 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, then calls doClick with the
    // tapped view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_vip, "field 'textVip' and method 'onViewClicked'");
    target.textVip = Utils.castView(view, R.id.text_vip, "field 'textVip'", CustomFontTextView.class);
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBg is stored as a plain View, so no cast step is needed.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are bound with findRequiredViewAsType, which looks up and casts in one
    // step, and they get no listener.
    target.textPhysical = Utils.findRequiredViewAsType(source, R.id.text_physical, "field 'textPhysical'", CustomFontTextView.class);
    target.textGold = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'textGold'", CustomFontTextView.class);
    target.textGrade = Utils.findRequiredViewAsType(source, R.id.text_grade, "field 'textGrade'", TextView.class);
    // The whole LinearLayout row is made clickable, so a tap anywhere in it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_pay, "field 'layoutPay' and method 'onViewClicked'");
    target.layoutPay = Utils.castView(view, R.id.layout_pay, "field 'layoutPay'", LinearLayout.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textConsumeSpirit = Utils.findRequiredViewAsType(source, R.id.text_consume_spirit, "field 'textConsumeSpirit'", TextView.class);
    target.textConsumeCoin = Utils.findRequiredViewAsType(source, R.id.text_consume_coin, "field 'textConsumeCoin'", TextView.class);
    target.imgGrade = Utils.findRequiredViewAsType(source, R.id.img_grade, "field 'imgGrade'", ImageView.class);
    target.layoutGradeStar = Utils.findRequiredViewAsType(source, R.id.layout_grade_star, "field 'layoutGradeStar'", LinearLayout.class);
    target.layoutRecord = Utils.findRequiredViewAsType(source, R.id.layout_record, "field 'layoutRecord'", LinearLayout.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    target.imgRecordIcon = Utils.findRequiredViewAsType(source, R.id.img_record_icon, "field 'imgRecordIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    view2131230933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_share, "field 'textShare' and method 'onViewClicked'");
    target.textShare = Utils.castView(view, R.id.text_share, "field 'textShare'", TextView.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutRule itself only displays content. Taps go to its separate handle view, bound next.
    target.layoutRule = Utils.findRequiredViewAsType(source, R.id.layout_rule, "field 'layoutRule'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_rule_handle, "field 'layoutRuleHandle' and method 'onViewClicked'");
    target.layoutRuleHandle = Utils.castView(view, R.id.layout_rule_handle, "field 'layoutRuleHandle'", LinearLayout.class);
    view2131230936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_record_handle, "field 'layoutRecordHandle' and method 'onViewClicked'");
    target.layoutRecordHandle = Utils.castView(view, R.id.layout_record_handle, "field 'layoutRecordHandle'", LinearLayout.class);
    view2131230938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Cast to ClickImageView, so a view of any other class at this id makes castView throw.
    view = Utils.findRequiredView(source, R.id.img_about, "field 'imgAbout' and method 'onViewClicked'");
    target.imgAbout = Utils.castView(view, R.id.img_about, "field 'imgAbout'", ClickImageView.class);
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hint, "field 'layoutHint' and method 'onViewClicked'");
    target.layoutHint = Utils.castView(view, R.id.layout_hint, "field 'layoutHint'", RelativeLayout.class);
    view2131230919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. If any lookup above throws, the constructor aborts before this, leaving earlier
    // fields set and their listeners attached.
    target.textBalance = Utils.findRequiredViewAsType(source, R.id.text_balance, "field 'textBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePkActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field clears, so the bindings count as released from here on.
    this.target = null;

    // Clears every field the constructor set, so the activity no longer holds these views through
    // them.
    target.imgBack = null;
    target.textVip = null;
    target.viewBg = null;
    target.imgHead = null;
    target.textPhysical = null;
    target.textGold = null;
    target.textGrade = null;
    target.layoutPay = null;
    target.textConsumeSpirit = null;
    target.textConsumeCoin = null;
    target.imgGrade = null;
    target.layoutGradeStar = null;
    target.layoutRecord = null;
    target.recyclerRecord = null;
    target.imgRecordIcon = null;
    target.textOk = null;
    target.textShare = null;
    target.layoutRule = null;
    target.layoutRuleHandle = null;
    target.layoutRecordHandle = null;
    target.progressBar = null;
    target.imgAbout = null;
    target.layoutHint = null;
    target.textBalance = null;

    // Listeners are removed through the views kept in this class, since the activity fields are
    // already null. Each reference is then dropped.
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
    view2131230933.setOnClickListener(null);
    view2131230933 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230936.setOnClickListener(null);
    view2131230936 = null;
    view2131230938.setOnClickListener(null);
    view2131230938 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230919.setOnClickListener(null);
    view2131230919 = null;
  }
}
