/*
 * Lets the user pick a task icon from every item in a task configuration passed in by the caller.
 * onCreate reads the configuration from the "config" extra and flattens the items of all groups,
 * in order and without headers, into listBean. It shows them as a five-column grid of 32dp icons.
 * Tapping an icon returns that item's icon and color with RESULT_OK and closes the screen, and the
 * back view closes it without setting a result.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.TaskConfigBean;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;

public class TaskSelectIconsActivity extends BaseActivity {
    /**
     * Request code for starting this picker for a result.
     */
    public static final int TASK_SELECT_REQUEST_CODE= 3001;

    @BindView(R.id.img_back)
    ImageView      imgBack;
    @BindView(R.id.recycler_view)
    RecyclerView   recyclerView;

    MyAdapter              myAdapter;
    ArrayList<TaskConfigBean.DataBean.ListBeanX.ListBean> listBean=new ArrayList<>();
    TaskConfigBean         taskConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_select_icons);
        ButterKnife.bind(this);

        recyclerView=(RecyclerView) findViewById(R.id.recycler_view);

        // Requires a "config" extra holding a serialized TaskConfigBean with data.list set, since
        // both are dereferenced at once.
        taskConfigBean=(TaskConfigBean) getIntent().getExtras().getSerializable("config");

        // Group titles are dropped, and only the items inside each group, in group order, become
        // cells.
        for (TaskConfigBean.DataBean.ListBeanX listBeanX : taskConfigBean.data.list) {
            for (TaskConfigBean.DataBean.ListBeanX.ListBean data : listBeanX.list) {
                listBean.add(data);
            }
        }

        GridLayoutManager layoutManager=new GridLayoutManager(this,5);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter=new MyAdapter();
        recyclerView.setAdapter(myAdapter);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    class MyAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_grid_icon,parent,false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GridHolder holder1=(GridHolder)holder;
            ImageLoad.loadImage(getBaseContext(),holder1.img_icon,listBean.get(position).icon,Utils.dpToPx(32),Utils.dpToPx(32));
            holder1.img_icon.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    // Icon and color are returned together, so the caller gets both values from
                    // the same item.
                    setResult(RESULT_OK,new Intent()
                            .putExtra("icon",listBean.get(position).icon)
                            .putExtra("color",listBean.get(position).color));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listBean.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every cell uses the same icon layout, so a single view type is enough.
            return 0;
        }

        class GridHolder extends RecyclerView.ViewHolder{
            ImageView img_icon;

            public GridHolder(View view) {
                super(view);
                img_icon=(ImageView) view.findViewById(R.id.img_icon);
            }
        }
    }
}
