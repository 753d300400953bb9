/*
 * Connects TaskSaveConfigActivity's @BindView fields and its onViewClicked handler to views in a
 * layout, and undoes the connection in unbind. The constructor looks up each id under the given
 * root and casts the view to the field's type. The back, good-habit and bad-habit views get a
 * debouncing click listener that forwards the clicked view to onViewClicked. Those three views are
 * kept so unbind can remove their listeners after nulling every bound field, and unbind may run
 * only once.
 */
package com.zensaren.foster.ui.activity.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class TaskSaveConfigActivity_ViewBinding implements Unbinder {
    private TaskSaveConfigActivity target;

    /**
     * Views that hold click listeners, kept only so unbind can detach them.
     */
    private View view2131230884;
    private View view2131231310;
    private View view2131231360;

    @UiThread
    public TaskSaveConfigActivity_ViewBinding(TaskSaveConfigActivity target) {
        // Searches from the activity window's decor view, which covers the content view.
        // setContentView must therefore have run before this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskSaveConfigActivity_ViewBinding(final TaskSaveConfigActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups: ButterKnife throws when an id is missing or has the wrong view type,
        // and names the field in the message.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        view2131230884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_good_habit, "field 'textGoodHabit' and method 'onViewClicked'");
        target.textGoodHabit = Utils.castView(view, R.id.text_good_habit, "field 'textGoodHabit'", TextView.class);
        view2131231360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_bad_habit, "field 'textBadHabit' and method 'onViewClicked'");
        target.textBadHabit = Utils.castView(view, R.id.text_bad_habit, "field 'textBadHabit'", TextView.class);
        view2131231310 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskSaveConfigActivity target = this.target;
        // A second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.layoutTitle = null;
        target.imgBack = null;
        target.textGoodHabit = null;
        target.textBadHabit = null;
        target.recyclerView = null;

        // Removing the listeners drops their references to the activity.
        view2131230884.setOnClickListener(null);
        view2131230884 = null;
        view2131231310.setOnClickListener(null);
        view2131231310 = null;
        view2131231360.setOnClickListener(null);
        view2131231360 = null;
    }
}
