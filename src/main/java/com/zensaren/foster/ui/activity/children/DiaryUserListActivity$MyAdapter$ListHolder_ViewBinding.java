/*
 * Fills the view fields of one DiaryUserListActivity list item holder from that item's root view
 * and clears them on unbind. It binds the same twenty-three ids, with the same view classes and in
 * the same order, as the DiaryListActivity item holder binding. Every id is required, so a missing
 * view or a mismatched class makes construction throw partway through. No listeners are attached
 * and no views are kept here, so unbind only nulls the holder's fields. Each holder gets its own
 * binding instance.
 */
package com.zensaren.foster.ui.activity.children;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.CustomFontTextView;

import pl.droidsonroids.gif.GifImageView;

public class DiaryUserListActivity$MyAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is what makes a second unbind throw.
   */
  private DiaryUserListActivity.MyAdapter.ListHolder target;

  /**
   * Lookups are limited to the subtree under source. The library throws an IllegalStateException
   * for a missing id or a view of the wrong class. Must run on the main thread.
   */
  @UiThread
  public DiaryUserListActivity$MyAdapter$ListHolder_ViewBinding(DiaryUserListActivity.MyAdapter.ListHolder target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    // textVip and textDay must be CustomFontTextView, and imgLikeMy and imgGif below must be
    // GifImageView. Plain TextView or ImageView under those ids fail the cast.
    target.textVip = Utils.findRequiredViewAsType(source, R.id.text_vip, "field 'textVip'", CustomFontTextView.class);
    target.textDay = Utils.findRequiredViewAsType(source, R.id.text_day, "field 'textDay'", CustomFontTextView.class);
    target.textLike = Utils.findRequiredViewAsType(source, R.id.text_like, "field 'textLike'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.textLikeMy = Utils.findRequiredViewAsType(source, R.id.text_like_my, "field 'textLikeMy'", TextView.class);
    target.imgLikeMy = Utils.findRequiredViewAsType(source, R.id.img_like_my, "field 'imgLikeMy'", GifImageView.class);
    target.layoutHeadMy = Utils.findRequiredViewAsType(source, R.id.layout_head_my, "field 'layoutHeadMy'", LinearLayout.class);
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.textWeather = Utils.findRequiredViewAsType(source, R.id.text_weather, "field 'textWeather'", TextView.class);
    target.textPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'textPlace'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.textPlayTime = Utils.findRequiredViewAsType(source, R.id.text_play_time, "field 'textPlayTime'", TextView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imgGif'", GifImageView.class);
    target.layoutSound = Utils.findRequiredViewAsType(source, R.id.layout_sound, "field 'layoutSound'", LinearLayout.class);
    target.textCreatedAt = Utils.findRequiredViewAsType(source, R.id.text_created_at, "field 'textCreatedAt'", TextView.class);
    target.imgPrivacy = Utils.findRequiredViewAsType(source, R.id.img_privacy, "field 'imgPrivacy'", ImageView.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.img_remove, "field 'imgRemove'", ImageView.class);
    target.layoutPrivacy = Utils.findRequiredViewAsType(source, R.id.layout_privacy, "field 'layoutPrivacy'", LinearLayout.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
  }

  /**
   * Nulls every field the constructor set, so the recycled holder stops pointing at the item's
   * views. A repeat call throws. Overrides must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    DiaryUserListActivity.MyAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call trips the check above.
    this.target = null;

    target.imgHead = null;
    target.textName = null;
    target.textVip = null;
    target.textDay = null;
    target.textLike = null;
    target.imgLike = null;
    target.layoutHead = null;
    target.textLikeMy = null;
    target.imgLikeMy = null;
    target.layoutHeadMy = null;
    target.textTime = null;
    target.imgWeather = null;
    target.textWeather = null;
    target.textPlace = null;
    target.imgContent = null;
    target.textPlayTime = null;
    target.imgGif = null;
    target.layoutSound = null;
    target.textCreatedAt = null;
    target.imgPrivacy = null;
    target.imgRemove = null;
    target.layoutPrivacy = null;
    target.layoutMain = null;
  }
}
