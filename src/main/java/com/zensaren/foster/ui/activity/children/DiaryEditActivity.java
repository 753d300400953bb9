/*
 * Lets the user compose one diary page and save it for the current child. The page is built in a
 * DiaryView from stickers, text, a cropped photo background and an optional voice recording, plus
 * a city, a weather choice and a privacy flag. On start it makes three presenter queries: the
 * sticker resource pack, the province/city list and the child's info. If the pack is not cached,
 * DownloadService fetches it, progress arrives by broadcast, and the zip is unpacked before the
 * icon toolbar gets its data. Saving chains callbacks: an optional sound upload, then a screenshot
 * upload, then queryDiarySave; uploadImgType tells the shared image-upload callback whether a
 * result is a background photo or the final screenshot.
 */
package com.zensaren.foster.ui.activity.children;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.DiaryItemBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.config.Config;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.DiaryEditPresenter;
import com.zensaren.foster.service.DownloadService;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.MedalDialog;
import com.zensaren.foster.ui.widget.DiaryAddIconToolView;
import com.zensaren.foster.ui.widget.DiaryAddSoundToolView;
import com.zensaren.foster.ui.widget.DiaryAddTextToolView;
import com.zensaren.foster.ui.widget.DiaryView;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ImageUtils;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

public class DiaryEditActivity extends BaseActivity<DiaryEditPresenter, DiaryEditPresenter.DiaryInterface> implements DiaryEditPresenter.DiaryInterface {

