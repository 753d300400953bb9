/*
 * Binds the views of a CourseChapterListDialog's layout to that dialog's fields and routes taps on
 * the close button and the three chapter icons to its onViewClicked method. The constructor looks
 * up each view by id inside source and casts it to the field's declared type. It keeps the four
 * clickable views in its own fields so that unbind can later detach their listeners. unbind may
 * run once: it clears the dialog's view fields and the listeners, and a second call throws.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CourseChapterListDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private CourseChapterListDialog target;

    /**
     * view2131230898 through view2131230937 hold the four views that got click listeners. unbind
     * nulls the dialog's own fields before it removes the listeners, so it needs its own
     * references to these views.
     */
    private View view2131230898;
    private View view2131230935;
    private View view2131230936;
    private View view2131230937;

    @UiThread
    public CourseChapterListDialog_ViewBinding(final CourseChapterListDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if source has no view with this id. The message string names the
        // field and method it is bound to, so the error points to the right binding.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ClickImageView.class);
        view2131230898 = view;
        // Each listener is a DebouncingOnClickListener, so a rapid repeat tap is dropped. All four
        // forward to the same onViewClicked, and the dialog tells the taps apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step. It is used for views
        // that only fill a field and get no listener.
        target.textClassNum = Utils.findRequiredViewAsType(source, R.id.text_class_num, "field 'textClassNum'", TextView.class);
        target.imgBg01 = Utils.findRequiredViewAsType(source, R.id.img_bg01, "field 'imgBg01'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_icon01, "field 'imgIcon01' and method 'onViewClicked'");
        target.imgIcon01 = Utils.castView(view, R.id.img_icon01, "field 'imgIcon01'", ClickImageView.class);
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgBg02 = Utils.findRequiredViewAsType(source, R.id.img_bg02, "field 'imgBg02'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_icon02, "field 'imgIcon02' and method 'onViewClicked'");
        target.imgIcon02 = Utils.castView(view, R.id.img_icon02, "field 'imgIcon02'", ClickImageView.class);
        view2131230936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgBg03 = Utils.findRequiredViewAsType(source, R.id.img_bg03, "field 'imgBg03'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_icon03, "field 'imgIcon03' and method 'onViewClicked'");
        target.imgIcon03 = Utils.castView(view, R.id.img_icon03, "field 'imgIcon03'", ClickImageView.class);
        view2131230937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textHint = Utils.findRequiredViewAsType(source, R.id.text_hint, "field 'textHint'", TextView.class);
        target.textStarNum = Utils.findRequiredViewAsType(source, R.id.text_star_num, "field 'textStarNum'", TextView.class);
        target.textClassState = Utils.findRequiredViewAsType(source, R.id.text_class_state, "field 'textClassState'", TextView.class);
        target.imgHorn = Utils.findRequiredViewAsType(source, R.id.img_horn, "field 'imgHorn'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomFontTextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", CustomFontTextView.class);
        target.layoutStarNum = Utils.findRequiredViewAsType(source, R.id.layout_star_num, "field 'layoutStarNum'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is nulled first. A second unbind call then
        // fails the null check instead of clearing the fields again.
        CourseChapterListDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.textClassNum = null;
        target.imgBg01 = null;
        target.imgIcon01 = null;
        target.imgBg02 = null;
        target.imgIcon02 = null;
        target.imgBg03 = null;
        target.imgIcon03 = null;
        target.textHint = null;
        target.textStarNum = null;
        target.textClassState = null;
        target.imgHorn = null;
        target.textTitle = null;
        target.textContent = null;
        target.layoutStarNum = null;

        // The anonymous listeners capture target, so removing them breaks the link from these
        // views back to the dialog.
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
        view2131230936.setOnClickListener(null);
        view2131230936 = null;
        view2131230937.setOnClickListener(null);
        view2131230937 = null;
    }
}
