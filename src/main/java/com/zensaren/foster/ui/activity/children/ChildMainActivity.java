/*
 * Runs the child's home screen: the avatar, the star balance, a wish bottle whose picture tracks
 * progress toward the current wish, and a vertical tree of task levels drawn 15 per row by
 * TreeView rows in a RecyclerView. Work is requested through MainPresenter, and results come back
 * in the getData* callbacks, which store the child, level, friend and medal beans in fields and
 * refresh the views. mergeDataeTree joins the level list with the friend list, so it runs only
 * once both have arrived, from whichever callback lands second. Broadcasts registered in
 * InitReceiver trigger the same queries again, and switching child clears all per-child state
 * before re-querying.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.bean.LevelBean;
import com.zensaren.foster.bean.MedalDailyAchievementBean;
import com.zensaren.foster.bean.MedalGrowTaskBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.MainPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.parent.InvitationActivity;
import com.zensaren.foster.ui.activity.parent.ParentManageActivity;
import com.zensaren.foster.ui.activity.task.TaskDayActivity;
import com.zensaren.foster.ui.activity.user.LoginActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.CheckPwdDialog;
import com.zensaren.foster.ui.fragment.dialog.ChildChoiceDialog;
import com.zensaren.foster.ui.fragment.dialog.StarListDialog;
import com.zensaren.foster.ui.fragment.dialog.WishEmptyDialog;
import com.zensaren.foster.ui.fragment.dialog.WishExchangeDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.TreeView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.HashMap;

/**
 * Acts as its own presenter view: MainPresenter calls back into the getData* methods below once
 * each query finishes.
 */
