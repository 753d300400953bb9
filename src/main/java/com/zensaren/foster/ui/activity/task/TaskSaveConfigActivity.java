/*
 * Shows a two-column, sectioned grid of habit tasks for one child and launches the task editor
 * from it. onCreate reads child_id and asks the presenter for the task configuration.
 * getDataConfig then flattens the groups into listBean, putting a header entry before each group
 * and marking which grid tiles start hidden, and refreshes MyAdapter. MyAdapter uses listBean and
 * each item's ui flags to choose the view type and span, and to run the expand animation when the
 * "more" tile is tapped. A BROADCAST_TASK_CHANGE broadcast reloads the configuration, and each
 * editor launch passes child_id and an isAddAgain flag that depends on whether the title layout is
 * visible.
 */
package com.zensaren.foster.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.TaskConfigBean;
import com.zensaren.foster.bean.TaskInfoBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.presenter.TaskSavePresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.course.CourseInfoActivity;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;

public class TaskSaveConfigActivity extends BaseActivity<TaskSavePresenter, TaskSavePresenter.TaskSaveInterface> implements TaskSavePresenter.TaskSaveInterface{
    /**
     * Request code for every TaskSaveActivity launch from this screen, whether it comes from the
     * habit views or from a tile.
     */
    public static final int TASK_SAVE_REQUEST_CODE = 3000;

    @BindView(R.id.text_title)
    TextView                  textTitle;
    @BindView(R.id.layout_title)
    LinearLayout              layoutTitle;
    @BindView(R.id.img_back)
    ImageView                 imgBack;
    @BindView(R.id.text_good_habit)
    TextView                  textGoodHabit;
    @BindView(R.id.text_bad_habit)
    TextView                  textBadHabit;
    @BindView(R.id.recycler_view)
    RecyclerView              recyclerView;

    MyAdapter                 myAdapter;
    /**
     * Flat adapter model holding the header entries and task items of all groups in display order.
     * MyAdapter indexes it directly by position, and the uiType, uiIsShowMore and uiIsAnimator
     * fields keep the expand state between binds.
     */
    ArrayList<TaskConfigBean.DataBean.ListBeanX.ListBean> listBean=new ArrayList<>();
    /**
     * Last configuration received. It stays null until the first query answers, and the habit
     * views do nothing while it is null.
     */
    TaskConfigBean            taskConfigBean;
    @Override
    protected TaskSavePresenter createPresenter() {
        return new TaskSavePresenter(this);
    }

