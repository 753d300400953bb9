/*
 * Wires a TaskSaveActivity to the views of its layout. The constructor looks up each required view
 * by id, casts it to the widget type the activity expects and stores it in the activity's field.
 * For nine of those views it also attaches a debouncing click listener that forwards every click
 * to target.onViewClicked. The private view fields keep those nine clickable views so that unbind
 * can detach their listeners later. unbind clears both the activity's view fields and the
 * listeners, and it may run only once per instance.
 */
package com.zensaren.foster.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CircleProgressView;
import com.zensaren.foster.ui.widget.CircleTimeSelection;
import com.zensaren.foster.ui.widget.StarsSeekBar;

public class TaskSaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private TaskSaveActivity target;

  /**
   * Each of these view fields holds one clickable view found by the constructor, kept only so
   * unbind can remove its listener; views without listeners get no such field.
   */
  private View view2131230884;

  private View view2131230775;

  private View view2131231478;

  private View view2131231330;

  private View view2131231041;

  private View view2131230772;

  private View view2131231438;

  private View view2131230774;

  private View view2131230976;

  @UiThread
  public TaskSaveActivity_ViewBinding(TaskSaveActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise required views are absent and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskSaveActivity_ViewBinding(final TaskSaveActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is not found under
    // source, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // The view is found untyped first because the same reference is reused for the listener below;
    // castView then throws if it is not an ImageView.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a rapid
    // double tap reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view routes to this same handler, passing the clicked view so the
        // handler can tell the sources apart by it.
        target.onViewClicked(clicked);
      }
    });
    // Views with no listener are found and cast in one call and are not kept by this binding,
    // since unbind only has to null the activity field for them.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    view2131230775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.text_type, "field 'textType' and method 'onViewClicked'");
    target.textType = Utils.castView(view, R.id.text_type, "field 'textType'", TextView.class);
    view2131231478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A wrong widget type in the layout fails here with an exception rather than later inside the
    // activity.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", AppCompatEditText.class);
    target.starsSeekBar = Utils.findRequiredViewAsType(source, R.id.stars_seek_bar, "field 'starsSeekBar'", StarsSeekBar.class);
    view = Utils.findRequiredView(source, R.id.text_day, "field 'textDay' and method 'onViewClicked'");
    target.textDay = Utils.castView(view, R.id.text_day, "field 'textDay'", TextView.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both time selection widgets must exist in the layout; a missing one aborts binding partway,
    // leaving earlier fields set and later ones null.
    target.circleTimeSelection01 = Utils.findRequiredViewAsType(source, R.id.circle_time_selection01, "field 'circleTimeSelection01'", CircleTimeSelection.class);
    target.circleTimeSelection02 = Utils.findRequiredViewAsType(source, R.id.circle_time_selection02, "field 'circleTimeSelection02'", CircleTimeSelection.class);
    view = Utils.findRequiredView(source, R.id.item_icon, "field 'itemIcon' and method 'onViewClicked'");
    target.itemIcon = Utils.castView(view, R.id.item_icon, "field 'itemIcon'", RelativeLayout.class);
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.edExcitation = Utils.findRequiredViewAsType(source, R.id.ed_excitation, "field 'edExcitation'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next_excitation, "field 'btnNextExcitation' and method 'onViewClicked'");
    target.btnNextExcitation = Utils.castView(view, R.id.btn_next_excitation, "field 'btnNextExcitation'", TextView.class);
    view2131230772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as above: keep the view for unbind and forward its clicks to the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.text_recording_start, "field 'textRecordingStart' and method 'onViewClicked'");
    target.textRecordingStart = Utils.castView(view, R.id.text_recording_start, "field 'textRecordingStart'", TextView.class);
    view2131231438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textRecordingTimeCenter = Utils.findRequiredViewAsType(source, R.id.text_recording_time_center, "field 'textRecordingTimeCenter'", TextView.class);
    target.textRecordingTimeRight = Utils.findRequiredViewAsType(source, R.id.text_recording_time_right, "field 'textRecordingTimeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recording_again, "field 'btnRecordingAgain' and method 'onViewClicked'");
    target.btnRecordingAgain = Utils.castView(view, R.id.btn_recording_again, "field 'btnRecordingAgain'", TextView.class);
    view2131230774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Progress view that sits beside the recording controls bound just before and after it.
    target.circleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'circleProgressView'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.img_recording, "field 'imgRecording' and method 'onViewClicked'");
    target.imgRecording = Utils.castView(view, R.id.img_recording, "field 'imgRecording'", ImageView.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Three lock images and four numbered titles, all required and bound without listeners.
    target.imgLock01 = Utils.findRequiredViewAsType(source, R.id.img_lock01, "field 'imgLock01'", ImageView.class);
    target.imgLock02 = Utils.findRequiredViewAsType(source, R.id.img_lock02, "field 'imgLock02'", ImageView.class);
    target.imgLock03 = Utils.findRequiredViewAsType(source, R.id.img_lock03, "field 'imgLock03'", ImageView.class);
    target.textTitle01 = Utils.findRequiredViewAsType(source, R.id.text_title_01, "field 'textTitle01'", TextView.class);
    target.textTitle02 = Utils.findRequiredViewAsType(source, R.id.text_title_02, "field 'textTitle02'", TextView.class);
    target.textTitle03 = Utils.findRequiredViewAsType(source, R.id.text_title_03, "field 'textTitle03'", TextView.class);
    target.textTitle04 = Utils.findRequiredViewAsType(source, R.id.text_title_04, "field 'textTitle04'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy lets the field be cleared first while the activity's fields are still reachable
    // for nulling below.
    TaskSaveActivity target = this.target;
    // A second unbind, or one after target was cleared, fails here instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any activity code that reads them after
    // unbinding sees null.
    target.imgBack = null;
    target.textTitle = null;
    target.btnSave = null;
    target.imgIcon = null;
    target.textType = null;
    target.edName = null;
    target.starsSeekBar = null;
    target.textDay = null;
    target.circleTimeSelection01 = null;
    target.circleTimeSelection02 = null;
    target.itemIcon = null;
    target.mainContent = null;
    target.edExcitation = null;
    target.btnNextExcitation = null;
    target.textRecordingStart = null;
    target.textRecordingTimeCenter = null;
    target.textRecordingTimeRight = null;
    target.btnRecordingAgain = null;
    target.circleProgressView = null;
    target.imgRecording = null;
    target.imgLock01 = null;
    target.imgLock02 = null;
    target.imgLock03 = null;
    target.textTitle01 = null;
    target.textTitle02 = null;
    target.textTitle03 = null;
    target.textTitle04 = null;

    // Removing each listener drops the reference from the view to a listener that captures target,
    // so the view no longer holds the activity.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131230775.setOnClickListener(null);
    view2131230775 = null;
    view2131231478.setOnClickListener(null);
    view2131231478 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131230772.setOnClickListener(null);
    view2131230772 = null;
    view2131231438.setOnClickListener(null);
    view2131231438 = null;
    view2131230774.setOnClickListener(null);
    view2131230774 = null;
    // Last of the nine clickable views; every view field is now null, matching the nine listeners
    // set in the constructor.
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
  }
}
