/*
 * Shows one child's habit tasks for a selected day, lets the parent accept or refuse each pending
 * task, and submits the result. onCreateView reads the child id, binds views, builds the week
 * calendar and task list, registers a change receiver, then asks the presenter for the day's tasks
 * and the level list. The presenter answers through getDataTaskDay, getDataLevelList,
 * getDataTaskCommit, getDataChildInfo and onError, which fill the shared listBean, selectDay and
 * levelBean that the adapter and submit button read. A successful submit refreshes the calendar
 * marks and the list, reloads the child's info, and broadcasts the change. The receiver registered
 * in onCreateView is unregistered in onDestroyView.
 */
package com.zensaren.foster.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.TaskDayBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.TaskDayPresenter;
import com.zensaren.foster.ui.activity.task.TaskDataStatisticsActivity;
import com.zensaren.foster.ui.widget.calendar.CalendarControlWeekView;
import com.zensaren.foster.ui.widget.calendar.CalendarView;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.EventCountUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;

public class ParentManageTodayFragment extends BaseFragment<TaskDayPresenter, TaskDayPresenter.TaskDayInterface> implements TaskDayPresenter.TaskDayInterface {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.calendar)
    CalendarControlWeekView calendar;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    MyAdapter myAdapter;
    /**
     * Flattened tasks of the selected day, read by the adapter by position. Each task's
     * parentCommit holds the parent's accept (1) or refuse (0) choice, which onViewClicked reads
     * when submitting.
     */
    ArrayList<TaskDayBean.DataBean.ListBeanX.ListBean> listBean = new ArrayList<>();
    Unbinder unbinder;
    /**
     * selectDay is the day string sent with every task query. getDataTaskDay drops any response
     * whose requestParameters differ from it.
     */
    String child_id, selectDay;
    /**
     * Stays null until getDataLevelList arrives. initTags and getDataTaskCommit both iterate its
     * data.
     */
    LevelBean levelBean;
    MessageBroadCastReceiver messageBroadCastReceiver;

    public ParentManageTodayFragment() {
    }

    @Override
    protected TaskDayPresenter createPresenter() {
        return new TaskDayPresenter(getContext());
    }

    public static ParentManageTodayFragment getInstance() {
        ParentManageTodayFragment recordMonthFragment = new ParentManageTodayFragment();
        Bundle args = new Bundle();
        recordMonthFragment.setArguments(args);
        return recordMonthFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The child id is read again each time the view is created, so a child switch takes effect
        // on the next view creation.
        child_id = PersistentData.getChildId();
        View view = inflater.inflate(R.layout.fragment_pm_today, container, false);
        unbinder = ButterKnife.bind(this, view);
        InitView();
        InitReceiver();
        // selectDay is set after InitView and before the first query, so the query and the later
        // stale-response check use the same string.
        selectDay = DateUtils.getCurrentDayOfALL();
        mPresenter.queryTaskDay(child_id, selectDay);
        // The result arrives in getDataLevelList and only feeds the calendar marks.
        mPresenter.queryTaskLevelList(child_id, "0", "100");
        // The list stays in the loading state until getDataTaskDay sets data or the empty state,
        // or onError sets the error state.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        return view;
    }

    private void InitView() {
        calendar.setOnClickDate(new CalendarView.OnClickListener() {
            @Override
            public void onClickDateListener(int year, int month, int day) {
                // Builds the day without zero padding; for example, month 3 and day 5 give the
                // parts "-3-5". notifyDataSetChanged then reloads the list for this string.
                selectDay = year + "-" + month + "-" + day;
                notifyDataSetChanged();
            }
        });
        calendar.setSelect(DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getCurrentDayOfMonth());
        myAdapter = new MyAdapter();
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its own rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myAdapter);
    }


    private void InitReceiver() {
        messageBroadCastReceiver = new MessageBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_TASK_CHANGE");
        // The receiver is registered on the context for BROADCAST_TASK_CHANGE only. onDestroyView
        // must unregister it, or the context keeps it alive.
        getContext().registerReceiver(messageBroadCastReceiver, intentFilter);
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        String listStr = "";
        // Builds a comma-separated id list with a trailing comma; for example, accepted ids 7 and
        // 9 give "7,9,". It takes tasks the parent marked accepted, plus system tasks (issystem
        // not 0) that the child has committed. If nothing matches, an empty string is still sent.
        for (TaskDayBean.DataBean.ListBeanX.ListBean bean : listBean) {//过滤
            if (bean.parentCommit == 1) {
                listStr = listStr + bean.child_task_id + ",";
            } else if (bean.issystem != 0 && bean.child_commit_status == 1) {
                listStr = listStr + bean.child_task_id + ",";
            }
        }
        // The waiting dialog is dismissed in getDataTaskCommit.
        waittingDialog.show();
        mPresenter.queryTaskCommit(child_id, "2", "1", listStr, selectDay);
        EventCountUtils.viewClick("家长端每日习惯确认");
    }

    /**
     * Empties and redraws the list before querying, so rows of the previous day disappear at once.
     * The confirm button is hidden until getDataTaskDay decides whether to show it.
     */
    private void notifyDataSetChanged() {
        listBean.clear();
        myAdapter.notifyDataSetChanged();
        mPresenter.queryTaskDay(child_id, selectDay);
        btnOk.setVisibility(View.INVISIBLE);
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
    }


    /**
     * Collects the epoch milliseconds of every level day whose fruit_type is above 0 and hands the
     * set to the calendar. getDataTaskCommit calls this again after marking the submitted day.
     */
    private void initTags() {
        HashSet<Long> tags = new HashSet<>();
        for (LevelBean.DataBean bean : levelBean.data) {
            if (bean.fruit_type > 0)
                tags.add(DateUtils.strToDate(bean.level_day).getTime());
        }
        calendar.setTags(tags);
    }


    @Override
    public void onShow() {
        super.onShow();
        LogUtils.d("onShow ParentManageTodayFragment");
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtils.d("onHide ParentManageTodayFragment");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view fields and removes the receiver registered in
        // InitReceiver, keeping registration and removal paired per view.
        unbinder.unbind();
        getContext().unregisterReceiver(messageBroadCastReceiver);
    }


    @Override
    public void onError(String method, Throwable e) {
        super.onError(method, e);
        // Only a failed task-day query changes the list to its error state; failures of other
        // calls leave the list as it is.
        if (method.equals("queryTaskDay")) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }

    }

    /**
     * The row count comes from listBean and every row uses the single item type 0, so any change
     * to listBean must be followed by a notify or state call.
     */
    class MyAdapter extends AbundantRecyclerAdapter {


        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int loadmoreViewType) {
            // Inflates with the parent for layout params but does not attach, as RecyclerView adds
            // the row itself.
            return new MyHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_task_day_parent, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final MyHolder myHolder = (MyHolder) viewHolder;
            ImageLoad.loadImage(getContext(), myHolder.imgIcon, listBean.get(position).icon, Utils.dpToPx(36.0F), Utils.dpToPx(36.0F));
            myHolder.textName.setText(listBean.get(position).name);
            myHolder.textEncourage.setText(listBean.get(position).encourage);
            // Color.parseColor throws IllegalArgumentException if the task's color string is not
            // in a form it accepts.
            myHolder.item.setCardBackgroundColor(Color.parseColor(listBean.get(position).color));

            // last_status 1 draws yellow stars and any other value draws white stars.
            if (listBean.get(position).last_status == 1) {
                myHolder.imgStar01.setImageResource(R.mipmap.list_puture_yellow_stars);
                myHolder.imgStar02.setImageResource(R.mipmap.list_puture_yellow_stars);
                myHolder.imgStar03.setImageResource(R.mipmap.list_puture_yellow_stars);
                myHolder.imgStar04.setImageResource(R.mipmap.list_puture_yellow_stars);
                myHolder.imgStar05.setImageResource(R.mipmap.list_puture_yellow_stars);
            } else {
                myHolder.imgStar01.setImageResource(R.mipmap.list_puture_white_stars);
                myHolder.imgStar02.setImageResource(R.mipmap.list_puture_white_stars);
                myHolder.imgStar03.setImageResource(R.mipmap.list_puture_white_stars);
                myHolder.imgStar04.setImageResource(R.mipmap.list_puture_white_stars);
                myHolder.imgStar05.setImageResource(R.mipmap.list_puture_white_stars);
            }

            // All stars and the count text are hidden first, because recycled holders keep the
            // previous row's visibility.
            myHolder.imgStar01.setVisibility(View.GONE);
            myHolder.imgStar02.setVisibility(View.GONE);
            myHolder.imgStar03.setVisibility(View.GONE);
            myHolder.imgStar04.setVisibility(View.GONE);
            myHolder.imgStar05.setVisibility(View.GONE);
            myHolder.textStarMore.setVisibility(View.GONE);
            //1到5颗星逐颗显示，其余数量显示1颗+数字
            switch (listBean.get(position).star_count) {
                default:
                    myHolder.imgStar01.setVisibility(View.VISIBLE);
                    myHolder.textStarMore.setVisibility(View.VISIBLE);
                    myHolder.textStarMore.setText(String.valueOf((listBean.get(position).star_count)));
                    break;
                case 5:
                    myHolder.imgStar05.setVisibility(View.VISIBLE);
                case 4:
                    myHolder.imgStar04.setVisibility(View.VISIBLE);
                case 3:
                    myHolder.imgStar03.setVisibility(View.VISIBLE);
                case 2:
                    myHolder.imgStar02.setVisibility(View.VISIBLE);
                case 1:
                    myHolder.imgStar01.setVisibility(View.VISIBLE);
                    break;
            }
            // System tasks show only a status image with no accept or refuse buttons. A parent
            // status of 1 or -1 wins. Otherwise, a child commit shows the check. If the child has
            // not committed, today shows the confirm picture and any other day shows the cross.
            if (listBean.get(position).issystem != 0) {
                myHolder.imgClass.setVisibility(View.VISIBLE);
                myHolder.item_refuse.setVisibility(View.GONE);
                myHolder.item_ok.setVisibility(View.GONE);
                if (listBean.get(position).parent_commit_status == 1) {
                    myHolder.imgClass.setImageResource(R.mipmap.today_icon_gou_check_text);
                } else if (listBean.get(position).parent_commit_status == -1) {
                    myHolder.imgClass.setImageResource(R.mipmap.today_icon_cha_check_text);
                } else {
                    if (listBean.get(position).child_commit_status == 1) {
                        myHolder.imgClass.setImageResource(R.mipmap.today_icon_gou_check_text);
                    } else {
                        if (DateUtils.isToday(selectDay, "yyyy-MM-dd")) {
                            myHolder.imgClass.setImageResource(R.mipmap.today_pic_confirm);
                        } else {
                            myHolder.imgClass.setImageResource(R.mipmap.today_icon_cha_check_text);
                        }
                    }
                }
            } else {
                myHolder.imgClass.setVisibility(View.GONE);
                myHolder.item_refuse.setVisibility(View.VISIBLE);
                myHolder.item_ok.setVisibility(View.VISIBLE);
                // For pending tasks, parentCommit is reset on every bind from the child's commit:
                // committed means accepted (1), otherwise refused (0). A rebind therefore replaces
                // a choice the parent made by clicking.
                if (listBean.get(position).last_status == 0) {
                    if (listBean.get(position).child_commit_status == 1) {
                        listBean.get(position).parentCommit = 1;
                        myHolder.img_refuse_confirm.setVisibility(View.INVISIBLE);
                        myHolder.img_ok_confirm.setVisibility(View.VISIBLE);
                    } else {
                        listBean.get(position).parentCommit = 0;
                        myHolder.img_refuse_confirm.setVisibility(View.VISIBLE);
                        myHolder.img_ok_confirm.setVisibility(View.INVISIBLE);
                    }
                }
                //0刚开始，1成功 -1失败
                switch (listBean.get(position).last_status) {
                    // Refused tasks show only the refuse button with its mark, and its click
                    // listener is removed so the row cannot be changed.
                    case -1://拒绝
                        myHolder.item_refuse.setVisibility(View.VISIBLE);
                        myHolder.item_ok.setVisibility(View.GONE);
                        myHolder.item_refuse.setOnClickListener(null);
                        myHolder.img_refuse_confirm.setVisibility(View.VISIBLE);
                        break;
                    case 0://待定
                        myHolder.item_refuse.setVisibility(View.VISIBLE);
                        myHolder.item_ok.setVisibility(View.VISIBLE);
                        if (listBean.get(position).parentCommit == 0) {
                            myHolder.img_refuse_confirm.setVisibility(View.VISIBLE);
                            myHolder.img_ok_confirm.setVisibility(View.INVISIBLE);
                        } else if (listBean.get(position).parentCommit == 1) {
                            myHolder.img_refuse_confirm.setVisibility(View.INVISIBLE);
                            myHolder.img_ok_confirm.setVisibility(View.VISIBLE);
                        } else {
                            myHolder.img_refuse_confirm.setVisibility(View.INVISIBLE);
                            myHolder.img_ok_confirm.setVisibility(View.INVISIBLE);
                        }
                        // Acts only when the choice actually changes, then swaps the marks and
                        // animates the card and the refuse mark. The listener uses the position
                        // captured at bind time.
                        myHolder.item_refuse.setOnClickListener(new AloneClickListener() {
                            @Override
                            public void onClick() {
                                if (listBean.get(position).parentCommit != 0) {
                                    listBean.get(position).parentCommit = 0;
                                    myHolder.img_refuse_confirm.setVisibility(View.VISIBLE);
                                    myHolder.img_ok_confirm.setVisibility(View.INVISIBLE);
                                    AnimatorUtils.startAnimatorScaleElastic(myHolder.item);
                                    AnimatorUtils.startAnimatorReveal(myHolder.img_refuse_confirm, myHolder.img_refuse_confirm.getWidth() / 2, myHolder.img_refuse_confirm.getHeight() / 2, 600);
                                }
                            }
                        });
                        // Mirrors the refuse listener: it sets parentCommit to 1 and reveals the
                        // ok mark instead.
                        myHolder.item_ok.setOnClickListener(new AloneClickListener() {
                            @Override
                            public void onClick() {
                                if (listBean.get(position).parentCommit != 1) {
                                    listBean.get(position).parentCommit = 1;
                                    myHolder.img_refuse_confirm.setVisibility(View.INVISIBLE);
                                    myHolder.img_ok_confirm.setVisibility(View.VISIBLE);
                                    AnimatorUtils.startAnimatorScaleElastic(myHolder.item);
                                    AnimatorUtils.startAnimatorReveal(myHolder.img_ok_confirm, myHolder.img_ok_confirm.getWidth() / 2, myHolder.img_ok_confirm.getHeight() / 2, 600);
                                }
                            }
                        });
                        break;
                    case 1://接受
                        // Accepted tasks show only the ok button with its mark, and its click
                        // listener is removed.
                        myHolder.item_refuse.setVisibility(View.GONE);
                        myHolder.item_ok.setVisibility(View.VISIBLE);
                        myHolder.item_ok.setOnClickListener(null);
                        myHolder.img_ok_confirm.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // Tapping the card opens the statistics screen, passing the task's child_habit_id and
            // the current child_id as extras.
            myHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(getActivity(), TaskDataStatisticsActivity.class).putExtra("child_habit_id", listBean.get(position).child_habit_id).putExtra("child_id", child_id));
                }
            });

        }


        class MyHolder extends RecyclerView.ViewHolder {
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
            @BindView(R.id.text_encourage)
            TextView textEncourage;
            @BindView(R.id.item_refuse)
            View item_refuse;
            @BindView(R.id.item_ok)
            View item_ok;
            @BindView(R.id.img_class)
            ImageView imgClass;
            @BindView(R.id.img_refuse_confirm)
            ImageView img_refuse_confirm;
            @BindView(R.id.img_ok)
            ImageView img_ok;
            @BindView(R.id.img_ok_confirm)
            ImageView img_ok_confirm;
            @BindView(R.id.text_ok_confirm)
            TextView textOkConfirm;
            @BindView(R.id.item)
            CardView item;
            @BindView(R.id.layout_loadmore)
            RelativeLayout layoutLoadmore;
            @BindView(R.id.text_star_more)
            TextView textStarMore;

            public MyHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields from itemView; the returned Unbinder is not kept.
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public int getItemType(int i) {
            return 0;
        }

        @Override
        public int getCount() {
            return listBean.size();
        }
    }

    /**
     * Stores the level list and refreshes the calendar marks; isMore is not used.
     */
    @Override
    public void getDataLevelList(LevelBean mData, boolean isMore) {
        levelBean = mData;
        initTags();
    }

    @Override
    public void getDataTaskDay(TaskDayBean mData) {
        // Drops responses for a day that is no longer selected. For example, if the user taps
        // another day before the first reply arrives, that reply's requestParameters no longer
        // equal selectDay.
        if (!mData.requestParameters.equals(selectDay))
            return;
        listBean.clear();
        // Flattens the grouped tasks into listBean, keeping group order and then item order.
        for (TaskDayBean.DataBean.ListBeanX x : mData.data.list)
            for (int i = 0; i < x.list.size(); i++)
                listBean.add(x.list.get(i));
        if (Utils.isEmpty(listBean)) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        } else {
            myAdapter.notifyDataSetChanged();
        }
        AnimatorUtils.startAnimatorAlpha(recyclerView, 0, 1);
        // The confirm button's visibility is decided from the first task alone: it is shown only
        // when that task's last_status is 0 (pending).
        if (!Utils.isEmpty(listBean)) {//有数据
            if (listBean.get(0).last_status == 0)//并且处于待确认的状态
            {
                btnOk.setVisibility(View.VISIBLE);
                AnimatorUtils.startAnimatorAlpha(btnOk, 0, 1);
            } else {
                btnOk.setVisibility(View.INVISIBLE);
            }
        } else {
            btnOk.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getDataTaskCommit(BadgeResultBean mData) {
        // Marks the submitted day in the level list with fruit_type 1, matching level days by
        // their parsed time rather than by string. A new entry is added if the day is absent, and
        // then the calendar marks are redrawn.
        waittingDialog.dismiss();
        boolean areadyExsit = false;
        for (LevelBean.DataBean bean : levelBean.data) {
            if (DateUtils.strToDate(bean.level_day).getTime() == DateUtils.strToDate(selectDay).getTime()) {
                bean.fruit_type = 1;
                areadyExsit = true;
                break;
            }
        }
        if (!areadyExsit) {
            LevelBean.DataBean bean = new LevelBean.DataBean();
            bean.level_day = selectDay;
            bean.fruit_type = 1;
            levelBean.data.add(bean);
        }
        initTags();
        // Reloads the day so the rows show their new statuses. It also hides the button, fetches
        // updated child info, and broadcasts BROADCAST_TASK_COMMIT without a package restriction.
        mPresenter.queryTaskDay(child_id, selectDay);
        btnOk.setVisibility(View.INVISIBLE);
        mPresenter.queryChildInfo(child_id);
        getContext().sendBroadcast(new Intent("BROADCAST_TASK_COMMIT"));
    }

    @Override
    public void getDataChildInfo(ChildBean mData) {
        // Copies the new nickname, avatar URL and star count into every cached child entry with
        // the same child_id. It then broadcasts BROADCAST_UPDATE_CHILD, limited to this app's
        // package, with the ChildBean as an extra.
        for (UserInfoBean.DataBean.ChildrenBean b : MainApplication.getInstance().userInfoBean.data.children) {
            if (b.child_id.equals(mData.data.child_id)) {
                b.nickname = mData.data.nickname;
                b.headimgurl = mData.data.headimgurl;
                b.star_count = mData.data.star_count;
            }
        }
        getContext().sendBroadcast(new Intent("BROADCAST_UPDATE_CHILD").setPackage(getContext().getPackageName()).putExtra("childBean", mData));
    }

    public class MessageBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A BROADCAST_TASK_CHANGE reloads the currently selected day through
            // notifyDataSetChanged.
            if ("BROADCAST_TASK_CHANGE".equals(intent.getAction())) {
                notifyDataSetChanged();
            }
        }
    }


}
