/*
 * Wires WishExchangeDialog's two text fields, its OK and close buttons and its container to the
 * inflated view, and sends clicks on both buttons to onViewClicked, which tells them apart by id.
 * unbind nulls all five fields and removes both listeners, and calling it twice throws.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class WishExchangeDialog_ViewBinding implements Unbinder {
    private WishExchangeDialog target;

    /**
     * Kept only so that unbind can remove the OK button's listener.
     */
    private View view2131230966;
    /**
     * Holds the close button for the same reason.
     */
    private View view2131230898;

    @UiThread
    public WishExchangeDialog_ViewBinding(final WishExchangeDialog target, View source) {
        this.target = target;

        View view;
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", CustomFontTextView.class);
        target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", CustomFontTextView.class);
        view = Utils.findRequiredView(source, R.id.img_ok, "field 'imgOk' and method 'onViewClicked'");
        target.imgOk = Utils.castView(view, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
        view2131230966 = view;
        // The debouncing listener ignores repeat clicks until its posted reset runs, so one tap
        // sends a single exchange request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view2131230898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id must belong to a RelativeLayout, or binding throws.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WishExchangeDialog target = this.target;
        // Fails fast on a second unbind instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textName = null;
        target.textStar = null;
        target.imgOk = null;
        target.imgClose = null;
        target.constraintLayout = null;

        // Removing both listeners releases their references to the dialog.
        view2131230966.setOnClickListener(null);
        view2131230966 = null;
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
    }
}
