/*
 * Connects CourseReadActivity's annotated fields to views found under a root view, and routes
 * clicks from the back, voice, up, next and guide views to onViewClicked. The constructor looks up
 * every required view, casts it and assigns it. unbind clears those fields and removes the
 * listeners, and may run only once per binding.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CourseReadActivity_ViewBinding implements Unbinder {
    private CourseReadActivity target;

    /**
     * Keeps the views that received click listeners, so unbind can detach those listeners after
     * the target fields are cleared.
     */
    private View view2131230884;
    private View view2131231008;
    private View view2131231479;
    private View view2131231399;
    private View view2131230924;

    @UiThread
    public CourseReadActivity_ViewBinding(CourseReadActivity target) {
        // The single-argument form searches from the activity window's decor view, which holds the
        // content set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseReadActivity_ViewBinding(final CourseReadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // message names the field.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // The view is looked up once, then cast for the field and given a listener, so both refer
        // to the same instance.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ClickImageView.class);
        view2131230884 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // one is still pending, which limits double taps on paging.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
        target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ClickImageView.class);
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_up, "field 'textUp' and method 'onViewClicked'");
        target.textUp = Utils.castView(view, R.id.text_up, "field 'textUp'", CustomFontTextView.class);
        view2131231479 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // textNum and textTitle are only assigned; they get no click listener.
        target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.text_next, "field 'textNext' and method 'onViewClicked'");
        target.textNext = Utils.castView(view, R.id.text_next, "field 'textNext'", CustomFontTextView.class);
        view2131231399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.img_guide, "field 'imgGuide' and method 'onViewClicked'");
        target.imgGuide = Utils.castView(view, R.id.img_guide, "field 'imgGuide'", ImageView.class);
        view2131230924 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseReadActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.progressBar = null;
        target.viewpager = null;
        target.imgBack = null;
        target.imgVoice = null;
        target.textUp = null;
        target.textNum = null;
        target.textNext = null;
        target.textTitle = null;
        target.imgGuide = null;

        // Removing the listeners stops these views from calling onViewClicked on an activity that
        // is no longer bound.
        view2131230884.setOnClickListener(null);
        view2131230884 = null;
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131231479.setOnClickListener(null);
        view2131231479 = null;
        view2131231399.setOnClickListener(null);
        view2131231399 = null;
        view2131230924.setOnClickListener(null);
        view2131230924 = null;
    }
}
