/*
 * Lists a class's knowledge items in a grid. getInstance stores a DataBean in the arguments,
 * onCreateView restores it, and InitView picks the layout manager and attaches the inner adapter.
 * The adapter reads rows straight from bean.list, so its count and bindings follow that one list.
 * An empty list puts the adapter in its empty state in a single column; otherwise items flow in
 * two columns.
 */
package com.zensaren.foster.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.ClassKnowledgeBean;
import com.zensaren.foster.utils.Utils;

public class KnowledgeFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Restored in onCreateView. InitView and the adapter read bean.list without a null check, so
     * both must be non-null.
     */
    ClassKnowledgeBean.DataBean bean;
    MyAdapter myAdapter;

    public static KnowledgeFragment getInstance(ClassKnowledgeBean.DataBean bean) {
        KnowledgeFragment fragment = new KnowledgeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The "bean" key must match getInstance.
        bean = (ClassKnowledgeBean.DataBean) getArguments().getSerializable("bean");
        View view = inflater.inflate(R.layout.fragment_class_knowledge, container, false);
        unbinder = ButterKnife.bind(this, view);
        InitView();
        return view;
    }

    private void InitView() {
        myAdapter = new MyAdapter();
        // Checked only once here, so later changes to the list do not change the column count.
        if (bean.list.size() == 0) {
            // single column so the empty-state view spans the whole width
            GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(manager);
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        } else {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(manager);
        }
        recyclerView.setAdapter(myAdapter);
    }

    /**
     * Row data comes from the enclosing fragment's bean, so the adapter keeps no copy of its own.
     */
    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
            return new MyHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_class_knowledge, viewGroup, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateHolder only ever returns MyHolder.
            MyHolder holder = (MyHolder) viewHolder;
            holder.textContent.setText(bean.list.get(i).desc);
            holder.textTitle.setText(bean.list.get(i).name);
            holder.textTime.setText(bean.list.get(i).created_at);
            // Each cell is half the screen width minus 20 dp wide and 1.35 times as tall. For
            // example, a 1080 px width with dpToPx(20) = 60 gives 540 - 60 = 480 px wide and 480 *
            // 1.35 = 648 px tall.
            holder.textContent.getLayoutParams().width = Utils.getWidthPixels(getContext()) / 2 - Utils.dpToPx(20);
            holder.textContent.getLayoutParams().height = (int) (holder.textContent.getLayoutParams().width * 1.35f);

        }

        @Override
        public int getCount() {
            // Positions passed to onBindHolder range from 0 to size - 1 of this same list.
            return bean.list.size();
        }

        @Override
        public int getItemType(int i) {
            // Every position uses the same single row type.
            return 0;
        }

        @Override
        public String getEmptyText() {
            return "完成每日挑战获取更多";
        }

        @Override
        public int getEmptyType() {
            return 1;
        }


        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_content)
            TextView textContent;
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.text_time)
            TextView textTime;

            public MyHolder(View itemView) {
                super(itemView);
                // Binds through KnowledgeFragment$MyAdapter$MyHolder_ViewBinding, so the three
                // text fields are set before onBindHolder uses them.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
