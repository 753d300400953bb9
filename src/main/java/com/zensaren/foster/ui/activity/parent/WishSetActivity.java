/*
 * Shows a child's wish pool in two tabs: five wish slots, each with a delete or add button, and a
 * list of exchanged wishes. onCreate reads child_id, gathers the slot views into five parallel
 * arrays, puts the list adapter in loading state and asks the presenter for the wish list. The
 * answer arrives in getDataWishList, which stores it in wishListBean, refreshes the list and
 * rebuilds the slots through initView. Deleting a wish sends BROADCAST_WISH_EXCHANGE, which
 * onReceiveBase answers with a new query, so both tabs redraw from fresh data.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.WishListBean;
import com.zensaren.foster.presenter.WishListPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.Utils;

/*
 * 愿望池
 * */
public class WishSetActivity extends BaseActivity<WishListPresenter, WishListPresenter.WishListInterface> implements WishListPresenter.WishListInterface {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_tag01)
    TextView textTag01;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.layout_tag01)
    LinearLayout layoutTag01;
    @BindView(R.id.text_tag02)
    TextView textTag02;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.layout_tag02)
    LinearLayout layoutTag02;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.layout_wish)
    View layoutWish;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;

    /**
     * Id of the child whose wishes are shown; it is sent with every presenter query and passed on
     * to WishAddActivity.
     */
    private String child_id;
    /**
     * Parallel arrays for the five wish slots: entry i of each array holds the view whose id ends
     * in i+1, filled in onCreate.
     */
    ImageView[] imgWishs = new ImageView[5];
    TextView[] textWishs = new TextView[5];
    TextView[] textStars = new TextView[5];
    TextView[] textEmptyWishs = new TextView[5];
    TextView[] btnWishs = new TextView[5];

    /**
     * Latest presenter result, null until the first getDataWishList call; initView, the button
     * handlers and the adapter all read it.
     */
    private WishListBean wishListBean;
    private MyAdapter myAdapter;

    @Override
    protected WishListPresenter createPresenter() {
        return new WishListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_set);
        ButterKnife.bind(this);

        child_id = getIntent().getExtras().getString("child_id");

        imgWishs[0] = findViewById(R.id.img01);
        imgWishs[1] = findViewById(R.id.img02);
        imgWishs[2] = findViewById(R.id.img03);
        imgWishs[3] = findViewById(R.id.img04);
        imgWishs[4] = findViewById(R.id.img05);
        textWishs[0] = findViewById(R.id.text01);
        textWishs[1] = findViewById(R.id.text02);
        textWishs[2] = findViewById(R.id.text03);
        textWishs[3] = findViewById(R.id.text04);
        textWishs[4] = findViewById(R.id.text05);
        textStars[0] = findViewById(R.id.text_star01);
        textStars[1] = findViewById(R.id.text_star02);
        textStars[2] = findViewById(R.id.text_star03);
        textStars[3] = findViewById(R.id.text_star04);
        textStars[4] = findViewById(R.id.text_star05);
        textEmptyWishs[0] = findViewById(R.id.text_empty_01);
        textEmptyWishs[1] = findViewById(R.id.text_empty_02);
        textEmptyWishs[2] = findViewById(R.id.text_empty_03);
        textEmptyWishs[3] = findViewById(R.id.text_empty_04);
        textEmptyWishs[4] = findViewById(R.id.text_empty_05);
        btnWishs[0] = findViewById(R.id.btn_01);
        btnWishs[1] = findViewById(R.id.btn_02);
        btnWishs[2] = findViewById(R.id.btn_03);
        btnWishs[3] = findViewById(R.id.btn_04);
        btnWishs[4] = findViewById(R.id.btn_05);

        // Subscribes to the action that getDataWishDel broadcasts, so a deletion leads back to
        // onReceiveBase and a fresh query.
        addReceiverAction("BROADCAST_WISH_EXCHANGE");

        // A grid with span count 1 lays the exchange records out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // The list starts in loading state; onError switches it to error, and getDataWishList
        // switches it to empty when no exchanges come back.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        mPresenter.queryWishList(child_id);
    }

    /**
     * Redraws all five slots from wishListBean and does nothing while it is null. Slots below the
     * wish count show the gift picture, name and star cost with a filled delete button; the rest
     * show the empty hint and an outlined add button. With three wishes, slots 0 to 2 get delete
     * buttons and slots 3 and 4 get add buttons.
     */
    private void initView() {
        if (wishListBean != null) {
            for (int i = 0; i < 5; i++) {
                if (i < wishListBean.data.wish.size()) {
                    WishListBean.DataBean.WishBean wishBean = wishListBean.data.wish.get(i);
                    imgWishs[i].setVisibility(View.VISIBLE);
                    imgWishs[i].setImageResource(R.mipmap.the_wish_pool_pucture_gift);
                    textWishs[i].setVisibility(View.VISIBLE);
                    textWishs[i].setText(wishBean.name);
                    textStars[i].setVisibility(View.VISIBLE);
                    textStars[i].setText(wishBean.star_count + " 可兑换");
                    textEmptyWishs[i].setVisibility(View.INVISIBLE);
                    btnWishs[i].setBackgroundResource(R.drawable.selector_rec_round_blue);
                    btnWishs[i].setText("删除心愿");
                    btnWishs[i].setTextColor(getResources().getColor(R.color.text_white));
                } else {
                    imgWishs[i].setVisibility(View.INVISIBLE);
                    textWishs[i].setVisibility(View.INVISIBLE);
                    textStars[i].setVisibility(View.INVISIBLE);
                    textEmptyWishs[i].setVisibility(View.VISIBLE);
                    btnWishs[i].setBackgroundResource(R.drawable.selector_rec_round_stroke_blue);
                    btnWishs[i].setText("添加心愿");
                    btnWishs[i].setTextColor(getResources().getColor(R.color.colorPrimary));
                }


                // A copy of i is needed because the anonymous listener can capture only an
                // effectively final local, not the changing loop counter.
                int index = i;
                // A View holds one click listener, so this replaces the listener set for the same
                // button by an earlier initView call or by the binding.
                btnWishs[i].setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        // The size is read when tapped: with two wishes, tapping slot 1 asks for
                        // confirmation and then deletes wish 1 by its wish_id, while tapping slot
                        // 3 opens WishAddActivity for this child.
                        if (index < wishListBean.data.wish.size()) {
                            new AlertDialog.Builder(WishSetActivity.this, R.style.AlertDialogTheme)
                                    .setTitle("删除心愿")
                                    .setMessage("是否删除当前心愿，资料数据将不能被找回。")
                                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Shows the waiting dialog, then sends the delete
                                            // request for the wish in this slot.
                                            waittingDialog.show();
                                            mPresenter.queryWishDel(child_id, wishListBean.data.wish.get(index).wish_id);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        } else {
                            startActivity(new Intent(getBaseContext(), WishAddActivity.class)
                                    .putExtra("child_id", child_id));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        // Other actions are left to the base class; only the wish broadcast triggers a new query,
        // which ends in getDataWishList redrawing both tabs.
        if ("BROADCAST_WISH_EXCHANGE".equals(intent.getAction())) {
            mPresenter.queryWishList(child_id);
        }
    }

    /**
     * The five button ids also route here, but no case handles them; their taps are served by the
     * listeners set in initView.
     */
    @OnClick({R.id.img_back, R.id.layout_tag01, R.id.layout_tag02, R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_04, R.id.btn_05})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // First tab: highlights its label and underline and shows the wish slots while hiding
            // the exchange list.
            case R.id.layout_tag01:
                textTag01.setTextColor(getResources().getColor(R.color.colorPrimary));
                textTag02.setTextColor(getResources().getColor(R.color.text_black));
                line1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                line2.setBackgroundColor(getResources().getColor(R.color.text_black));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                layoutWish.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                break;
            // Second tab mirrors the first: its label and underline are highlighted and the
            // exchange list replaces the wish slots.
            case R.id.layout_tag02:
                textTag01.setTextColor(getResources().getColor(R.color.text_black));
                textTag02.setTextColor(getResources().getColor(R.color.colorPrimary));
                line1.setBackgroundColor(getResources().getColor(R.color.text_black));
                line2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                layoutWish.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onError(String TAG, Throwable e) {
        super.onError(TAG, e);
        // Only a failed queryWishList puts the list into error state; other failing requests get
        // just the base handling.
        switch (TAG) {
            case "queryWishList":
                myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
                break;
        }
    }

    @Override
    public void getDataWishList(WishListBean jsonBean) {
        wishListBean = jsonBean;

        // Refreshes the exchange list first; the state is changed only when no exchanged records
        // came back, otherwise this method leaves it alone.
        myAdapter.notifyDataSetChanged();
        if (Utils.isEmpty(wishListBean.data.exchanged)) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }
        initView();
    }

    @Override
    public void getDataWishDel(BaseBean jsonBean) {
        // Local data is not touched; the broadcast reaches onReceiveBase, which reloads the list
        // from the presenter.
        sendBroadcast(new Intent("BROADCAST_WISH_EXCHANGE"));
    }

    /**
     * Exchange and add results are not used on this screen.
     */
    @Override
    public void getDataWishExchange(BadgeResultBean jsonBean) {
    }

    @Override
    public void getDataWishAdd(BaseBean jsonBean) {
    }

    /**
     * Adapter for the exchange-record tab: one row type built from item_wish_record, each row read
     * from wishListBean.data.exchanged by position.
     */
    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_wish_record, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            MyHolder rsHolder = (MyHolder) holder;
            // position indexes the exchanged list directly, so it has to stay below getCount.
            WishListBean.DataBean.ExchangedBean exchangedBean = wishListBean.data.exchanged.get(position);
            rsHolder.textTime.setText(exchangedBean.updated_at);
            rsHolder.textContent.setText(exchangedBean.name);
            rsHolder.textStar.setText(String.valueOf(exchangedBean.star_count));

        }

        @Override
        public int getCount() {
            // Returns zero rows until the first result arrives, so the list can be attached before
            // any data exists.
            return wishListBean == null ? 0 : wishListBean.data.exchanged.size();
        }

        @Override
        public int getItemType(int position) {
            // Every row uses the same layout, so a single type is returned.
            return 0;
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.text_content)
            TextView textContent;
            @BindView(R.id.text_star)
            TextView textStar;

            public MyHolder(View view) {
                super(view);
                // Fills the three text fields through the matching ViewBinding class, which throws
                // if any id is missing from the row layout.
                ButterKnife.bind(this, view);
            }
        }
    }
}
