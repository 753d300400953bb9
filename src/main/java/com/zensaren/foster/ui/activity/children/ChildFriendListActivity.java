/*
 * Shows a child's friends and incoming friend requests in two tab-switched RecyclerViews, both fed
 * from one FriendListBean. onCreate reads child_id from the intent extras and requests the list.
 * getDataFriendList stores the result, sets the empty state and the request-count badge, and
 * refreshes both adapters, which read friendListBean directly. Searches, row taps and accept or
 * refuse actions go through FriendListPresenter. Each apply result or info-dialog dismissal
 * reloads the list and sends BROADCAST_FRIEND_CHANGE. isLoading stops tab clicks from starting a
 * second list request while one is pending.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.FriendBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.presenter.FriendListPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.FriendInfoDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.EventCountUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

/**
 * Implements DismissListener so FriendInfoDialog can report back to this screen when it closes.
 */
public class ChildFriendListActivity extends BaseActivity<FriendListPresenter, FriendListPresenter.FriendListInterface>
        implements FriendListPresenter.FriendListInterface, BaseDialogFragment.DismissListener {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ed_id)
    AppCompatEditText edId;
    @BindView(R.id.img_search)
    ClickImageView imgSearch;
    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.text_tag01)
    CustomFontTextView textTag01;
    @BindView(R.id.text_tag02)
    CustomFontTextView textTag02;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.recycler_view01)
    RecyclerView recyclerView01;
    @BindView(R.id.recycler_view02)
    RecyclerView recyclerView02;
    @BindView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;

    FriendAdapter friendAdapter;
    ApplyAdapter applyAdapter;

    /**
     * Last list result, shared by both adapters; it is null until the first response, and both
     * adapter counts are 0 until then.
     */
    FriendListBean friendListBean;

    String child_id;
    /**
     * Set before the list requests started in onCreate and on tab clicks, and cleared by the list
     * result or a queryFriendList error; a tab click while it is set sends no request.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras holding child_id.
        child_id = bundle.getString("child_id");
        // Html.fromHtml underlines the part inside the u tag; tapping this line copies child_id in
        // onViewClicked.
        textId.setText(Html.fromHtml("我的ID：  " + child_id + "    <u>复制</u>"));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView01.setLayoutManager(layoutManager);
        recyclerView01.setHasFixedSize(true);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recyclerView02.setLayoutManager(layoutManager2);
        recyclerView02.setHasFixedSize(true);

        friendAdapter = new FriendAdapter();
        applyAdapter = new ApplyAdapter();
        recyclerView01.setAdapter(friendAdapter);
        recyclerView02.setAdapter(applyAdapter);

        // Both lists show the loading state, because one response fills both.
        friendAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        applyAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        isLoading = true;
        mPresenter.queryFriendList(child_id);
    }

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(this);
    }

    @OnClick({R.id.img_close,
            R.id.img_search,
            R.id.text_id,
            R.id.text_tag01,
            R.id.text_tag02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.img_search:
                // An empty search field only shows a toast and sends nothing.
                if (StringUtils.isEmpty(edId.getText().toString())) {
                    ToastUtils.makeText("请输入好友ID");
                    return;
                }
                waittingDialog.show();
                // Looks up the typed id on behalf of this child; the result opens FriendInfoDialog
                // in getDataFriendInfo.
                mPresenter.queryFriendInfo(child_id, edId.getText().toString());
                // Counts the search tap under a fixed event label.
                EventCountUtils.viewClick("好友列表查找好友");
                break;
            case R.id.text_id:
                ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bare child_id, not the HTML text shown.
                ClipData myClip = ClipData.newPlainText("text", child_id);
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.makeText("复制成功");
                break;
            case R.id.text_tag01:
                // Shows the friend tab: this tab gets white text and the
                // friend_list_tab_bg_disabled background, while the other gets 0xFF57C6DD text and
                // friend_list_tab_bg.
                textTag01.setTextColor(getResources().getColor(R.color.text_white));
                textTag02.setTextColor(0xFF57C6DD);
                textTag01.setBackgroundResource(R.mipmap.friend_list_tab_bg_disabled);
                textTag02.setBackgroundResource(R.mipmap.friend_list_tab_bg);
                recyclerView01.setVisibility(View.VISIBLE);
                // INVISIBLE hides the request list while keeping its layout space.
                recyclerView02.setVisibility(View.INVISIBLE);
                // Each tab click reloads the list unless a load is already pending.
                if (!isLoading) {
                    isLoading = true;
                    mPresenter.queryFriendList(child_id);
                }
                break;
            case R.id.text_tag02:
                // Mirror of the friend tab, switching the colours and backgrounds and showing the
                // request list.
                textTag01.setTextColor(0xFF57C6DD);
                textTag02.setTextColor(getResources().getColor(R.color.text_white));
                textTag01.setBackgroundResource(R.mipmap.friend_list_tab_bg);
                textTag02.setBackgroundResource(R.mipmap.friend_list_tab_bg_disabled);
                recyclerView01.setVisibility(View.INVISIBLE);
                recyclerView02.setVisibility(View.VISIBLE);
                if (!isLoading) {
                    isLoading = true;
                    mPresenter.queryFriendList(child_id);
                }
                break;
        }
    }

    @Override
    public void onError(String type, Throwable t) {
        super.onError(type, t);
        // Only a failed list request clears isLoading and puts both lists in the error state;
        // other failures get only the base handling.
        if (type.equals("queryFriendList")) {
            isLoading = false;
            friendAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
            applyAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataFriendSave(BaseBean baseBean) {

    }

    @Override
    public void getDataFriendUpdateRemarkName(BaseBean baseBean) {

    }

    @Override
    public void getDataFriendInfo(FriendBean bean) {
        // Search result: passes the whole bean to the dialog, while row taps pass only the other
        // child's id.
        FriendInfoDialog.getInstance(child_id, bean)
                .setDismissListener(ChildFriendListActivity.this)
                .show(getSupportFragmentManager(), "FriendInfoDialog");
    }

    @Override
    public void getDataFriendList(FriendListBean friendListBean) {
        isLoading = false;
        this.friendListBean = friendListBean;

        // With no requests, the badge is hidden and the request list shows its empty state;
        // otherwise the badge shows the request count, so three pending requests display 3.
        if (Utils.isEmpty(this.friendListBean.data.apply)) {
            textHint.setVisibility(View.INVISIBLE);
            applyAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        } else {
            textHint.setText(String.valueOf(this.friendListBean.data.apply.size()));
            textHint.setVisibility(View.VISIBLE);
        }

        // Only the empty case sets a state on the friend list; both adapters then redraw from
        // friendListBean.
        if (Utils.isEmpty(this.friendListBean.data.friend)) {
            friendAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        }

        friendAdapter.notifyDataSetChanged();
        applyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataFriendApply(BaseBean bean) {
        // Accepting or refusing changes both lists, so the list is reloaded and
        // BROADCAST_FRIEND_CHANGE tells other receivers.
        mPresenter.queryFriendList(child_id);
        sendBroadcast(new Intent("BROADCAST_FRIEND_CHANGE"));
    }

    @Override
    public void dismissDialog(Object o) {
        // Runs on any dismissal of FriendInfoDialog, whatever object it passes, reloading the list
        // and broadcasting the change.
        mPresenter.queryFriendList(child_id);
        sendBroadcast(new Intent("BROADCAST_FRIEND_CHANGE"));
    }

    /**
     * Friend rows, all one view type, styled by rank: the first three positions get crowns and
     * their own backgrounds.
     */
    class FriendAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first response; after that, it reads data.friend directly.
            return friendListBean == null ? 0 : friendListBean.data.friend.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new FriendHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_friend, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            FriendHolder viewHolder = (FriendHolder) holder;
            // Positions 0, 1 and 2 get the golden, silver and copper crown images; position 3 and
            // beyond hide the crown. INVISIBLE keeps its space so rows line up. Each branch sets
            // both crown and background, because recycled holders keep the previous row's look.
            switch (position) {
                case 0:
                    viewHolder.img_crown.setVisibility(View.VISIBLE);
                    viewHolder.img_crown.setImageResource(R.mipmap.list_pucture_golden_crown);
                    viewHolder.item.setBackgroundResource(R.drawable.bg_friend_item_one);
                    break;
                case 1:
                    viewHolder.img_crown.setVisibility(View.VISIBLE);
                    viewHolder.img_crown.setImageResource(R.mipmap.list_pucture_silver_crown);
                    viewHolder.item.setBackgroundResource(R.drawable.bg_friend_item_tow);
                    break;
                case 2:
                    viewHolder.img_crown.setVisibility(View.VISIBLE);
                    viewHolder.img_crown.setImageResource(R.mipmap.list_pucture_copper_crown);
                    viewHolder.item.setBackgroundResource(R.drawable.bg_friend_item_three);
                    break;
                default:
                    viewHolder.img_crown.setVisibility(View.INVISIBLE);
                    viewHolder.item.setBackgroundResource(R.drawable.bg_friend_item_default);
                    break;
            }

            ImageLoad.loadRounded(getBaseContext(), viewHolder.img_head, friendListBean.data.friend.get(position).headimgurl, Utils.dpToPx(56));
            // Shows the remark name when one is set, otherwise the nickname.
            viewHolder.text_name.setText(StringUtils.isEmpty(friendListBean.data.friend.get(position).remarkname) ? friendListBean.data.friend.get(position).nickname : friendListBean.data.friend.get(position).remarkname);
            viewHolder.text_star.setText(String.valueOf(friendListBean.data.friend.get(position).star_count));
            // Wraps level_number between two fixed characters; for example, 5 appears as the digit
            // between them.
            viewHolder.text_level_number.setText("第" + friendListBean.data.friend.get(position).level_number + "关");

            // Opens the info dialog for this friend's child_id, with this activity as the dismiss
            // listener, so closing the dialog reloads the list.
            viewHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    FriendInfoDialog.getInstance(child_id, friendListBean.data.friend.get(position).child_id)
                            .setDismissListener(ChildFriendListActivity.this)
                            .show(getSupportFragmentManager(), "FriendInfoDialog");
                }
            });
        }

        /**
         * Holds one row's views, looked up once when the row is inflated.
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

    /**
     * Rows for incoming requests, each with refuse and agree buttons and a tap that opens the
     * requester's details.
     */
    class ApplyAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first response; after that, it reads data.apply directly.
            return friendListBean == null ? 0 : friendListBean.data.apply.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ApplyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_friend_apply, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
            ApplyHolder viewHolder = (ApplyHolder) holder;

            ImageLoad.loadRounded(getBaseContext(), viewHolder.img_head, friendListBean.data.apply.get(position).headimgurl, Utils.dpToPx(56));
            viewHolder.text_name.setText(friendListBean.data.apply.get(position).nickname);
            viewHolder.text_star.setText(String.valueOf(friendListBean.data.apply.get(position).star_count));

            // Refusing sends "-1" and agreeing sends "1" for the requester's child_id;
            // getDataFriendApply handles the result by reloading the list.
            viewHolder.img_refuse.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    waittingDialog.show();
                    mPresenter.queryFriendApply(child_id, friendListBean.data.apply.get(position).child_id, "-1");
                }
            });
            viewHolder.img_agree.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    waittingDialog.show();
                    mPresenter.queryFriendApply(child_id, friendListBean.data.apply.get(position).child_id, "1");
                }
            });
            // Tapping the row opens the requester's info dialog, the same way a friend row does.
            viewHolder.item.setOnClickListener(new AloneClickListener() {
                @Override
                public void onClick() {
                    FriendInfoDialog.getInstance(child_id, friendListBean.data.apply.get(position).child_id)
                            .setDismissListener(ChildFriendListActivity.this)
                            .show(getSupportFragmentManager(), "FriendInfoDialog");
                }
            });
        }

        class ApplyHolder extends RecyclerView.ViewHolder {

            View item;
            ImageView img_head;
            ImageView img_refuse;
            ImageView img_agree;
            TextView text_name;
            TextView text_star;

            public ApplyHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                img_head = (ImageView) itemView.findViewById(R.id.img_head);
                img_refuse = (ImageView) itemView.findViewById(R.id.img_refuse);
                img_agree = (ImageView) itemView.findViewById(R.id.img_agree);
                text_name = (TextView) itemView.findViewById(R.id.text_name);
                text_star = (TextView) itemView.findViewById(R.id.text_star);
            }
        }
    }
}
