/*
 * Shows one child's diary timeline as a paged, pull-to-refresh list and lets the user like, hide,
 * delete and listen to entries. onCreate asks the presenter for two things: a resource pack that
 * holds the mood GIFs, and the first page of the timeline. The answers come back through
 * getDataDiaryResource and getDataDiaryTimeLine. If the pack is not on disk yet, it is downloaded
 * by DownloadService and then unzipped; download progress arrives as broadcasts handled in
 * onReceiveBase. The activity and its inner adapter share three fields: diaryListBean holds the
 * rows, diaryResourceBean holds the mood config, and lastDiaryId is the paging key. Row clicks
 * change the shared list in place before the matching presenter request is sent.
 */
package com.zensaren.foster.ui.activity.children;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.DiaryGetBean;
import com.zensaren.foster.bean.DiaryListBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.Config;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.DiaryListPresenter;
import com.zensaren.foster.service.DownloadService;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

/**
 * Serves as the view of DiaryListPresenter. Each query it issues is answered through one of the
 * getData methods below, or through onError with the query name as the tag.
 */
public class DiaryListActivity extends BaseActivity<DiaryListPresenter, DiaryListPresenter.DiaryInterface> implements DiaryListPresenter.DiaryInterface {

    @BindView(R.id.img_head)
    ClickImageView imgHead;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;
    @BindView(R.id.img_edit)
    ClickImageView imgEdit;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Horizontal dialog shown while the resource pack downloads. onReceiveBase moves it forward
     * from the download broadcasts.
     */
    ProgressDialog progressDialog;

    /**
     * Last resource response. It stays null until queryDiaryResource answers. While it is null,
     * download broadcasts are ignored and rows skip the mood GIFs.
     */
    DiaryResourceBean diaryResourceBean;
    /**
     * Data behind the adapter. A first-page response replaces it, later pages are appended to it,
     * and the like, privacy and delete clicks change it in place. getCount treats null as zero
     * rows.
     */
    DiaryListBean diaryListBean;
    MyAdapter myAdapter;

    /**
     * Paging key. It holds the diary_id of the last loaded row when another page is requested, and
     * null for a first-page or refresh request. getDataDiaryTimeLine compares it with the response
     * to decide whether an appended page is still current.
     */
    String lastDiaryId;

