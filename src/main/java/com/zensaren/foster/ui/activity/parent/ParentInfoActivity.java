/*
 * Shows and edits the signed-in parent's profile: avatar, nickname, id, phone, and whether WeChat
 * and QQ accounts are bound. Fields first come from MainApplication's cached userInfoBean, and
 * onCreate then asks the presenter for user info and the binding list. Nickname and avatar edits
 * both end with a user-info request whose callback redraws the fields and broadcasts
 * BROADCAST_UPDATE_USERINFO. An avatar goes from camera or album to crop, resize, upload and
 * profile update. Binding runs through UMShareAPI authorization, temporaryMap and a duplicate
 * check before the presenter adds it.
 */
package com.zensaren.foster.ui.activity.parent;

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

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.QQGetUnionidBean;
import com.zensaren.foster.bean.SocialiteGetBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.presenter.ParentInfoPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.utils.EmojiFilter;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.ImageUtils;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class ParentInfoActivity extends BaseActivity<ParentInfoPresenter, ParentInfoPresenter.ParentInfoInterface> implements ParentInfoPresenter.ParentInfoInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.text_wechat)
    TextView textWechat;
    @BindView(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.text_qq)
    TextView textQq;
    @BindView(R.id.layout_qq)
    LinearLayout layoutQq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_info);
        ButterKnife.bind(this);
        initView();

        // The two requests run independently, and each answers through its own callback.
        mPresenter.queryUserInfo();
        mPresenter.querySocialiteGet();
    }


    /**
     * Stays null until the first binding-list callback; the QQ and WeChat rows ignore clicks while
     * it is null.
     */
    SocialiteGetBean socialiteGetBean;

    @Override
    protected ParentInfoPresenter createPresenter() {
        return new ParentInfoPresenter(this);
    }

    /**
     * Reads only the cached application bean, so a redraw shows new values only if that cache has
     * been refreshed by then.
     */
    private void initView() {
        if (!StringUtils.isEmpty(MainApplication.getInstance().userInfoBean.data.headimgurl)) {
            ImageLoad.loadRounded(this, imgHead, MainApplication.getInstance().userInfoBean.data.headimgurl, Utils.dpToPx(58.0F));
        } else {
            imgHead.setImageResource(R.mipmap.set_avatar);
        }
        textName.setText(MainApplication.getInstance().userInfoBean.data.nickname);
        textId.setText(MainApplication.getInstance().userInfoBean.data.user_id);
        textPhone.setText(MainApplication.getInstance().userInfoBean.data.usertel);
    }

    @OnClick({R.id.btn_ok, R.id.layout_head, R.id.layout_name, R.id.layout_wechat, R.id.layout_qq, R.id.layout_phone, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Logout finishes this screen and starts ChildMainActivity with an "action" extra of
            // "logout"; that activity decides what logging out does.
            case R.id.btn_ok:
                finish();

                startActivity(new Intent(this, ChildMainActivity.class).putExtra("action", "logout"));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_head:
                // Item 0 opens the camera and item 1 the album; either result comes back through
                // onActivityResult.
                new AlertDialog.Builder(this, R.style.AlertDialogTheme).setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            MediaPhotoUtils.openCamera(ParentInfoActivity.this);
                        } else if (which == 1) {
                            MediaPhotoUtils.openAlbum(ParentInfoActivity.this);
                        }
                    }
                }).show();
                break;
            case R.id.layout_name:
                final View edit_dialog = LayoutInflater.from(ParentInfoActivity.this).inflate(R.layout.layout_edit_dialog, null);
                final AppCompatEditText editText = edit_dialog.findViewById(R.id.et);
                editText.setHint("修改昵称");
                // Emoji are filtered first, then input is capped at 10 characters.
                editText.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});


                if (!StringUtils.isEmpty(MainApplication.getInstance().userInfoBean.data.nickname)) {
                    editText.setText(MainApplication.getInstance().userInfoBean.data.nickname);
                    // Places the cursor after the prefilled nickname.
                    editText.setSelection(editText.getText().toString().length());
                }

                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setView(edit_dialog)
                        .setTitle("修改昵称")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty entry sends nothing and the dialog just closes.
                                if (!StringUtils.isEmpty(editText.getText().toString())) {
                                    waittingDialog.show();
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("nickname", StringUtils.decode(editText.getText().toString()));
                                    mPresenter.queryUserUpdateinfo(StringUtils.mapToJson(params));
                                }
                            }
                        })
                        .setNegativeButton("取消", null).show();
                break;
            case R.id.layout_qq:
                if (socialiteGetBean != null) {
                    // The platform's user data is delivered to authListener, not returned here.
                    UMShareAPI mShareAPI = UMShareAPI.get(this);
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.layout_wechat:
                if (socialiteGetBean != null) {
                    UMShareAPI mShareAPI = UMShareAPI.get(this);
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case MediaPhotoUtils.REQUEST_ALBUM:
                Uri uriAlbum = data.getData();
                MediaPhotoUtils.cropPic(this, uriAlbum);
                break;
            case MediaPhotoUtils.REQUEST_CAMERA:
                // The camera wrote its picture to CAMERA_SAVE_PATH, so the crop input is built
                // from that path rather than from the result intent.
                Uri uriCamera = FileUtils.getUri(MediaPhotoUtils.CAMERA_SAVE_PATH);
                MediaPhotoUtils.cropPic(this, uriCamera);
                break;
            case MediaPhotoUtils.REQUEST_CROP:

                // The cropped picture is scaled to 540 by 540 into CAMERA_SAVE_PATH and uploaded
                // under the "headimg" type; if saveImage returns false, nothing is uploaded.
                if (ImageUtils.saveImage(MediaPhotoUtils.CROPPED_SAVE_PATH, MediaPhotoUtils.CAMERA_SAVE_PATH, 540, 540)) {
                    waittingDialog.show();
                    mPresenter.queryUploadImg(MediaPhotoUtils.CAMERA_SAVE_PATH, "headimg");
                }
                break;
        }
    }


    @Override
    public void getDataUserInfo(UserInfoBean bean) {
        // The bean argument is not used; initView redraws from the application cache.
        initView();
        sendBroadcast(new Intent("BROADCAST_UPDATE_USERINFO"));
    }

    @Override
    public void getDataUserpdateinfo(BaseBean bean) {
        mPresenter.queryUserInfo();
    }

    @Override
    public void getDataUploadHeadimg(UploadBean bean) {
        waittingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // The upload response's data.info becomes the new headimgurl, which leads to
        // getDataUserpdateinfo and then a user-info refresh.
        params.put("headimgurl", bean.data.info);
        mPresenter.queryUserUpdateinfo(StringUtils.mapToJson(params));
    }

    @Override
    public void getDataSocialiteAdd(BaseBean bean) {
        ToastUtils.makeText("绑定成功");
        waittingDialog.show();
        // Reloading the binding list updates both labels and socialiteGetBean after the new
        // binding.
        mPresenter.querySocialiteGet();
    }

    @Override
    public void getDataSocialiteGet(SocialiteGetBean bean) {
        socialiteGetBean = bean;

        // Both labels are reset to grey "unbound" before the loop, so a platform missing from the
        // list shows unbound. If data holds only a "wechat" entry, WeChat turns dark and "bound"
        // while QQ stays grey.
        textWechat.setText("未绑定");
        textQq.setText("未绑定");
        textWechat.setTextColor(0xff86868f);
        textQq.setTextColor(0xff86868f);
        for (SocialiteGetBean.DataBean data : socialiteGetBean.data) {
            if (data.driver.equals("wechat")) {
                textWechat.setText("已绑定");
                textWechat.setTextColor(0xff282828);
            } else if (data.driver.equals("qq")) {
                textQq.setText("已绑定");
                textQq.setTextColor(0xff282828);
            }
        }
    }

    @Override
    public void getDataQqGetUnionid(QQGetUnionidBean bean) {
        // Replaces the QQ openid with the unionid from the lookup, so the duplicate check and the
        // binding request use it.
        temporaryMap.put("openid", bean.unionid);

        // Matching driver and id means this exact account is already bound, so a toast is shown
        // and no dialog opens.
        for (SocialiteGetBean.DataBean data : socialiteGetBean.data) {
            if (data.driver.equals("qq") && data.socialite_id.equals(temporaryMap.get("openid"))) {
                ToastUtils.makeText("已经绑定了当前第三方账号，不需要重复绑定哦");
                return;
            }
        }
        new AlertDialog.Builder(ParentInfoActivity.this, R.style.AlertDialogTheme).setTitle("重新绑定").setMessage("是否需要改绑第三方账号？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                waittingDialog.show();
                // The binding request is sent only when the user confirms.
                mPresenter.querySocialiteAdd(temporaryMap.get("driver"), temporaryMap.get("openid"));
            }
        }).setNegativeButton("取消", null).show();
    }


    /**
     * Holds the map from the latest authorization plus an added "driver" key; authListener fills
     * it and getDataQqGetUnionid and both confirm dialogs read it.
     */
    Map<String, String> temporaryMap;

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The waiting dialog opened here is dismissed on error, on cancel, or on the WeChat
            // path.
            waittingDialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Any platform whose name is not "QQ" is treated as "wechat"; only QQ and WEIXIN are
            // requested in this class.
            String driver = share_media.toString().equals("QQ") ? "qq" : "wechat";
            // WeChat's unionid serves as the bound id; QQ's is looked up separately
            if (driver.equals("wechat")) {
                map.put("openid", map.get("unionid"));
            }
            // The map is kept by reference, so the "driver" entry is written into the map passed
            // in.
            temporaryMap = map;
            temporaryMap.put("driver", driver);

            if (driver.equals("qq")) {
                waittingDialog.show();
                // The QQ path waits for the unionid lookup, which continues in
                // getDataQqGetUnionid.
                mPresenter.queryQqGetUnionid(temporaryMap.get("access_token"), "1");
            } else {
                waittingDialog.dismiss();


                // Applies the same duplicate rule as the QQ path, keyed on "wechat".
                for (SocialiteGetBean.DataBean data : socialiteGetBean.data) {
                    LogUtils.e(data.driver + ",,,,,,,," + data.socialite_id + ",,,,," + temporaryMap.get("openid"));
                    if (data.driver.equals("wechat") && data.socialite_id.equals(temporaryMap.get("openid"))) {
                        ToastUtils.makeText("已经绑定了当前第三方账号，不需要重复绑定哦");
                        return;
                    }
                }
                new AlertDialog.Builder(ParentInfoActivity.this, R.style.AlertDialogTheme).setTitle("重新绑定").setMessage("是否需要改绑第三方账号？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        waittingDialog.show();
                        mPresenter.querySocialiteAdd(temporaryMap.get("driver"), temporaryMap.get("openid"));
                    }
                }).setNegativeButton("取消", null).show();
            }


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwables) {
            waittingDialog.dismiss();
            // The exception message is appended to the failure toast.
            ToastUtils.makeText("授权失败" + throwables.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            waittingDialog.dismiss();
            ToastUtils.makeText("授权取消");
        }
    };


}
