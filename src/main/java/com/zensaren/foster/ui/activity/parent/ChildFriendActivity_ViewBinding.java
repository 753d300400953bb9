/*
 * Connects ChildFriendActivity's layout to its fields. The back arrow gets a debounced listener
 * that calls the no-argument onViewClicked, and the friend count and list views are looked up by
 * id and cast. unbind clears the fields and the listener, and throws if it runs a second time.
 */
package com.zensaren.foster.ui.activity.parent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class ChildFriendActivity_ViewBinding implements Unbinder {
  private ChildFriendActivity target;

  private View 
  imgBackView;

  @UiThread
  public ChildFriendActivity_ViewBinding(ChildFriendActivity target) {
    // Every lookup searches from the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildFriendActivity_ViewBinding(final ChildFriendActivity target, View source) {
    this.target = target;
    
    View view;
    // Throws IllegalStateException if the layout has no img_back.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because the target method takes no parameter.
        target.onViewClicked();
      }
    });
    
    
    target.textFriendNum = Utils.findRequiredViewAsType(source, R.id.text_friend_num, "field 'textFriendNum'", TextView.class);
    
    
    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildFriendActivity target = this.target;
    // A second unbind fails here instead of clearing state twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    
    target.imgBack = null;
    target.textFriendNum = null;
    target.recyclerView = null;
    
    
    
    // Removing the listener drops its reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    
  }
}
