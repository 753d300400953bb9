/*
 * Connects InvitationActivity to its layout. The constructor finds every required view, assigns it
 * to the activity's fields, and attaches a listener that forwards taps on the back button, the two
 * tab labels and the four share buttons to onViewClicked. unbind undoes all of this and may run
 * only once.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * The views that received click listeners are kept here so unbind can detach those listeners
   * after it clears the activity's fields.
   */
  private View view2131230884;
  private View view2131231370;
  private View view2131231371;
  private View view2131231255;
  private View view2131231256;
  private View view2131231257;
  private View view2131231258;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // Without an explicit root, the lookups start at the window's decor view, so this has to run
    // after setContentView, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // has the wrong type; the quoted text names the field and the method in that message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131230884 = view;
    // The debouncing listener filters out rapid repeated taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBg and layoutRecycler are bound as plain View, so no type cast is checked for them.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    view = Utils.findRequiredView(source, R.id.text_inviting_friends, "field 'textInvitingFriends' and method 'onViewClicked'");
    target.textInvitingFriends = Utils.castView(view, R.id.text_inviting_friends, "field 'textInvitingFriends'", TextView.class);
    view2131231370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_inviting_history, "field 'textInvitingHistory' and method 'onViewClicked'");
    target.textInvitingHistory = Utils.castView(view, R.id.text_inviting_history, "field 'textInvitingHistory'", TextView.class);
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_01, "field 'share01' and method 'onViewClicked'");
    target.share01 = Utils.castView(view, R.id.share_01, "field 'share01'", LinearLayout.class);
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_02, "field 'share02' and method 'onViewClicked'");
    target.share02 = Utils.castView(view, R.id.share_02, "field 'share02'", LinearLayout.class);
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_03, "field 'share03' and method 'onViewClicked'");
    target.share03 = Utils.castView(view, R.id.share_03, "field 'share03'", LinearLayout.class);
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_04, "field 'share04' and method 'onViewClicked'");
    target.share04 = Utils.castView(view, R.id.share_04, "field 'share04'", LinearLayout.class);
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only fill fields and get no listeners, so no reference to them is kept for
    // unbind.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutRecycler = Utils.findRequiredView(source, R.id.layout_recycler, "field 'layoutRecycler'");
    target.layoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layoutPoint'", LinearLayout.class);
    target.textPeopleNumber = Utils.findRequiredViewAsType(source, R.id.text_people_number, "field 'textPeopleNumber'", TextView.class);
    target.textDayNumber = Utils.findRequiredViewAsType(source, R.id.text_day_number, "field 'textDayNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.viewBg = null;
    target.textInvitingFriends = null;
    target.textInvitingHistory = null;
    target.share01 = null;
    target.share02 = null;
    target.share03 = null;
    target.share04 = null;
    target.viewpager = null;
    target.recyclerView = null;
    target.layoutRecycler = null;
    target.layoutPoint = null;
    target.textPeopleNumber = null;
    target.textDayNumber = null;

    // The listeners are removed because each one holds the activity through target, so a view that
    // outlived the activity would otherwise keep the activity in memory.
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231370.setOnClickListener(null);
    view2131231370 = null;
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;
  }
}
