/*
 * Binds the six views of a chapter list row to ListHolder's fields by resource id, and clears them
 * again on unbind. The constructor looks each view up under the row view with
 * findRequiredViewAsType, which throws, naming the field in the quoted text, if the id is missing
 * or the view has another type. unbind may succeed only once; a second call throws because target
 * is already null.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CourseChapterListFragment$MyAdapter$ListHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is how a repeated unbind is detected.
     */
    private CourseChapterListFragment.MyAdapter.ListHolder target;

    @UiThread
    public CourseChapterListFragment$MyAdapter$ListHolder_ViewBinding(CourseChapterListFragment.MyAdapter.ListHolder target, View source) {
        this.target = target;

        target.imgLeftLine = Utils.findRequiredViewAsType(source, R.id.img_left_line, "field 'imgLeftLine'", ImageView.class);
        target.imgRightLine = Utils.findRequiredViewAsType(source, R.id.img_right_line, "field 'imgRightLine'", ImageView.class);
        target.imgOk = Utils.findRequiredViewAsType(source, R.id.img_ok, "field 'imgOk'", ClickImageView.class);
        target.imgHead= Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", CustomFontTextView.class);
        target.textStar = Utils.findRequiredViewAsType(source, R.id.text_star, "field 'textStar'", CustomFontTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseChapterListFragment.MyAdapter.ListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind call fails at the check above.
        this.target = null;

        target.imgLeftLine = null;
        target.imgRightLine = null;
        target.imgOk = null;
        target.imgHead=null;
        target.textTitle = null;
        target.textStar = null;

    }
}
