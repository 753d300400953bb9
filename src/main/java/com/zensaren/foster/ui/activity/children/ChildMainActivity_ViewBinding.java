/*
 * Wires ChildMainActivity to its layout. The constructor looks up each required view under a
 * source root and stores it in the activity's field. On nine of those views it also attaches a
 * debouncing click listener that forwards every click to the activity's single onViewClicked
 * handler. Those nine views are kept in this object's own fields so that unbind can later detach
 * their listeners. Construction must happen after the activity's content view is set, and unbind
 * may run only once, leaving the activity's bound fields null.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class ChildMainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
     * call is detected.
     */
    private ChildMainActivity target;

    /**
     * Clickable views are kept here, apart from the activity's typed fields, so unbind can still
     * remove their listeners after those fields are cleared.
     */
    private View imgHeadView;
    private View imgStarView;
    private View imgSignView;
    private View imgAchievementView;
    private View imgShareView;
    private View imgParentsSetView;
    private View imgWishPoolView;
    private View imgFriendView;
    private View imgWishingBottleView;

    @UiThread
    public ChildMainActivity_ViewBinding(ChildMainActivity target) {
        // Uses the window's decor view as the search root, so every id below must exist in the
        // activity's current content; calling this before setContentView makes the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildMainActivity_ViewBinding(final ChildMainActivity target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException quoting the given description when
        // the id is missing under source; the view is also cast to the declared type, so changing
        // a widget's type in the layout fails here rather than later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgTopbg = Utils.findRequiredViewAsType(source, R.id.img_topbg, "field 'imgTopbg'", ImageView.class);
        // Clickable views are found untyped first because the same View is needed both for the
        // typed activity field and for attaching the listener.
        View view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ClickImageView.class);
        imgHeadView = view;
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks, so a fast double tap acts once; all nine listeners call the same handler, which
        // receives the clicked view and can tell them apart only from that argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_star, "field 'imgStar' and method 'onViewClicked'");
        target.imgStar = Utils.castView(view, R.id.img_star, "field 'imgStar'", ClickImageView.class);
        imgStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_sign, "field 'imgSign' and method 'onViewClicked'");
        target.imgSign = Utils.castView(view, R.id.img_sign, "field 'imgSign'", ClickImageView.class);
        imgSignView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgSignHint = Utils.findRequiredViewAsType(source, R.id.img_sign_hint, "field 'imgSignHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_achievement, "field 'imgAchievement' and method 'onViewClicked'");
        target.imgAchievement = Utils.castView(view, R.id.img_achievement, "field 'imgAchievement'", ClickImageView.class);
        imgAchievementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgAchievementHint = Utils.findRequiredViewAsType(source, R.id.img_achievement_hint, "field 'imgAchievementHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ClickImageView.class);
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_parents_set, "field 'imgParentsSet' and method 'onViewClicked'");
        target.imgParentsSet = Utils.castView(view, R.id.img_parents_set, "field 'imgParentsSet'", ClickImageView.class);
        imgParentsSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_wish_pool, "field 'imgWishPool' and method 'onViewClicked'");
        target.imgWishPool = Utils.castView(view, R.id.img_wish_pool, "field 'imgWishPool'", ClickImageView.class);
        imgWishPoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_friend, "field 'imgFriend' and method 'onViewClicked'");
        target.imgFriend = Utils.castView(view, R.id.img_friend, "field 'imgFriend'", ClickImageView.class);
        imgFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgFriendHint = Utils.findRequiredViewAsType(source, R.id.img_friend_hint, "field 'imgFriendHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_wishing_bottle, "field 'imgWishingBottle' and method 'onViewClicked'");
        // Unlike the other clickable views this one is cast only to ImageView, so the layout may
        // use a plain ImageView here.
        target.imgWishingBottle = Utils.castView(view, R.id.img_wishing_bottle, "field 'imgWishingBottle'", ImageView.class);
        imgWishingBottleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Non-clickable views get only the activity field, so unbind just nulls it.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
        target.layout_cloud = Utils.findRequiredViewAsType(source, R.id.layout_cloud, "field 'layout_cloud'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildMainActivity target = this.target;
        // A second call fails fast instead of touching listeners on views that were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the remaining steps so the guard above treats the binding as released
        // even if a later step throws.
        this.target = null;

        target.recyclerView = null;
        target.imgTopbg = null;
        target.imgHead = null;
        target.imgStar = null;
        target.textStar = null;
        target.imgSign = null;
        target.imgSignHint = null;
        target.imgAchievement = null;
        target.imgAchievementHint = null;
        target.imgShare = null;
        target.imgParentsSet = null;
        target.imgWishPool = null;
        target.imgFriend = null;
        target.imgFriendHint = null;
        target.imgWishingBottle = null;
        target.mainContent = null;
        target.layout_cloud = null;

        // Removing each listener breaks the link from the view back to the activity, which every
        // anonymous listener captured through the final target parameter.
        imgHeadView.setOnClickListener(null);
        imgHeadView = null;
        imgStarView.setOnClickListener(null);
        imgStarView = null;
        imgSignView.setOnClickListener(null);
        imgSignView = null;
        imgAchievementView.setOnClickListener(null);
        imgAchievementView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        imgParentsSetView.setOnClickListener(null);
        imgParentsSetView = null;
        imgWishPoolView.setOnClickListener(null);
        imgWishPoolView = null;
        imgFriendView.setOnClickListener(null);
        imgFriendView = null;
        imgWishingBottleView.setOnClickListener(null);
        imgWishingBottleView = null;
    }
}
