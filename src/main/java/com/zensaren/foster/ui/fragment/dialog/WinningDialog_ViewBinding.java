/*
 * Connects WinningDialog's view fields to the inflated layout and routes clicks on both action
 * buttons to its onViewClicked. unbind undoes all of this. The two View fields keep the clickable
 * views so that their listeners can be removed later.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;

public class WinningDialog_ViewBinding implements Unbinder {
    private WinningDialog target;

    private View view2131230889;
    private View view2131230890;

    @UiThread
    public WinningDialog_ViewBinding(final WinningDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // and the quoted field name appears in the message.
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_button_01, "field 'imgButton01' and method 'onViewClicked'");
        target.imgButton01 = Utils.castView(view, R.id.img_button_01, "field 'imgButton01'", ClickImageView.class);
        view2131230889 = view;
        // ButterKnife's debouncing listener ignores further clicks until a reset posted to the
        // view has run, so a quick double tap does not open the address dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_button_02, "field 'imgButton02' and method 'onViewClicked'");
        target.imgButton02 = Utils.castView(view, R.id.img_button_02, "field 'imgButton02'", ClickImageView.class);
        view2131230890 = view;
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
        WinningDialog target = this.target;
        // A second unbind call fails at once instead of clearing the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgIcon = null;
        target.textTitle = null;
        target.textPlace = null;
        target.imgButton01 = null;
        target.imgButton02 = null;

        // Removing the listeners drops their reference to the fragment, so the views no longer
        // hold it.
        view2131230889.setOnClickListener(null);
        view2131230889 = null;
        view2131230890.setOnClickListener(null);
        view2131230890 = null;
    }
}