    String child_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_save_config);
        ButterKnife.bind(this);

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        // child_id becomes null when its key is absent.
        child_id=getIntent().getExtras().getString("child_id",null);
        // With show_titlebar the full title layout replaces the plain title text. Because
        // layoutTitle's visibility later sets isAddAgain, showing it here makes isAddAgain false.
        if (getIntent().getExtras().getBoolean("show_titlebar",false)){
            layoutTitle.setVisibility(View.VISIBLE);
            textTitle.setVisibility(View.GONE);
        }

        // The layout manager must be set before the adapter. MyAdapter.onAttachedToRecyclerView
        // runs during setAdapter and casts the layout manager to GridLayoutManager to install the
        // span lookup.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);

        // The configuration comes back through getDataConfig, which fills the grid. Until then the
        // list is empty.
        mPresenter.queryTaskConfig(child_id);

        // Registers for the task-change broadcast handled in onReceiveBase, so the grid reloads
        // after tasks change on other screens.
        addReceiverAction("BROADCAST_TASK_CHANGE");
    }

    @OnClick({R.id.img_back, R.id.text_good_habit, R.id.text_bad_habit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_good_habit:
                // habit_type is "1" from the good-habit view and "-1" from the bad-habit view.
                // Both launches wait until a configuration has been loaded.
                if (taskConfigBean!=null){
                    startActivityForResult(new Intent(TaskSaveConfigActivity.this, TaskSaveActivity.class)
                            .putExtra("habit_type","1")
                            .putExtra("child_id",child_id)
                            .putExtra("isAddAgain",layoutTitle.getVisibility()!=View.VISIBLE),TASK_SAVE_REQUEST_CODE);
                }
                break;
            case R.id.text_bad_habit:
                if (taskConfigBean!=null){
                    startActivityForResult(new Intent(TaskSaveConfigActivity.this, TaskSaveActivity.class)
                            .putExtra("habit_type","-1")
                            .putExtra("child_id",child_id)
                            .putExtra("isAddAgain",layoutTitle.getVisibility()!=View.VISIBLE),TASK_SAVE_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        // Re-runs the query with the same child_id. getDataConfig resets the ui flags of the grid
        // tiles, so any expanded group shows collapsed again.
        if ("BROADCAST_TASK_CHANGE".equals(intent.getAction())) {
            mPresenter.queryTaskConfig(child_id);
        }
    }

    @Override
    public void getDataConfig(TaskConfigBean data) {
        taskConfigBean=data;
        // Clearing first makes each delivery replace the list rather than append to it.
        listBean.clear();

        for (TaskConfigBean.DataBean.ListBeanX listBeanX: taskConfigBean.data.list) {
            // A header entry copies only name and is_hot. MyAdapter.isTitle recognises headers by
            // an empty habit_id, so real items must carry a non-empty one or they would render as
            // headers.
            TaskConfigBean.DataBean.ListBeanX.ListBean title=new TaskConfigBean.DataBean.ListBeanX.ListBean();
            title.name=listBeanX.name;
            title.is_hot=listBeanX.is_hot;
            listBean.add(title);

            for (int i = 0; i < listBeanX.list.size(); i++) {
                // This local name shadows the field, so the list being built is reached as
                // this.listBean below.
                TaskConfigBean.DataBean.ListBeanX.ListBean listBean=listBeanX.list.get(i);
                // The sixth item becomes the "more" cell; the ones after it stay collapsed until it is tapped
                if (!(listBean.issystem!=0)){
                    // With 8 items, indices 0–4 get uiType 0, index 5 becomes the collapsed more
                    // tile, and 6–7 get uiType 2 and start hidden. With exactly 6 items, index 5
                    // is the last one, so i<size-1 fails and all six get uiType 0 with nothing
                    // collapsed.
                    if (i==5&&i<listBeanX.list.size()-1){
                        listBean.uiType=1;
                        listBean.uiIsShowMore=false;
                    }else if (i>5){
                        listBean.uiType=2;
                        listBean.uiIsShowMore=false;
                    }else {
                        listBean.uiType=0;
                    }
                }

                this.listBean.add(listBean);
            }
        }
        // A full refresh, since the whole list was rebuilt.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataTaskSave(BaseBean data) {

    }

    @Override
    public void getDataUploadSound(UploadBean data) {

    }

    /**
     * Binds listBean into three row kinds: view type 0 headers, 1 full-width class rows (issystem
     * not 0) and 2 half-width grid tiles. isTitle is tested before isClass, so an entry with an
     * empty habit_id is a header whatever its issystem.
     */
    class MyAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType==0){
                return new TitleHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_config_title,parent,false));
            }else if (viewType==1){
                return new ClassHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_config_class,parent,false));
            }else {
                return new GridHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_config,parent,false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The branch order matches getItemViewType, so each holder cast agrees with the holder
            // type created for that position.
            if (isTitle(position)){
                TitleHolder titleHolder=(TitleHolder)holder;
                titleHolder.text_title.setText(listBean.get(position).name);
                if (listBean.get(position).is_hot==1){
                    titleHolder.img_hot.setVisibility(View.VISIBLE);
                }else {
                    titleHolder.img_hot.setVisibility(View.INVISIBLE);
                }
            }else if (isClass(position)){
                ClassHolder holder1=(ClassHolder)holder;
                holder1.text_content.setText(listBean.get(position).name);
                // used 1 shows the img_create marker and stops a tap on the row from opening the
                // editor.
                if (listBean.get(position).used==1){
                    holder1.img_create.setVisibility(View.VISIBLE);
                }else {
                    holder1.img_create.setVisibility(View.INVISIBLE);
                }
                holder1.item.setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        if (listBean.get(position).used!=1){
                            startActivityForResult(new Intent(TaskSaveConfigActivity.this, TaskSaveActivity.class)
                                    .putExtra("bean",new TaskInfoBean(listBean.get(position)))
                                    .putExtra("child_id",child_id)
                                    .putExtra("isAddAgain",layoutTitle.getVisibility()!=View.VISIBLE),TASK_SAVE_REQUEST_CODE);
                        }
                    }
                });
                // The details link opens the course page whatever the value of used, passing
                // class_id, the same isAddAgain flag and the item as a TaskInfoBean.
                holder1.text_details.setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(new Intent(TaskSaveConfigActivity.this, CourseInfoActivity.class)
                                .putExtra("class_id",listBean.get(position).class_id)
                                .putExtra("isAddAgain",layoutTitle.getVisibility()!=View.VISIBLE)
                                .putExtra("bean",new TaskInfoBean(listBean.get(position))));
                    }
                });
                ImageLoad.loadImage(getBaseContext(),holder1.img_icon,listBean.get(position).icon,Utils.dpToPx(24),Utils.dpToPx(24));
            }else {
                GridHolder holder1=(GridHolder)holder;
                holder1.text_content.setText(listBean.get(position).name);
                if (listBean.get(position).used==1){
                    holder1.img_create.setVisibility(View.VISIBLE);
                }else {
                    holder1.img_create.setVisibility(View.INVISIBLE);
                }
                holder1.item.setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        // A tap on a still-collapsed more tile expands its group. Any other tile,
                        // including a more tile that is already expanded, opens the editor unless
                        // used is 1.
                        if (listBean.get(position).uiType==1&&!listBean.get(position).uiIsShowMore){
                            // Expand the rest of the group behind the "more" cell
                            boolean isOK=true;
                            // Walks from the more tile itself up to the next header. The tile
                            // therefore switches to its own name and icon, and every following
                            // tile is marked shown and set to grow with an animation.
                            for (int i = position; i < listBean.size(); i++) {
                                if (isTitle(i)){
                                    isOK=false;
                                    break;
                                }
                                listBean.get(i).uiIsAnimator=true;
                                listBean.get(i).uiIsShowMore=true;
                            }
                            // No header was met, so the group is the last in the list. The
                            // animation flags are cleared again, and its tiles jump straight to
                            // full height on the rebind instead of growing.
                            if (isOK){
                                for (int i = position; i < listBean.size(); i++) {
                                    listBean.get(i).uiIsAnimator=false;
                                }
                            }
                            // A full rebind is needed because flags changed across several
                            // positions.
                            notifyDataSetChanged();
                        }else {
                            if (listBean.get(position).used!=1) {
                                startActivityForResult(new Intent(TaskSaveConfigActivity.this, TaskSaveActivity.class)
                                        .putExtra("bean",new TaskInfoBean(listBean.get(position)))
                                        .putExtra("child_id",child_id)
                                        .putExtra("isAddAgain",layoutTitle.getVisibility()!=View.VISIBLE),TASK_SAVE_REQUEST_CODE);
                            }
                        }
                    }
                });
                // Height is set on every bind because holders are recycled. Without this, a holder
                // last used by a hidden tile would keep its zero height.
                if (listBean.get(position).uiType==1){
                    holder1.layou_main.getLayoutParams().height= Utils.dpToPx(72);
                    // While collapsed, the tile shows the fixed more label and more icon in place
                    // of its own, with the created marker hidden.
                    holder1.text_content.setText(listBean.get(position).uiIsShowMore?listBean.get(position).name:"更多");
                    if (listBean.get(position).uiIsShowMore){
                        ImageLoad.loadImage(getBaseContext(),holder1.img_icon,listBean.get(position).icon,Utils.dpToPx(24),Utils.dpToPx(24));
                    }else {
                        holder1.img_create.setVisibility(View.INVISIBLE);
                        holder1.img_icon.setImageResource(R.mipmap.icon_more);
                    }
                }else if (listBean.get(position).uiType==2){
                    if (listBean.get(position).uiIsShowMore){
                        // The flag is cleared here so that a later rebind of the same item sets
                        // 72dp directly instead of replaying the growth from 0.
                        if (listBean.get(position).uiIsAnimator){
                            listBean.get(position).uiIsAnimator=false;
                            AnimatorUtils.startAnimatorHeight(holder1.layou_main, Utils.dpToPx(0), Utils.dpToPx(72));
                        }else {
                            holder1.layou_main.getLayoutParams().height= Utils.dpToPx(72);
                        }
                    }else {
                        if (listBean.get(position).uiIsAnimator){
                            listBean.get(position).uiIsAnimator=false;
                            AnimatorUtils.startAnimatorHeight(holder1.layou_main, Utils.dpToPx(72), 0);
                        }else {
                            // Hidden tiles stay in the adapter at zero height rather than being
                            // removed, so positions in listBean remain unchanged.
                            holder1.layou_main.getLayoutParams().height= Utils.dpToPx(0);
                        }
                    }
                    ImageLoad.loadImage(getBaseContext(),holder1.img_icon,listBean.get(position).icon,Utils.dpToPx(24),Utils.dpToPx(24));
                }else {
                    ImageLoad.loadImage(getBaseContext(),holder1.img_icon,listBean.get(position).icon,Utils.dpToPx(24),Utils.dpToPx(24));
                    holder1.layou_main.getLayoutParams().height= Utils.dpToPx(72);
                }
            }
        }

        @Override
        public int getItemCount() {
            return listBean.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (isTitle(position))return 0;

            if (isClass(position))return 1;

            return 2;
        }

        public boolean isTitle(int position){
            // True for the header entries built in getDataConfig, which have no habit_id.
            return StringUtils.isEmpty(listBean.get(position).habit_id);
        }

        public boolean isClass(int position){
            return listBean.get(position).issystem!=0;
        }

        class TitleHolder extends RecyclerView.ViewHolder{
            TextView  text_title;
            TextView  text_more;
            ImageView img_hot;
            public TitleHolder(View view) {
                super(view);
                text_title=(TextView) view.findViewById(R.id.text_title);
                img_hot=(ImageView) view.findViewById(R.id.img_hot);
                text_more=(TextView) view.findViewById(R.id.text_more);
            }
        }

        class ClassHolder extends RecyclerView.ViewHolder{
            TextView  text_content;
            TextView  text_details;
            ImageView img_icon;
            ImageView img_create;
            View item;
            public ClassHolder(View view) {
                super(view);
                text_content=(TextView) view.findViewById(R.id.text_content);
                text_details=(TextView) view.findViewById(R.id.text_details);
                img_icon=(ImageView) view.findViewById(R.id.img_icon);
                img_create=(ImageView) view.findViewById(R.id.img_create);
                item=view.findViewById(R.id.item);
            }
        }

        class GridHolder extends RecyclerView.ViewHolder{
            TextView  text_content;
            ImageView img_icon;
            ImageView img_create;
            View item,layou_main;
            public GridHolder(View view) {
                super(view);
                text_content=(TextView) view.findViewById(R.id.text_content);
                img_icon=(ImageView) view.findViewById(R.id.img_icon);
                img_create=(ImageView) view.findViewById(R.id.img_create);
                item=view.findViewById(R.id.item);
                layou_main=view.findViewById(R.id.layou_main);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            final GridLayoutManager layoutManager=(GridLayoutManager)recyclerView.getLayoutManager();
            // Headers and class rows span both columns of the two-column grid, while tiles take
            // one column each, so tiles pair up between full-width rows.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isTitle(position))
                        return 2;

                    if (isClass(position))
                        return 2;

                    return 1;
                }
            });
        }
    }
}
