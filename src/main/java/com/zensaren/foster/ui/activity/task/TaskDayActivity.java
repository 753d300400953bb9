/*
 * Shows one day's task list for a child and lets tasks be ticked off. onCreate reads the child id
 * and day from the intent and asks the presenter for the day; getDataTaskDay flattens the returned
 * categories into listBean, which the inner adapter renders, then fills the header and starts the
 * progress animation. Tapping a task toggles it locally, moves the progress bar at once and sends
 * a commit; commit results, commit errors and the diary and class broadcasts all trigger a fresh
 * query. One Handler carries the progress animation and the delayed re-queries, and destroy
 * empties it.
 */
package com.zensaren.foster.ui.activity.task;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.presenter.TaskDayPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.children.DiaryListActivity;
import com.zensaren.foster.ui.activity.course.CourseHomeActivity;
import com.zensaren.foster.ui.fragment.dialog.MedalDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.EventCountUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.zhy.android.percent.support.PercentFrameLayout;

import java.util.ArrayList;

public class TaskDayActivity extends BaseActivity<TaskDayPresenter, TaskDayPresenter.TaskDayInterface> implements TaskDayPresenter.TaskDayInterface {


    /**
     * Adapter that reads listBean directly, so it has to be notified whenever listBean is
     * refilled.
     */
    MyAdapter myAdapter;
    String child_id;
    String task_day;
    /**
     * Last response from queryTaskDay; it stays null until the first response arrives, which
     * getDataTaskDay uses to detect the first load.
     */
    TaskDayBean taskDay;
    @BindView(R.id.text_star)
    CustomFontTextView textStar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Target clip level for the progress bar, on the ClipDrawable scale of 0 to 10000;
     * setCompletionDegree writes it and completionDegreeRunnable moves toward it.
     */
    int levelBg;
    @BindView(R.id.img_progress_bar)
    ImageView imgProgressBar;
    @BindView(R.id.text_level_number)
    CustomFontTextView textLevelNumber;
    @BindView(R.id.text_day)
    CustomFontTextView textDay;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;
    @BindView(R.id.layout_percent)
    PercentFrameLayout layoutPercent;
    @BindView(R.id.img_close)
    ImageView imgClose;


    /**
     * Created with the activity, so it posts to the looper of the thread that built the activity.
     * The progress animation and the delayed re-query share it, and destroy empties it.
     */
    Handler handler = new Handler();
    /**
     * Flat list of every task of every category, in response order; adapter rows map one to one
     * onto it.
     */
    ArrayList<TaskDayBean.DataBean.ListBeanX.ListBean> listBean = new ArrayList<>();

