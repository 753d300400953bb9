/*
 * Shows a child's wish pool in two tabs: wishes that can be bought with stars, and the record of
 * past exchanges. The ChildBean passed in the intent supplies the child id and star count.
 * WishListPresenter loads one WishListBean, which both adapters read from the shared wishListBean
 * field, and each reply switches the adapters' states. An exchange goes through a confirmation
 * dialog, queryWishExchange and then getDataWishExchange, which subtracts the cost from the local
 * star count and broadcasts BROADCAST_WISH_EXCHANGE. This page listens for that action and reloads
 * the list.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.WishListBean;
import com.zensaren.foster.presenter.WishListPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.MedalDialog;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

/**
 * 孩子的心愿池：待兑换的心愿（用星星兑换）和兑换记录
 */
public class WishListActivity extends BaseActivity<WishListPresenter, WishListPresenter.WishListInterface> implements WishListPresenter.WishListInterface {

    ImageView imgBack;
    TextView textStar;
    TextView textTag01;
    TextView textTag02;
    RecyclerView recyclerView01;
    RecyclerView recyclerView02;

    /**
     * Its data.star_count is the balance shown at the top and compared with each wish's cost. It
     * is changed locally after an exchange.
     */
    ChildBean childBean;
    /**
     * Null until the first successful load. Both adapters report zero rows while it is null.
     */
    WishListBean wishListBean;
    WishAdapter wishAdapter;
    RecordAdapter recordAdapter;
    /**
     * Cost of the wish whose exchange is in flight. It is kept because the success callback does
     * not receive the cost and must subtract it.
     */
    int exchangeStarCount;

    @Override
    protected WishListPresenter createPresenter() {
        return new WishListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);

        childBean = (ChildBean) getIntent().getSerializableExtra("childBean");

