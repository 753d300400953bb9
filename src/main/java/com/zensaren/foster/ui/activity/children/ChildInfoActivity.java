/*
 * Shows one child's profile and lets the user edit it: avatar, nickname, sex, birthday, province
 * and city, and tags. It can also delete that child. onCreate asks the presenter for the child's
 * details and for the province and city list. Results come back through the ChildInterface
 * callbacks, which store childBean and cityBean and redraw the screen. Each edit sends a small
 * JSON map to queryChildUpdateInfo. When that succeeds, getDataChildUpdateInfo fetches the details
 * again, so the screen is always redrawn from the server's data. Edit actions do nothing until
 * childBean has arrived, and the place picker waits for cityBean. Deleting updates the cached user
 * info and the saved selected child, then sends broadcasts.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ChildPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.EmojiFilter;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.ImageUtils;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChildInfoActivity extends BaseActivity<ChildPresenter, ChildPresenter.ChildInterface> implements ChildPresenter.ChildInterface {
  /**
   * Read from the "child_id" intent extra. Every presenter query and update is keyed by it.
   */
  String child_id;

  @BindView(R.id.img_back)
  ImageView imgBack;
  @BindView(R.id.img_remove)
  ImageView imgRemove;
  @BindView(R.id.img_head)
  ImageView imgHead;
  @BindView(R.id.text_name)
  TextView textName;
  @BindView(R.id.text_id)
  TextView textId;
  @BindView(R.id.text_sex)
  TextView textSex;
  @BindView(R.id.text_birthday)
  TextView textBirthday;
  @BindView(R.id.text_place)
  TextView textPlace;
  @BindView(R.id.text_tags)
  TextView textTags;
  @BindView(R.id.layout_head)
  LinearLayout layoutHead;
  @BindView(R.id.layout_name)
  LinearLayout layoutName;
  @BindView(R.id.layout_sex)
  LinearLayout layoutSex;
  @BindView(R.id.layout_birthday)
  LinearLayout layoutBirthday;
  @BindView(R.id.layout_place)
  LinearLayout layoutPlace;
  @BindView(R.id.layout_tags)
  LinearLayout layoutTags;
  @BindView(R.id.layout_tag_title)
  LinearLayout layoutTagsTitle;

  /**
   * Stays null until getDataChildInfo first runs. Every edit handler checks it before acting.
   */
  ChildBean childBean;

  /**
   * 解析城市
   */
  ArrayList<String> provinceList = new ArrayList<>();
  /**
   * Runs parallel to provinceList: cityList.get(i) holds the city names for provinceList.get(i).
   * Both are rebuilt in getDataCity and fed to the place picker.
   */
  ArrayList<ArrayList<String>> cityList = new ArrayList<>();
  /**
   * The picker's selected indices are mapped back into cityBean.data to find the province and city
   * codes that get sent.
   */
  CityBean cityBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_child_info);

    ButterKnife.bind(this);

    // The launching intent must carry extras that include "child_id".
    child_id = getIntent().getExtras().getString("child_id");

    /** 获取信息 */
    mPresenter.queryChildInfo(child_id);
    /** 获取城市 */
    mPresenter.queryProAndCity();

    // Draws nothing while childBean is still null. getDataChildInfo calls initView again once the
    // data arrives.
    initView();
  }

  @Override
  protected ChildPresenter createPresenter() {
    return new ChildPresenter(this);
  }

  private void initView() {
    if (childBean != null) {
      ImageLoad.loadRounded(this, imgHead, childBean.data.headimgurl, Utils.dpToPx(58.0F));
      textName.setText(childBean.data.nickname);
      textId.setText(child_id);
      // A sex value of 1 shows the first label. Any other value shows the second.
      textSex.setText(childBean.data.sex == 1 ? "男  " : "女  ");
      textBirthday.setText(childBean.data.birthday);
      textPlace.setText(childBean.data.province_name + " " + childBean.data.city_name);
      // Shows the tag count out of a maximum of 10.
      textTags.setText("(" + childBean.data.tag.size() + "/10)");

      // Clears the old rows first, because initView runs again after every refresh.
      layoutTags.removeAllViews();
      // Rounds up to whole rows of four tags. For example, 9 tags gives 9/4 = 2 rows plus 1 for
      // the remainder, so 3 rows. 8 tags gives exactly 2 rows.
      int count = childBean.data.tag.size() / 4 + (childBean.data.tag.size() % 4 == 0 ? 0 : 1);
      for (int i = 0; i < count; i++) {
        View view = getLayoutInflater().inflate(R.layout.item_child_tags, null);
        TextView textTag01 = (TextView) view.findViewById(R.id.text_tag01);
        TextView textTag02 = (TextView) view.findViewById(R.id.text_tag02);
        TextView textTag03 = (TextView) view.findViewById(R.id.text_tag03);
        TextView textTag04 = (TextView) view.findViewById(R.id.text_tag04);
        // Slots past the end of the list are made INVISIBLE rather than removed, so they keep
        // their space and the last row stays aligned to the columns. With 9 tags, row i = 2 covers
        // indexes 8 to 11, and only the first slot is shown.
        if (i * 4 < childBean.data.tag.size()) {
          textTag01.setText(childBean.data.tag.get(i * 4).name);
        } else {
          textTag01.setVisibility(View.INVISIBLE);
        }
        if (i * 4 + 1 < childBean.data.tag.size()) {
          textTag02.setText(childBean.data.tag.get(i * 4 + 1).name);
        } else {
          textTag02.setVisibility(View.INVISIBLE);
        }
        if (i * 4 + 2 < childBean.data.tag.size()) {
          textTag03.setText(childBean.data.tag.get(i * 4 + 2).name);
        } else {
          textTag03.setVisibility(View.INVISIBLE);
        }
        if (i * 4 + 3 < childBean.data.tag.size()) {
          textTag04.setText(childBean.data.tag.get(i * 4 + 3).name);
        } else {
          textTag04.setVisibility(View.INVISIBLE);
        }
        layoutTags.addView(view);
      }
    }
  }

  @OnClick({R.id.img_back, R.id.layout_head, R.id.layout_name, R.id.layout_sex, R.id.img_remove, R.id.layout_birthday, R.id.layout_place, R.id.layout_tags, R.id.layout_tag_title})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.img_back:
        finish();
        break;
      case R.id.img_remove:
        // Deletion is refused while the cached list holds one child or none. This leaves at least
        // one child for getDataChildDel to select afterwards.
        if (MainApplication.getInstance().userInfoBean.data.children.size() <= 1) {
          ToastUtils.makeText("不支持删除唯一子女");
          return;
        }
        /** 删除子女 */
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
          .setTitle("删除孩子")
          .setMessage("将会删除孩子的信息、习惯和已购课程，星星将会返还到家长账户，是否同意？")
          .setPositiveButton("我再想想", null)
          .setNegativeButton("确定删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              waittingDialog.show();
              mPresenter.queryChildDel(child_id);
            }
          })
          .show();
        break;
      case R.id.layout_head:
        if (childBean != null) {
          // Item 0 opens the camera and item 1 opens the album. The picked image comes back
          // through onActivityResult.
          new AlertDialog.Builder(this, R.style.AlertDialogTheme).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (which == 0) {
                MediaPhotoUtils.openCamera(ChildInfoActivity.this);
              } else if (which == 1) {
                MediaPhotoUtils.openAlbum(ChildInfoActivity.this);
              }
            }
          }).show();
        }
        break;
      case R.id.layout_name:
        if (childBean != null) {
          View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_edit_dialog, null);
          AppCompatEditText editText = (AppCompatEditText) dialogView.findViewById(R.id.et);
          editText.setHint("修改昵称");
          // Blocks emoji and limits the nickname to 10 characters.
          editText.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});
          if (!StringUtils.isEmpty(childBean.data.nickname)) {
            editText.setText(childBean.data.nickname);
            // Puts the cursor after the current nickname.
            editText.setSelection(editText.getText().toString().length());
          }
          new AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setView(dialogView)
            .setTitle("修改昵称")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Empty input sends nothing. The dialog simply closes.
                if (!StringUtils.isEmpty(editText.getText().toString())) {
                  waittingDialog.show();
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  map.put("nickname", StringUtils.decode(editText.getText().toString()));
                  mPresenter.queryChildUpdateInfo(child_id, StringUtils.mapToJson(map));
                }
              }
            })
            .setNegativeButton("取消", null)
            .show();
        }
        break;
      case R.id.layout_sex:
        if (childBean != null) {
          new AlertDialog.Builder(this, R.style.AlertDialogTheme).setTitle("选择性别").setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              waittingDialog.show();
              HashMap<String, Object> map = new HashMap<String, Object>();
              // Choice 0 sends 1 and choice 1 sends 2. This matches the display, where 1 shows the
              // first label.
              if (which == 0) {
                map.put("sex", 1);
              } else if (which == 1) {
                map.put("sex", 2);
              }
              mPresenter.queryChildUpdateInfo(child_id, StringUtils.mapToJson(map));
            }
          }).show();
        }
        break;
      case R.id.layout_birthday:
        if (childBean != null) {
          // The picker opens on today's date, not on the stored birthday.
          Calendar selectedDate = Calendar.getInstance();//系统当前时间
          Calendar startDate = Calendar.getInstance();
          Calendar endDate = Calendar.getInstance();
          int year = Calendar.getInstance().get(Calendar.YEAR);
          // Calendar months are zero-based, so the range runs from January 1 twelve years ago to
          // December 31 of the current year. For a current year Y, that is Y-12 to Y.
          startDate.set(year - 12, 0, 1);
          endDate.set(year, 11, 31);

          new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
              String string = DateUtils.dateToStr(date);
              waittingDialog.show();
              HashMap<String, Object> map = new HashMap<String, Object>();
              map.put("birthday", string);
              mPresenter.queryChildUpdateInfo(child_id, StringUtils.mapToJson(map));
            }
          }).setType(new boolean[]{true, true, true, false, false, false}).setDate(selectedDate).setContentTextSize(20).setCancelColor(getResources().getColor(R.color.colorPrimary)).setRangDate(startDate, endDate).build()
            .show();
        }
        break;
      case R.id.layout_place:
        // The picker needs the city list. Until getDataCity has run, only a toast is shown.
        if (cityBean == null) {
          ToastUtils.makeText("正在获取城市");
          return;
        }
        if (childBean != null) {
          OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
              if (options1 >= 0 && options2 >= 0) {
                // Guards against a province whose city list is shorter than the selected index,
                // such as an empty one. In that case nothing is sent.
                if (cityBean.data.get(options1).citylist.size() > options2) {
                  waittingDialog.show();
                  HashMap<String, Object> map = new HashMap<String, Object>();
                  // The codes are stored as strings in CityBean and sent as integers, so a code
                  // that is not numeric makes parseInt throw.
                  map.put("province_code", Integer.parseInt(cityBean.data.get(options1).province_code));
                  map.put("city_code", Integer.parseInt(cityBean.data.get(options1).citylist.get(options2).city_code));
                  mPresenter.queryChildUpdateInfo(child_id, StringUtils.mapToJson(map));
                }
              }
            }
          }).setSubmitColor(getResources().getColor(R.color.colorPrimary)).setContentTextSize(20).setCancelColor(getResources().getColor(R.color.colorPrimary)).build();
          // Passing null for the third level gives a two-column picker: province, then city.
          pickerView.setPicker(provinceList, cityList, null);
          pickerView.show();
        }
        break;
      case R.id.layout_tags:
      case R.id.layout_tag_title:
        if (childBean != null) {
          // ChildStateActivity receives the whole childBean and returns the chosen tags under
          // "tags".
          startActivityForResult(new Intent(this, ChildStateActivity.class).putExtra("childBean", childBean), ChildStateActivity.STATE_SWITCH_REQUEST_CODE);
        }
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for every request code.
    if (resultCode != RESULT_OK)
      return;
    switch (requestCode) {
      case MediaPhotoUtils.REQUEST_CAMERA:
        // The camera result has already been written to CAMERA_SAVE_PATH, so cropping starts from
        // that file rather than from data.
        Uri uri = FileUtils.getUri(MediaPhotoUtils.CAMERA_SAVE_PATH);
        MediaPhotoUtils.cropPic(this, uri);
        break;
      case MediaPhotoUtils.REQUEST_ALBUM:
        MediaPhotoUtils.cropPic(this, data.getData());
        break;
      case MediaPhotoUtils.REQUEST_CROP:
        // The upload starts only if saveImage succeeds. It sends the file at CAMERA_SAVE_PATH with
        // the "headimg" type. Success arrives in getDataUploadHeadimg.
        if (ImageUtils.saveImage(MediaPhotoUtils.CROPPED_SAVE_PATH, MediaPhotoUtils.CAMERA_SAVE_PATH, 540, 540)) {
          waittingDialog.show();
          mPresenter.queryUploadImg(MediaPhotoUtils.CAMERA_SAVE_PATH, "headimg");
        }
        break;
      case ChildStateActivity.STATE_SWITCH_REQUEST_CODE:
        waittingDialog.show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The "tags" extra from ChildStateActivity is passed on unchanged as tag_id.
        map.put("tag_id", data.getStringExtra("tags"));
        mPresenter.queryChildUpdateInfo(child_id, StringUtils.mapToJson(map));
        break;
    }
  }

  @Override
  public void getDataChildInfo(ChildBean childBean, boolean isMemory) {
    this.childBean = childBean;
    if (!isMemory) {
      /** 保存本地信息 */
      for (UserInfoBean.DataBean.ChildrenBean bean : MainApplication.getInstance().userInfoBean.data.children) {
        // Copies the nickname, avatar and star count into the cached entry with the same child ID,
        // so other screens that read the cache see the change.
        if (bean.child_id.equals(childBean.data.child_id)) {
          bean.nickname = childBean.data.nickname;
          bean.headimgurl = childBean.data.headimgurl;
          bean.star_count = childBean.data.star_count;
        }
      }
      /** 发送广播 */
      sendBroadcast(new Intent("BROADCAST_UPDATE_CHILD").setPackage(getPackageName()).putExtra("childBean", this.childBean));
    }
    initView();
  }

  @Override
  public void getDataChildUpdateInfo(Object obj) {
    /** 修改信息成功后刷新信息 */
    mPresenter.queryChildInfo(child_id);
  }

  @Override
  public void getDataChildConfig(ChildConfigBean childConfigInfo) {
  }

  @Override
  public void getDataChildDel(Object obj) {
    List<UserInfoBean.DataBean.ChildrenBean> list = MainApplication.getInstance().userInfoBean.data.children;
    // Removing through the iterator avoids a ConcurrentModificationException. Every cached entry
    // with this child_id is removed, not just the first.
    Iterator<UserInfoBean.DataBean.ChildrenBean> iterator = list.iterator();
    while (iterator.hasNext()) {
      UserInfoBean.DataBean.ChildrenBean bean = iterator.next();
      if (bean.child_id.equals(child_id)) {
        iterator.remove();
      }
    }
    // The reduced user info is saved before the selected child is checked, so the saved copy no
    // longer contains the deleted child.
    PersistentData.saveUserInfo(MainApplication.getInstance().userInfoBean);
    /** 判断选中的孩子是不是这个 */
    if (child_id.equals(PersistentData.getChildId())) {
      PersistentData.saveChildId(list.get(0).child_id);
      sendBroadcast(new Intent("BROADCAST_SWITCH_CHILD"));
    }
    /** 发送广播 */
    sendBroadcast(new Intent("BROADCAST_DELETE_CHILD"));
    finish();
  }

  @Override
  public void getDataCity(CityBean cityBean) {
    // Both lists are cleared and rebuilt below, so a repeated result replaces the old entries
    // instead of adding duplicates.
    this.cityBean = cityBean;
    provinceList.clear();
    cityList.clear();
    for (CityBean.DataBean dataBean : this.cityBean.data) {
      provinceList.add(dataBean.province_name);
      ArrayList<String> list = new ArrayList<>();
      for (CityBean.DataBean.CitylistBean citylistBean : dataBean.citylist) {
        list.add(citylistBean.city_name);
      }
      cityList.add(list);
    }
  }

  @Override
  public void getDataUploadHeadimg(UploadBean bean) {
    // Part of the avatar chain: the uploaded image's returned info becomes the child's headimgurl
    // through a normal update, which then triggers a refresh.
    waittingDialog.show();
    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("headimgurl", bean.data.info);
    mPresenter.queryChildUpdateInfo(child_id, StringUtils.mapToJson(map));
  }
}
