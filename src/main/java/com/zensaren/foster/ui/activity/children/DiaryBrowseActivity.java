/*
 * Shows one diary entry for the current child, looked up by the id passed in the launching intent,
 * and lets the viewer play its sound clip and give it a like. Two presenter queries run at start:
 * one for the diary itself and one for a resource package whose config maps moods to GIF icons and
 * like labels. Each response is stored in a field and then calls InitData, which redraws whatever
 * those fields allow, so the screen ends up complete whichever answer arrives first. If the
 * resource package is not yet on disk, a download service is started, its progress broadcasts
 * drive a dialog, and on completion the zip is unpacked in the background before InitData runs
 * again.
 */
package com.zensaren.foster.ui.activity.children;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.DiaryGetBean;
import com.zensaren.foster.bean.DiaryListBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.config.Config;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.DiaryListPresenter;
import com.zensaren.foster.service.DownloadService;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.DiaryView;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

/**
 * Serves as the presenter's view: the presenter delivers parsed responses through the getData*
 * callbacks at the bottom of this class.
 */
public class DiaryBrowseActivity extends BaseActivity<DiaryListPresenter, DiaryListPresenter.DiaryInterface> implements DiaryListPresenter.DiaryInterface {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_diary_content)
    RelativeLayout layoutDiaryContent;
    @BindView(R.id.img_gif)
    GifImageView imgGif;
    @BindView(R.id.layout_sound_play)
    LinearLayout layoutSoundPlay;
    @BindView(R.id.text_play_time)
    TextView textPlayTime;
    @BindView(R.id.text_weather)
    TextView textWeather;
    @BindView(R.id.text_place)
    TextView textPlace;
    @BindView(R.id.img_like)
    GifImageView imgLike;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_like)
    TextView textLike;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.img_weather)
    ImageView imgWeather;
    @BindView(R.id.layout_like)
    LinearLayout layoutLike;

    /**
     * Horizontal 0 to 100 dialog for the resource download; shown when the download service is
     * started and dismissed at 100 or on a negative progress value.
     */
    ProgressDialog progressDialog;

    /**
     * Null until getDataDiaryGet runs; InitData and the like branch test it before reading it.
     */
    DiaryGetBean diaryGetBean;
    /**
     * Null until getDataDiaryResource runs; needed for mood icons and for matching download
     * broadcasts.
     */
    DiaryResourceBean diaryResourceBean;
    DiaryView diaryView;
    /**
     * Voice animation created by InitData only when the diary has a sound; the playback listener
     * resets and stops it.
     */
    GifDrawable gifDrawable;
    String diary_id;

    protected DiaryListPresenter createPresenter() {
        return new DiaryListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_browse);
        ButterKnife.bind(this);
        diary_id = getIntent().getStringExtra("diary_id");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载资源包...");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        // No response has arrived yet, so diaryGetBean is still null and this call draws nothing.
        InitData();
        // Registered before the queries so that broadcasts from a download started later by
        // getDataDiaryResource reach onReceiveBase.
        addReceiverAction("BROADCAST_DOWNLOAD_PROGRESS");

        // Both queries are asynchronous; results come back through getDataDiaryResource and
        // getDataDiaryGet in either order.
        mPresenter.queryDiaryResource(PersistentData.getChildId());
        mPresenter.queryDiaryGet(diary_id, PersistentData.getChildId());
    }

    @OnClick({R.id.img_back, R.id.layout_sound_play, R.id.layout_like})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_sound_play:
                MediaPlayerUtils.playMedia(diaryGetBean.data.sound, new MediaPlayerUtils.MediaListener() {
                    @Override
                    public void startPlayMedia(String url) {
                        textPlayTime.setText("0:00/0:00");
                        gifDrawable.reset();
                    }

                    @Override
                    public void completionPlayMedia(String url) {
                        gifDrawable.stop();
                        gifDrawable.seekTo(0);
                    }

                    @Override
                    public void progressPlayMedia(long progress, long total, String url) {
                        // Times arrive in milliseconds and are shown as whole seconds behind a
                        // fixed 0 minute, with a leading zero under ten: progress 5300 and total
                        // 12000 give 0:05/0:12.
                        textPlayTime.setText("0:" + (progress / 1000 >= 10 ? progress / 1000 : "0" + progress / 1000) + "/0:" + (total / 1000 >= 10 ? total / 1000 : "0" + total / 1000));
                    }

                    @Override
                    public void errorPlayMedia(String url) {
                        ToastUtils.makeText("播放错误");
                        textPlayTime.setText("0:00/0:00");
                        gifDrawable.stop();
                    }

                    @Override
                    public void stopPlayMedia(String url) {
                        textPlayTime.setText("0:00/0:00");
                        gifDrawable.stop();
                    }
                });
                break;
            case R.id.layout_like:
                // A like is allowed only on another child's diary that is not yet liked, so
                // repeated taps after the first do nothing.
                if (diaryGetBean != null && !PersistentData.getChildId().equals(diaryGetBean.data.child_id)
                        && diaryGetBean.data.is_zan == 0) {
                    // Flag, count and label change locally before the server call, and
                    // getDataDiaryZan ignores the reply, so the screen is never rolled back.
                    diaryGetBean.data.is_zan = 1;
                    diaryGetBean.data.zan_count += 1;
                    textLike.setText("已鼓励(" + diaryGetBean.data.zan_count + ")");
                    if (diaryResourceBean != null && !StringUtils.isEmpty(diaryGetBean.data.mood)) {
                        // Looks in the first config group only; with no break, the last entry
                        // whose text equals the mood sets the icon and label.
                        for (DiaryResourceBean.DataBeanX.ConfigBean.DataBean bean : diaryResourceBean.data.config.get(0).data) {
                            if (bean.text.equals(diaryGetBean.data.mood)) {
                                try {
                                    // Loaded from the unpacked resource directory; if the file is
                                    // missing the icon stays as it was, but the label below is
                                    // still set.
                                    GifDrawable gifDrawable = new GifDrawable(new File(DiaryResourceBean.getDirectory() + bean.path));
                                    imgLike.setImageDrawable(gifDrawable);
                                    gifDrawable.stop();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                textLike.setText("已" + bean.zan_text + "(" + diaryGetBean.data.zan_count + ")");
                            }
                        }
                    }
                    mPresenter.queryDiaryZan(diaryGetBean.data.diary_id, PersistentData.getChildId());
                }
                break;
        }
    }

    @Override
    protected void onReceiveBase(final Intent intent) {
        // Progress is -1 when the extra is absent, and broadcasts for any other URL are ignored.
        if ("BROADCAST_DOWNLOAD_PROGRESS".equals(intent.getAction())) {
            int progress = intent.getIntExtra("progress", -1);
            String url = intent.getStringExtra("url");
            if (diaryResourceBean != null) {
                if (diaryResourceBean.data.resource.equals(url)) {
                    // 100 means finished: unpack, then InitData redraws with mood icons; 0 to 99
                    // moves the bar; a negative value closes the dialog without unpacking.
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
    }

    /**
     * Redraws all data-backed views from diaryGetBean and, when present, diaryResourceBean; does
     * nothing until the diary has loaded, and can run repeatedly because the content container is
     * emptied first.
     */
    private void InitData() {
        if (diaryGetBean != null) {
            layoutDiaryContent.removeAllViews();
            // The loading indicator stays visible until the diary itself has arrived.
            findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);

            diaryView = new DiaryView(this);
            diaryView.showJSON(diaryGetBean.data.content);
            layoutDiaryContent.addView(diaryView);
            textTitle.setText(diaryGetBean.data.day);
            textPlace.setText(diaryGetBean.data.city_name);

            // Plain label when the resource package or the mood is absent; the mood block below
            // overwrites it with the mood's own wording.
            if (diaryGetBean.data.is_zan == 1) {
                textLike.setText("已鼓励(" + diaryGetBean.data.zan_count + ")");
            } else {
                textLike.setText("鼓励(" + diaryGetBean.data.zan_count + ")");
            }

            if (!StringUtils.isEmpty(diaryGetBean.data.sound)) {
                layoutSoundPlay.setVisibility(View.VISIBLE);
                try {
                    gifDrawable = new GifDrawable(getResources(), R.mipmap.gif_voice_play_white);
                    imgGif.setImageDrawable(gifDrawable);
                    gifDrawable.stop();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Seconds are parsed from the sound URL, scaled to milliseconds and divided back,
                // so a parsed 7 shows 0:00/0:07.
                int time = StringUtils.getMatcherSoundTimeByUrl(diaryGetBean.data.sound) * 1000;
                textPlayTime.setText("0:00/0:" + (time / 1000 >= 10 ? time / 1000 : "0" + time / 1000));
            }

            // Needs both responses and a mood; uses the same lookup as the like handler but keeps
            // the current liked state.
            if (diaryResourceBean != null && !StringUtils.isEmpty(diaryGetBean.data.mood)) {
                for (DiaryResourceBean.DataBeanX.ConfigBean.DataBean bean : diaryResourceBean.data.config.get(0).data) {
                    if (bean.text.equals(diaryGetBean.data.mood)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(new File(DiaryResourceBean.getDirectory() + bean.path));
                            imgLike.setImageDrawable(gifDrawable);
                            gifDrawable.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (diaryGetBean.data.is_zan == 1) {
                            textLike.setText("已" + bean.zan_text + "(" + diaryGetBean.data.zan_count + ")");
                        } else {
                            textLike.setText(bean.zan_text + "(" + diaryGetBean.data.zan_count + ")");
                        }
                    }
                }
            }

            // Config.weatherIds, weatherList and weatherResources are read as parallel arrays: the
            // index of the first id equal to the diary's weather picks both text and icon; with no
            // match both stay unset.
            for (int i = 0; i < Config.weatherIds.length; i++) {
                if (Config.weatherIds[i].equals(diaryGetBean.data.weather)) {
                    textWeather.setText(Config.weatherList[i]);
                    imgWeather.setImageResource(Config.weatherResources[i]);
                    break;
                }
            }
        }
    }

    /**
     * 解压文件夹
     */
    private void unZipFolder() {
        // Unpacks off the main thread; the Boolean result is handed to onPostExecute on the main
        // thread.
        AsyncTask<Object, Object, Boolean> asyncTask = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                // Same path formula that getDataDiaryResource checks, derived from the file name
                // in the resource URL.
                String path = FileUtils.getExternalFilePath("download") +
                        File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource);
                try {
                    FileUtils.UnZipFolder(path, DiaryResourceBean.getDirectory());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Removing the zip makes the existence check in getDataDiaryResource fail next
                    // time, so the package is fetched again.
                    FileUtils.deleteFile(new File(path));
                    LogUtils.e("解压失败了");
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // The task can outlive the screen; returning here keeps it from touching views of
                // a closing activity.
                if (isFinishing()) {
                    return;
                }
                if (success) {
                    InitData();
                } else {
                    ToastUtils.makeText("数据解析异常，请重新打开软件");
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Stops any clip still playing once the screen is torn down.
        MediaPlayerUtils.stopPlayMedia();
    }

    @Override
    public void getDataDiaryResource(DiaryResourceBean diaryResourceBean) {
        this.diaryResourceBean = diaryResourceBean;
        // The download is skipped only when both the zip in the download folder and the unpacked
        // directory exist.
        if (FileUtils.isFileExist(FileUtils.getExternalFilePath("download") +
                File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource)) && FileUtils.isFileExist(DiaryResourceBean.getDirectory())) {
            InitData();
        } else {
            new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                 @Override
                 public void call(Boolean granted) {
                     if (granted) {
                         // Started only after storage permission is granted; from here on the
                         // service's broadcasts are handled by onReceiveBase.
                         progressDialog.show();
                         Intent intent = new Intent(DiaryBrowseActivity.this, DownloadService.class);
                         intent.putExtra("url", diaryResourceBean.data.resource);
                         startService(intent);
                     } else {
                         ToastUtils.makeText("获取文件权限失败");
                     }
                 }
             }
            );
        }
    }

    @Override
    public void getDataDiaryGet(DiaryGetBean diaryGetBean) {
        // Calling InitData here covers the case where the resource response came first.
        this.diaryGetBean = diaryGetBean;
        InitData();
    }

    /**
     * Like reply is ignored; the count was already updated in onViewClicked.
     */
    @Override
    public void getDataDiaryZan(BaseBean baseBean) {

    }

    @Override
    public void getDataDiaryGetList(DiaryListBean diaryListBean) {

    }

    @Override
    public void getDataDiaryDel(BaseBean baseBean) {

    }

    @Override
    public void getDataDiaryPrivacy(BaseBean baseBean) {

    }

    @Override
    public void getDataDiaryTimeLine(DiaryListBean diaryListBean) {

    }
}
