/*
 * Binds WishEmptyDialog's imgOk button and forwards its clicks to onViewClicked. unbind clears the
 * field and the listener, and it throws if it is called a second time.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class WishEmptyDialog_ViewBinding implements Unbinder {
    private WishEmptyDialog target;

    private View view2131230966;

    @UiThread
    public WishEmptyDialog_ViewBinding(final WishEmptyDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the layout has no img_ok, and
        // castView then requires the view to be a ClickImageView.
        view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
        target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
        view2131230966 = view;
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
        WishEmptyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgOk = null;

        // Clearing the listener releases the anonymous class's reference to the dialog.
        view2131230966.setOnClickListener(null);
        view2131230966 = null;
    }
}
