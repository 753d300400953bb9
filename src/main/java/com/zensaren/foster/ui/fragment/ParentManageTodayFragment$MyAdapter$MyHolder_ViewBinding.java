/*
 * Binds the row views of a ParentManageTodayFragment list holder and later releases them. The
 * constructor looks up each view by its resource id inside the inflated row and stores it in the
 * matching holder field. Typed lookups also cast the view to the field's class. unbind() must be
 * called at most once: it drops the holder reference and nulls every field it set, and a second
 * call throws.
 */
package com.zensaren.foster.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps this object and calls unbind() when the
 * row views should be released.
 */
public class ParentManageTodayFragment$MyAdapter$MyHolder_ViewBinding implements Unbinder {
   /**
    * Holder being filled. It is set in the constructor and nulled by unbind(), so a null value
    * marks the bindings as already cleared.
    */
   private ParentManageTodayFragment.MyAdapter.MyHolder target;

   @UiThread
   public ParentManageTodayFragment$MyAdapter$MyHolder_ViewBinding(ParentManageTodayFragment.MyAdapter.MyHolder target, View source) {
      this.target = target;

      // findRequiredViewAsType fails with an IllegalStateException naming the quoted field if the
      // id is not found in source. The description string exists only for that error message.
      target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
      target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
      target.imgStar01 = Utils.findRequiredViewAsType(source, R.id.img_star01, "field 'imgStar01'", ImageView.class);
      target.imgStar02 = Utils.findRequiredViewAsType(source, R.id.img_star02, "field 'imgStar02'", ImageView.class);
      target.imgStar03 = Utils.findRequiredViewAsType(source, R.id.img_star03, "field 'imgStar03'", ImageView.class);
      target.imgStar04 = Utils.findRequiredViewAsType(source, R.id.img_star04, "field 'imgStar04'", ImageView.class);
      target.imgStar05 = Utils.findRequiredViewAsType(source, R.id.img_star05, "field 'imgStar05'", ImageView.class);
      target.textStarMore = Utils.findRequiredViewAsType(source, R.id.text_star_more, "field 'textStarMore'", TextView.class);
      target.textEncourage = Utils.findRequiredViewAsType(source, R.id.text_encourage, "field 'textEncourage'", TextView.class);
      // item_refuse and item_ok are plain View fields, so they are looked up without a cast.
      target.item_refuse = Utils.findRequiredView(source, R.id.item_refuse, "field 'item_refuse'");
      target.item_ok = Utils.findRequiredView(source, R.id.item_ok, "field 'item_ok'");
      target.imgClass = Utils.findRequiredViewAsType(source, R.id.img_class, "field 'imgClass'", ImageView.class);
      target.img_refuse_confirm = Utils.findRequiredViewAsType(source, R.id.img_refuse_confirm, "field 'img_refuse_confirm'", ImageView.class);
      target.img_ok = Utils.findRequiredViewAsType(source, R.id.img_ok, "field 'img_ok'", ImageView.class);
      target.img_ok_confirm = Utils.findRequiredViewAsType(source, R.id.img_ok_confirm, "field 'img_ok_confirm'", ImageView.class);
      target.textOkConfirm = Utils.findRequiredViewAsType(source, R.id.text_ok_confirm, "field 'textOkConfirm'", TextView.class);
      target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", CardView.class);
      target.layoutLoadmore = Utils.findRequiredViewAsType(source, R.id.layout_loadmore, "field 'layoutLoadmore'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Reads the field into a local first, so the check and the nulling act on the same holder.
      // Nulling this.target makes any later unbind() hit the exception.
      ParentManageTodayFragment.MyAdapter.MyHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Clearing each field drops the holder's references to the row views once they are no longer
      // wanted.
      target.imgIcon = null;
      target.textName = null;
      target.imgStar01 = null;
      target.imgStar02 = null;
      target.imgStar03 = null;
      target.imgStar04 = null;
      target.imgStar05 = null;
      target.textStarMore = null;
      target.textEncourage = null;
      target.item_refuse = null;
      target.item_ok = null;
      target.imgClass = null;
      target.img_refuse_confirm = null;
      target.img_ok = null;
      target.img_ok_confirm = null;
      target.textOkConfirm = null;
      target.item = null;
      target.layoutLoadmore = null;
   }
}