    @Override
    protected DiaryListPresenter createPresenter() {
        return new DiaryListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_diary_list);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在下载资源包...");
        // The maximum of 100 matches the percent carried by the download broadcast, where 100 also
        // marks completion.
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);

        // The adapter and refresh layout are built first because both presenter callbacks use
        // them. The receivers are registered before any download can be started from
        // getDataDiaryResource.
        InitData();
        InitReceiver();

        // The two requests are independent and may answer in either order. If the timeline arrives
        // first, rows render without mood GIFs until the resource callback rebinds them.
        mPresenter.queryDiaryResource(PersistentData.getChildId());
        mPresenter.queryDiaryTimeLine(PersistentData.getChildId(), null);

        // Stores the class_id extra from the launching Intent against the current child; if the
        // extra is missing, null is passed.
        PersistentData.setLearningCourseTime(PersistentData.getChildId(), getIntent().getStringExtra("class_id"));
    }

    private void InitData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // The list shows the loading state until the first page, an empty result or an error
        // replaces it.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        myAdapter.setFooterLoadCallback(new AbundantRecyclerAdapter.FooterLoadCallback() {
            @Override
            public void onFooterLoadCallback() {
                LogUtils.d("onFooterLoadCallback");
                // While a pull-to-refresh is running, the footer request is dropped and only the
                // footer flag is cleared, because the refresh replaces the list and resets
                // lastDiaryId.
                if (swipeRefreshLayout.isRefreshing()) {
                    myAdapter.setRefreshingLoadMore(false);
                } else {
                    // The next page is keyed by the last loaded row. For example, if the rows end
                    // with diary_id "x", the call is queryDiaryTimeLine(child, "x"), and the
                    // response must echo "x" to be appended.
                    lastDiaryId = diaryListBean.data.list.get(diaryListBean.data.list.size() - 1).diary_id;
                    mPresenter.queryDiaryTimeLine(PersistentData.getChildId(), lastDiaryId);
                }
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the key turns this into a first-page request, so its response replaces
                // the list instead of being appended.
                lastDiaryId = null;
                swipeRefreshLayout.setRefreshing(true);
                mPresenter.queryDiaryTimeLine(PersistentData.getChildId(), lastDiaryId);
            }
        });

        // Looks up the current child among the signed-in user's children and loads that child's
        // avatar into the header. If no entry matches, the header image is left unchanged.
        for (UserInfoBean.DataBean.ChildrenBean childrenBean : MainApplication.getInstance().userInfoBean.data.children) {
            if (childrenBean.child_id.equals(PersistentData.getChildId())) {
                ImageLoad.loadRounded(getBaseContext(), imgHead, childrenBean.headimgurl, Utils.dpToPx(40));
                break;
            }
        }
    }

    private void InitReceiver() {
        // Both actions are delivered to onReceiveBase.
        addReceiverAction("BROADCAST_DOWNLOAD_PROGRESS");
        addReceiverAction("BROADCAST_DIARY_COMMIT");
    }

    @OnClick({R.id.img_back, R.id.img_edit, R.id.img_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                startActivity(new Intent(this, DiaryEditActivity.class));
                break;
            case R.id.img_head:
                // The header avatar opens the diary list of the current child; row avatars pass
                // the row's own child_id instead.
                startActivity(new Intent(this, DiaryUserListActivity.class).putExtra("child_id", PersistentData.getChildId()));
                break;
        }
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        if ("BROADCAST_DOWNLOAD_PROGRESS".equals(intent.getAction())) {
            // The -1 default means a broadcast without a progress extra falls into the negative
            // branch and only dismisses the dialog.
            int progress = intent.getIntExtra("progress", -1);
            String url = intent.getStringExtra("url");
            // Only the pack's own URL counts, so progress from other downloads is ignored, and
            // every progress broadcast is ignored until the resource response has arrived.
            if (diaryResourceBean != null && diaryResourceBean.data.resource.equals(url)) {
                // A value of 100 finishes the download and starts extraction. Values from 0 to 99
                // move the bar. Any negative value is treated as a failure and closes the dialog.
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
        } else if ("BROADCAST_DIARY_COMMIT".equals(intent.getAction())) {
            // Once a diary has been committed, the list reloads from the first page, exactly as a
            // pull-to-refresh does.
            lastDiaryId = null;
            swipeRefreshLayout.setRefreshing(true);
            mPresenter.queryDiaryTimeLine(PersistentData.getChildId(), lastDiaryId);
        }
    }

    /**
     * Extracts the downloaded archive into the DiaryResourceBean directory on a worker thread,
     * then rebinds the list on the main thread.
     */
    private void unZipFolder() {
        AsyncTask<Object, Object, Boolean> asyncTask = new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... objects) {
                // Builds the path the same way getDataDiaryResource does, so the archive checked
                // for there is the one extracted here.
                String savePath = FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource);
                try {
                    long startTime = System.currentTimeMillis();
                    FileUtils.UnZipFolder(savePath, DiaryResourceBean.getDirectory());
                    LogUtils.e("解压耗时:" + (System.currentTimeMillis() - startTime));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any extraction failure deletes the archive. The next getDataDiaryResource
                    // then finds no file and downloads it again instead of reusing it.
                    FileUtils.deleteFile(new File(savePath));
                    LogUtils.e("解压失败了");
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // The result may arrive after the user has left the screen, in which case no UI is
                // touched.
                if (isFinishing()) return;
                if (result) {
                    // Rebinding lets rows load their mood GIFs from the freshly extracted files.
                    myAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.makeText("数据解析异常，请重新打开软件");
                }
            }
        };
        // Runs on the pool executor, so extraction is not queued behind other AsyncTasks on the
        // default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Stops any voice note started from a row, so playback does not go on after the screen is
        // destroyed.
        MediaPlayerUtils.stopPlayMedia();
    }

    /**
     * No-op on this screen.
     */
    @Override
    public void getDataDiaryGet(DiaryGetBean diaryGetBean) {

    }

    @Override
    public void getDataDiaryResource(final DiaryResourceBean diaryResourceBean) {
        this.diaryResourceBean = diaryResourceBean;
        String savePath = FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource);
        if (FileUtils.isFileExist(savePath)) {
            myAdapter.notifyDataSetChanged();
        } else {
            // Write permission is requested before the download starts. The service gets the pack
            // URL, and onReceiveBase matches progress broadcasts against that same URL.
            new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean) {
                                progressDialog.show();
                                Intent intent = new Intent(DiaryListActivity.this, DownloadService.class);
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
    public void getDataDiaryTimeLine(DiaryListBean diaryListBean) {
        // Both spinners stop whichever kind of request this response answers.
        swipeRefreshLayout.setRefreshing(false);
        myAdapter.setRefreshingLoadMore(false);
        // An empty requestParameters marks a first-page answer, which replaces the whole list; an
        // empty page switches the adapter to its empty state.
        if (StringUtils.isEmpty(diaryListBean.requestParameters)) {
            this.diaryListBean = diaryListBean;
            if (Utils.isEmpty(this.diaryListBean.data.list)) {
                myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
            } else {
                myAdapter.notifyDataSetChanged();
            }
        } else {
            // Only a non-empty page whose key equals the current lastDiaryId is appended. For
            // example, a page requested with "x" that arrives after a refresh has reset the key to
            // null is dropped, which keeps it from being added to the new list.
            if (!Utils.isEmpty(diaryListBean.data.list) && diaryListBean.requestParameters.equals(lastDiaryId)) {
                this.diaryListBean.data.list.addAll(diaryListBean.data.list);
                myAdapter.notifyDataSetChanged();
            }
        }
        // The hint depends on today_diary_count in every response, appended pages included.
        if (diaryListBean.data.today_diary_count == 0) {
            layoutHint.setVisibility(View.VISIBLE);
        } else {
            layoutHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataDiaryGetList(DiaryListBean diaryListBean) {

    }

    @Override
    public void getDataDiaryDel(BaseBean baseBean) {

    }

    @Override
    public void getDataDiaryZan(BaseBean baseBean) {

    }

    @Override
    public void getDataDiaryPrivacy(BaseBean baseBean) {

    }

    @Override
    public void onError(String tag, Throwable e) {
        super.onError(tag, e);
        // Only timeline failures change the list. The spinners stop and the adapter shows its
        // error state; other failures are left to the base class.
        if (tag.equals("queryDiaryTimeLine")) {
            swipeRefreshLayout.setRefreshing(false);
            myAdapter.setRefreshingLoadMore(false);
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    /**
     * Binds one row per entry of diaryListBean.data.list. It reads the activity's fields directly
     * and is driven by the state and footer callback that the activity sets on it.
     */
    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_diary_list, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
            // The position indexes the shared list directly, so the list and the adapter
            // notifications must stay in step.
            final DiaryListBean.DataBean.ListBean listBean = diaryListBean.data.list.get(position);
            final ListHolder listHolder = (ListHolder) holder;

            // Rows that belong to the current child show the own-header layout with privacy and
            // remove controls. Other children's rows show the public header instead.
            if (listBean.child_id.equals(PersistentData.getChildId())) {
                listHolder.layoutHead.setVisibility(View.GONE);
                listHolder.layoutHeadMy.setVisibility(View.VISIBLE);
                listHolder.layoutPrivacy.setVisibility(View.VISIBLE);
            } else {
                listHolder.layoutHead.setVisibility(View.VISIBLE);
                listHolder.layoutHeadMy.setVisibility(View.GONE);
                listHolder.layoutPrivacy.setVisibility(View.GONE);
            }

            ImageLoad.loadRounded(getBaseContext(), listHolder.imgHead, listBean.headimgurl, Utils.dpToPx(58));
            listHolder.textName.setText(listBean.nickname);
            // A sex of 1 gets the first colour; every other value gets the second.
            if (listBean.sex == 1) {
                listHolder.textName.setTextColor(0xFF83CAE9);
            } else {
                listHolder.textName.setTextColor(0xFFEB709C);
            }
            if (listBean.is_vip == 0) {
                listHolder.textVip.setVisibility(View.GONE);
            } else {
                listHolder.textVip.setVisibility(View.VISIBLE);
            }
            listHolder.textDay.setText(listBean.day_count + "天");

            if (!StringUtils.isEmpty(listBean.sound)) {
                listHolder.layoutSound.setVisibility(View.VISIBLE);
                // The duration in seconds is parsed from the sound URL and multiplied by 1000, and
                // the label divides by 1000 again, zero-padding values under 10. For example, 7
                // gives "0:00/0:07" and 12 gives "0:00/0:12".
                int totalTime = StringUtils.getMatcherSoundTimeByUrl(listBean.sound) * 1000;
                listHolder.textPlayTime.setText("0:00/0:" + ((totalTime / 1000) >= 10 ? (totalTime / 1000) : ("0" + (totalTime / 1000))));
            } else {
                listHolder.layoutSound.setVisibility(View.GONE);
            }

            listHolder.textTime.setText(listBean.day);
            listHolder.textCreatedAt.setText(listBean.created_at + "发布");

            // The weather id is looked up in Config.weatherIds, and the matching index selects
            // both the label and the icon from parallel arrays. The three arrays must therefore
            // keep the same order.
            for (int i = 0; i < Config.weatherIds.length; i++) {
                if (Config.weatherIds[i].equals(listBean.weather)) {
                    listHolder.textWeather.setText(Config.weatherList[i]);
                    listHolder.imgWeather.setImageResource(Config.weatherResources[i]);
                    break;
                }
            }
            listHolder.textPlace.setText(listBean.city_name);

            // Sets the default like button. A liked row shows its count on a stroked background;
            // otherwise a filled button with fixed text. The mood block below may override this
            // text.
            if (listBean.is_zan == 1) {
                listHolder.textLike.setText(String.valueOf(listBean.zan_count));
                listHolder.textLike.setBackgroundResource(R.drawable.bg_round_stroke_blue);
                listHolder.textLike.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                listHolder.textLike.setText("鼓励");
                listHolder.textLike.setBackgroundResource(R.drawable.selector_circle_blue);
                listHolder.textLike.setTextColor(Color.WHITE);
            }

            // The mood GIF needs both the resource response and a mood on the row. It is matched
            // by text in the first config group and loaded from the extracted directory. One
            // stopped GifDrawable is shared by both like images, so it shows a still frame. An
            // IOException, for example when the file is not yet extracted, is only logged.
            if (diaryResourceBean != null && !StringUtils.isEmpty(listBean.mood)) {
                List<DiaryResourceBean.DataBeanX.ConfigBean.DataBean> dataBeanArray = diaryResourceBean.data.config.get(0).data;
                for (final DiaryResourceBean.DataBeanX.ConfigBean.DataBean data : dataBeanArray) {
                    if (data.text.equals(listBean.mood)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(new File(DiaryResourceBean.getDirectory() + data.path));
                            listHolder.imgLikeMy.setImageDrawable(gifDrawable);
                            listHolder.imgLike.setImageDrawable(gifDrawable);
                            gifDrawable.stop();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Inside a matched mood, a liked row shows its count, and an unliked one
                        // shows the mood's own zan_text. The own-row counter always shows the
                        // count.
                        if (listBean.is_zan == 1) {
                            listHolder.textLike.setText(String.valueOf(listBean.zan_count));
                            listHolder.textLikeMy.setText(String.valueOf(listBean.zan_count));
                        } else {
                            listHolder.textLike.setText(data.zan_text);
                            listHolder.textLikeMy.setText(String.valueOf(listBean.zan_count));
                        }
                        break;
                    }
                }
            }

            int[] whPx = StringUtils.getMatcherImgSizeByUrl(listBean.imgurl);
            // The height keeps the aspect ratio parsed from the image URL. For example, on a 1080
            // px screen with 32 dp equal to 96 px, an 800×600 image gives (1080 − 96) × 600 / 800
            // = 738. Multiplying before dividing avoids losing precision in integer math.
            if (whPx != null && whPx[0] > 0 && whPx[1] > 0) {
                listHolder.imgContent.getLayoutParams().height = (Utils.getWidthPixels(getBaseContext()) - Utils.dpToPx(32)) * whPx[1] / whPx[0];
            } else {
                // If no usable size is found in the URL, the image becomes a square as wide as the
                // content area.
                listHolder.imgContent.getLayoutParams().height = Utils.getWidthPixels(getBaseContext()) - Utils.dpToPx(32);
            }
            // Requests the image at full screen width and at the height just computed.
            ImageLoad.loadImage(getBaseContext(), listHolder.imgContent, listBean.imgurl, Utils.getWidthPixels(getBaseContext()), listHolder.imgContent.getLayoutParams().height);

            // A privacy value of 1 shows the private icon; every other value shows the other icon.
            if (listBean.privacy == 1) {
                listHolder.imgPrivacy.setImageResource(R.mipmap.diaries_pic_botton_privacy);
            } else {
                listHolder.imgPrivacy.setImageResource(R.mipmap.diaries_pic_botton_processing);
            }

            listHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DiaryListActivity.this, DiaryBrowseActivity.class).putExtra("diary_id", listBean.diary_id));
                }
            });
            listHolder.imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DiaryListActivity.this, DiaryUserListActivity.class).putExtra("child_id", listBean.child_id));
                }
            });
            listHolder.textLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like is applied locally first: the flag is set and the count is raised,
                    // then the request is sent. A full rebind shows the new state, and the
                    // response callback is empty. A second tap only shows a toast.
                    if (listBean.is_zan == 0) {
                        listBean.is_zan = 1;
                        listBean.zan_count++;
                        mPresenter.queryDiaryZan(listBean.diary_id, PersistentData.getChildId());
                        myAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.makeText("已经点赞过了哦");
                    }
                }
            });
            listHolder.textLikeMy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.makeText("不能给自己点赞哦");
                }
            });
            listHolder.imgPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between 0 and 1, so any non-zero value becomes 0. The request
                    // carries the new value, and the rebind updates the icon.
                    listBean.privacy = (listBean.privacy == 0) ? 1 : 0;
                    mPresenter.queryDiaryPrivacy(listBean.diary_id, PersistentData.getChildId(), listBean.privacy);
                    myAdapter.notifyDataSetChanged();
                }
            });
            listHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion asks for confirmation first; cancelling does nothing.
                    new AlertDialog.Builder(DiaryListActivity.this, R.style.AlertDialogTheme)
                            .setTitle("删除日记")
                            .setMessage("是否删除当前日记，资料数据将不能被找回。")
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The row is removed locally right after the request is sent,
                                    // without waiting for its result. The position was captured at
                                    // bind time, so the range change rebinds the following rows
                                    // with their shifted positions. Emptying the list triggers a
                                    // full refresh instead.
                                    mPresenter.queryDiaryDel(listBean.diary_id, PersistentData.getChildId());

                                    diaryListBean.data.list.remove(position);
                                    if (diaryListBean.data.list.size() == 0) {
                                        myAdapter.notifyDataSetChanged();
                                    } else {
                                        myAdapter.notifyItemRemoved(position);
                                        myAdapter.notifyItemRangeChanged(position, diaryListBean.data.list.size());
                                    }
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });

            try {
                // Each bind creates a stopped voice GIF. The play listener below updates only this
                // holder's time label and GIF.
                final GifDrawable gifDrawable = new GifDrawable(getResources(), R.mipmap.gif_voice_play_white);
                listHolder.imgGif.setImageDrawable(gifDrawable);
                gifDrawable.stop();
                listHolder.layoutSound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MediaPlayerUtils.playMedia(listBean.sound, new MediaPlayerUtils.MediaListener() {
                            @Override
                            public void startPlayMedia(String url) {
                                int totalTime = StringUtils.getMatcherSoundTimeByUrl(listBean.sound) * 1000;
                                listHolder.textPlayTime.setText("0:00/0:" + ((totalTime / 1000) >= 10 ? (totalTime / 1000) : ("0" + (totalTime / 1000))));
                                // Restarts the animation from its first frame as playback begins.
                                gifDrawable.reset();
                            }

                            @Override
                            public void completionPlayMedia(String url) {
                                // Completion, error and stop all halt the GIF and rewind it to
                                // frame 0, so the row looks idle again.
                                gifDrawable.stop();
                                gifDrawable.seekTo(0);
                            }

                            @Override
                            public void progressPlayMedia(long currentTime, long totalTime, String url) {
                                // Uses the same zero-padded seconds for both parts. For example,
                                // 3500 ms of 12000 ms shows "0:03/0:12".
                                listHolder.textPlayTime.setText("0:" + ((currentTime / 1000) >= 10 ? (currentTime / 1000) : ("0" + (currentTime / 1000))) + "/0:" + ((totalTime / 1000) >= 10 ? (totalTime / 1000) : ("0" + (totalTime / 1000))));
                            }

                            @Override
                            public void errorPlayMedia(String url) {
                                ToastUtils.makeText("播放错误");
                                int totalTime = StringUtils.getMatcherSoundTimeByUrl(listBean.sound) * 1000;
                                listHolder.textPlayTime.setText("0:00/0:" + ((totalTime / 1000) >= 10 ? (totalTime / 1000) : ("0" + (totalTime / 1000))));

                                gifDrawable.stop();
                                gifDrawable.seekTo(0);
                            }

                            @Override
                            public void stopPlayMedia(String url) {
                                int totalTime = StringUtils.getMatcherSoundTimeByUrl(listBean.sound) * 1000;
                                listHolder.textPlayTime.setText("0:00/0:" + ((totalTime / 1000) >= 10 ? (totalTime / 1000) : ("0" + (totalTime / 1000))));

                                gifDrawable.stop();
                                gifDrawable.seekTo(0);
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemType(int i) {
            return i;
        }

        @Override
        public int getCount() {
            // Reports zero rows until the first page has arrived.
            return diaryListBean == null ? 0 : diaryListBean.data.list.size();
        }

        /**
         * Holds every view of the row layout, bound by id through ButterKnife. Both the own-child
         * and the other-child controls live here, and onBindHolder toggles which ones are visible.
         */
        class ListHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_head)
            ImageView imgHead;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_vip)
            CustomFontTextView textVip;
            @BindView(R.id.text_day)
            CustomFontTextView textDay;

            @BindView(R.id.layout_sound)
            LinearLayout layoutSound;
            @BindView(R.id.img_gif)
            GifImageView imgGif;
            @BindView(R.id.text_play_time)
            TextView textPlayTime;

            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.text_created_at)
            TextView textCreatedAt;
            @BindView(R.id.text_weather)
            TextView textWeather;
            @BindView(R.id.img_weather)
            ImageView imgWeather;
            @BindView(R.id.text_place)
            TextView textPlace;

            @BindView(R.id.img_like)
            ImageView imgLike;
            @BindView(R.id.text_like)
            TextView textLike;
            @BindView(R.id.img_content)
            ImageView imgContent;
            @BindView(R.id.layout_main)
            LinearLayout layoutMain;
            @BindView(R.id.layout_head)
            LinearLayout layoutHead;

            @BindView(R.id.text_like_my)
            TextView textLikeMy;
            @BindView(R.id.img_like_my)
            GifImageView imgLikeMy;
            @BindView(R.id.layout_head_my)
            LinearLayout layoutHeadMy;

            @BindView(R.id.img_privacy)
            ImageView imgPrivacy;
            @BindView(R.id.img_remove)
            ImageView imgRemove;
            @BindView(R.id.layout_privacy)
            LinearLayout layoutPrivacy;

            ListHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
