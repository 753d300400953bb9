/*
 * Shows the parent's prize wins in a list, either for all children or for one chosen child.
 * onCreate sets up the RecyclerView and asks LotteryPresenter for all wins. The result comes back
 * in getDataLotteryGet, which stores it in lotteryPrizeBean and switches the adapter between rows
 * and its empty state. Tapping the title opens a child picker that clears lotteryPrizeBean, shows
 * the loading state and queries again, filtered by child_id. The adapter reads lotteryPrizeBean
 * directly, so that field is the only data the list draws from.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.presenter.LotteryPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

import java.util.List;

/**
 * 中奖信息
 */

public class ParentPrizeListActivity extends BaseActivity<LotteryPresenter, LotteryPresenter.LotteryViewInterface> implements LotteryPresenter.LotteryViewInterface {
    //返回
    @BindView(R.id.img_back)
    ImageView imgBack;
    //标题
    @BindView(R.id.text_title)
    TextView textTitle;
    //列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    
    // 列表适配器
    MyAdapter myAdapter;
    // 抽奖信息
    LotteryPrizeBean lotteryPrizeBean;
    
    @Override
    protected LotteryPresenter createPresenter() {
        // The activity passes itself as the view interface, so the presenter's results arrive in
        // the getData callbacks below.
        return new LotteryPresenter(this);
    }
    
    //被初始化时候
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_prize_list);
        // Views must be bound before recyclerView is configured below.
        ButterKnife.bind(this);
        //创建布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        //创建列表适配器
        myAdapter = new MyAdapter();
        // The adapter starts with no data and shows its loading state until the first query
        // answers; that query passes a null child id to get all children.
        recyclerView.setAdapter(myAdapter);
        //加载中Loading页面
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        //查询抽奖信息
        mPresenter.queryLotteryGet(null);
    }
    
    //针对控件的点击事件
    @OnClick({R.id.img_back, R.id.text_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back: //返回
                finish();
                break;
            // Reads the children from the user info held by MainApplication, which must already be
            // loaded when the title is tapped.
            case R.id.text_title:   //标题
                // 获取子女列表
                final List<UserInfoBean.DataBean.ChildrenBean> children = MainApplication.getInstance().userInfoBean.data.children;
                
                //显示子女名字
                final String[] strItems = new String[children.size() + 1];
                // Slot 0 is the all-children entry, so child a sits at a + 1. With two children
                // the array has three items, and item 2 means children.get(1).
                strItems[0] = "所有中奖信息";
                for (int a = 0; a < children.size(); a++) {
                    strItems[a + 1] = children.get(a).nickname;
                }
                // 弹出对话框
                new AlertDialog.Builder(this, R.style.AlertDialogTheme).setItems(strItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        
                        //清空列表，显示加载中Loading页面
                        lotteryPrizeBean = null;
                        // lotteryPrizeBean is null here, so notifying makes getCount return 0 and
                        // the old rows disappear before the loading state shows.
                        myAdapter.notifyDataSetChanged();
                        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
                        
                        //点击所有中奖信息，item为0
                        if (item == 0) {
                            mPresenter.queryLotteryGet(null);
                        } else {
                            // Undoes the one-slot shift made when strItems was built.
                            mPresenter.queryLotteryGet(children.get(item - 1).child_id);
                        }
                        
                        // 标题显示所选项
                        textTitle.setText(strItems[item]);
                    }
                }).show();
                break;
            default:
                break;
        }
    }
    
    //获取中奖信息
    @Override
    public void getDataLotteryGet(LotteryPrizeBean lotteryPrizeBean){
        this.lotteryPrizeBean = lotteryPrizeBean;
        // An empty data list switches to the empty state; otherwise notifying redraws the rows
        // from the new bean.
        if(Utils.isEmpty(this.lotteryPrizeBean.data)){
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }else{
            myAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onError(String method, Throwable e) {
        super.onError(method, e);
        // Only failures of the prize query put the list into its error state; other methods are
        // left to the base handling.
        if(method.equals("queryLotteryGet")){
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }
    
    /**
     * 列表适配器
     */
    class MyAdapter extends AbundantRecyclerAdapter {
        //获得Item数量
        @Override
        public int getCount() {
            // Zero until a result arrives, and again while a child filter is loading.
            return lotteryPrizeBean == null?0:lotteryPrizeBean.data.size();
        }
        
        //获得Item类型
        @Override
        public int getItemType(int position) {
            // All rows share one layout, so a single type is enough.
            return 0;
        }
        
        //创建
        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int itemType) {
            //inflate实例化layout 获得itemlayout下的控件Item view
            ListHolder holder = new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_prize_parent, parent, false));
            return holder;
        }
        
        //绑定数据
        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            // position indexes lotteryPrizeBean.data directly, which is valid because getCount
            // reports that list's size.
            LotteryPrizeBean.DataBean dataBean = lotteryPrizeBean.data.get(position);
            
            ListHolder holder1 = (ListHolder) holder;
            holder1.textTitle.setText(dataBean.name);
            holder1.textDescribe.setText("炫彩宝箱开出  " + dataBean.created_at);
            // The prize image is requested at 54 dp square, converted to pixels.
            ImageLoad.loadImage(getBaseContext(), holder1.imgIcon, dataBean.imgurl, Utils.dpToPx(54), Utils.dpToPx(54));
        }
        
        /**
         * Holds one row's views; ButterKnife.bind fills them through
         * ParentPrizeListActivity$MyAdapter$ListHolder_ViewBinding.
         */
        class ListHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item)    //全部item
                    LinearLayout item;
            @BindView(R.id.img_icon)//奖品图标
                    ImageView imgIcon;
            @BindView(R.id.text_title)//奖品名
                    TextView textTitle;
            @BindView(R.id.text_describe)//开出时间
                    TextView textDescribe;
            
            ListHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
    
    
    
    /**
     * This screen sends only queryLotteryGet, so the remaining callbacks of the view interface
     * have empty bodies.
     */
    @Override
    public void getDataLotteryAdd(LotteryAddBean lotteryAddBean) {
    
    }
    
    @Override
    public void getDataLotteryGetAllWinner(LotteryWinnerBean lotteryWinnerBean) {
    
    }
    
    @Override
    public void getDataLotteryGetPrize(LotteryPrizeBean lotteryPrizeBean) {
    
    }
    
    @Override
    public void getDataLotteryUpdateAddress(BaseBean baseBean) {
    
    }
    
    @Override
    public void getDataUserGetAddress(UserAddressBean userAddressBean) {
    
    }
    
    @Override
    public void getDataUserAddAddress(BaseBean baseBean) {
    
    }
    
    @Override
    public void getDataCity(CityBean cityBean) {
    
    }
    
    
}
