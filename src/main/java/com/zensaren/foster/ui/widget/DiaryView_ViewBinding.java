/*
 * Connects DiaryView's fields to views found under a source view and routes clicks on img_bg to
 * onViewClicked through a debouncing listener. The one-argument constructor uses the target itself
 * as the source. unbind nulls the fields and detaches the click listener; a second call throws
 * IllegalStateException because target is already null.
 */
package com.zensaren.foster.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class DiaryView_ViewBinding implements Unbinder {

    private DiaryView target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View imgBgView;

    @UiThread
    public DiaryView_ViewBinding(DiaryView target) {
        this(target, target);
    }

    @UiThread
    public DiaryView_ViewBinding(final DiaryView target, View source) {
        this.target = target;

        View view;
        // Fails if img_bg is absent, with the field and method named in the message.
        view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onViewClicked'");
        target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
        imgBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", RelativeLayout.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryView target = this.target;
        // Clearing target right after this check makes each binding unbindable exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBg = null;
        target.layoutImg = null;
        target.layoutMain = null;
        target.scrollView = null;

        imgBgView.setOnClickListener(null);
        imgBgView = null;
    }
}
