/*
 * Shows the prize history of the current child as a vertical list. onCreate binds the views,
 * attaches an adapter in its loading state, and asks the lottery presenter for records using the
 * stored child id. The presenter answers through getDataLotteryGet, which stores the response the
 * adapter reads from, or through onError. Because the adapter serves rows straight from that
 * stored response, the list shows no real rows until the callback arrives. Of the presenter's
 * callbacks, only the prize-list one and the error path act here.
 */
package com.zensaren.foster.ui.activity.children;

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
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.LotteryPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

/**
 * 奖励历史
 */
public class PrizeListActivity extends BaseActivity<LotteryPresenter, LotteryPresenter.LotteryViewInterface>
        implements LotteryPresenter.LotteryViewInterface {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    CustomFontTextView textTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    MyAdapter myAdapter;

    /**
     * Last response from the presenter; it is null until the first callback, and getCount treats
     * that as zero rows.
     */
    LotteryPrizeBean lotteryPrizeBean;

    @Override
    protected LotteryPresenter createPresenter() {
        return new LotteryPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_list);
        // Must follow setContentView, because the binding looks up required views in the window
        // and throws if any is missing.
        ButterKnife.bind(this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // The loading state is set before the request so the list shows it until the response or
        // an error changes the state.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        mPresenter.queryLotteryGet(PersistentData.getChildId());
    }

    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void getDataLotteryGet(LotteryPrizeBean bean) {
        lotteryPrizeBean = bean;
        // An empty result switches the adapter to its empty state instead of drawing zero rows;
        // otherwise a full refresh redraws from the new bean.
        if (Utils.isEmpty(lotteryPrizeBean.data)) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        } else {
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String function, Throwable t) {
        super.onError(function, t);

        // Only a failure of the list query turns the list to its error state. Failures of other
        // presenter calls get just the base handling and leave the list as it is.
        if (function.equals("queryLotteryGet")) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataLotteryGetPrize(LotteryPrizeBean bean) {

    }

    @Override
    public void getDataLotteryAdd(LotteryAddBean bean) {

    }

    @Override
    public void getDataLotteryGetAllWinner(LotteryWinnerBean bean) {

    }

    @Override
    public void getDataUserAddAddress(BaseBean bean) {

    }

    @Override
    public void getDataUserGetAddress(UserAddressBean bean) {

    }

    @Override
    public void getDataLotteryUpdateAddress(BaseBean bean) {

    }

    @Override
    public void getDataCity(CityBean bean) {

    }

    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getItemType(int position) {
            // Every row uses type 0; getEmptyType returns 1, so the empty view's type never
            // clashes with it.
            return 0;
        }

        @Override
        public int getEmptyType() {
            return 1;
        }

        @Override
        public int getCount() {
            return lotteryPrizeBean == null ? 0 : lotteryPrizeBean.data.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Always creates a ListHolder, which is what makes the cast in onBindHolder hold.
            return new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_prize_list, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            LotteryPrizeBean.DataBean dataBean = lotteryPrizeBean.data.get(position);

            ListHolder listHolder = (ListHolder) holder;

            listHolder.textTitle.setText(dataBean.name);
            // The description is the fixed prefix, two spaces, then the record's created_at value
            // exactly as received.
            listHolder.textDescribe.setText("炫彩宝箱开出  " + dataBean.created_at);

            // The image is requested at 54 dp square, converted to pixels for the device.
            ImageLoad.loadImage(getBaseContext(), listHolder.imgIcon, dataBean.imgurl,
                    Utils.dpToPx(54), Utils.dpToPx(54));
        }

        class ListHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item)
            LinearLayout item;
            @BindView(R.id.img_icon)
            ImageView imgIcon;
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.text_describe)
            TextView textDescribe;

            ListHolder(View view) {
                super(view);

                ButterKnife.bind(this, view);
            }
        }
    }
}
