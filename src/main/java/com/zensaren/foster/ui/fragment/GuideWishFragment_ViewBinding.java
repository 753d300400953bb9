/*
 * Connects GuideWishFragment's view fields to an inflated view tree and later releases them. The
 * constructor looks up each field's view by id and expected class, and unbind sets all eleven
 * fields back to null. The two must be used in that order, and unbind may run only once per
 * binding.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

public class GuideWishFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private GuideWishFragment target;

  @UiThread
  public GuideWishFragment_ViewBinding(GuideWishFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is absent or the view
    // has another class, so a mismatched layout fails here at bind time rather than later in the
    // fragment.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", AppCompatEditText.class);
    target.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", AppCompatEditText.class);
    target.textProposal = Utils.findRequiredViewAsType(source, R.id.text_proposal, "field 'textProposal'", TextView.class);
    target.imgFingerprintChild = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_child, "field 'imgFingerprintChild'", ImageView.class);
    target.imgFingerprintChildConfirm = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_child_confirm, "field 'imgFingerprintChildConfirm'", ImageView.class);
    target.textFingerprintChild = Utils.findRequiredViewAsType(source, R.id.text_fingerprint_child, "field 'textFingerprintChild'", TextView.class);
    target.imgFingerprintParent = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_parent, "field 'imgFingerprintParent'", ImageView.class);
    target.imgFingerprintParentConfirm = Utils.findRequiredViewAsType(source, R.id.img_fingerprint_parent_confirm, "field 'imgFingerprintParentConfirm'", ImageView.class);
    target.textFingerprintParent = Utils.findRequiredViewAsType(source, R.id.text_fingerprint_parent, "field 'textFingerprintParent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideWishFragment target = this.target;
    // Target is cleared before the fields, so any repeat call lands on this check and throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.recyclerView = null;
    target.edName = null;
    target.edNumber = null;
    target.textProposal = null;
    target.imgFingerprintChild = null;
    target.imgFingerprintChildConfirm = null;
    target.textFingerprintChild = null;
    target.imgFingerprintParent = null;
    target.imgFingerprintParentConfirm = null;
    target.textFingerprintParent = null;
  }
}