public class ChildMainActivity extends BaseActivity<MainPresenter, MainPresenter.MainInterface> implements MainPresenter.MainInterface {
    @BindView(R.id.main_content)
    RelativeLayout mainContent;
    @BindView(R.id.img_head)
    ClickImageView imgHead;
    @BindView(R.id.img_parents_set)
    ClickImageView imgParentsSet;
    @BindView(R.id.text_star)
    TextView textStar;
    @BindView(R.id.img_star)
    ClickImageView imgStar;
    @BindView(R.id.img_wishing_bottle)
    ImageView imgWishingBottle;
    @BindView(R.id.img_wish_pool)
    ClickImageView imgWishPool;
    @BindView(R.id.layout_cloud)
    LinearLayout layout_cloud;
    @BindView(R.id.img_topbg)
    ImageView imgTopbg;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.img_friend)
    ClickImageView imgFriend;
    @BindView(R.id.img_sign)
    ClickImageView imgSign;
    @BindView(R.id.img_achievement)
    ClickImageView imgAchievement;
    @BindView(R.id.img_share)
    ClickImageView imgShare;
    @BindView(R.id.img_friend_hint)
    ImageView imgFriendHint;
    @BindView(R.id.img_sign_hint)
    ImageView imgSignHint;
    @BindView(R.id.img_achievement_hint)
    ImageView imgAchievementHint;


    /**
     * passwordVerificationTimestamp is set after each successful password check and opens a
     * three-minute window for parent settings; updateTimestamp throttles the onResume refresh.
     * Both start at 0, so the first check always passes.
     */
    long passwordVerificationTimestamp, updateTimestamp;
    MyAdapter myAdapter;
    /**
     * Holds the previous scroll delta, so a scroll event moves the cloud layer only when the event
     * before it also had a non-zero dy.
     */
    int dyLast;
    /**
     * Created up front so that the adapter and decoration can read levelBean.data before the first
     * level list arrives; getDataLevelList later replaces the whole object.
     */
    LevelBean levelBean = new LevelBean();
    FriendListBean friendListBean;
    ChildBean childBean;
    MedalDailyAchievementBean dailyBean;
    MedalGrowTaskBean growthBean;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Turns off the swipe-to-go-back gesture, since this is the home screen.
        getSwipeBackLayout().setEnableGesture(false);
        // Runs before the view setup, so a "logout" extra finishes the activity and opens login;
        // the calls after it still execute on the finishing activity.
        InitIntent(getIntent());
        InitView();
        InitData();
        InitReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        InitIntent(intent);
    }

    private void InitIntent(Intent intent) {
        if (intent != null) {
            if ("logout".equals(intent.getStringExtra("action"))) {
                logout();
            }
        }
    }

    private void logout() {
        // Clears the stored token, user, child, message state and the in-memory copies, so no
        // screen reopened later still sees a session.
        PersistentData.saveToken(null);
        PersistentData.saveUserInfo(null);
        PersistentData.saveChildId(null);
        PersistentData.clearMessage();
        PersistentData.saveMessageUnread(0);
        MainApplication.getInstance().userInfoBean = null;
        MainApplication.getInstance().token = null;
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void InitView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        // Gives every row except the last (the bottom image) a negative top offset of 120dp, so
        // consecutive tree rows overlap. myAdapter is assigned below, before any layout pass calls
        // this.
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildLayoutPosition(view) == myAdapter.getItemCount() - 1) {
                    outRect.top = 0;
                } else
                    outRect.top = -Utils.dpToPx(120);
            }
        });
        // The top background starts fully transparent, and the cloud layer is pre-scrolled by one
        // screen width; the scroll listener then moves both as the list scrolls.
        imgTopbg.setImageAlpha(0);
        layout_cloud.scrollBy(0, Utils.getWidthPixels(getBaseContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dyLast != 0)
                    layout_cloud.scrollBy(0, (int) (dy / 15f));
                dyLast = dy;

                // Fades the top background by the list's scroll offset against the screen height.
                // On a 2000px screen, an offset of 500 gives (1 - 0.25) * 255 = 191; an offset of
                // the full height or more gives 0.
                int showHeight = recyclerView.computeVerticalScrollOffset();
                if (showHeight < Utils.getHeightPixels(getBaseContext())) {
                    imgTopbg.setImageAlpha((int) ((1 - showHeight / (float) Utils.getHeightPixels(getBaseContext())) * 255));
                } else {
                    imgTopbg.setImageAlpha(0);
                }
            }
        });
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
    }

    private void InitData() {
        // 如果宝宝为空，使用第一个宝宝数据
        if (StringUtils.isEmpty(PersistentData.getChildId())) {
            if (MainApplication.getInstance().userInfoBean != null && !Utils.isEmpty(MainApplication.getInstance().userInfoBean.data.children)) {
                PersistentData.saveChildId(MainApplication.getInstance().userInfoBean.data.children.get(0).child_id);
                LogUtils.e("初始化显示哪个孩子:" + PersistentData.getChildId());
            }
        }
        // 已登录
        if (!StringUtils.isEmpty(MainApplication.getInstance().token)) {
            // 更新缓存中用户信息
            mPresenter.queryUserInfo();
            // 将DID绑定到服务器
            if (!StringUtils.isEmpty(MainApplication.getInstance().did))
                mPresenter.queryUserUpdateDid(MainApplication.getInstance().did);
        }
    }

    /**
     * Each action registered here is dispatched in onReceiveBase.
     */
    private void InitReceiver() {
        addReceiverAction("BROADCAST_WISH_EXCHANGE");
        addReceiverAction("BROADCAST_FRIEND_CHANGE");
        addReceiverAction("BROADCAST_SWITCH_CHILD");
        addReceiverAction("BROADCAST_UPDATE_CHILD");
        addReceiverAction("BROADCAST_TASK_CHANGE");
        addReceiverAction("BROADCAST_TASK_COMMIT");
        addReceiverAction("BROADCAST_CHECKIN");
    }

    /**
     * Stores the child as the current one and fills the header from it; the other handlers treat a
     * null childBean as "not loaded yet" and do nothing.
     */
    private void initViewChild(ChildBean child) {
        this.childBean = child;
        ImageLoad.loadRounded(this, imgHead, child.data.headimgurl, Utils.dpToPx(40));
        textStar.setText(String.valueOf(child.data.star_count));

        // Picks the bottle picture from star_count / wish.star_count: no wish or a negative ratio
        // shows empty, a ratio of 1 or more shows full, and anything else shows the plain bottle.
        // For example, 10 of 20 stars gives 0.5, the plain bottle. Float division means a
        // zero-cost wish gives Infinity (full) for a positive balance and NaN (plain bottle) for
        // zero.
        if (child.data.wish == null || (float) child.data.star_count / child.data.wish.star_count < 0.) {
            imgWishingBottle.setImageResource(R.mipmap.homepage_pucture_empty);
        } else if ((float) child.data.star_count / child.data.wish.star_count >= 1) {
            imgWishingBottle.setImageResource(R.mipmap.homepage_pucture_full);
        } else {
            imgWishingBottle.setImageResource(R.mipmap.homepage_picture_wish_bottle);
        }
    }

    @OnClick({R.id.img_head, R.id.img_sign, R.id.img_wishing_bottle, R.id.img_wish_pool,
            R.id.img_friend, R.id.img_star, R.id.img_share, R.id.img_parents_set, R.id.img_achievement})
    public void onViewClicked(View view) {
        // Every handled tap plays the click sound before it is dispatched.
        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_click);
        switch (view.getId()) {
            case R.id.img_head:
                // Switching child takes two steps: pick a child, then pass the password dialog.
                // Only then is the id saved and BROADCAST_SWITCH_CHILD sent, which reaches
                // switchChild via onReceiveBase.
                ChildChoiceDialog.getInstance(PersistentData.getChildId()).setDismissListener(new BaseDialogFragment.DismissListener() {
                    @Override
                    public void dismissDialog(final Object checked_child_id) {
                        CheckPwdDialog.getInstance().setDismissListener(new BaseDialogFragment.DismissListener() {
                            @Override
                            public void dismissDialog(Object object) {
                                // A password check here also opens the three-minute window for
                                // parent settings.
                                passwordVerificationTimestamp = System.currentTimeMillis();
                                ToastUtils.makeText("切换成功");
                                PersistentData.saveChildId((String) checked_child_id);
                                sendBroadcast(new Intent("BROADCAST_SWITCH_CHILD"));
                            }
                        }).show(getSupportFragmentManager(), CheckPwdDialog.class.getSimpleName());

                    }
                }).show(getSupportFragmentManager(), ChildChoiceDialog.class.getSimpleName());
                break;
            case R.id.img_star:
                if (childBean != null) {
                    StarListDialog.getInstance(childBean).setDismissListener(new BaseDialogFragment.DismissListener() {
                        @Override
                        public void dismissDialog(Object object) {
                            // The dialog hands back the new star balance as a boxed Integer, and
                            // the cast unboxes it into the cached child.
                            childBean.data.star_count = (int) object;
                            textStar.setText(String.valueOf(childBean.data.star_count));
                        }
                    }).show(getSupportFragmentManager(), StarListDialog.class.getSimpleName());
                }
                break;
            case R.id.img_sign:
                startActivity(new Intent(this, CheckinActivity.class));
                break;
            case R.id.img_wishing_bottle:
                if (childBean != null) {
                    if (childBean.data.wish != null)
                        WishExchangeDialog.getInstance(childBean).setDismissListener(new BaseDialogFragment.DismissListener() {
                            @Override
                            public void dismissDialog(Object object) {
                                ToastUtils.makeText("心愿兑换成功");
                                mPresenter.queryChildInfo(PersistentData.getChildId());
                            }
                        }).show(getSupportFragmentManager(), WishExchangeDialog.class.getSimpleName());
                    else
                        WishEmptyDialog.getInstance().show(getSupportFragmentManager(), WishEmptyDialog.class.getSimpleName());
                }
                break;
            case R.id.img_wish_pool:
                if (childBean != null)
                    startActivity(new Intent(this, WishListActivity.class).putExtra("childBean", childBean));
                break;
            case R.id.img_parents_set:
                // 3分钟验证一次
                if (System.currentTimeMillis() - passwordVerificationTimestamp > 3 * 60 * 1000) {
                    CheckPwdDialog.getInstance().setDismissListener(new BaseDialogFragment.DismissListener() {
                        @Override
                        public void dismissDialog(Object object) {
                            passwordVerificationTimestamp = System.currentTimeMillis();
                            if (childBean != null)
                                startActivity(new Intent(ChildMainActivity.this, ParentManageActivity.class).putExtra("childBean", childBean));
                        }
                    }).show(getSupportFragmentManager(), CheckPwdDialog.class.getSimpleName());
                } else {
                    if (childBean != null)
                        startActivity(new Intent(this, ParentManageActivity.class).putExtra("childBean", childBean));
                }
                break;
            case R.id.img_friend:
                startActivity(new Intent(this, ChildFriendListActivity.class).putExtra("child_id", PersistentData.getChildId()));
                break;
            case R.id.img_share:
                startActivity(new Intent(this, InvitationActivity.class));
                break;
            case R.id.img_achievement:
                startActivity(new Intent(this, MedalActivity.class));
                break;
        }
    }

    /**
     * Walks levels from top to bottom, with fruitType holding the previous level's fruit_type. A
     * real level (fruit_type != -1) that comes first or follows a level of type -1 gets the
     * current child as its root bean. Every other level, placeholders included, gets the friend
     * with the highest star_count among those at the same level_number, and on ties the first one
     * listed. friendListBean must be non-null; every caller checks or sets it first.
     */
    private void mergeDataeTree() {
        int fruitType = -1;
        for (LevelBean.DataBean levelBean : levelBean.data) {
            if (fruitType == -1 && levelBean.fruit_type != -1 && childBean != null) {
                // 添加根级 ROOT
                FriendListBean.DataBean.FriendBean friendBean = new FriendListBean.DataBean.FriendBean();
                friendBean.level_number = levelBean.level_number;
                friendBean.child_id = childBean.data.child_id;
                friendBean.nickname = childBean.data.nickname;
                friendBean.headimgurl = childBean.data.headimgurl;
                friendBean.headimgurl = childBean.data.headimgurl;
                friendBean.star_count = childBean.data.star_count;
                levelBean.friend_bean = friendBean;
            } else {
                // Reset first, so a friend from an earlier merge does not stay when no friend now
                // sits on this level.
                levelBean.friend_bean = null;
                for (FriendListBean.DataBean.FriendBean obj : friendListBean.data.friend) {
                    if (levelBean.level_number == obj.level_number)
                        if (levelBean.friend_bean != null) {
                            if (levelBean.friend_bean.star_count < obj.star_count)
                                levelBean.friend_bean = obj;
                        } else {
                            levelBean.friend_bean = obj;
                        }
                }

            }
            fruitType = levelBean.fruit_type;
        }
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        if ("BROADCAST_WISH_EXCHANGE".equals(intent.getAction())) {
            mPresenter.queryChildInfo(PersistentData.getChildId());
        } else if ("BROADCAST_FRIEND_CHANGE".equals(intent.getAction())) {
            mPresenter.queryFriendList(PersistentData.getChildId());
            mPresenter.queryTaskLevelList(PersistentData.getChildId(), 0, false);
        } else if ("BROADCAST_SWITCH_CHILD".equals(intent.getAction())) {
            switchChild();
        } else if ("BROADCAST_UPDATE_CHILD".equals(intent.getAction())) {
            mPresenter.queryChildInfo(PersistentData.getChildId());
        } else if ("BROADCAST_TASK_CHANGE".equals(intent.getAction())) {
            mPresenter.queryTaskLevelList(PersistentData.getChildId(), 0, false);
        } else if ("BROADCAST_TASK_COMMIT".equals(intent.getAction())) {
            mPresenter.queryTaskLevelList(PersistentData.getChildId(), 0, false);
        } else if ("BROADCAST_CHECKIN".equals(intent.getAction())) {
            mPresenter.queryChildInfo(PersistentData.getChildId());
        }

    }

    // 切换宝宝
    private void switchChild() {
        // Blanks the header, hints and tree, and drops childBean, so taps that need a child are
        // ignored and the old child's data is not shown until the new queries return.
        imgHead.setImageResource(R.drawable.bg_circle_default);
        textStar.setText("");
        imgFriendHint.setVisibility(View.INVISIBLE);
        imgAchievementHint.setVisibility(View.INVISIBLE);
        childBean = null;
        // Emptying the list also makes the next getDataLevelList scroll to the current level.
        levelBean.data.clear();
        myAdapter.notifyDataSetChanged();
        if (PersistentData.getSignToday(PersistentData.getChildId()))
            imgSignHint.setVisibility(View.INVISIBLE);
        else
            imgSignHint.setVisibility(View.VISIBLE);


        mPresenter.queryChildInfo(PersistentData.getChildId());
        mPresenter.queryTaskLevelList(PersistentData.getChildId(), 0, true);
        mPresenter.queryFriendList(PersistentData.getChildId());
        mPresenter.queryMedalGetDailyAchievement(PersistentData.getChildId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 180秒未更新重新加载
        if (System.currentTimeMillis() - updateTimestamp > 180 * 1000 && !StringUtils.isEmpty(MainApplication.getInstance().token)) {
            updateTimestamp = System.currentTimeMillis();
            mPresenter.queryTaskLevelList(PersistentData.getChildId(), 0, Utils.isEmpty(levelBean.data));
            mPresenter.queryFriendList(PersistentData.getChildId());
            mPresenter.queryMedalGetDailyAchievement(PersistentData.getChildId());
            mPresenter.queryChildInfo(PersistentData.getChildId());
        }

        // The sign-in dot and the medal dot are recomputed on every resume, since other screens
        // may have changed the stored sign and medal state.
        if (PersistentData.getSignToday(PersistentData.getChildId()))
            imgSignHint.setVisibility(View.INVISIBLE);
        else
            imgSignHint.setVisibility(View.VISIBLE);

        initMedalHint();
    }

    @Override
    public void onBackPressed() {
        // 点击返回后自动回到后台
        Intent main = new Intent(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_HOME);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(main);
    }

    @Override
    public void getDataUserInfo(UserInfoBean bean) {

    }

    @Override
    public void getDataLevelList(LevelBean newLevelBean, boolean isScroll) {
        // If nothing was shown before, scroll regardless of the caller's flag.
        if (Utils.isEmpty(levelBean.data))
            isScroll = true;
        levelBean = newLevelBean;
        // levelNumber keeps the count of real levels from the server, before padding is added.
        int levelNumber = this.levelBean.data.size();
        // Pads the list to a multiple of 15 with 31 to 45 placeholders. For example, 20 real
        // levels: 20 % 15 = 5, so 40 placeholders, making 60 levels in 4 rows; 30 real levels get
        // 45, making 75.
        int count = 45 - this.levelBean.data.size() % 15;
        int levelDay = Utils.isEmpty(this.levelBean.data) ? 0 : this.levelBean.data.get(0).level_number;
        // 在前面补充空关卡
        for (int i = 0; i < count; i++) {
            LevelBean.DataBean bean = new LevelBean.DataBean();
            bean.level_number = levelDay + i + 1;
            bean.fruit_type = -1;
            this.levelBean.data.add(0, bean);
        }
        // 合并数据
        if (friendListBean != null)
            mergeDataeTree();
        myAdapter.notifyDataSetChanged();
        // 滚动到当前关卡位置
        if (isScroll) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(2, 0);
            linearLayoutManager.setStackFromEnd(true);
            // A tree row is 2.265 screen widths tall. The extra scroll moves by half a row minus
            // the share of the row taken by levelNumber % 15. For example, width 1080 gives a row
            // of 2446; 20 levels gives 5, so 1223 - 815.33 scrolls by 407px.
            int itemHeight = (int) (Utils.getWidthPixels(ChildMainActivity.this) * 2.265f);
            int margin = (int) (itemHeight / 2f - itemHeight * (levelNumber % 15) / 15f);
            recyclerView.smoothScrollBy(0, margin);
        }
    }

    @Override
    public void getDataChildInfo(ChildBean obj) {
        // 等级是否有变化
        boolean isChange = !(childBean != null && childBean.data.level_number == obj.data.level_number);
        initViewChild(obj);
        // 最新数据有变动,全局更新树
        if (isChange && friendListBean != null && !Utils.isEmpty(levelBean.data)) {
            mergeDataeTree();
            myAdapter.notifyDataSetChanged();
        }
        // 更新全局
        for (UserInfoBean.DataBean.ChildrenBean children : MainApplication.getInstance().userInfoBean.data.children) {
            if (obj.data.child_id.equals(children.child_id)) {
                children.star_count = obj.data.star_count;
                break;
            }
        }
    }

    @Override
    public void getDataUserCheckPwd(BaseBean obj) {

    }

    @Override
    public void getDataFriendList(FriendListBean friendBean) {
        // The friend icon's dot shows while there is at least one pending friend application.
        imgFriendHint.setVisibility(friendBean.data.apply.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        friendListBean = friendBean;
        // Merging waits for level data; if friends arrive first, getDataLevelList merges later.
        if (!Utils.isEmpty(levelBean.data))
            mergeDataeTree();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDataMedalGetDailyAchievement(MedalDailyAchievementBean dailyBean) {
        // The daily result is only cached; the dot is evaluated once the growth-task query,
        // chained here, returns.
        this.dailyBean = dailyBean;
        // 再查询成长任务数据
        mPresenter.queryMedalGetGrowthTask(PersistentData.getChildId());
    }

    @Override
    public void getDataMedalGetGrowthTask(MedalGrowTaskBean growthBean) {
        this.growthBean = growthBean;
        initMedalHint();
    }

    // 判断是否显示勋章提示红点
    private void initMedalHint() {
        // Hidden by default. The stored map holds the last-seen count per medal under "daily_" or
        // "grow_" keys, and the dot shows only when a current count is higher than a stored one;
        // an empty map never shows it.
        imgAchievementHint.setVisibility(View.INVISIBLE);
        HashMap<String, Integer> hashMap = PersistentData.getMedalHashMap(PersistentData.getChildId());
        if (!hashMap.isEmpty()) {
            if (dailyBean != null) {
                for (MedalDailyAchievementBean.DataBean obj : dailyBean.data) {
                    String daily_achievement_id = "daily_" + obj.daily_achievement_id;
                    if (hashMap.containsKey(daily_achievement_id) && obj.count > hashMap.get(daily_achievement_id)) {
                        imgAchievementHint.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
            if (growthBean != null) {
                // Only the first growth task marked unread is compared; the method returns there
                // whether or not its count has increased.
                for (MedalGrowTaskBean.DataBean obj : growthBean.data) {
                    if (obj.isUnread) {
                        String grow_task_id = "grow_" + obj.grow_task_id;
                        if (hashMap.containsKey(grow_task_id) && obj.count > hashMap.get(grow_task_id)) {
                            imgAchievementHint.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Lays out one TreeView row per 15 levels and then a single bottom image as the last item.
     */
    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                return new BottomHolder(new ImageView(getBaseContext()));
            } else {
                return new ListHolder(new TreeView(getBaseContext()));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
            if (getItemViewType(position) == 1) {
                ListHolder holder = (ListHolder) itemHolder;
                // The TreeView gets the whole list plus its row position. The index in its click
                // callback is used directly as an index into levelBean.data.
                holder.itemView.setData(levelBean.data, position);
                holder.itemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_click);
                        // Only levels with a level_day open the day's tasks for the current child;
                        // the others show a toast instead.
                        if (!StringUtils.isEmpty(levelBean.data.get(i).level_day))
                            startActivity(new Intent(getBaseContext(), TaskDayActivity.class)
                                    .putExtra("child_id", PersistentData.getChildId())
                                    .putExtra("task_day", levelBean.data.get(i).level_day));
                        else
                            ToastUtils.makeText("果实只能在任务当天打开哦");
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Number of tree rows plus one bottom row. For example, 60 levels gives 60 / 15 + 1 =
            // 5 items, and an empty list gives none, not even the bottom image.
            return Utils.isEmpty(levelBean.data) ? 0 : levelBean.data.size() / 15 + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 marks the last position as the bottom image; every other position is a tree
            // row.
            if (position == getItemCount() - 1)
                return 0;
            else
                return 1;
        }

        class BottomHolder extends RecyclerView.ViewHolder {
            public BottomHolder(ImageView itemView) {
                super(itemView);
                itemView.setImageResource(R.mipmap.home_img_bottom);
                // The bottom image is 0.6173333 screen widths tall and full width.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT
                        , (int) (Utils.getWidthPixels(getBaseContext()) * 0.6173333f)));
            }
        }

        class ListHolder extends RecyclerView.ViewHolder {
            /**
             * Holds the row as a TreeView, so onBindViewHolder can call setData without a cast.
             */
            TreeView itemView;

            public ListHolder(TreeView itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }
    }
}
