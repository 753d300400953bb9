/*
 * Shows a child's star total together with two tabbed lists, one of star income records and one of
 * expenditure records. onCreate reads a ChildBean from the intent, builds both lists with adapters
 * in the loading state, and then asks the presenter for the star list of that child id. The
 * presenter answers through getDataStarList, or through onError with type "queryStarList". Both
 * inner adapters read rows from the shared starListBean field, so they show no rows until a
 * response arrives. Tab clicks only change which list and underline are shown.
 */
package com.zensaren.foster.ui.activity.parent;

import android.os.Bundle;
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

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.StarListBean;
import com.zensaren.foster.presenter.StarListPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class StarListActivity extends BaseActivity<StarListPresenter, StarListPresenter.StarListInterface> implements StarListPresenter.StarListInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_star)
    TextView textStar;
    @BindView(R.id.text_star_history)
    TextView textStarHistory;
    @BindView(R.id.text_star_pay)
    TextView textStarPay;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.text_tag01)
    TextView textTag01;
    @BindView(R.id.text_tag02)
    TextView textTag02;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.layout_tag01)
    LinearLayout layoutTag01;
    @BindView(R.id.layout_tag02)
    LinearLayout layoutTag02;
    @BindView(R.id.recycler_view01)
    RecyclerView recyclerView01;
    @BindView(R.id.recycler_view02)
    RecyclerView recyclerView02;

    /**
     * Comes from the "childBean" intent extra. onCreate and initView read childBean.data directly,
     * so the extra must hold a ChildBean whose data is set.
     */
    ChildBean childBean;
    /**
     * The latest queryStarList result. It is null until the first response, and both adapters
     * report zero rows while it is null.
     */
    StarListBean starListBean;
    IncomeAdapter incomeAdapter;
    ExpenditureAdapter expenditureAdapter;

    @Override
    protected StarListPresenter createPresenter() {
        return new StarListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_list);
        // Binding has to follow setContentView, because it searches for the ids in the layout that
        // was just set.
        ButterKnife.bind(this);

        childBean = (ChildBean) getIntent().getSerializableExtra("childBean");

        // initView runs before the query, so both adapters exist and are in the loading state by
        // the time the response or error callback uses them.
        initView();
        mPresenter.queryStarList(childBean.data.child_id);
    }

    private void initView() {
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        LinearLayoutManager layoutManager01 = new LinearLayoutManager(getBaseContext());
        recyclerView01.setLayoutManager(layoutManager01);
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView01.setHasFixedSize(true);
        LinearLayoutManager layoutManager02 = new LinearLayoutManager(getBaseContext());
        recyclerView02.setLayoutManager(layoutManager02);
        recyclerView02.setHasFixedSize(true);

        // Loads the child's head image rounded, using 48dp converted to pixels by Utils.dpToPx.
        ImageLoad.loadRounded(getBaseContext(), imgHead, childBean.data.headimgurl, Utils.dpToPx(48.0F));

        incomeAdapter = new IncomeAdapter();
        expenditureAdapter = new ExpenditureAdapter();
        recyclerView01.setAdapter(incomeAdapter);
        recyclerView02.setAdapter(expenditureAdapter);

        // initial adapter state while the list is being loaded
        incomeAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        expenditureAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
    }

    /**
     * Back closes the screen. Tab 01 highlights itself and shows recyclerView01 (income). Tab 02
     * does the same for recyclerView02 (expenditure).
     */
    @OnClick({R.id.img_back, R.id.layout_tag01, R.id.layout_tag02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_tag01:
                textTag01.setTextColor(getResources().getColor(R.color.colorPrimary));
                textTag02.setTextColor(getResources().getColor(R.color.text_black));
                line1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                line2.setBackgroundColor(getResources().getColor(R.color.text_black));
                line1.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden underline and list in the layout, so
                // switching tabs does not move the other views.
                line2.setVisibility(View.INVISIBLE);
                recyclerView01.setVisibility(View.VISIBLE);
                recyclerView02.setVisibility(View.INVISIBLE);
                break;
            case R.id.layout_tag02:
                textTag01.setTextColor(getResources().getColor(R.color.text_black));
                textTag02.setTextColor(getResources().getColor(R.color.colorPrimary));
                line1.setBackgroundColor(getResources().getColor(R.color.text_black));
                line2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                recyclerView01.setVisibility(View.INVISIBLE);
                recyclerView02.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onError(String type, Throwable e) {
        // The base handling runs first. Only a failure of queryStarList puts both lists into the
        // error state; other types are left to the base class.
        super.onError(type, e);
        if (type.equals("queryStarList")) {
            // error state
            incomeAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
            expenditureAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataStarList(StarListBean data) {
        // Stored before the adapters are notified, because their getCount and onBindHolder read
        // rows from this field.
        starListBean = data;
        textStar.setText(String.valueOf(data.data.star_count));
        // The history gained and history spent counts are shown after fixed labels. String.valueOf
        // makes sure setText is given text.
        textStarHistory.setText("历史获得：" + String.valueOf(data.data.history_star_count));
        textStarPay.setText("历史支出：" + String.valueOf(data.data.expenditure_count));

        // empty state
        if (Utils.isEmpty(starListBean.data.income)) {
            incomeAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }
        if (Utils.isEmpty(starListBean.data.expenditure)) {
            expenditureAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }
        // Both adapters are refreshed either way, so getCount now returns the list sizes from
        // starListBean.
        incomeAdapter.notifyDataSetChanged();
        expenditureAdapter.notifyDataSetChanged();
    }

    /**
     * Rows come from starListBean.data.income by position. Every row has item type 0, so all rows
     * share one holder type and one layout.
     */
    class IncomeAdapter extends AbundantRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_star_list_white, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder itemHolder = (MyHolder) holder;
            itemHolder.textName.setText(starListBean.data.income.get(position).name);
            // The count goes through String.valueOf so that setText receives text; a bare int
            // would pick TextView.setText(int), which expects a resource id.
            itemHolder.textStar.setText(String.valueOf(starListBean.data.income.get(position).star_count));
            itemHolder.textTime.setText(starListBean.data.income.get(position).created_at);
        }

        @Override
        public int getCount() {
            // Gives 0 rows before the first response. After that, a response must carry a non-null
            // income list, because its size is read directly.
            return starListBean == null ? 0 : starListBean.data.income.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        /**
         * The fields are filled by ButterKnife.bind in the constructor and are null before that
         * call.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.text_star)
            TextView textStar;

            public MyHolder(View convertView) {
                super(convertView);
                ButterKnife.bind(this, convertView);
            }
        }
    }


    /**
     * Works like IncomeAdapter, but reads starListBean.data.expenditure and backs recyclerView02,
     * using the same row layout.
     */
    class ExpenditureAdapter extends AbundantRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_star_list_white, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder itemHolder = (MyHolder) holder;
            itemHolder.textName.setText(starListBean.data.expenditure.get(position).name);
            // String.valueOf turns the count into text so that it is not taken for a resource id.
            itemHolder.textStar.setText(String.valueOf(starListBean.data.expenditure.get(position).star_count));
            itemHolder.textTime.setText(starListBean.data.expenditure.get(position).created_at);
        }

        @Override
        public int getCount() {
            // Gives 0 rows until starListBean is set. After that, the expenditure list must be
            // non-null.
            return starListBean == null ? 0 : starListBean.data.expenditure.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        /**
         * The views are bound from the inflated row in the constructor.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_name)
            TextView textName;
            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.text_star)
            TextView textStar;

            public MyHolder(View convertView) {
                super(convertView);
                ButterKnife.bind(this, convertView);
            }
        }
    }

}
