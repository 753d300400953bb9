/*
 * Lists a child's friends, marks the first three rows with crowns and lets the user open a
 * friend's details. The child id comes from the launching intent's extras and is used for every
 * friend-list query. The presenter fills friendListBean through getDataFriendList, and the inner
 * adapter reads that shared bean directly for its count and rows. A friend dialog reports back
 * through dismissDialog, which reloads the list and sends a broadcast. A failure of the list query
 * switches the adapter to its error state.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.FriendBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.presenter.FriendListPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.FriendInfoDialog;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

public class ChildFriendActivity extends BaseActivity<FriendListPresenter, FriendListPresenter.FriendListInterface> implements FriendListPresenter.FriendListInterface, BaseDialogFragment.DismissListener {

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(this);
    }

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_friend_num)
    TextView textFriendNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter holds no data of its own; every count and row comes from friendListBean.
     */
    FriendAdapter myAdapter;
    FriendListBean friendListBean;
    /**
     * Id of the child whose friends are shown, read from the "child_id" extra and passed unchanged
     * to the presenter and to FriendInfoDialog.
     */
    String child_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_friend);
        ButterKnife.bind(this);

        child_id = getIntent().getExtras().getString("child_id");

        myAdapter = new FriendAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(myAdapter);
        // The loading state is shown before the first request is sent.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        //获取孩子好友列表
        mPresenter.queryFriendList(child_id);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onError(String method, Throwable throwable) {
        super.onError(method, throwable);
        // The method name is matched exactly, so only failures of queryFriendList change the list
        // state; every failure still goes to BaseActivity.onError first.
        if (method.equals("queryFriendList")) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataFriendList(FriendListBean bean) {
        friendListBean = bean;

        // data.friend is dereferenced here, so the reply must carry a list, even an empty one;
        // three friends give "已有好友3人".
        textFriendNum.setText("已有好友" + friendListBean.data.friend.size() + "人");

        // Zero friends switch the adapter to its empty placeholder.
        if (Utils.isEmpty(friendListBean.data.friend)) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }

        // Redraws every row because the whole bean was replaced.
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismissDialog(Object objectData) {
        //刷新列表
        mPresenter.queryFriendList(child_id);

        sendBroadcast(new Intent("BROADCAST_FRIEND_CHANGE"));
    }

    /**
     * This and the next three callbacks belong to FriendListInterface and have no work to do on
     * this screen.
     */
    @Override
    public void getDataFriendInfo(FriendBean bean) {
        //获取孩子好友信息
    }

    @Override
    public void getDataFriendApply(BaseBean bean) {
        //申请添加孩子好友
    }

    @Override
    public void getDataFriendSave(BaseBean bean) {
        //保存孩子好友信息
    }

    @Override
    public void getDataFriendUpdateRemarkName(BaseBean bean) {
        //修改备注
    }

    /**
     * Has a single view type; each row is inflated from item_friend_white and filled by position
     * from friendListBean.data.friend.
     */
    class FriendAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new FriendHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_friend_white, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
            FriendHolder viewHolder = (FriendHolder) holder;

            //头像处理
            switch (position) {
                case 0:
                    viewHolder.img_crown.setVisibility(View.VISIBLE);
                    viewHolder.img_crown.setImageResource(R.mipmap.list_pucture_golden_crown);
                    break;
                case 1:
                    viewHolder.img_crown.setVisibility(View.VISIBLE);
                    viewHolder.img_crown.setImageResource(R.mipmap.list_pucture_silver_crown);
                    break;
                case 2:
                    viewHolder.img_crown.setVisibility(View.VISIBLE);
                    viewHolder.img_crown.setImageResource(R.mipmap.list_pucture_copper_crown);
                    break;
                default:
                    viewHolder.img_crown.setVisibility(View.INVISIBLE);
                    break;
            }

            // The head image is loaded rounded to 48 dp, converted to pixels.
            ImageLoad.loadRounded(getBaseContext(), viewHolder.img_head, friendListBean.data.friend.get(position).headimgurl, Utils.dpToPx(48.0F));
            // Shows the remark name when it is non-empty and the nickname otherwise; an empty
            // remarkname falls back to nickname.
            viewHolder.text_name.setText(StringUtils.isEmpty(friendListBean.data.friend.get(position).remarkname) ? friendListBean.data.friend.get(position).nickname : friendListBean.data.friend.get(position).remarkname);
            viewHolder.text_star.setText(String.valueOf(friendListBean.data.friend.get(position).star_count));
            // A level_number of 5 is shown as "第5关".
            viewHolder.text_level_number.setText("第" + friendListBean.data.friend.get(position).level_number + "关");
            // Opens FriendInfoDialog for this row, passing both the viewing child's id and the
            // friend's child_id, with this activity as the dismiss listener.
            viewHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    FriendInfoDialog.getInstance(child_id, friendListBean.data.friend.get(position).child_id).setDismissListener(ChildFriendActivity.this).show(getSupportFragmentManager(), "FriendInfoDialog");
                }
            });
        }

        @Override
        public int getCount() {
            // Zero rows until the first reply arrives, so the adapter can be attached before any
            // data exists.
            return friendListBean == null ? 0 : friendListBean.data.friend.size();
        }

        /**
         * Holds each row's views, found once when the holder is created and reused on every bind.
         */
        class FriendHolder extends RecyclerView.ViewHolder {
            View item;
            ImageView img_head;
            ImageView img_crown;
            TextView text_name;
            TextView text_star;
            TextView text_level_number;

            public FriendHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                img_head = (ImageView) itemView.findViewById(R.id.img_head);
                img_crown = (ImageView) itemView.findViewById(R.id.img_crown);
                text_name = (TextView) itemView.findViewById(R.id.text_name);
                text_star = (TextView) itemView.findViewById(R.id.text_star);
                text_level_number = (TextView) itemView.findViewById(R.id.text_level_number);
            }
        }
    }
}
