/*
 * Binds the views of a FriendInfoDialog's layout to that dialog's fields and routes taps on the
 * close, delete and update buttons to its onViewClicked method. The constructor looks up each view
 * by id in source and casts it to the field's type. It keeps the three clickable views in its own
 * fields so that unbind can detach their listeners after the dialog's fields are cleared. unbind
 * may run once, and a second call throws.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class FriendInfoDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. It is set to null in unbind, which lets a repeated unbind be
     * detected.
     */
    private FriendInfoDialog target;

    /**
     * view2131230898, view2131230910 and view2131231007 hold the three views that got click
     * listeners. unbind nulls the dialog's fields before removing listeners, so it needs these
     * references.
     */
    private View view2131230898;
    private View view2131230910;
    private View view2131231007;

    @UiThread
    public FriendInfoDialog_ViewBinding(final FriendInfoDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this message if source lacks the id. imgClose is then cast
        // to ImageView to match its declared type.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        view2131230898 = view;
        // All three listeners are debouncing and forward to the same onViewClicked, which tells
        // them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType looks up and casts in one step. It is used for views that only
        // fill a field and get no listener.
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
        target.textId = Utils.findRequiredViewAsType(source, R.id.text_id, "field 'textId'", TextView.class);
        target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
        target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layout_user, "field 'layoutUser'", LinearLayout.class);
        target.textNumber01 = Utils.findRequiredViewAsType(source, R.id.text_number01, "field 'textNumber01'", CustomFontTextView.class);
        target.textNumber02 = Utils.findRequiredViewAsType(source, R.id.text_number02, "field 'textNumber02'", CustomFontTextView.class);
        target.textNumber03 = Utils.findRequiredViewAsType(source, R.id.text_number03, "field 'textNumber03'", CustomFontTextView.class);
        target.textNumber04 = Utils.findRequiredViewAsType(source, R.id.text_number04, "field 'textNumber04'", CustomFontTextView.class);
        target.layoutNumber = Utils.findRequiredViewAsType(source, R.id.layout_number, "field 'layoutNumber'", LinearLayout.class);
        target.textMedal = Utils.findRequiredViewAsType(source, R.id.text_medal, "field 'textMedal'", CustomFontTextView.class);
        // imgDelete and imgUpdata are cast to ClickImageView, as their fields declare.
        view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
        target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ClickImageView.class);
        view2131230910 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_updata, "field 'imgUpdata' and method 'onViewClicked'");
        target.imgUpdata = Utils.castView(view, R.id.img_updata, "field 'imgUpdata'", ClickImageView.class);
        view2131231007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", RelativeLayout.class);
        target.imgMedal01 = Utils.findRequiredViewAsType(source, R.id.img_medal_01, "field 'imgMedal01'", ImageView.class);
        target.imgMedal02 = Utils.findRequiredViewAsType(source, R.id.img_medal_02, "field 'imgMedal02'", ImageView.class);
        target.imgMedal03 = Utils.findRequiredViewAsType(source, R.id.img_medal_03, "field 'imgMedal03'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled before the views are cleared, so a second unbind call hits the null
        // check and throws.
        FriendInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.imgHead = null;
        target.textName = null;
        target.textId = null;
        target.textPlace = null;
        target.layoutUser = null;
        target.textNumber01 = null;
        target.textNumber02 = null;
        target.textNumber03 = null;
        target.textNumber04 = null;
        target.layoutNumber = null;
        target.textMedal = null;
        target.imgDelete = null;
        target.imgUpdata = null;
        target.constraintLayout = null;
        target.imgMedal01 = null;
        target.imgMedal02 = null;
        target.imgMedal03 = null;

        // Removing the listeners drops each view's link back to the captured dialog.
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131230910.setOnClickListener(null);
        view2131230910 = null;
        view2131231007.setOnClickListener(null);
        view2131231007 = null;
    }
}
