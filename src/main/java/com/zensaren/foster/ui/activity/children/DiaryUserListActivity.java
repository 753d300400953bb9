/*
 * Shows one child's diary entries as a paged, pull-to-refresh list with a header row, and lets the
 * viewer like, hide, delete or play the voice clip of an entry. onCreate builds the adapter, then
 * asks the presenter for a mood resource bundle and for the first page of diaries; the answers
 * come back through getDataDiaryResource and getDataDiaryGetList. A missing resource archive is
 * downloaded by DownloadService, whose progress broadcasts drive a progress dialog, and it is then
 * unzipped in the background. The shared lastDiaryId cursor ties page requests to their answers,
 * so only the reply to the latest request is appended.
 */
package com.zensaren.foster.ui.activity.children;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

/**
 * @describe 用户日记列表界面
 */
public class DiaryUserListActivity extends BaseActivity<DiaryListPresenter, DiaryListPresenter.DiaryInterface>
              implements DiaryListPresenter.DiaryInterface {
       @BindView(R.id.img_back)
       ImageView  imgBack;
       @BindView(R.id.img_head)
       ClickImageView  imgHead;
       @BindView(R.id.recycler_view)
       RecyclerView recyclerView;
       @BindView(R.id.swipeRefreshLayout)
       SwipeRefreshLayout swipeRefreshLayout;
       @BindView(R.id.img_edit)
       ClickImageView  imgEdit;

       /**
        * Mood resource description from the presenter; null until getDataDiaryResource runs, which
        * is why the broadcast handler and the row binding both check it before use.
        */
       DiaryResourceBean diaryResourceBean;
       /**
        * Current list of diaries; it is replaced on a first-page reply and grown on later pages.
        * The adapter reads it directly, so its list must change only together with a notify call.
        */
       DiaryListBean diaryListBean;
       /**
        * Horizontal 0–100 progress dialog for the resource download; it is shown when the download
        * starts and closed by the progress broadcasts.
        */
       ProgressDialog progressDialog;

       /**
        * Id of the child whose diaries are listed, read from the launching Intent; it is compared
        * with PersistentData.getChildId() to tell the viewer's own diaries from someone else's.
        */
       String child_id;               //孩子主键id
       /**
        * Paging cursor sent with each list request: null asks for the first page, otherwise it
        * holds the diary_id of the last loaded entry. getDataDiaryGetList appends a page only when
        * the echoed request parameter still equals this value.
        */
       String lastDiaryId;

       MyAdapter myAdapter;


       @Override
       protected DiaryListPresenter createPresenter() {
              // The base activity uses this presenter as mPresenter; results come back through the
              // DiaryInterface callbacks this activity implements.
              return new DiaryListPresenter(this);
       }

       @Override
       protected void onCreate(Bundle savedInstanceState) {
              // The dialog is set up before any request goes out, because a download can begin as
              // soon as the resource reply arrives.
              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_diary_user_list);
              ButterKnife.bind(this);
              child_id = getIntent().getStringExtra("child_id");
              progressDialog = new ProgressDialog(this);
              progressDialog.setMessage("正在下载资源包...");
              progressDialog.setMax(100);
              progressDialog.setIndeterminate(false);
              progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
              progressDialog.setCancelable(true);
              // InitData must run before either request, since both reply handlers call into
              // myAdapter.
              InitData();
              // Both broadcast actions are registered before the requests, so download progress
              // and diary-commit events reach onReceiveBase while the list is open.
              addReceiverAction("BROADCAST_DOWNLOAD_PROGRESS");
              addReceiverAction("BROADCAST_DIARY_COMMIT");
              // The resource query uses the viewer's own child id, while the list query also
              // passes the listed child_id and the cursor, which is still null here and so asks
              // for the first page.
              mPresenter.queryDiaryResource(PersistentData.getChildId());
              mPresenter.queryDiaryGetList(PersistentData.getChildId(),child_id,lastDiaryId);

       }

       /**
        * Configures the list and its two load paths: the footer callback asks for the next page
        * using the last loaded diary as cursor, and pull-to-refresh clears the cursor and reloads
        * from the start. The header avatar button is hidden when the viewer is looking at their
        * own list, because it only leads back to that list.
        */
       private void InitData() {
              if(child_id.equals(PersistentData.getChildId())){
                     imgHead.setVisibility(View.INVISIBLE);
              }
              LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
              recyclerView.setLayoutManager(linearLayoutManager);
              recyclerView.setHasFixedSize(true);
              myAdapter = new MyAdapter();
              recyclerView.setAdapter(myAdapter);
              // The adapter starts in the loading state; a reply later moves it to content,
              // STATE_EMPTY or STATE_ERROR.
              myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
              myAdapter.setFooterLoadCallback(new AbundantRecyclerAdapter.FooterLoadCallback() {
                     @Override
                     public void onFooterLoadCallback() {
                            LogUtils.e("下一頁加載回掉>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                            // A refresh already reloads from the first page, so a load-more that
                            // fires during it is cancelled rather than sent with an old cursor.
                            if(swipeRefreshLayout.isRefreshing()){
                                   myAdapter.setRefreshingLoadMore(false);
                            }else {
                                   // The cursor is the diary_id of the last loaded entry; this
                                   // reads diaryListBean, so it relies on at least one page having
                                   // been shown when the footer fires.
                                   lastDiaryId = diaryListBean.data.list.get(diaryListBean.data.list.size()-1).diary_id;
                                   mPresenter.queryDiaryGetList(PersistentData.getChildId(),child_id,lastDiaryId);
                            }

                     }
              });
              swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
              swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                     @Override
                     public void onRefresh() {
                            // Clearing the cursor makes the request a first-page load, and
                            // getDataDiaryGetList then replaces the list instead of appending to
                            // it.
                            lastDiaryId = null;
                            swipeRefreshLayout.setRefreshing(true);
                            mPresenter.queryDiaryGetList(PersistentData.getChildId(),child_id,lastDiaryId);
                     }
              });

       }

       /**
        * Back closes the screen, the header avatar replaces this screen with the viewer's own
        * diary list, and the edit button opens the diary editor on top.
        */
       @OnClick({R.id.img_back, R.id.img_head, R.id.img_edit})
       public void onViewClicked(View view) {
              switch (view.getId()) {
                     case R.id.img_back:
                            finish();
                            break;
                     case R.id.img_head:
                            // finish() runs before the new screen starts, so the back stack holds
                            // one list screen, not one per avatar tap.
                            finish();
                            startActivity(new Intent(this, DiaryUserListActivity.class).putExtra("child_id", PersistentData.getChildId()));
                            break;
                     case R.id.img_edit:
                            startActivity(new Intent(this, DiaryEditActivity.class));
                            break;
              }
       }
       @Override
       protected void onReceiveBase(Intent intent) {
              // Progress events are used only when they are for the resource archive this screen
              // asked for. For that URL, a value of 100 ends the download and starts extraction,
              // 0–99 moves the bar, and any negative value (including -1 when the extra is
              // missing) closes the dialog with no extraction.
              if ("BROADCAST_DOWNLOAD_PROGRESS".equals(intent.getAction())) {
                     int progrssValue = intent.getIntExtra("progress", -1);
                     String url = intent.getStringExtra("url");
                     if(diaryResourceBean != null && diaryResourceBean.data.resource.equals(url)){
                            if(progrssValue == 100){
                                   progressDialog.dismiss();
                                   ToastUtils.makeText("下载成功");
                                   unZipFolder();
                            }else if(progrssValue >=0){
                                   progressDialog.setProgress(progrssValue);
                            }else {
                                   progressDialog.dismiss();
                            }
                     }
              }else if("BROADCAST_DIARY_COMMIT".equals(intent.getAction())){
                     // A diary was committed elsewhere, so the list reloads from the first page
                     // with the refresh spinner shown.
                     lastDiaryId = null;
                     swipeRefreshLayout.setRefreshing(true);
                     mPresenter.queryDiaryGetList(PersistentData.getChildId(),child_id,lastDiaryId);

              }

       }

       /**
        * Extracts the downloaded resource archive into DiaryResourceBean.getDirectory() on a pool
        * thread, so mood GIFs can later be read from there. The archive path is built the same way
        * getDataDiaryResource builds it for its existence check. On failure the archive is
        * deleted, so that check fails next time and a fresh download is started.
        */
       private void unZipFolder() {
              new AsyncTask<Object, Object, Boolean>() {
                     @Override
                     protected Boolean doInBackground(Object... params) {
                            String filePath = FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource);
                            try {
                                   long startTime = System.currentTimeMillis();
                                   FileUtils.UnZipFolder(filePath, DiaryResourceBean.getDirectory());
                                   long endTime = System.currentTimeMillis();
                                   // Logs how long extraction took, in milliseconds.
                                   LogUtils.e("解压耗时:" + (endTime - startTime));
                            } catch (Exception e) {
                                   e.printStackTrace();
                                   FileUtils.deleteFile(new File(filePath));
                                   LogUtils.e("解压失败了");
                                   return false;
                            }
                            return true;
                     }

                     @Override
                     protected void onPostExecute(Boolean success) {
                            // The result arrives on the main thread after the work, possibly after
                            // the screen has closed; the adapter and toast are then left alone.
                            if (isFinishing()) {
                                   return;
                            }
                            if (success) {
                                   // Redraws the rows so the mood GIFs, now on disk, are bound.
                                   myAdapter.notifyDataSetChanged();
                            } else {
                                   ToastUtils.makeText("数据解析异常，请重新打开软件");
                            }
                     }

              }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

       }

       @Override
       protected void destroy() {
              super.destroy();
              // Stops any voice clip started from a row, so audio does not keep playing after the
              // screen is gone.
              MediaPlayerUtils.stopPlayMedia();
       }

       /**
        * Adapter showing one header row followed by one row per diary, so adapter position p maps
        * to list index p-1. The header shows the first diary's author; each row shows author,
        * voice clip, date, weather, place, mood, like count and image, and wires the row's click
        * actions to the presenter. Type 0 is the header and type 1 a diary, matching getItemType.
        */
       class MyAdapter extends AbundantRecyclerAdapter {
              @Override
              public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
                     if (viewType == 0) {
                            return new HeadHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_diary_head, viewGroup, false));
                     } else {
                            return new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_diary_list, viewGroup, false));
                     }

              }

              @Override
              public void onBindHolder(RecyclerView.ViewHolder viewHolder, final int position) {
                     // Position 0 is the header and is filled from the first diary's author data,
                     // since every entry here belongs to the listed child.
                     if (position == 0) {
                            HeadHolder headHolder = (HeadHolder) viewHolder;
                            final DiaryListBean.DataBean.ListBean firstBean = diaryListBean.data.list.get(0);
                            ImageLoad.loadRounded(getBaseContext(), headHolder.imgHeadBig, firstBean.headimgurl,Utils.dpToPx(86));
                            headHolder.textName.setText(firstBean.nickname);
                            // sex 1 selects the first text color, any other value the second; the
                            // same rule is used for diary rows.
                            if (firstBean.sex == 1) {
                                   headHolder.textName.setTextColor(-8140055);
                            } else {
                                   headHolder.textName.setTextColor(-1347428);
                            }
                            if(firstBean.is_vip == 0){
                                   headHolder.textVip.setVisibility(View.GONE);
                            }else {
                                   headHolder.textVip.setVisibility(View.VISIBLE);
                            }
                            headHolder.textDay.setVisibility(View.VISIBLE);
                            headHolder.textDay.setText(firstBean.day_count+"天");

                     } else {
                            // Diary rows are shifted by one because of the header: adapter
                            // position 1 shows list index 0.
                            final DiaryListBean.DataBean.ListBean listBean = diaryListBean.data.list.get(position - 1);
                            final ListHolder listHolder = (ListHolder) viewHolder;
                            // For the viewer's own diary, the other-author header block is hidden
                            // and the own-diary block and privacy controls are shown; for anyone
                            // else it is the other way round.
                            if(listBean.child_id.equals(PersistentData.getChildId())){
                                   listHolder.layoutHead.setVisibility(View.GONE);
                                   listHolder.layoutHeadMy.setVisibility(View.VISIBLE);
                                   listHolder.layoutPrivacy.setVisibility(View.VISIBLE);
                            }else {
                                   listHolder.layoutHead.setVisibility(View.VISIBLE);
                                   listHolder.layoutHeadMy.setVisibility(View.GONE);
                                   listHolder.layoutPrivacy.setVisibility(View.GONE);
                            }

                            ImageLoad.loadRounded(getBaseContext(), listHolder.imgHead, listBean.headimgurl,Utils.dpToPx(58));
                            listHolder.textName.setText(listBean.nickname);
                            if (listBean.sex == 1) {
                                   listHolder.textName.setTextColor(-8140055);
                            } else {
                                   listHolder.textName.setTextColor(-1347428);
                            }
                            if(listBean.is_vip == 0){
                                   listHolder.textVip.setVisibility(View.GONE);
                            }else {
                                   listHolder.textVip.setVisibility(View.VISIBLE);
                            }
                            listHolder.textDay.setText(listBean.day_count+"天");

                            // The clip length in seconds is read from the sound URL and shown as a
                            // zero playback time, with seconds padded to two digits: 7 gives
                            // "0:00/0:07", 12 gives "0:00/0:12". Multiplying by 1000 and then
                            // dividing by 1000 gives back the same whole seconds.
                            if (!StringUtils.isEmpty(listBean.sound)) {
                                   listHolder.layoutSound.setVisibility(View.VISIBLE);
                                   int duration = StringUtils.getMatcherSoundTimeByUrl(listBean.sound) * 1000;
                                   int s = duration / 1000;
                                   listHolder.textPlayTime.setText("0:00/0:" + (s >= 10 ? s : ("0"+s)));
                            } else {
                                   listHolder.layoutSound.setVisibility(View.GONE);
                            }
                            listHolder.textTime.setText(listBean.day);
                            listHolder.textCreatedAt.setText(listBean.created_at+"发布");
                            // Config.weatherIds, weatherList and weatherResources are parallel
                            // arrays; the first id equal to the diary's weather picks the label
                            // and icon at the same index. If none matches, the views keep whatever
                            // a previous binding left.
                            for (int j = 0; j < Config.weatherIds.length; j++) {
                                   if (Config.weatherIds[j].equals(listBean.weather)) {
                                          listHolder.textWeather.setText(Config.weatherList[j]);
                                          listHolder.imgWeather.setImageResource(Config.weatherResources[j]);
                                          break;
                                   }
                            }
                            listHolder.textPlace.setText(listBean.city_name);
                            // Liked entries show the count and others show the default prompt; the
                            // mood block below may replace this text.
                            if (listBean.is_zan == 1) {
                                   listHolder.textLike.setText(String.valueOf(listBean.zan_count));
                            } else {
                                   listHolder.textLike.setText("鼓励");
                            }
                            // When the resource bundle is loaded and the diary has a mood, the
                            // first entry of config index 0 whose text equals the mood supplies a
                            // GIF file path and the prompt for unliked entries. The GIF is read
                            // from the extracted directory; if the file is missing the IOException
                            // is printed and the images are left as they were.
                            if(diaryResourceBean != null && !StringUtils.isEmpty(listBean.mood)){
                                   for (DiaryResourceBean.DataBeanX.ConfigBean.DataBean item : diaryResourceBean.data.config.get(0).data){
                                          if(item.text.equals(listBean.mood)){
                                                 try {
                                                        GifDrawable gifDrawable = new GifDrawable(new File(DiaryResourceBean.getDirectory() + item.path));
                                                        listHolder.imgLikeMy.setImageDrawable(gifDrawable);
                                                        listHolder.imgLike.setImageDrawable(gifDrawable);
                                                        // Stopping the GIF at once leaves the same drawable
                                                        // on both like images as a still picture.
                                                        gifDrawable.stop();
                                                 } catch (IOException e) {
                                                        e.printStackTrace();
                                                 }

                                                 // The own-diary like label always shows the count,
                                                 // while the other-author label shows the count once
                                                 // liked and the mood's prompt otherwise.
                                                 if(listBean.is_zan == 1){
                                                        listHolder.textLike.setText(String.valueOf(listBean.zan_count));
                                                        listHolder.textLikeMy.setText(String.valueOf(listBean.zan_count));
                                                 }else {
                                                        listHolder.textLike.setText(item.zan_text);
                                                        listHolder.textLikeMy.setText(String.valueOf(listBean.zan_count));
                                                 }
                                                 break;
                                          }
                                   }
                            }

                            // The content image keeps the aspect ratio read from its URL and fills
                            // the screen width less 32dp. Example: width 1080px, 32dp = 96px at
                            // density 3, size 800x600 gives (1080-96)*600/800 = 738px. If no
                            // usable size is found, the height equals that width (984px) and the
                            // image is square.
                            int[] sizes = StringUtils.getMatcherImgSizeByUrl(listBean.imgurl);
                            if (sizes != null && sizes[0] > 0 && sizes[1] > 0) {
                                   listHolder.imgContent.getLayoutParams().height = (Utils.getWidthPixels(getBaseContext())-Utils.dpToPx(32))*sizes[1]/sizes[0];
                            } else {
                                   listHolder.imgContent.getLayoutParams().height = Utils.getWidthPixels(getBaseContext())-Utils.dpToPx(32);
                            }
                            // The load is sized to the full screen width and the height just set
                            // on the view.
                            ImageLoad.loadImage(getBaseContext(), listHolder.imgContent, listBean.imgurl, Utils.getWidthPixels(getBaseContext()),listHolder.imgContent.getLayoutParams().height);
                            // privacy 1 shows one icon and any other value the other; the tap
                            // handler below swaps between 0 and 1.
                            if(listBean.privacy == 1){
                                   listHolder.imgPrivacy.setImageResource(R.mipmap.diaries_pic_botton_privacy);

                            }else {
                                   listHolder.imgPrivacy.setImageResource(R.mipmap.diaries_pic_botton_processing);
                            }
                            listHolder.layoutMain.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                          // Tapping the entry opens the full diary view for this
                                          // diary_id.
                                          startActivity(new Intent(DiaryUserListActivity.this, DiaryBrowseActivity.class).putExtra("diary_id", listBean.diary_id));
                                   }
                            });
                            listHolder.textLike.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                          // A like is applied locally at once: the flag is set,
                                          // the count goes up by one, the request is sent and the
                                          // rows are redrawn. A second tap only shows a toast, so
                                          // each entry is liked at most once from this screen.
                                          if (listBean.is_zan == 0) {
                                                 listBean.is_zan = 1;
                                                 listBean.zan_count = listBean.zan_count+1;
                                                 mPresenter.queryDiaryZan(listBean.diary_id,PersistentData.getChildId());
                                                 myAdapter.notifyDataSetChanged();
                                          }else {
                                                 ToastUtils.makeText("已经点赞过了哦");
                                          }
                                   }
                            });
                            listHolder.textLikeMy.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                          // The like label on one's own diary only explains that
                                          // it can't be used.
                                          ToastUtils.makeText("不能给自己点赞哦");
                                   }
                            });
                            listHolder.imgPrivacy.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                          // Privacy swaps between 0 and 1 locally, and that new
                                          // value is what the request sends.
                                          listBean.privacy = listBean.privacy == 0?1:0;
                                          mPresenter.queryDiaryPrivacy(listBean.diary_id,child_id,listBean.privacy);
                                          myAdapter.notifyDataSetChanged();
                                   }
                            });
                            listHolder.imgRemove.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                          // Deletion asks for confirmation first; cancelling does
                                          // nothing.
                                          new AlertDialog.Builder(DiaryUserListActivity.this,R.style.AlertDialogTheme)
                                                     .setTitle("删除日记")
                                                     .setMessage("是否删除当前日记，资料数据将不能被找回。")
                                                     .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                   // The delete request is sent and the entry is
                                                                   // removed locally without waiting for the reply.
                                                                   mPresenter.queryDiaryDel(listBean.diary_id,child_id);
                                                                   diaryListBean.data.list.remove(listBean);
                                                                   // Removing the last entry turns getCount to 0, so
                                                                   // the whole list is redrawn and the empty state is
                                                                   // shown.
                                                                   if(diaryListBean.data.list.size() == 0){
                                                                          myAdapter.notifyDataSetChanged();
                                                                          myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
                                                                   }else {
                                                                          // The row leaves at its adapter position, then every
                                                                          // row from there to the end is rebound so each click
                                                                          // handler gets its new position. Example: 5 entries,
                                                                          // delete the one at position 2; 4 remain and the
                                                                          // count is 4+1-2 = 3, covering positions 2–4.
                                                                          myAdapter.notifyItemRemoved(position);
                                                                          myAdapter.notifyItemRangeChanged(position,diaryListBean.data.list.size()+1-position);
                                                                   }
                                                            }
                                                     })
                                                     .setNegativeButton("取消",null).show();

                                   }
                            });

                            // Each binding builds its own voice GIF, stopped on its first frame.
                            // The playback callbacks then animate or reset that GIF and update
                            // this holder's time label.
                            final GifDrawable gifDrawable;
                            try {
                                   gifDrawable = new GifDrawable(getResources(), R.mipmap.gif_voice_play_white);
                                   listHolder.imgGif.setImageDrawable(gifDrawable);
                                   gifDrawable.stop();
                                   listHolder.layoutSound.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                                 MediaPlayerUtils.playMedia(listBean.sound, new MediaPlayerUtils.MediaListener() {
                                                        @Override
                                                        public void startPlayMedia(String url) {
                                                               listHolder.textPlayTime.setText("0:00/0:00");
                                                               // reset() plays the animation again from the start
                                                               // while the clip plays.
                                                               gifDrawable.reset();
                                                        }

                                                        @Override
                                                        public void completionPlayMedia(String url) {
                                                               gifDrawable.stop();
                                                               gifDrawable.seekTo(0);
                                                        }

                                                        @Override
                                                        public void progressPlayMedia(long Progress, long duration, String url) {
                                                               // Player positions are in milliseconds and are shown
                                                               // as whole seconds padded to two digits: 5300 of
                                                               // 12000 gives "0:05/0:12".
                                                               long position1 = Progress / 1000;
                                                               long duration1 = duration / 1000;
                                                               listHolder.textPlayTime.setText("0:" + (position1 >= 10 ? position1 : ("0"+position1))+ "/0:" + (duration1 >= 10 ? duration1 : ("0"+duration1)));
                                                        }

                                                        @Override
                                                        public void errorPlayMedia(String url) {
                                                               ToastUtils.makeText("播放错误");
                                                               listHolder.textPlayTime.setText("0:00/0:00");
                                                               // Error and stop both reset the label and return the
                                                               // GIF to its first frame, the same as normal
                                                               // completion.
                                                               gifDrawable.stop();
                                                               gifDrawable.seekTo(0);
                                                        }

                                                        @Override
                                                        public void stopPlayMedia(String url) {
                                                               listHolder.textPlayTime.setText("0:00/0:00");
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


              }

              @Override
              public int getCount() {
                     // One extra item is counted for the header. When there is no data or the list
                     // is empty the count is 0, so no header is shown without diaries.
                     return diaryListBean != null && !Utils.isEmpty(diaryListBean.data.list) ? diaryListBean.data.list.size() + 1 : 0;
              }

              @Override
              public int getItemType(int position) {
                     if (position == 0) {
                            return 0;
                     } else {
                            return 1;
                     }
              }

              class HeadHolder extends RecyclerView.ViewHolder {
                     @BindView(R.id.img_head_big)
                     ImageView imgHeadBig;
                     @BindView(R.id.text_name)
                     TextView textName;
                     @BindView(R.id.text_vip)
                     CustomFontTextView textVip;
                     @BindView(R.id.text_day)
                     CustomFontTextView textDay;

                     public HeadHolder(View itemView) {
                            super(itemView);
                            ButterKnife.bind(this, itemView);
                     }
              }
              class ListHolder extends RecyclerView.ViewHolder {
                     @BindView(R.id.layout_sound)
                     LinearLayout layoutSound;
                     @BindView(R.id.img_head)
                     ImageView imgHead;
                     @BindView(R.id.text_name)
                     TextView textName;
                     @BindView(R.id.text_vip)
                     CustomFontTextView textVip;
                     @BindView(R.id.text_day)
                     CustomFontTextView textDay;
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
                     @BindView(R.id.img_content)
                     ImageView imgContent;
                     @BindView(R.id.text_like)
                     TextView textLike;
                     @BindView(R.id.img_like)
                     ImageView imgLike;
                     @BindView(R.id.layout_main)
                     LinearLayout layoutMain;
                     @BindView(R.id.layout_head_my)
                     LinearLayout layoutHeadMy;
                     @BindView(R.id.img_like_my)
                     GifImageView imgLikeMy;
                     @BindView(R.id.text_like_my)
                     TextView textLikeMy;
                     @BindView(R.id.img_privacy)
                     ImageView imgPrivacy;
                     @BindView(R.id.img_remove)
                     ImageView imgRemove;
                     @BindView(R.id.layout_head)
                     LinearLayout layoutHead;
                     @BindView(R.id.layout_privacy)
                     LinearLayout layoutPrivacy;

                     public ListHolder(View itemView) {
                            super(itemView);
                            ButterKnife.bind(this, itemView);

                     }
              }
       }

       @Override
       public void getDataDiaryResource(final DiaryResourceBean diaryResourceBean) {
              this.diaryResourceBean = diaryResourceBean;
              // Only the archive file is checked here; extraction is not repeated when the archive
              // is already present.
              if(FileUtils.isFileExist(FileUtils.getExternalFilePath("download") + File.separator + FileUtils.getFileNameByUrl(diaryResourceBean.data.resource))){
                     myAdapter.notifyDataSetChanged();
              }else {
                     new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                   if (aBoolean) {
                                          progressDialog.show();
                                          Intent intent = new Intent(DiaryUserListActivity.this, DownloadService.class);
                                          intent.putExtra("url", diaryResourceBean.data.resource);
                                          startService(intent);
                                   }else {
                                          ToastUtils.makeText("获取文件权限失败");
                                   }
                            }
                     });
              }
       }

       @Override
       public void getDataDiaryGetList(DiaryListBean diaryListBean) {
              swipeRefreshLayout.setRefreshing(false);
              myAdapter.setRefreshingLoadMore(false);
              if(StringUtils.isEmpty(diaryListBean.requestParameters)){
                     this.diaryListBean = diaryListBean;
                     if(!Utils.isEmpty(this.diaryListBean.data.list)){
                            myAdapter.notifyDataSetChanged();
                            DiaryListBean.DataBean.ListBean firstBean = this.diaryListBean.data.list.get(0);
                            // The top bar avatar shows the viewer's own child picture, found by
                            // matching their child id in the cached user info; the method returns
                            // at the first match.
                            for(UserInfoBean.DataBean.ChildrenBean item : MainApplication.getInstance().userInfoBean.data.children){
                                   if(item.child_id.equals(PersistentData.getChildId())){
                                          ImageLoad.loadRounded(getBaseContext(), imgHead, item.headimgurl,Utils.dpToPx(40));
                                          return;
                                   }
                            }
                     }else {
                            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
                     }
              }else {
                     if(!Utils.isEmpty(diaryListBean.data.list)){
                            if(diaryListBean.requestParameters.equals(lastDiaryId)){
                                   // An empty later page adds nothing and leaves the list as it
                                   // is.
                                   this.diaryListBean.data.list.addAll(diaryListBean.data.list);
                                   myAdapter.notifyDataSetChanged();
                            }

                     }
              }

       }

       @Override
       public void getDataDiaryDel(BaseBean baseBean) {

       }

       @Override
       public void getDataDiaryGet(DiaryGetBean diaryGetBean) {

       }

       @Override
       public void getDataDiaryTimeLine(DiaryListBean diaryListBean) {

       }

       @Override
       public void getDataDiaryZan(BaseBean baseBean) {

       }

       @Override
       public void getDataDiaryPrivacy(BaseBean baseBean) {

       }

       @Override
       public void onError(String requestActionType, Throwable throwable) {
              super.onError(requestActionType, throwable);
              if(requestActionType.equals("queryDiaryGetList")){
                     swipeRefreshLayout.setRefreshing(false);
                     myAdapter.setRefreshingLoadMore(false);
                     myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
              }
       }







}
