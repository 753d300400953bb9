/*
 * Implements the screen for creating or editing one habit task for a child, either good or bad,
 * based on the extras passed in the launching intent. onCreate reads the extras, sets up the view,
 * fills it once, then asks the presenter for the task configuration. When the configuration
 * arrives it comes back through getDataConfig, which fills the view a second time. A capped voice
 * note is managed through the recordingState field, which initRecordingView mirrors on screen.
 * Saving either uploads a new recording first and saves from getDataUploadSound with the returned
 * path, or saves directly. After a successful save a broadcast goes out and the screen closes with
 * RESULT_OK.
 */
package com.zensaren.foster.ui.activity.task;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.TaskConfigBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.presenter.TaskSavePresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.widget.CircleProgressView;
import com.zensaren.foster.ui.widget.CircleTimeSelection;
import com.zensaren.foster.ui.widget.StarsSeekBar;
import com.zensaren.foster.utils.EmojiFilter;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Also acts as the presenter's callback interface, so getDataConfig, getDataTaskSave and
 * getDataUploadSound are the presenter's replies to queryTaskConfig, queryTaskSave and
 * queryUploadSound.
 */
public class TaskSaveActivity extends BaseActivity<TaskSavePresenter, TaskSavePresenter.TaskSaveInterface> implements TaskSavePresenter.TaskSaveInterface {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.item_icon)
    RelativeLayout itemIcon;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.text_type)
    TextView textType;
    @BindView(R.id.ed_name)
    AppCompatEditText edName;
    @BindView(R.id.text_day)
    TextView textDay;
    @BindView(R.id.btn_next_excitation)
    TextView btnNextExcitation;
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    @BindView(R.id.img_lock01)
    ImageView imgLock01;
    @BindView(R.id.img_lock02)
    ImageView imgLock02;
    @BindView(R.id.img_lock03)
    ImageView imgLock03;
    @BindView(R.id.stars_seek_bar)
    StarsSeekBar starsSeekBar;
    @BindView(R.id.ed_excitation)
    AppCompatEditText edExcitation;
    @BindView(R.id.circle_time_selection01)
    CircleTimeSelection circleTimeSelection01;
    @BindView(R.id.circle_time_selection02)
    CircleTimeSelection circleTimeSelection02;
    @BindView(R.id.text_recording_start)
    TextView textRecordingStart;
    @BindView(R.id.img_recording)
    ImageView imgRecording;
    @BindView(R.id.text_recording_time_center)
    TextView textRecordingTimeCenter;
    @BindView(R.id.text_recording_time_right)
    TextView textRecordingTimeRight;
    @BindView(R.id.circle_progress_view)
    CircleProgressView circleProgressView;
    @BindView(R.id.btn_recording_again)
    TextView btnRecordingAgain;
    @BindView(R.id.text_title_01)
    TextView textTitle01;
    @BindView(R.id.text_title_02)
    TextView textTitle02;
    @BindView(R.id.text_title_03)
    TextView textTitle03;
    @BindView(R.id.text_title_04)
    TextView textTitle04;

    int recordingState = 0;//0没有录制、1录制中、2已经录制完成、3正在播放

    /**
     * Read from the intent extras in onCreate and passed unchanged to the config query and the
     * save call.
     */
    String child_id;
    String habit_type;
    String recordingPath;
    /**
     * Index 0 is the open-ended choice, stored as "-1" in dataDay. The other entries are a number
     * followed by one character, which the day dialog strips off to get the day count.
     */
    String[] targetDayList = {"永远", "7天", "21天", "30天", "100天"};
    TaskInfoBean taskBean;
    TaskConfigBean taskConfigBean;
    /**
     * When true, a successful save asks whether to go on adding instead of closing straight away.
     */
    boolean isAddAgain;

    /**
     * Form values that have no widget to read them back from. dataRecordingPath holds the sound
     * path the server already knows; it is null or empty while a local recording still needs
     * uploading.
     */
    String dataIcon, dataColor, dataType, dataDay, dataRecordingPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_save);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras or this
        // line throws.
        child_id = getIntent().getExtras().getString("child_id", null);
        habit_type = getIntent().getExtras().getString("habit_type", "");
        taskBean = (TaskInfoBean) getIntent().getExtras().getSerializable("bean");
        isAddAgain = getIntent().getExtras().getBoolean("isAddAgain", false);
        // The weekday list is the target frequency; the second list of periods ends with an
        // any-time entry at index 5, which initData maps to habit_time 0.
        circleTimeSelection01.setDataList(new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}, false);
        circleTimeSelection02.setDataList(new String[]{"早晨", "上午", "中午", "下午", "晚上", "任意\r\n时间"}, true);
        initView();
        initData();
        // Runs after initData, so the first fill sees taskConfigBean as null and skips the type
        // and encouragement lists until getDataConfig runs initData again.
        mPresenter.queryTaskConfig(child_id);
    }

    @Override
    protected TaskSavePresenter createPresenter() {
        return new TaskSavePresenter(this);
    }

    /**
     * 初始化页面
     */
    private void initView() {

        // Both fields reject emoji and cap their length, at 10 characters for the name and 15 for
        // the encouragement.
        edName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});
        edExcitation.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(15)});
        // 控制title 显示
        if (taskBean != null) {
            // An existing task with used == 1 is titled as an edit; otherwise the title depends on
            // whether habit_type is "1" (good) or anything else (bad).
            if (taskBean.data.used == 1) {
                textTitle.setText("编辑详情");
            } else {
                if (taskBean.data.habit_type.equals("1")) {
                    textTitle.setText("预设好习惯");
                } else {
                    textTitle.setText("预设坏习惯");
                }
            }
            // Any habit_type other than "1" relabels the four section titles for a bad habit, so
            // the same layout serves both kinds.
            if (!taskBean.data.habit_type.equals("1")) {
                // 坏习惯 内容
                textTitle01.setText("坏习惯类型");
                textTitle02.setText("坏习惯名称");
                textTitle03.setText(Html.fromHtml("<font>坏习惯惩罚</big></font><font><small>（扣除星星数量）</small></font>"));
                textTitle04.setText("一句话警戒孩子");
            }
        } else {
            if (habit_type.equals("1")) {
                textTitle.setText("自定义好习惯");
            } else {
                textTitle.setText("自定义坏习惯");
                textTitle01.setText("坏习惯类型");
                textTitle02.setText("坏习惯名称");
                textTitle03.setText(Html.fromHtml("<font>坏习惯惩罚</big></font><font><small>（扣除星星数量）</small></font>"));
                textTitle04.setText("一句话警戒孩子");
            }
        }
        // Only a non-empty habit_type extra gets defaults: weekdays Monday to Friday (items 0 to
        // 4), the any-time period (item 5), and the open-ended target with dataDay "-1". initData
        // then overwrites these when editing an existing task.
        if (!StringUtils.isEmpty(habit_type)) {
            //默认设置
            circleTimeSelection01.setCurrentItem(0);
            circleTimeSelection01.setCurrentItem(1);
            circleTimeSelection01.setCurrentItem(2);
            circleTimeSelection01.setCurrentItem(3);
            circleTimeSelection01.setCurrentItem(4);
            circleTimeSelection02.setCurrentItem(5);
            textDay.setText(targetDayList[0]);
            dataDay = "-1";
        }

        //录音
        initRecordingView();

        //处理编辑页面样式
        if (taskBean != null) {
            // When editing, icon, type and name are locked, and stars are locked too for system
            // tasks (issystem != 0); day, frequency, time, encouragement and sound stay editable.
            itemIcon.setEnabled(false);
            textType.setEnabled(false);
            edName.setEnabled(false);
            if (taskBean.data.issystem != 0) {
                starsSeekBar.setEnabled(false);
            }
            imgLock01.setImageResource(R.mipmap.set_icon_lock);
            imgLock02.setImageResource(R.mipmap.set_icon_lock);
            imgLock03.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据，填充
     */
    private void initData() {
        // Called once from onCreate and again from getDataConfig, so each branch must give the
        // same result when run twice. Fields that depend on the configuration are only filled once
        // it has arrived.
        if (taskBean != null) {
            if (taskConfigBean != null) {
                for (TaskConfigBean.DataBean.DimensionBean bean : taskConfigBean.data.dimension) {
                    // The task's dimension_id may hold several comma-separated ids. Only the first
                    // one picks the label shown, yet the full string is kept in dataType. For
                    // example, "3,5" shows the name of dimension "3" and saves "3,5".
                    if (bean.dimension_id.equals(taskBean.data.dimension_id.split(",")[0])) {
                        textType.setText(bean.name);
                        dataType = taskBean.data.dimension_id;
                    }
                }
            }
            // Seeds dataIcon and dataColor from the task so saving without opening the icon picker
            // keeps the current icon.
            ImageLoad.loadImage(getBaseContext(), imgIcon, taskBean.data.icon, Utils.dpToPx(52), Utils.dpToPx(52));
            dataIcon = taskBean.data.icon;
            dataColor = taskBean.data.color;
            edName.setText(taskBean.data.name);
            starsSeekBar.setCurrentItem(taskBean.data.star_count);
            // A target_day_count of -1 shows the open-ended label; any other value n shows as n
            // plus the day suffix, and dataDay keeps the raw number as text.
            textDay.setText(taskBean.data.target_day_count == -1 ? "永远" : taskBean.data.target_day_count + "天");
            dataDay = String.valueOf(taskBean.data.target_day_count);
            // Server weekday codes run 1 to 6 for Monday to Saturday and 0 for Sunday. For
            // example, rate 3 selects index 2 (Wednesday) and rate 0 selects index 6 (Sunday).
            for (int rate : taskBean.data.rate) {
                if (rate == 0) {
                    circleTimeSelection01.setCurrentItem(6);
                } else {
                    circleTimeSelection01.setCurrentItem(rate - 1);
                }
            }
            // habit_time 0 selects the any-time entry at index 5; values 1 to 5 select index
            // habit_time - 1.
            circleTimeSelection02.setCurrentItem(taskBean.data.habit_time == 0 ? 5 : taskBean.data.habit_time - 1);
            // An existing sound counts as already recorded and uploaded: setting both paths equal
            // means saving will not upload it again.
            if (!StringUtils.isEmpty(taskBean.data.sound)) {
                dataRecordingPath =  taskBean.data.sound;
                recordingPath = dataRecordingPath;
                recordingState = 2;
                initRecordingView();
            }
        } else {
            if (taskConfigBean != null) {
                textType.setText(taskConfigBean.data.dimension.get(0).name);
                dataType = taskConfigBean.data.dimension.get(0).dimension_id;
            }
        }

        // A stored encouragement wins. Otherwise a random entry from the configured list is shown,
        // and only once the configuration has loaded.
        if (taskBean != null && !StringUtils.isEmpty(taskBean.data.encourage)) {
            edExcitation.setText(taskBean.data.encourage);
        } else {
            // Math.random() is below 1, so the index falls in 0 to size-1. For example, with 4
            // entries a draw of 0.9 gives index 3.
            if (taskConfigBean != null && !Utils.isEmpty(taskConfigBean.data.encourage_list))
                edExcitation.setText(taskConfigBean.data.encourage_list.get((int) (Math.random() * taskConfigBean.data.encourage_list.size())));
        }
    }

    /**
     * 控制录音效果
     */
    public void initRecordingView() {
        // States 0 and 1 show the record prompt or the live countdown with its ring; states 2 and
        // 3 show a play or stop icon with the playback time and the re-record button.
        if (recordingState == 0 || recordingState == 1) {
            if (recordingState == 0) {
                imgRecording.setImageResource(R.mipmap.set_icon_record);
                textRecordingStart.setVisibility(View.VISIBLE);
                textRecordingTimeRight.setVisibility(View.INVISIBLE);
                circleProgressView.setVisibility(View.INVISIBLE);
            } else {
                imgRecording.setImageResource(R.mipmap.set_icon_recordiing);
                textRecordingTimeRight.setVisibility(View.VISIBLE);
                circleProgressView.setVisibility(View.VISIBLE);
                textRecordingStart.setVisibility(View.INVISIBLE);
            }
            textRecordingTimeCenter.setVisibility(View.INVISIBLE);
            btnRecordingAgain.setVisibility(View.INVISIBLE);
        } else {
            if (recordingState == 2) {
                imgRecording.setImageResource(R.mipmap.set_icon_play);
            } else {
                imgRecording.setImageResource(R.mipmap.set_icon_stop);
            }
            textRecordingTimeCenter.setVisibility(View.VISIBLE);
            btnRecordingAgain.setVisibility(View.VISIBLE);
            circleProgressView.setVisibility(View.VISIBLE);

            textRecordingTimeRight.setVisibility(View.INVISIBLE);
            circleProgressView.setVisibility(View.INVISIBLE);
            textRecordingStart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A single ButterKnife handler for every clickable view, dispatched by view id.
     */
    @OnClick({R.id.img_back, R.id.item_icon, R.id.text_type, R.id.text_day, R.id.btn_next_excitation, R.id.img_recording, R.id.btn_save, R.id.text_recording_start, R.id.btn_recording_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.item_icon:
                if (taskConfigBean != null) {
                    startActivityForResult(new Intent(this, TaskSelectIconsActivity.class).putExtra("config", taskConfigBean), TaskSelectIconsActivity.TASK_SELECT_REQUEST_CODE);
                }
                break;
            case R.id.text_type:
                if (taskConfigBean != null) {
                    // Builds the dialog labels in the same order as the dimension list, so the
                    // chosen position indexes straight back into it for the id.
                    String[] ss = new String[taskConfigBean.data.dimension.size()];
                    for (int i = 0; i < taskConfigBean.data.dimension.size(); i++) {
                        ss[i] = taskConfigBean.data.dimension.get(i).name;
                    }
                    new AlertDialog.Builder(this, R.style.AlertDialogTheme).setItems(ss, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int position) {
                            textType.setText(taskConfigBean.data.dimension.get(position).name);
                            dataType = taskConfigBean.data.dimension.get(position).dimension_id;
                        }
                    }).show();
                }
                break;
            case R.id.text_day:
                new AlertDialog.Builder(this, R.style.AlertDialogTheme).setItems(targetDayList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        textDay.setText(targetDayList[position]);
                        // Position 0 stores "-1"; otherwise the last character is dropped. For
                        // example, picking "21天" sets dataDay to "21".
                        dataDay = position == 0 ? "-1" : targetDayList[position].substring(0, targetDayList[position].length() - 1);
                    }
                }).show();
                break;
            case R.id.btn_next_excitation:
                if (taskConfigBean != null && !Utils.isEmpty(taskConfigBean.data.encourage_list)) {
                    edExcitation.setText(taskConfigBean.data.encourage_list.get((int) (Math.random() * taskConfigBean.data.encourage_list.size())));
                }
                break;
            case R.id.text_recording_start:
                // RECORD_AUDIO is requested at runtime each time. Recording starts only if it is
                // granted; otherwise a toast is shown.
                new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            startRecord();
                        } else {
                            ToastUtils.makeText("获取录音权限失败");
                        }
                    }
                });

                break;
            case R.id.img_recording:
                if (recordingState == 0) {
                    // In the idle state, tapping the icon goes through the same permission path as
                    // the start text.
                    onViewClicked(textRecordingStart);
                } else if (recordingState == 1) {
                    // Ends the recording early. The recorder's completion callback then moves the
                    // state to 2.
                    MediaPlayerUtils.completeRecorder();
                } else if (recordingState == 2) {
                    playMedial(recordingPath);
                } else if (recordingState == 3) {
                    // Stopping playback resets the state here directly, because the stopPlayMedia
                    // listener callback does nothing.
                    MediaPlayerUtils.stopPlayMedia();
                    recordingState = 2;
                    initRecordingView();
                }
                break;
            case R.id.btn_recording_again:
                startRecord();
                break;
            case R.id.btn_save:
                // Checks run in screen order and stop at the first failure with a toast. Saving is
                // refused while recording (state 1) so a half-written file is not uploaded.
                if (StringUtils.isEmpty(dataIcon)) {
                    ToastUtils.makeText("请选择图标");
                } else if (StringUtils.isEmpty(dataType)) {
                    ToastUtils.makeText("请选择习惯类型");
                } else if (StringUtils.isEmpty(edName.getText().toString())) {
                    ToastUtils.makeText("请填写习惯名称");
                } else if (starsSeekBar.getStarsCount() <= 0) {
                    ToastUtils.makeText("请选择习惯奖励");
                } else if (StringUtils.isEmpty(dataDay)) {
                    ToastUtils.makeText("请选择目标天数");
                } else if (StringUtils.isEmpty(circleTimeSelection01.getParameter())) {
                    ToastUtils.makeText("请选择目标频率");
                } else if (StringUtils.isEmpty(circleTimeSelection02.getParameter())) {
                    ToastUtils.makeText("请选择完成时间段");
                } else if (StringUtils.isEmpty(edExcitation.getText().toString())) {
                    ToastUtils.makeText("请填一句话激励孩子");
                } else if (recordingState == 1) {
                    ToastUtils.makeText("正在录制，请先停止或者等待完成");
                } else {
                    // A local recording with no server path yet is uploaded first; the save then
                    // continues in getDataUploadSound. In every other case, including no recording
                    // at all, it saves now.
                    if (StringUtils.isEmpty(dataRecordingPath) && !StringUtils.isEmpty(recordingPath)) {
                        waittingDialog.show();
                        // The last argument is the ring progress divided by 10. For example,
                        // progress 65 gives 6.
                        mPresenter.queryUploadSound(recordingPath, "habit", circleProgressView.getProgress() / 10);
                    } else {
                        waittingDialog.show();
                        // A new task sends an empty child_habit_id, habit_id "0", the habit_type
                        // extra and issystem "0"; an edit sends the task's own values.
                        mPresenter.queryTaskSave(taskBean == null ? "" : taskBean.data.child_habit_id,
                                child_id,
                                taskBean == null ? "0" : taskBean.data.habit_id,
                                dataIcon,
                                dataColor,
                                edName.getText().toString(),
                                dataType,
                                String.valueOf(starsSeekBar.getStarsCount()),
                                taskBean == null ? habit_type : taskBean.data.habit_type,
                                dataDay,
                                circleTimeSelection01.getParameter(),
                                circleTimeSelection02.getParameter(),
                                edExcitation.getText().toString(),
                                dataRecordingPath,
                                taskBean == null ? "0" : String.valueOf(taskBean.data.issystem));
                    }
                }
                break;
        }
    }


    /**
     * The recorder is capped at 10 * 1000 ms. Each callback updates recordingState and then
     * redraws through initRecordingView.
     */
    private void startRecord() {
        MediaPlayerUtils.startRecord(new MediaPlayerUtils.RecordListener() {
            @Override
            public void startRecord(String path) {
                recordingState = 1;
                initRecordingView();
            }

            @Override
            public void completionRecorder(String recordingPath, long duration) {
                // Clearing the server path marks the new file as not uploaded, so the next save
                // uploads it even if an old sound existed.
                dataRecordingPath = null;
                TaskSaveActivity.this.recordingPath = recordingPath;
                recordingState = 2;
                initRecordingView();
                // Whole seconds are zero-padded to two digits. For example, a duration of 7500 ms
                // gives 7 and shows "0:00/0:07", while 12000 ms shows "0:00/0:12".
                textRecordingTimeCenter.setText("0:00/0:" + (duration / 1000 >= 10 ? duration / 1000 : "0" + duration / 1000));
            }

            @Override
            public void progcressRecorder(long millisUntilFinished, String recordingPath) {
                // The time is shown over a fixed 10-second total. The ring gets the value divided
                // by 100, so 6500 gives progress 65, which the save step later divides by 10.
                textRecordingTimeRight.setText("0:" + (millisUntilFinished / 1000 >= 10 ? millisUntilFinished / 1000 : "0" + millisUntilFinished / 1000) + "/0:" + 10);
                circleProgressView.setProgress((int) (millisUntilFinished / 100));
            }

            @Override
            public void errorRecord(String path) {
                recordingState = 0;
                initRecordingView();
            }
        }, 10 * 1000);
    }

    /**
     * Playback moves the state to 3 on start and back to 2 on completion or error, so the icon
     * flips between play and stop.
     */
    private void playMedial(String path) {
        MediaPlayerUtils.playMedia(path, new MediaPlayerUtils.MediaListener() {
            @Override
            public void startPlayMedia(String path) {
                recordingState = 3;
                initRecordingView();
            }

            @Override
            public void completionPlayMedia(String path) {
                recordingState = 2;
                initRecordingView();
            }

            @Override
            public void progressPlayMedia(long position, long duration, String path) {
                LogUtils.e(position + "," + duration);
                // Both position and duration are formatted as zero-padded whole seconds under a
                // "0:" prefix. For example, 3200 of 9000 ms shows "0:03/0:09".
                textRecordingTimeCenter.setText("0:" + (position / 1000 >= 10 ? position / 1000 : "0" + position / 1000)
                        + "/0:" + (duration / 1000 >= 10 ? duration / 1000 : "0" + duration / 1000));
            }

            @Override
            public void errorPlayMedia(String path) {
                recordingState = 2;
                initRecordingView();
            }

            @Override
            public void stopPlayMedia(String path) {
            }
        });
    }

    @Override
    protected void destroy() {
        super.destroy();
        MediaPlayerUtils.stopRecorder();
        MediaPlayerUtils.stopPlayMedia();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the current icon choice unchanged.
        if (resultCode != RESULT_OK) {
            // 如果没有选择到
            return;
        }
        if (requestCode == TaskSelectIconsActivity.TASK_SELECT_REQUEST_CODE) {
            // The picker returns the icon and its color in the result extras. Both are stored for
            // the save call and the icon is reloaded at 52 dp.
            dataIcon = data.getExtras().getString("icon");
            dataColor = data.getExtras().getString("color");
            ImageLoad.loadImage(getBaseContext(), imgIcon, dataIcon, Utils.dpToPx(52), Utils.dpToPx(52));
        }
    }

    @Override
    public void getDataConfig(TaskConfigBean bean) {
        taskConfigBean = bean;
        initData();
    }

    @Override
    public void getDataTaskSave(BaseBean bean) {
        // Sent before closing so other screens listening for this action can refresh their task
        // lists.
        sendBroadcast(new Intent("BROADCAST_TASK_CHANGE"));
        // Both dialog buttons set RESULT_OK and finish; the positive one also opens the child main
        // screen first.
        if (isAddAgain) {
            new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle("添加习惯")
                    .setMessage("习惯添加完成，是否继续添加？")
                    .setPositiveButton("开始使用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(TaskSaveActivity.this, ChildMainActivity.class));
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    })
                    .setNegativeButton("继续添加", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK, new Intent());
                            finish();
                        }
                    })
                    .show();
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void getDataUploadSound(UploadBean bean) {
        waittingDialog.show();
        dataRecordingPath = bean.data.info;
        mPresenter.queryTaskSave(taskBean == null ? "" : taskBean.data.child_habit_id,
                child_id,
                taskBean == null ? "0" : taskBean.data.habit_id,
                dataIcon,
                dataColor,
                edName.getText().toString(),
                dataType,
                String.valueOf(starsSeekBar.getStarsCount()),
                taskBean == null ? habit_type : taskBean.data.habit_type,
                dataDay,
                circleTimeSelection01.getParameter(),
                circleTimeSelection02.getParameter(),
                edExcitation.getText().toString(),
                dataRecordingPath,
                taskBean == null ? "0" : String.valueOf(taskBean.data.issystem));
    }
}
