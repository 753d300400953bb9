/*
 * Binds one record-row holder to the views of its row: the constructor fills the holder's four
 * view fields from the row view by id, and unbind clears them again. A given binding can be
 * unbound only once.
 */
package com.zensaren.foster.ui.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class CoursePkActivity$MyAdapter$ListHolder_ViewBinding implements Unbinder {
  private CoursePkActivity.MyAdapter.ListHolder target;

  @UiThread
  public CoursePkActivity$MyAdapter$ListHolder_ViewBinding(CoursePkActivity.MyAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if the id is absent from the row view
    // or the view found is not of the requested class.
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.textParagraph = Utils.findRequiredViewAsType(source, R.id.text_paragraph, "field 'textParagraph'", CustomFontTextView.class);
    target.textCoin = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'textCoin'", CustomFontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePkActivity.MyAdapter.ListHolder target = this.target;
    // A second unbind finds target already set to null by the first and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.imgResult = null;
    target.textParagraph = null;
    target.textCoin = null;
  }
}
