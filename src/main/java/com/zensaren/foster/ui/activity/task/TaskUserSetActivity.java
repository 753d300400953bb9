/*
 * Lists every habit of a child, each with a status button, and lets the parent open a habit for
 * editing or switch it online or offline. onCreate requests the list and registers for
 * BROADCAST_TASK_CHANGE so the list reloads after an edit. Tapping a row fetches that habit's
 * detail, and getDataTaskInfo then opens TaskSaveActivity with it. Tapping the status button asks
 * for confirmation, remembers the row in updatingBean and sends the new status. The update
 * response changes that remembered row in place instead of reloading the list.
 */
package com.zensaren.foster.ui.activity.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.TaskUserSetBean;
import com.zensaren.foster.presenter.TaskUserSetPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

/**
 * 孩子的习惯管理：列出所有习惯，点击编辑详情，切换上线/下线
 */
public class TaskUserSetActivity extends BaseActivity<TaskUserSetPresenter, TaskUserSetPresenter.TaskUserSetInterface> implements TaskUserSetPresenter.TaskUserSetInterface {

    /**
     * Any status other than STATUS_ONLINE is displayed and toggled as offline: the row is dimmed,
     * the button reads "上线", and a tap sends 1.
     */
    static final int STATUS_ONLINE = 1;
    static final int STATUS_OFFLINE = 2;

    ImageView imgBack;
    RecyclerView recyclerView;

    String child_id;
    TaskUserSetBean userSetBean;
    MyAdapter myAdapter;
    /**
     * Set only when the dialog is confirmed and cleared after each update response. It refers to
     * an element of userSetBean.data, so changing its status changes the listed row directly.
     */
    TaskUserSetBean.DataBean updatingBean; //正在切换状态的习惯

    @Override
    protected TaskUserSetPresenter createPresenter() {
        return new TaskUserSetPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_user_set);