    @Override
    protected TaskDayPresenter createPresenter() {
        return new TaskDayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_day);
        ButterKnife.bind(this);
        // Both extras are read without checks, so the starting intent must carry an extras bundle.
        child_id = getIntent().getExtras().getString("child_id");
        task_day = getIntent().getExtras().getString("task_day");
        // The progress image's background has to be a ClipDrawable or this cast fails; changing
        // its level is what draws the progress.
        clipRightDrawable = (ClipDrawable) imgProgressBar.getBackground();
        myAdapter = new MyAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(myAdapter);
        // The loading state stays until getDataTaskDay or onError replaces it.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        mPresenter.queryTaskDay(child_id, task_day);
        // Both actions lead to a re-query in onReceiveBase, so the list reflects diaries or
        // classes finished on other screens.
        addReceiverAction("BROADCAST_DIARY_COMMIT");
        addReceiverAction("BROADCAST_CLASS_COMPLETE");
    }


    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        if ("BROADCAST_DIARY_COMMIT".equals(intent.getAction())) {
            mPresenter.queryTaskDay(child_id, task_day);
        } else if ("BROADCAST_CLASS_COMPLETE".equals(intent.getAction())) {
            mPresenter.queryTaskDay(child_id, task_day);
        }
    }

    // Eases the progress bar clip level towards levelBg, one step per frame
    Runnable completionDegreeRunnable = new Runnable() {
        // Set once, when this runnable is created and levelBg is still 0, so the first animation
        // starts from an empty bar. Afterwards it keeps the last level shown, and each new target
        // animates from there.
        int starLevel = levelBg;

        @Override
        public void run() {
            // Within 10 units the level snaps to the target, so the loop can end on exact
            // equality.
            if (Math.abs(levelBg - starLevel) < 10) {
                starLevel = levelBg;
            } else {
                // Moves one twelfth of the remaining distance plus 3 toward the target, and the
                // compound assignment truncates to int. Example: from 0 toward 3000, 3000/12 + 3
                // gives 253 on the first frame, then 253 + 2747/12 + 3 truncates to 484.
                starLevel += (levelBg - starLevel) / 12f + (levelBg > starLevel ? 3f : -3f);
            }
            clipRightDrawable.setLevel(starLevel);
            // Rescheduling stops once the target is reached; otherwise the runnable runs again
            // after 16 ms, roughly one frame.
            if (starLevel == levelBg)
                return;
            handler.postDelayed(this, 16);
        }
    };
    ClipDrawable clipRightDrawable;

    private void setCompletionDegree() {
        // Skipped when the day has no stars, which also keeps the division below from dividing by
        // zero.
        if (taskDay.data.star_count > 0) {
            int star_num = 0;
            for (TaskDayBean.DataBean.ListBeanX task : taskDay.data.list) {
                for (int i = 0; i < task.list.size(); i++) {
                    // Only habit_type 1 tasks count, and only if the parent approved them (1) or
                    // has not reviewed them yet (0) while the child marked them done. For those,
                    // each task's star_count is added.
                    if (task.list.get(i).parent_commit_status == 1 && task.list.get(i).habit_type == 1) {
                        star_num += task.list.get(i).star_count;
                    } else if (task.list.get(i).parent_commit_status == 0 && task.list.get(i).child_commit_status == 1 && task.list.get(i).habit_type == 1) {
                        star_num += task.list.get(i).star_count;
                    }
                }
            }
            // Removing first keeps a single animation chain running. The runnable reads levelBg
            // only when it runs, so setting it after posting still takes effect when called on the
            // handler's thread.
            handler.removeCallbacks(completionDegreeRunnable);
            handler.post(completionDegreeRunnable);
            // Integer scaling to 0..10000; for example, 3 earned of 10 stars gives 3 * 10000 / 10
            // = 3000, a bar clipped to 30 percent.
            levelBg = star_num * 10000 / taskDay.data.star_count;
        }
    }

    @Override
    public void onError(String method, Throwable e) {
        super.onError(method, e);
        // A failed day query replaces the list with the adapter's error state.
        if (method.equals("queryTaskDay"))
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        // A failed commit leaves the optimistic toggle on screen, so the day is re-queried after 2
        // seconds to bring back the server's state. Removing first keeps only one re-query
        // pending.
        if (method.equals("queryTaskCommit")) {
            handler.removeCallbacks(queryTaskDayRunnable);
            handler.postDelayed(queryTaskDayRunnable, 2000);
        }
    }

    /**
     * Posted with a delay after commits; it reloads the whole day.
     */
    Runnable queryTaskDayRunnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.queryTaskDay(child_id, task_day);
        }
    };

    @Override
    public void getDataTaskDay(TaskDayBean bean) {
        // Read before taskDay is replaced, so it is true only for the first response.
        boolean isFristLoad = taskDay == null;
        taskDay = bean;
        listBean.clear();
        for (TaskDayBean.DataBean.ListBeanX task : taskDay.data.list) {
            for (int i = 0; i < task.list.size(); i++) {
                // The first task of each category gets the category title and id, so the adapter
                // shows a header above just that row.
                if (i == 0) {
                    task.list.get(i).task_category_title = task.task_category_title;
                    task.list.get(i).task_category_title_id = task.task_category_title_id;
                }
                listBean.add(task.list.get(i));
            }
        }
        // An empty day shows the adapter's empty state instead of rows.
        if (Utils.isEmpty(listBean))
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        else
            myAdapter.notifyDataSetChanged();
        // Fades in the list and header texts on the first load only, not on refreshes.
        if (isFristLoad) {
            AnimatorUtils.startAnimatorAlpha(recyclerView, 0, 1);
            AnimatorUtils.startAnimatorAlpha(textLevelNumber, 0, 1);
            AnimatorUtils.startAnimatorAlpha(textDay, 0, 1);
        }
        textStar.setText(String.valueOf(taskDay.data.star_count));
        textLevelNumber.setText("第" + taskDay.data.level_number + "关");
        // The day string is parsed as yyyy-MM-dd and shown in the MM月dd日 pattern after the week
        // text.
        textDay.setText(taskDay.data.week + "/" + DateUtils.timeToString(DateUtils
                .stringToTime(taskDay.data.task_day, "yyyy-MM-dd"), "MM月dd日"));
        // Runs after taskDay is replaced, since the star totals are read from it.
        setCompletionDegree();
    }

    @Override
    public void getDataTaskCommit(BadgeResultBean bean) {
        // After a successful commit the day is reloaded 2 seconds later, and any earlier pending
        // reload is dropped.
        handler.removeCallbacks(queryTaskDayRunnable);
        handler.postDelayed(queryTaskDayRunnable, 2000);

        // The medal dialog appears only when the commit result carries medal data.
        if (bean.hasMedalData())
            MedalDialog.getInstance(bean).show(getSupportFragmentManager(), "MedalDialog");
    }

    @Override
    protected void destroy() {
        super.destroy();
        MediaPlayerUtils.stopRecorder();
        MediaPlayerUtils.stopPlayMedia();
        // A null token removes every pending callback and message, which ends the progress
        // animation and any delayed re-query.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
        }
    }

    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // One row per entry of listBean.
            return listBean.size();
        }

        @Override
        public int getItemType(int position) {
            // All rows share a single view type.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // The parent is passed for layout params, but the view is not attached here;
            // RecyclerView attaches it.
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_task_day, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            setHolder((MyHolder) holder, position);
        }

        private void setHolder(final MyHolder listHolder, final int position) {
            // Every view is set again on each bind, so recycled holders carry no state from an
            // earlier row.
            ImageLoad.loadImage(getBaseContext(), listHolder.imgIcon, listBean.get(position).icon, Utils.dpToPx(36), Utils.dpToPx(36));
            listHolder.textName.setText(listBean.get(position).name);
            listHolder.textEncourage.setText(listBean.get(position).encourage);

            // Only rows that got a category title in getDataTaskDay show the header.
            if (!StringUtils.isEmpty(listBean.get(position).task_category_title)) {
                listHolder.textTitle.setVisibility(View.VISIBLE);
                listHolder.textTitle.setText(listBean.get(position).task_category_title);
                int resId = R.mipmap.list_pucture_green_snail;
                // Ids 1, 2 and 3 each pick a colored title icon; any other id keeps the default
                // set above.
                switch (listBean.get(position).task_category_title_id) {
                    case 1:
                        resId = R.mipmap.list_pucture_green_snail;
                        break;
                    case 2:
                        resId = R.mipmap.list_pucture_yellow_snail;
                        break;
                    case 3:
                        resId = R.mipmap.list_pucture_red_snail;
                        break;
                }
                Drawable drawable = getResources().getDrawable(resId);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                listHolder.textTitle.setCompoundDrawables(drawable, null, null, null);
            } else {
                listHolder.textTitle.setVisibility(View.GONE);
            }

            ((CardView) listHolder.item).setCardBackgroundColor(Color.parseColor(listBean.get(position).color));

            // Stars are yellow when last_status is 1, or when it is 0 and the child has marked the
            // task done; otherwise they are white.
            if (listBean.get(position).last_status == 1 || (listBean.get(position).last_status == 0 && listBean.get(position).child_commit_status == 1)) {
                listHolder.imgStar01.setImageResource(R.mipmap.list_puture_yellow_stars);
                listHolder.imgStar02.setImageResource(R.mipmap.list_puture_yellow_stars);
                listHolder.imgStar03.setImageResource(R.mipmap.list_puture_yellow_stars);
                listHolder.imgStar04.setImageResource(R.mipmap.list_puture_yellow_stars);
                listHolder.imgStar05.setImageResource(R.mipmap.list_puture_yellow_stars);
            } else {
                listHolder.imgStar01.setImageResource(R.mipmap.list_puture_white_stars);
                listHolder.imgStar02.setImageResource(R.mipmap.list_puture_white_stars);
                listHolder.imgStar03.setImageResource(R.mipmap.list_puture_white_stars);
                listHolder.imgStar04.setImageResource(R.mipmap.list_puture_white_stars);
                listHolder.imgStar05.setImageResource(R.mipmap.list_puture_white_stars);
            }

            // All stars and the count text are hidden first, and the switch then shows the right
            // ones.
            listHolder.imgStar01.setVisibility(View.GONE);
            listHolder.imgStar02.setVisibility(View.GONE);
            listHolder.imgStar03.setVisibility(View.GONE);
            listHolder.imgStar04.setVisibility(View.GONE);
            listHolder.imgStar05.setVisibility(View.GONE);
            listHolder.textStarMore.setVisibility(View.GONE);
            // Cases 5 down to 1 fall through, so star_count 3 shows stars 3, 2 and 1. Any other
            // value, including 0 or more than 5, shows a single star plus the number: 8 shows one
            // star and the text 8.
            switch (listBean.get(position).star_count) {
                default:
                    listHolder.imgStar01.setVisibility(View.VISIBLE);
                    listHolder.textStarMore.setVisibility(View.VISIBLE);
                    listHolder.textStarMore.setText(String.valueOf(listBean.get(position).star_count));
                    break;
                case 5:
                    listHolder.imgStar05.setVisibility(View.VISIBLE);
                case 4:
                    listHolder.imgStar04.setVisibility(View.VISIBLE);
                case 3:
                    listHolder.imgStar03.setVisibility(View.VISIBLE);
                case 2:
                    listHolder.imgStar02.setVisibility(View.VISIBLE);
                case 1:
                    listHolder.imgStar01.setVisibility(View.VISIBLE);
                    break;
            }


            // The action icon is set in three passes, each overriding the one before: parent
            // review status, then last_status, then the special images for issystem rows.
            switch (listBean.get(position).parent_commit_status) {//家长
                case -1:
                    listHolder.imgAction.setImageResource(R.mipmap.today_icon_cha_check);
                    break;
                case 1:
                    listHolder.imgAction.setImageResource(R.mipmap.today_icon_gou_check);
                    break;
                case 0:
                    // While the parent has not reviewed, the child's own tick shows the check;
                    // otherwise an empty white circle shows.
                    if (listBean.get(position).child_commit_status == 1)
                        listHolder.imgAction.setImageResource(R.mipmap.today_icon_gou_check);
                    else
                        listHolder.imgAction.setImageResource(R.drawable.bg_circle_white);
                    break;
            }

            // Statuses -1 and 1 override the icon chosen from parent_commit_status; 0 leaves it as
            // it is.
            switch (listBean.get(position).last_status) {
                case -1:
                    listHolder.imgAction.setImageResource(R.mipmap.today_icon_cha_check);
                    break;
                case 1:
                    listHolder.imgAction.setImageResource(R.mipmap.today_icon_gou_check);
                    break;
            }

            if (listBean.get(position).issystem != 0) {
                if (listBean.get(position).parent_commit_status == 1)
                    listHolder.imgAction.setImageResource(R.mipmap.list_pucture_complete);
                else if (listBean.get(position).parent_commit_status == -1)
                    listHolder.imgAction.setImageResource(R.mipmap.list_pucture_hang_in_the_air);
                else if (listBean.get(position).child_commit_status == 1)
                    listHolder.imgAction.setImageResource(R.mipmap.list_pucture_complete);
                else {
                    // An unfinished special row shows its go image only when the task day is
                    // today; on other days it gets the other image.
                    if (DateUtils.isToday(taskDay.data.task_day, "yyyy-MM-dd"))
                        listHolder.imgAction.setImageResource(R.mipmap.list_pucture_go);
                    else
                        listHolder.imgAction.setImageResource(R.mipmap.list_pucture_hang_in_the_air);
                }
            }

            // The listener captures the position from this bind and reads listBean at click time.
            listHolder.imgAction.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_click);
                    // issystem 1 opens the course screen and 2 opens the diary list, both with the
                    // row's class_id, and the click is logged under the task name.
                    if (listBean.get(position).issystem == 1) {//系统默认，课程
                        startActivity(new Intent(TaskDayActivity.this, CourseHomeActivity.class).putExtra("class_id", listBean.get(position).class_id));
                        EventCountUtils.viewClick(listBean.get(position).name);
                    } else if (listBean.get(position).issystem == 2) {
                        startActivity(new Intent(TaskDayActivity.this, DiaryListActivity.class).putExtra("class_id", listBean.get(position).class_id));
                        EventCountUtils.viewClick(listBean.get(position).name);
                    } else if (listBean.get(position).last_status == 0) {
                        // Other rows toggle only when last_status is 0: child_commit_status 1
                        // becomes -1, and any other value becomes 1.
                        listBean.get(position).child_commit_status = listBean.get(position).child_commit_status == 1 ? -1 : 1;
                        // The progress bar and the row update at once, before the server replies;
                        // the commit's reply or error then triggers a re-query that restores the
                        // server's state.
                        setCompletionDegree();//设置完成度
                        setHolder(listHolder, position);
                        AnimatorUtils.startAnimatorReveal(listHolder.imgAction
                                , listHolder.imgAction.getWidth() / 2, listHolder.imgAction.getHeight() / 2, 600);
                        AnimatorUtils.startAnimatorScaleElastic((CardView) listHolder.item);
                        // Sends the new child_commit_status as text, together with the task id and
                        // the day.
                        mPresenter.queryTaskCommit(child_id, "1", String.valueOf(listBean.get(position).child_commit_status)
                                , listBean.get(position).child_task_id, taskDay.data.task_day);
                    }
                }
            });
            // Tapping the card plays the task's sound; the only reaction to playback events is a
            // toast when playback fails.
            listHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    MediaPlayerUtils.playMedia(listBean.get(position).sound, new MediaPlayerUtils.MediaListener() {
                        @Override
                        public void startPlayMedia(String path) {
                        }

                        @Override
                        public void stopPlayMedia(String path) {
                        }

                        @Override
                        public void errorPlayMedia(String path) {
                            ToastUtils.makeText("播放错误");
                        }

                        @Override
                        public void completionPlayMedia(String path) {
                        }

                        @Override
                        public void progressPlayMedia(long position, long duration, String path) {
                        }
                    });
                }
            });
        }

        /**
         * Row views are bound by id in the constructor through ButterKnife.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_title)
            CustomFontTextView textTitle;
            @BindView(R.id.img_icon)
            ImageView imgIcon;
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.img_star01)
            ImageView imgStar01;
            @BindView(R.id.img_star02)
            ImageView imgStar02;
            @BindView(R.id.img_star03)
            ImageView imgStar03;
            @BindView(R.id.img_star04)
            ImageView imgStar04;
            @BindView(R.id.img_star05)
            ImageView imgStar05;
            @BindView(R.id.text_star_more)
            TextView textStarMore;
            @BindView(R.id.text_encourage)
            TextView textEncourage;
            @BindView(R.id.img_action)
            ClickImageView imgAction;
            @BindView(R.id.item)
            CardView item;
            @BindView(R.id.layout_loadmore)
            RelativeLayout layoutLoadmore;

            public MyHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Required by TaskDayInterface; this screen ignores level lists and child info.
     */
    @Override
    public void getDataLevelList(LevelBean bean, boolean isRefresh) {

    }

    @Override
    public void getDataChildInfo(ChildBean bean) {

    }
}
