/*
 * Shows statistics for one habit of a child: icon, name, start date, star reward or penalty,
 * streak, days this month, days left, and a month calendar marking completed days. onCreate reads
 * child_habit_id and child_id from the intent, hides the main layout and asks the presenter for
 * the habit's info. The progress bar stays up until getDataTaskInfo or onError removes it, and
 * only a successful response makes the main layout visible. The other two interface callbacks do
 * nothing here.
 */
package com.zensaren.foster.ui.activity.task;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskUserSetBean;
import com.zensaren.foster.presenter.TaskUserSetPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.calendar.CalendarControlView;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

import java.util.HashSet;

/**
 * 单个习惯的统计：连续天数、本月完成天数、剩余天数，月历上标出完成的日子
 */
public class TaskDataStatisticsActivity extends BaseActivity<TaskUserSetPresenter, TaskUserSetPresenter.TaskUserSetInterface> implements TaskUserSetPresenter.TaskUserSetInterface {

    ImageView imgBack;
    ImageView imgIcon;
    TextView textName;
    TextView textCreated;
    TextView textStar;
    TextView textContinuity;
    TextView textMonth;
    TextView textLeft;
    CalendarControlView calendar;
    ProgressBar progressBar;
    View layoutMain;

    String child_habit_id;
    String child_id;

    @Override
    protected TaskUserSetPresenter createPresenter() {
        return new TaskUserSetPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_data_statistics);

        imgBack = findViewById(R.id.img_back);
        imgIcon = findViewById(R.id.img_icon);
        textName = findViewById(R.id.text_name);
        textCreated = findViewById(R.id.text_created);
        textStar = findViewById(R.id.text_star);
        textContinuity = findViewById(R.id.text_continuity);
        textMonth = findViewById(R.id.text_month);
        textLeft = findViewById(R.id.text_left);
        calendar = findViewById(R.id.calendar);
        progressBar = findViewById(R.id.progress_bar);
        layoutMain = findViewById(R.id.layout_main);

        child_habit_id = getIntent().getStringExtra("child_habit_id");
        child_id = getIntent().getStringExtra("child_id");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Kept hidden until data arrives. After an error it stays hidden and only the progress bar
        // is removed.
        layoutMain.setVisibility(View.INVISIBLE);

        mPresenter.queryTaskInfo(child_habit_id, child_id);
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getDataTaskInfo(TaskInfoBean bean) {
        TaskInfoBean.DataBean data = bean.data;
        progressBar.setVisibility(View.GONE);
        layoutMain.setVisibility(View.VISIBLE);

        ImageLoad.loadImage(getBaseContext(), imgIcon, data.icon, Utils.dpToPx(56), Utils.dpToPx(56));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // falls back to a fixed blue. An empty colour leaves the background untouched.
        try {
            if (!StringUtils.isEmpty(data.color))
                imgIcon.setBackgroundColor(Color.parseColor(data.color));
        } catch (IllegalArgumentException e) {
            imgIcon.setBackgroundColor(0xff49a9f1);
        }
        textName.setText(data.name);
        textCreated.setText(StringUtils.isEmpty(data.created_at) ? "" : "开始于 " + data.created_at);
        // Only the string "1" counts as a good habit; any other value, including null, gets the
        // penalty wording.
        boolean isGood = "1".equals(data.habit_type);
        textStar.setText(isGood ? "完成奖励 " + data.star_count + " 颗星星" : "未改正扣除 " + data.star_count + " 颗星星");
        textContinuity.setText(String.valueOf(data.continuity_day_count));
        textMonth.setText(String.valueOf(data.month_day_count));
        // A negative target means the habit has no end and shows "永远". Otherwise the remaining
        // days are clamped at zero, e.g. -3 shows "0".
        textLeft.setText(data.target_day_count < 0 ? "永远" : String.valueOf(Math.max(0, data.left_day_count)));

        // 月历上标出完成的日子
        HashSet<Long> tags = new HashSet<>();
        if (data.complete != null) {
            for (TaskInfoBean.DataBean.CompleteBean complete : data.complete) {
                if (complete.status == 1 && !StringUtils.isEmpty(complete.day)) {
                    try {
                        tags.add(DateUtils.strToDate(complete.day).getTime());
                    } catch (IllegalArgumentException e) {
                        // 日期格式不对的记录不标出
                    }
                }
            }
        }
        // Set even when empty, so the calendar always receives a tag set once data has loaded.
        calendar.setTags(tags);
    }

    @Override
    public void getDataTaskGetUserSet(TaskUserSetBean data) {
        // 本页只查询单个习惯
    }

    @Override
    public void getDataTaskUpdateStatus(BaseBean data) {
        // 本页不切换习惯状态
    }
}
