/*
 * Binds ChildStateActivity's count label and puts debouncing click listeners on the back image and
 * the OK button, both forwarding to the activity's onViewClicked. It keeps those two views so
 * unbind can detach them. Construction must follow setContentView, and unbind clears the label
 * field and the listeners and may be called only once.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class ChildStateActivity_ViewBinding implements Unbinder {
    private ChildStateActivity target;

    /**
     * Kept only for cleanup, since the activity has no fields for these two views.
     */
    private View backView;
    private View okView;

    @UiThread
    public ChildStateActivity_ViewBinding(ChildStateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildStateActivity_ViewBinding(final ChildStateActivity target, View source) {
        this.target = target;

        target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
        // Only the method is bound here, so if the id is missing the error description names the
        // method rather than a field.
        View view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildStateActivity target = this.target;
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textNum = null;

        // Detaching the listeners drops their captured reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
