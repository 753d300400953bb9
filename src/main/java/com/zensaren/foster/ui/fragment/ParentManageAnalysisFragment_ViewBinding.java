/*
 * Connects the fragment's annotated fields to the views of an inflated layout and releases them
 * again. The constructor, reached through ButterKnife.bind in onCreateView, looks up each view by
 * id in the source view, checks its type and assigns it to the matching fragment field. unbind,
 * called from onDestroyView, nulls those same fields so the fragment holds no views after its view
 * is gone. It can run only once per binding.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CircleProgressView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

/**
 * Returned to the fragment as its Unbinder; the fragment keeps it to call unbind later.
 */
public class ParentManageAnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is cleared by unbind, and that cleared state marks the
   * binding as released.
   */
  private ParentManageAnalysisFragment target;

  /**
   * Must run on the UI thread after inflation. source is the root the fragment inflated, so every
   * id must exist inside it.
   */
  @UiThread
  public ParentManageAnalysisFragment_ViewBinding(ParentManageAnalysisFragment target,
      View source) {
    this.target = target;

    // A missing view or one of another type raises an IllegalStateException naming the field in
    // quotes. Each of the 29 fields is bound this way, in the same order as the declarations.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'circleProgressView'", CircleProgressView.class);
    target.textProgress = Utils.findRequiredViewAsType(source, R.id.text_progress, "field 'textProgress'", CustomFontTextView.class);
    target.layoutPercent = Utils.findRequiredViewAsType(source, R.id.layout_percent, "field 'layoutPercent'", PercentFrameLayout.class);
    target.item01 = Utils.findRequiredViewAsType(source, R.id.item_01, "field 'item01'", LinearLayout.class);
    target.item02 = Utils.findRequiredViewAsType(source, R.id.item_02, "field 'item02'", LinearLayout.class);
    target.item03 = Utils.findRequiredViewAsType(source, R.id.item_03, "field 'item03'", LinearLayout.class);
    target.item04 = Utils.findRequiredViewAsType(source, R.id.item_04, "field 'item04'", LinearLayout.class);
    target.img01 = Utils.findRequiredViewAsType(source, R.id.img_01, "field 'img01'", ImageView.class);
    target.img02 = Utils.findRequiredViewAsType(source, R.id.img_02, "field 'img02'", ImageView.class);
    target.img03 = Utils.findRequiredViewAsType(source, R.id.img_03, "field 'img03'", ImageView.class);
    target.img04 = Utils.findRequiredViewAsType(source, R.id.img_04, "field 'img04'", ImageView.class);
    target.layoutAnimation = Utils.findRequiredViewAsType(source, R.id.layout_animation, "field 'layoutAnimation'", LinearLayout.class);
    target.layoutDimension = Utils.findRequiredViewAsType(source, R.id.layout_dimension, "field 'layoutDimension'", LinearLayout.class);
    target.progressFraction = Utils.findRequiredViewAsType(source, R.id.progress_fraction, "field 'progressFraction'", CircleProgressView.class);
    target.textFraction = Utils.findRequiredViewAsType(source, R.id.text_fraction, "field 'textFraction'", TextView.class);
    target.textFractionDescribe = Utils.findRequiredViewAsType(source, R.id.text_fraction_describe, "field 'textFractionDescribe'", TextView.class);
    target.textHistoricalTask = Utils.findRequiredViewAsType(source, R.id.text_historical_task, "field 'textHistoricalTask'", TextView.class);
    target.textCompleted = Utils.findRequiredViewAsType(source, R.id.text_completed, "field 'textCompleted'", TextView.class);
    target.textNfinished = Utils.findRequiredViewAsType(source, R.id.text_nfinished, "field 'textNfinished'", TextView.class);
    target.textPenaltiesNumber = Utils.findRequiredViewAsType(source, R.id.text_penalties_number, "field 'textPenaltiesNumber'", TextView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ScrollView.class);
    target.textEmptyTitle = Utils.findRequiredViewAsType(source, R.id.text_empty_title, "field 'textEmptyTitle'", CustomFontTextView.class);
    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", TextView.class);
    target.textEmptyDes = Utils.findRequiredViewAsType(source, R.id.text_empty_des, "field 'textEmptyDes'", TextView.class);
    target.textUseDays = Utils.findRequiredViewAsType(source, R.id.text_use_days, "field 'textUseDays'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call through so these fields are still nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParentManageAnalysisFragment target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is already marked released while they are being
    // nulled.
    this.target = null;

    // Each of the 29 fields assigned in the constructor is nulled here. Code that runs after
    // onDestroyView, such as late presenter callbacks or queued runnables, would find these null.
    target.circleProgressView = null;
    target.textProgress = null;
    target.layoutPercent = null;
    target.item01 = null;
    target.item02 = null;
    target.item03 = null;
    target.item04 = null;
    target.img01 = null;
    target.img02 = null;
    target.img03 = null;
    target.img04 = null;
    target.layoutAnimation = null;
    target.layoutDimension = null;
    target.progressFraction = null;
    target.textFraction = null;
    target.textFractionDescribe = null;
    target.textHistoricalTask = null;
    target.textCompleted = null;
    target.textNfinished = null;
    target.textPenaltiesNumber = null;
    target.layoutRecommend = null;
    target.layoutContent = null;
    target.textEmptyTitle = null;
    target.layoutProgress = null;
    target.layoutItem = null;
    target.btnOk = null;
    target.textEmptyDes = null;
    target.textUseDays = null;
    target.layoutEmpty = null;
  }
}