        imgBack = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.recycler_view);

        child_id = getIntent().getStringExtra("child_id");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        // 编辑保存后刷新
        addReceiverAction("BROADCAST_TASK_CHANGE");
        // First load; the result lands in getDataTaskGetUserSet, which also handles every later
        // reload.
        mPresenter.queryTaskGetUserSet(child_id);
    }

    /**
     * Reloads the whole list on the change broadcast. The new response replaces userSetBean rather
     * than merging into it.
     */
    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        if ("BROADCAST_TASK_CHANGE".equals(intent.getAction())) {
            mPresenter.queryTaskGetUserSet(child_id);
        }
    }

    private void switchStatus(final TaskUserSetBean.DataBean bean) {
        // Flips the status: 1 becomes 2 with the "下线习惯" dialog, and anything else becomes 1 with
        // the "上线习惯" dialog.
        final int status = bean.status == STATUS_ONLINE ? STATUS_OFFLINE : STATUS_ONLINE;
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(status == STATUS_OFFLINE ? "下线习惯" : "上线习惯")
                .setMessage(status == STATUS_OFFLINE
                        ? "下线后从明天起不再安排“" + bean.name + "”，确定下线吗？"
                        : "上线后“" + bean.name + "”将重新出现在每天的任务中，确定上线吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Remembered just before the request so getDataTaskUpdateStatus knows
                        // which row to change. Nothing is sent if the dialog is cancelled.
                        updatingBean = bean;
                        waittingDialog.show();
                        mPresenter.queryTaskUpdateStatus(bean.child_habit_id, child_id, String.valueOf(status));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Only a failed list load before the first success turns the list into the error state. Failed
     * detail or status requests leave the list as it is.
     */
    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        if ("queryTaskGetUserSet".equals(tag) && userSetBean == null) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataTaskGetUserSet(TaskUserSetBean data) {
        // Replaces the whole data set. Utils.isEmpty on the list chooses between the empty and
        // default states.
        userSetBean = data;
        myAdapter.setState(Utils.isEmpty(data.data) ? AbundantRecyclerAdapter.STATE_EMPTY : AbundantRecyclerAdapter.STATE_DEFAULT);
    }

    /**
     * The whole TaskInfoBean goes into the intent as "bean", so its type must be Serializable or
     * Parcelable for that putExtra call to compile.
     */
    @Override
    public void getDataTaskInfo(TaskInfoBean data) {
        // 进入编辑详情
        startActivity(new Intent(this, TaskSaveActivity.class)
                .putExtra("bean", data)
                .putExtra("child_id", child_id));
    }

    @Override
    public void getDataTaskUpdateStatus(BaseBean data) {
        // requestParameters 带回新的状态
        if (updatingBean != null && !StringUtils.isEmpty(data.requestParameters)) {
            updatingBean.status = Integer.parseInt(data.requestParameters);
            myAdapter.notifyDataSetChanged();
        }
        // Cleared in every case so a later response cannot be applied to this row.
        updatingBean = null;
    }

    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // Zero before the first load, so onBindHolder never reads a missing userSetBean.
            return userSetBean == null ? 0 : userSetBean.data.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_task_user_set, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyHolder holder = (MyHolder) viewHolder;
            final TaskUserSetBean.DataBean bean = userSetBean.data.get(position);

            ImageLoad.loadImage(getBaseContext(), holder.imgIcon, bean.icon, Utils.dpToPx(48), Utils.dpToPx(48));
            try {
                // An empty colour and an unparseable one both end up with the same blue.
                holder.imgIcon.setBackgroundColor(Color.parseColor(StringUtils.isEmpty(bean.color) ? "#49a9f1" : bean.color));
            } catch (IllegalArgumentException e) {
                holder.imgIcon.setBackgroundColor(0xff49a9f1);
            }

            // issystem takes precedence: 1 is a course and 2 is a diary. Otherwise a habit_type of
            // -1 is a bad habit, and every other value is a good habit.
            String type = bean.issystem == 1 ? "课程" : (bean.issystem == 2 ? "日记" : (bean.habit_type == -1 ? "坏习惯" : "好习惯"));
            holder.textName.setText(bean.name + "（" + type + "）");
            // For example, streak 5, month 12, target 30 and left 18 give "连续5天 · 本月12天 · 剩余18天".
            // A negative target gives "永远坚持" instead.
            holder.textDescribe.setText("连续" + bean.continuity_day_count + "天 · 本月" + bean.month_day_count + "天 · "
                    + (bean.target_day_count < 0 ? "永远坚持" : "剩余" + Math.max(0, bean.left_day_count) + "天"));

            // The button names the action, not the current state: an online row offers "下线". Alpha
            // is set in both branches because holders are recycled.
            if (bean.status == STATUS_ONLINE) {
                holder.textStatus.setText("下线");
                holder.textStatus.setBackgroundResource(R.drawable.selector_rec_round_stroke_blue);
                holder.item.setAlpha(1f);
            } else {
                holder.textStatus.setText("上线");
                holder.textStatus.setBackgroundResource(R.drawable.selector_rec_round_blue);
                holder.item.setAlpha(0.5f);
            }

            // Listeners are rebound on every bind so they capture the bean of the row currently
            // shown in this holder.
            holder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    waittingDialog.show();
                    mPresenter.queryTaskInfo(bean.child_habit_id, child_id);
                }
            });
            holder.textStatus.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    switchStatus(bean);
                }
            });
        }

        @Override
        public String getEmptyText() {
            return "还没有设置习惯哦~";
        }

        class MyHolder extends RecyclerView.ViewHolder {
            View item;
            ImageView imgIcon;
            TextView textName;
            TextView textDescribe;
            TextView textStatus;

            public MyHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                imgIcon = itemView.findViewById(R.id.img_icon);
                textName = itemView.findViewById(R.id.text_name);
                textDescribe = itemView.findViewById(R.id.text_describe);
                textStatus = itemView.findViewById(R.id.text_status);
            }
        }
    }
}
