/*
 * Looks up the child views of a DiaryAddTextToolView inside a source view, stores them in the
 * target's fields, and routes clicks on the background, the five item rows and the OK text to the
 * target's single onViewClicked handler. The constructor does all of the binding at once. unbind
 * undoes it exactly once: it nulls the target's fields and detaches every click listener through
 * the view references this class keeps for that purpose.
 */
package com.zensaren.foster.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class DiaryAddTextToolView_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: it is non-null from construction until unbind sets it to
   * null.
   */
  private DiaryAddTextToolView target;

  /**
   * Held only so unbind can detach the listener, independent of what later happens to the target's
   * own field.
   */
  private View viewBgView;

  private View item01View;

  private View item02View;

  private View item03View;

  private View item04View;

  private View item05View;

  private View textOkView;

  @UiThread
  public DiaryAddTextToolView_ViewBinding(DiaryAddTextToolView target) {
    // Uses the target itself as the tree to search, as fits a custom view that holds its own
    // children.
    this(target, target);
  }

  @UiThread
  public DiaryAddTextToolView_ViewBinding(final DiaryAddTextToolView target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source; the description text goes into that
    // error message, naming the field and method being bound.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    target.viewBg = view;
    viewBgView = view;
    // The listener captures the final target, so the view keeps the target reachable until unbind
    // clears it. Debouncing drops a second click that arrives before the first one's posted
    // re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the id is missing or the found view is not a LinearLayout, so a layout change
    // shows up at bind time rather than on first use.
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item01, "field 'item01' and method 'onViewClicked'");
    // The view is found once and then cast, so the same instance serves both as the RelativeLayout
    // field and as the holder of the click listener.
    target.item01 = Utils.castView(view, R.id.item01, "field 'item01'", RelativeLayout.class);
    item01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item02, "field 'item02' and method 'onViewClicked'");
    target.item02 = Utils.castView(view, R.id.item02, "field 'item02'", RelativeLayout.class);
    item02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item03, "field 'item03' and method 'onViewClicked'");
    target.item03 = Utils.castView(view, R.id.item03, "field 'item03'", RelativeLayout.class);
    item03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item04, "field 'item04' and method 'onViewClicked'");
    target.item04 = Utils.castView(view, R.id.item04, "field 'item04'", RelativeLayout.class);
    item04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item05, "field 'item05' and method 'onViewClicked'");
    target.item05 = Utils.castView(view, R.id.item05, "field 'item05'", RelativeLayout.class);
    item05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the items, the OK text passes the clicked view to onViewClicked. That view is the only
    // way the handler can tell the seven click sources apart.
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onViewClicked'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    textOkView = view;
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
    DiaryAddTextToolView target = this.target;
    // A second call throws instead of touching the listener holders that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.layoutContent = null;
    target.edText = null;
    target.textHint = null;
    target.item01 = null;
    target.item02 = null;
    target.item03 = null;
    target.item04 = null;
    target.item05 = null;
    target.textOk = null;

    // Removing the listeners breaks the link from the views to the captured target, so views that
    // outlive the binding do not keep it alive.
    viewBgView.setOnClickListener(null);
    viewBgView = null;
    item01View.setOnClickListener(null);
    item01View = null;
    item02View.setOnClickListener(null);
    item02View = null;
    item03View.setOnClickListener(null);
    item03View = null;
    item04View.setOnClickListener(null);
    item04View = null;
    item05View.setOnClickListener(null);
    item05View = null;
    textOkView.setOnClickListener(null);
    textOkView = null;
  }
}