    @BindView(R.id.layout_diary_content)
    RelativeLayout layoutDiaryContent;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.layout_diary_toolbar_icon)
    DiaryAddIconToolView layoutDiaryToolbarIcon;
    @BindView(R.id.layout_diary_toolbar_text)
    DiaryAddTextToolView layoutDiaryToolbarText;
    @BindView(R.id.layout_diary_toolbar_sound)
    DiaryAddSoundToolView layoutDiaryToolbarSound;
    @BindView(R.id.img_empty)
    ImageView imgEmpty;
    @BindView(R.id.text_place)
    TextView textPlace;
    @BindView(R.id.layout_icon)
    LinearLayout layoutIcon;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.layout_word)
    LinearLayout layoutWord;
    @BindView(R.id.text_privacy)
    TextView textPrivacy;
    @BindView(R.id.text_weather)
    TextView textWeather;

    /**
     * Null until getDataDiaryResource runs, so download broadcasts that arrive earlier are ignored
     * by onReceiveBase.
     */
    DiaryResourceBean diaryResourceBean;
    /**
     * Horizontal bar with max 100, so the percent carried in each progress broadcast can be passed
     * to setProgress unchanged.
     */
    ProgressDialog progressDialog;

    /**
     * Null until getDataCity runs; while it is null the place picker refuses to open.
     */
    CityBean cityBean;
    /**
     * provinceList and cityList run in parallel with cityBean.data: index i of provinceList and
     * cityList.get(i) both come from cityBean.data.get(i), so picker indices map straight back
     * into cityBean.
     */
    ArrayList<String> provinceList = new ArrayList<>();
    ArrayList<ArrayList<String>> cityList = new ArrayList<>();
    /**
     * Prefilled from the child's info and overwritten by the place picker; city_code must be
     * non-empty before a save can start.
     */
    String province_code;
    String city_code;

    /**
     * Set before every queryUploadImg call: "contentImg" for a cropped photo that becomes the page
     * background, "bgImg" for the final page screenshot. getDataUploadHeadimg branches on it.
     */
    String uploadImgType;
    /**
     * The server's info value for the uploaded recording; it stays null when nothing was recorded
     * and is then passed to queryDiarySave as null.
     */
    String soundPath;
    /**
     * Config.weatherIds, weatherList and weatherResources are indexed together, so the default
     * here matches entry 0 of the other two.
     */
    String weatherId = Config.weatherIds[0];
    /**
     * Toggled between 0 and 1 by the privacy button, which also swaps the icon and label; the
     * number is sent as-is with the save request.
     */
    int privacy = 0;
    DiaryView diaryView;

    @Override
    protected DiaryEditPresenter createPresenter() {
        return new DiaryEditPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_edit);
        ButterKnife.bind(this);

        // Cancelable, so the user can close it while the download service keeps running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载资源包...");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        InitData();

        addReceiverAction("BROADCAST_DOWNLOAD_PROGRESS");

        // These three queries are independent; their results come back in getDataDiaryResource,
        // getDataCity and getDataChildInfo, in any order.
        mPresenter.queryDiaryResource(PersistentData.getChildId());
        mPresenter.queryProAndCity();
        mPresenter.queryChildInfo(PersistentData.getChildId());
    }

    private void InitData() {
        // The DiaryView is the canvas whose drawing cache becomes the uploaded page image, so
        // every item must be added to this instance.
        diaryView = new DiaryView(this);
        layoutDiaryContent.addView(diaryView);

        layoutDiaryToolbarIcon.setOnSelectListener(new DiaryAddIconToolView.SelectListener() {
            @Override
            public void select(DiaryItemBean itemBean) {
                diaryView.addView(itemBean);
                // imgEmpty's visibility doubles as the "page has content" flag that both submit
                // and onBack read, so every path that adds content hides it.
                imgEmpty.setVisibility(View.INVISIBLE);
            }
        });

        layoutDiaryToolbarText.setOnClickListener(new DiaryAddTextToolView.OnClickListener() {
            @Override
            public void onClick(String content, String color) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Forcing the keyboard to show and then hiding it against imgBack's window token
                // leaves it closed once the text is confirmed.
                imm.showSoftInput(imgBack, InputMethodManager.SHOW_FORCED);//显示或者隐藏输入法
                imm.hideSoftInputFromWindow(imgBack.getWindowToken(), 0);

                DiaryItemBean diaryItemBean = new DiaryItemBean();
                diaryItemBean.type = "text";
                diaryItemBean.text = content;
                diaryItemBean.color = color;
                diaryView.addView(diaryItemBean);
                imgEmpty.setVisibility(View.INVISIBLE);
            }
        });

        // The title shows today's date from the device clock.
        textTitle.setText(DateUtils.timeToString(System.currentTimeMillis(), "yyyy年MM月dd日"));

        layoutDiaryToolbarSound.setActivity(this);
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        // A missing "progress" extra reads as -1 and takes the dismiss branch below.
        if ("BROADCAST_DOWNLOAD_PROGRESS".equals(intent.getAction())) {
            int progress = intent.getIntExtra("progress", -1);
            String url = intent.getStringExtra("url");
            // Only broadcasts whose url equals this page's resource pack count, so downloads for
            // other URLs do not move this dialog.
            if (diaryResourceBean != null && diaryResourceBean.data.resource.equals(url)) {
                // 100 means done, so the zip is unpacked. 0 to 99 move the bar, for example 42
                // sets it to 42. Any negative value closes the dialog without unpacking.
                if (progress == 100) {
                    progressDialog.dismiss();
                    ToastUtils.makeText("下载成功");
                    unZipFolder();
                } else if (progress >= 0) {
                    progressDialog.setProgress(progress);
                } else {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @OnClick({R.id.img_back, R.id.text_ok, R.id.text_place, R.id.layout_icon, R.id.layout_voice, R.id.layout_word, R.id.text_privacy, R.id.text_weather})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBack();
                break;
            case R.id.text_ok:
                // The checks run in order: page content, then mood, then city. The first one that
                // fails shows a message and nothing is uploaded.
                if (imgEmpty.getVisibility() == View.VISIBLE) {
                    ToastUtils.makeText("需要填入内容");
                    return;
                }
                String info = "";
                // The mood is the text of the first selected item in the toolbar's first list; if
                // none is selected it stays empty and the save is refused.
                for (DiaryItemBean diaryItemBean : layoutDiaryToolbarIcon.lists.get(0)) {
                    if (diaryItemBean.isSelect) {
                        info = diaryItemBean.text;
                        break;
                    }
                }
                if (StringUtils.isEmpty(info)) {
                    ToastUtils.makeText("需要填写心情");
                    return;
                }
                if (StringUtils.isEmpty(city_code)) {
                    ToastUtils.makeText("需要选择城市");
                    return;
                }
                // The waiting dialog is set not to close by itself, so it stays up across the
                // chained sound, image and save requests.
                setDialogAutomaticClosing(false);
                waittingDialog.show();
                // With a recording, the sound goes up first and the screenshot step runs later in
                // getDataUploadSound; without one, the screenshot is taken here.
                if (layoutDiaryToolbarSound.recordingPath != null) {
                    mPresenter.queryUploadSound(layoutDiaryToolbarSound.recordingPath, "diary", layoutDiaryToolbarSound.soundTime);
                } else {
                    try {
                        // The screenshot is written to CAMERA_SAVE_PATH, the same file the camera
                        // and crop flow use, and it overwrites any photo kept there.
                        diaryView.resetScreenshot();
                        diaryView.setDrawingCacheEnabled(true);

                        boolean isSave = ImageUtils.saveBitmap(diaryView.getDrawingCache(), MediaPhotoUtils.CAMERA_SAVE_PATH);
                        if (isSave) {
                            uploadImgType = "bgImg";
                            mPresenter.queryUploadImg(MediaPhotoUtils.CAMERA_SAVE_PATH, "diary");
                        }

                    } catch (Exception e) {
                        ToastUtils.makeText("图片异常");
                    }
                }
                break;
            case R.id.layout_icon:
                layoutDiaryToolbarIcon.switchVisibilityAnimation();
                break;
            case R.id.layout_voice:
                layoutDiaryToolbarIcon.hide();
                layoutDiaryToolbarSound.show();
                break;
            case R.id.layout_word:
                layoutDiaryToolbarIcon.hide();
                layoutDiaryToolbarText.show();
                break;
            case R.id.text_place:
                // The picker lists come from cityBean, so it cannot open before getDataCity has
                // run.
                if (cityBean == null) {
                    ToastUtils.makeText("正在获取城市");
                    return;
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(imgBack, InputMethodManager.SHOW_FORCED);//显示或者隐藏输入法
                imm.hideSoftInputFromWindow(imgBack.getWindowToken(), 0);

                OptionsPickerView pvOptions = new OptionsPickerBuilder(DiaryEditActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The picked city index is checked against that province's city list; a
                        // selection that fails the check leaves the current place and codes
                        // unchanged.
                        if (options1 >= 0 && options2 >= 0 && cityBean.data.get(options1).citylist.size() > options2) {
                            textPlace.setText(cityBean.data.get(options1).citylist.get(options2).city_name);
                            province_code = cityBean.data.get(options1).province_code;
                            city_code = cityBean.data.get(options1).citylist.get(options2).city_code;
                        }
                    }
                })
                        .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                        .setContentTextSize(20)
                        .setCancelColor(getResources().getColor(R.color.colorPrimary))
                        .build();
                // Passing null as the third level makes this a two-level province/city picker.
                pvOptions.setPicker(provinceList, cityList, null);//二级选择器
                pvOptions.show();
                break;
            case R.id.text_privacy:
                if (privacy == 0) {
                    privacy = 1;
                    Drawable firstDraawble = getResources().getDrawable(R.mipmap.diaries_icon_closed_eyes);
                    firstDraawble.setBounds(0, 0, firstDraawble.getMinimumWidth(), firstDraawble.getMinimumHeight());
                    textPrivacy.setCompoundDrawables(firstDraawble, null, null, null);
                    textPrivacy.setText("保密");

                } else {
                    privacy = 0;
                    Drawable firstDraawble = getResources().getDrawable(R.mipmap.diaries_icon_open);
                    firstDraawble.setBounds(0, 0, firstDraawble.getMinimumWidth(), firstDraawble.getMinimumHeight());
                    textPrivacy.setCompoundDrawables(firstDraawble, null, null, null);
                    textPrivacy.setText("公开");
                }
                break;
            case R.id.text_weather:
                new AlertDialog.Builder(DiaryEditActivity.this, R.style.AlertDialogTheme)
                        .setItems(Config.weatherList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes the label, id and icon arrays in Config at once,
                                // so the three must keep the same order and length.
                                textWeather.setText(Config.weatherList[which]);
                                weatherId = Config.weatherIds[which];

                                Drawable firstDraawble = getResources().getDrawable(Config.weatherResources[which]);
                                firstDraawble.setBounds(0, 0, firstDraawble.getMinimumWidth(), firstDraawble.getMinimumHeight());
                                textWeather.setCompoundDrawables(firstDraawble, null, null, null);
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case MediaPhotoUtils.REQUEST_CAMERA:
                // A camera shot is read back from CAMERA_SAVE_PATH. An album pick uses the
                // returned URI instead. Both are cropped to 1000 by 547.
                MediaPhotoUtils.cropPic(this, FileUtils.getUri(MediaPhotoUtils.CAMERA_SAVE_PATH), 1000, 547);
                break;
            case MediaPhotoUtils.REQUEST_ALBUM:
                MediaPhotoUtils.cropPic(this, data.getData(), 1000, 547);
                break;
            case MediaPhotoUtils.REQUEST_CROP:
                try {
                    // The crop output is resized to 1080 by 720 into CAMERA_SAVE_PATH and uploaded
                    // as "contentImg", so the upload callback places it as the page background.
                    boolean isSave = ImageUtils.saveImage(MediaPhotoUtils.CROPPED_SAVE_PATH, MediaPhotoUtils.CAMERA_SAVE_PATH, 1080, 720);
                    if (isSave) {
                        waittingDialog.show();
                        uploadImgType = "contentImg";
                        mPresenter.queryUploadImg(MediaPhotoUtils.CAMERA_SAVE_PATH, "diary");
                    }
                } catch (Exception e) {
                    ToastUtils.makeText("图片异常");
                }
                break;
        }
    }

    private void onBack() {
        // The page closes without asking only when there is no recording and the empty placeholder
        // is still showing; any content brings up the discard dialog.
        if (layoutDiaryToolbarSound.recordingPath == null && imgEmpty.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            new AlertDialog.Builder(DiaryEditActivity.this, R.style.AlertDialogTheme)
                    .setTitle("确定退出")
                    .setMessage("是否放弃此次编辑？")
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes one open toolbar at a time, checking text, then icon, then sound, and only
        // reaches onBack when none is visible. super is never called and every path returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutDiaryToolbarText.getVisibility() == View.VISIBLE) {
                layoutDiaryToolbarText.hide();
                return false;
            } else if (layoutDiaryToolbarIcon.getVisibility() == View.VISIBLE) {
                layoutDiaryToolbarIcon.hide();
                return false;
            } else if (layoutDiaryToolbarSound.getVisibility() == View.VISIBLE) {
                layoutDiaryToolbarSound.hide();
                return false;
            }
            onBack();
        }
        return false;
    }

    private void unZipFolder() {
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... objects) {
                // The zip path is built the same way as in getDataDiaryResource; the two must stay
                // in step or the cache check and the unpack will look at different files.
                String filePath = FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource);
                try {
                    long consum = System.currentTimeMillis();
                    FileUtils.UnZipFolder(filePath, DiaryResourceBean.getDirectory());
                    LogUtils.e("解压耗时:" + (System.currentTimeMillis() - consum));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failed zip is deleted, so the file check in getDataDiaryResource fails
                    // next time and the pack is downloaded again.
                    FileUtils.deleteFile(new File(filePath));
                    LogUtils.e("解压失败了");
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // The result is dropped if the activity is already finishing, so no views are
                // touched after the user leaves.
                if (isFinishing()) return;
                if (aBoolean) {
                    layoutDiaryToolbarIcon.setData(diaryResourceBean);
                } else {
                    ToastUtils.makeText("数据解析异常，请重新打开软件");
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Stops any recording or playback started by the sound tool when the activity goes away.
        MediaPlayerUtils.stopRecorder();
        MediaPlayerUtils.stopPlayMedia();
    }

    @Override
    public void getDataDiaryResource(final DiaryResourceBean diaryResourceBean) {
        this.diaryResourceBean = diaryResourceBean;
        String filePath = FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource);
        // Both the downloaded zip and the unpacked directory must exist to use the cache; if
        // either is missing, the pack is downloaded again.
        if (FileUtils.isFileExist(filePath) && FileUtils.isFileExist(DiaryResourceBean.getDirectory())) {
            layoutDiaryToolbarIcon.setData(diaryResourceBean);
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            // Write-storage permission is asked for before the download starts. If it is refused,
            // nothing is downloaded and the icon toolbar gets no data.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                progressDialog.show();
                                Intent intent = new Intent(DiaryEditActivity.this, DownloadService.class);
                                intent.putExtra("url", diaryResourceBean.data.resource);
                                startService(intent);
                            } else {
                                ToastUtils.makeText("获取文件权限失败");
                            }
                        }
                    });
        }
    }

    @Override
    public void getDataDiarySave(BadgeResultBean badgeResultBean) {
        // Sent before the dialog or finish, so anything listening for diary commits is told even
        // if the user closes the medal dialog at once.
        sendBroadcast(new Intent("BROADCAST_DIARY_COMMIT"));

        // With medal data, the screen stays open until the medal dialog is dismissed; otherwise it
        // closes right away.
        if (badgeResultBean.hasMedalData()) {
            MedalDialog.getInstance(badgeResultBean)
                    .setDismissListener(new BaseDialogFragment.DismissListener() {
                        @Override
                        public void dismissDialog(Object object) {
                            finish();
                        }
                    })
                    .show(getSupportFragmentManager(), "MedalDialog");
        } else {
            finish();
        }
    }

    @Override
    public void getDataCity(CityBean cityBean) {
        this.cityBean = cityBean;
        // Clearing first means a repeat city result replaces the lists instead of appending a
        // second copy, which keeps the indices aligned with cityBean.
        provinceList.clear();
        cityList.clear();
        for (CityBean.DataBean dataBean : this.cityBean.data) {
            provinceList.add(dataBean.province_name);
            ArrayList<String> arrayList = new ArrayList<>();
            for (CityBean.DataBean.CitylistBean citylistBean : dataBean.citylist) {
                arrayList.add(citylistBean.city_name);
            }
            cityList.add(arrayList);
        }
    }

    @Override
    public void getDataChildInfo(ChildBean childBean) {
        // Prefilling the child's city lets the city check on submit pass without opening the
        // picker.
        textPlace.setText(childBean.data.city_name);
        province_code = childBean.data.province_code;
        city_code = childBean.data.city_code;
    }

    @Override
    public void getDataUploadSound(UploadBean uploadBean) {
        // The returned info is kept for queryDiarySave, then the page screenshot is taken and
        // uploaded exactly as on the no-recording path.
        soundPath = uploadBean.data.info;
        waittingDialog.show();
        try {
            diaryView.resetScreenshot();
            diaryView.setDrawingCacheEnabled(true);

            boolean isSave = ImageUtils.saveBitmap(diaryView.getDrawingCache(), MediaPhotoUtils.CAMERA_SAVE_PATH);
            if (isSave) {
                uploadImgType = "bgImg";
                mPresenter.queryUploadImg(MediaPhotoUtils.CAMERA_SAVE_PATH, "diary");
            }

        } catch (Exception e) {
            ToastUtils.makeText("图片异常");
        }
    }

    @Override
    public void getDataUploadHeadimg(UploadBean uploadBean) {
        // Any type other than "contentImg" means the final screenshot has just been uploaded, so
        // the save request can be sent.
        if (!uploadImgType.equals("contentImg")) {
            waittingDialog.show();
            String info = "";
            // The mood is found again the same way as on submit, from the first selected item in
            // the toolbar's first list.
            for (DiaryItemBean diaryItemBean : layoutDiaryToolbarIcon.lists.get(0)) {
                if (diaryItemBean.isSelect) {
                    info = diaryItemBean.text;
                    break;
                }
            }
            // The save request carries the page JSON, the sound info (null when there was no
            // recording), the weather id, the mood text, the screenshot info from this upload,
            // both city codes and the privacy flag.
            mPresenter.queryDiarySave(PersistentData.getChildId(), diaryView.getJSON(), soundPath, weatherId, info, uploadBean.data.info, province_code, city_code, privacy);
        } else {
            // A content image becomes the page background, which also counts as content, so the
            // empty placeholder is hidden.
            diaryView.addBgView(uploadBean.data.info);
            imgEmpty.setVisibility(View.INVISIBLE);
        }
    }
}