        imgBack = findViewById(R.id.img_back);
        textStar = findViewById(R.id.text_star);
        textTag01 = findViewById(R.id.text_tag01);
        textTag02 = findViewById(R.id.text_tag02);
        recyclerView01 = findViewById(R.id.recycler_view01);
        recyclerView02 = findViewById(R.id.recycler_view02);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.img_back:
                        finish();
                        break;
                    case R.id.text_tag01:
                        selectTag(0);
                        break;
                    case R.id.text_tag02:
                        selectTag(1);
                        break;
                }
            }
        };
        imgBack.setOnClickListener(clickListener);
        textTag01.setOnClickListener(clickListener);
        textTag02.setOnClickListener(clickListener);

        recyclerView01.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView02.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        wishAdapter = new WishAdapter();
        recordAdapter = new RecordAdapter();
        recyclerView01.setAdapter(wishAdapter);
        recyclerView02.setAdapter(recordAdapter);
        // Both lists show the loading state until the first reply or error.
        wishAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        recordAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        textStar.setText(String.valueOf(childBean.data.star_count));
        // Opens on the pending-wishes tab.
        selectTag(0);

        // 兑换后（本页或其他页面）刷新列表
        addReceiverAction("BROADCAST_WISH_EXCHANGE");
        mPresenter.queryWishList(childBean.data.child_id);
    }

    /**
     * tag 0 shows the wishes list and highlights the first tab, and 1 shows the records. Any other
     * value hides both lists and uses the plain color on both tabs.
     */
    private void selectTag(int tag) {
        textTag01.setTextColor(getResources().getColor(tag == 0 ? R.color.colorPrimary : R.color.text_black));
        textTag02.setTextColor(getResources().getColor(tag == 1 ? R.color.colorPrimary : R.color.text_black));
        recyclerView01.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
        recyclerView02.setVisibility(tag == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the positive button sends a request. Cancel closes the dialog with no change.
     */
    private void exchange(final WishListBean.DataBean.WishBean wishBean) {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("兑换心愿")
                .setMessage("用" + wishBean.star_count + "颗星星兑换“" + wishBean.name + "”？")
                .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_click);
                        // Stored before the request so getDataWishExchange subtracts this wish's
                        // cost. For example, 120 stars minus a 30-star wish leaves 90.
                        exchangeStarCount = wishBean.star_count;
                        waittingDialog.show();
                        mPresenter.queryWishExchange(childBean.data.child_id, wishBean.wish_id);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        // Any other action received here is left to the base class.
        if ("BROADCAST_WISH_EXCHANGE".equals(intent.getAction())) {
            mPresenter.queryWishList(childBean.data.child_id);
        }
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        // The error state is shown only if no list was ever loaded, so a failed reload keeps the
        // old rows.
        if ("queryWishList".equals(tag) && wishListBean == null) {
            wishAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
            recordAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataWishList(WishListBean data) {
        wishListBean = data;
        // Each list is judged separately, so one tab can show its empty text while the other shows
        // rows.
        wishAdapter.setState(Utils.isEmpty(data.data.wish) ? AbundantRecyclerAdapter.STATE_EMPTY : AbundantRecyclerAdapter.STATE_DEFAULT);
        recordAdapter.setState(Utils.isEmpty(data.data.exchanged) ? AbundantRecyclerAdapter.STATE_EMPTY : AbundantRecyclerAdapter.STATE_DEFAULT);
    }

    @Override
    public void getDataWishExchange(BadgeResultBean data) {
        ToastUtils.makeText("心愿兑换成功");
        // The balance is updated locally from exchangeStarCount, not from the reply.
        childBean.data.star_count -= exchangeStarCount;
        textStar.setText(String.valueOf(childBean.data.star_count));
        // 首页据此重新获取孩子信息，本页据此刷新列表
        sendBroadcast(new Intent("BROADCAST_WISH_EXCHANGE"));
        if (data.hasMedalData()) {
            MedalDialog.getInstance(data).show(getSupportFragmentManager(), "MedalDialog");
        }
    }

    @Override
    public void getDataWishAdd(BaseBean data) {
        // 孩子端不添加心愿（家长在心愿设置中添加）
    }

    @Override
    public void getDataWishDel(BaseBean data) {
        // 孩子端不删除心愿
    }

    /**
     * 待兑换的心愿
     */
    class WishAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // Rows are read straight from wishListBean, so the bean must be set before any row is
            // bound.
            return wishListBean == null ? 0 : wishListBean.data.wish.size();
        }

        @Override
        public int getItemType(int position) {
            // A single row type is used for every wish.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_wish_list, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyHolder holder = (MyHolder) viewHolder;
            final WishListBean.DataBean.WishBean wishBean = wishListBean.data.wish.get(position);
            holder.imgIcon.setImageResource(R.mipmap.the_wish_pool_pucture_gift);
            holder.textName.setText(wishBean.name);
            holder.textStar.setText(wishBean.star_count + " 可兑换");
            // 星星不够时不能兑换
            if (childBean.data.star_count >= wishBean.star_count) {
                holder.textOk.setEnabled(true);
                holder.textOk.setText("兑换");
                holder.textOk.setBackgroundResource(R.drawable.selector_rec_round_blue);
            } else {
                holder.textOk.setEnabled(false);
                holder.textOk.setText("星星不足");
                holder.textOk.setBackgroundResource(R.drawable.bg_round_disabled);
            }
            // The listener is set on every row, but a disabled view does not deliver clicks, so
            // only affordable wishes reach exchange.
            holder.textOk.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    exchange(wishBean);
                }
            });
        }

        @Override
        public String getEmptyText() {
            return "还没有心愿哦，请爸爸妈妈添加吧~";
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView imgIcon;
            TextView textName;
            TextView textStar;
            TextView textOk;

            public MyHolder(View itemView) {
                super(itemView);
                imgIcon = itemView.findViewById(R.id.img_icon);
                textName = itemView.findViewById(R.id.text_name);
                textStar = itemView.findViewById(R.id.text_star);
                textOk = itemView.findViewById(R.id.text_ok);
            }
        }
    }

    /**
     * 兑换记录（与心愿设置页相同的条目）
     */
    class RecordAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // Count comes from wishListBean.data.exchanged and is zero before the first load.
            return wishListBean == null ? 0 : wishListBean.data.exchanged.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_wish_record, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyHolder holder = (MyHolder) viewHolder;
            // Time, name and cost are shown as received, with no formatting of updated_at.
            WishListBean.DataBean.ExchangedBean exchangedBean = wishListBean.data.exchanged.get(position);
            holder.textTime.setText(exchangedBean.updated_at);
            holder.textContent.setText(exchangedBean.name);
            holder.textStar.setText(String.valueOf(exchangedBean.star_count));
        }

        @Override
        public String getEmptyText() {
            return "还没有兑换过心愿哦~";
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView textTime;
            TextView textContent;
            TextView textStar;

            public MyHolder(View itemView) {
                super(itemView);
                textTime = itemView.findViewById(R.id.text_time);
                textContent = itemView.findViewById(R.id.text_content);
                textStar = itemView.findViewById(R.id.text_star);
            }
        }
    }
}
