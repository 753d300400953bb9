/*
 * Shows a child's medals in two tabs, each with its own RecyclerView and adapter: daily
 * achievements in rows of three, growth tasks one per row. onCreate puts both lists in the loading
 * state, opens tab 0 and asks the presenter for both lists. The presenter answers through the
 * getData callbacks or onError, which store the beans and switch each adapter's state.
 * saveSeenCount runs on every tab switch and every arrival of data. It compares each medal's count
 * with the count stored per child in PersistentData, marks higher ones unread, stores the counts
 * for the open tab and sets the tabs' red dots. The inner adapters read the activity's beans
 * directly, so a bean is stored before its adapter's state changes.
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
import com.zensaren.foster.bean.MedalDailyAchievementBean;
import com.zensaren.foster.bean.MedalGrowTaskBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.MedalPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

import java.util.HashMap;

/**
 * 勋章：整日达标 / 成长任务 两个标签。
 * 看过的勋章数量存入 PersistentData.saveMedalHashMap，首页据此显示红点。
 */
public class MedalActivity extends BaseActivity<MedalPresenter, MedalPresenter.MedalInterface> implements MedalPresenter.MedalInterface {
    @BindView(R.id.img_close)
    ClickImageView imgClose;
    @BindView(R.id.text_tag01)
    CustomFontTextView textTag01;
    @BindView(R.id.text_tag02)
    CustomFontTextView textTag02;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.recycler_view01)
    RecyclerView recyclerView01;
    @BindView(R.id.recycler_view02)
    RecyclerView recyclerView02;
    @BindView(R.id.text_hint01)
    ImageView textHint01;
    @BindView(R.id.text_hint02)
    ImageView textHint02;

    /**
     * Current child, read once from PersistentData. It is used for both queries and as the key of
     * the stored seen-count map.
     */
    String child_id;
    int currentTag = 0; // 0 整日达标, 1 成长任务
    /**
     * Stays null until the first successful daily response. onError uses that to decide whether
     * the error state is still needed.
     */
    MedalDailyAchievementBean dailyBean;
    /**
     * Stays null until the first successful growth response. Like dailyBean, onError checks it.
     */
    MedalGrowTaskBean growthBean;
    MedalDailyAchievementAdapter dailyAdapter;
    MedalGrowthTaskAdapter growthAdapter;

    @Override
    protected MedalPresenter createPresenter() {
        return new MedalPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal);
        ButterKnife.bind(this);

        child_id = PersistentData.getChildId();

        recyclerView01.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView02.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        dailyAdapter = new MedalDailyAchievementAdapter();
        growthAdapter = new MedalGrowthTaskAdapter();
        recyclerView01.setAdapter(dailyAdapter);
        recyclerView02.setAdapter(growthAdapter);
        // Each list stays in the loading state until its own response or error arrives.
        dailyAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        growthAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        // Runs before any data has arrived, so this first saveSeenCount only rewrites the stored
        // map unchanged and hides both dots. The real marking happens in the getData callbacks.
        selectTag(0);
        // The two requests are independent and may answer in either order. saveSeenCount handles
        // either bean still being null.
        mPresenter.queryMedalGetDailyAchievement(child_id);
        mPresenter.queryMedalGetGrowthTask(child_id);
    }

    @OnClick({R.id.img_close, R.id.text_tag01, R.id.text_tag02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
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

    /**
     * Highlights the chosen tag and shows only its list. It then stores that tab's counts as seen,
     * which also hides that tab's dot.
     */
    private void selectTag(int tag) {
        currentTag = tag;
        textTag01.setTextColor(getResources().getColor(tag == 0 ? R.color.colorPrimary : R.color.text_black));
        textTag02.setTextColor(getResources().getColor(tag == 1 ? R.color.colorPrimary : R.color.text_black));
        recyclerView01.setVisibility(tag == 0 ? View.VISIBLE : View.GONE);
        recyclerView02.setVisibility(tag == 1 ? View.VISIBLE : View.GONE);
        saveSeenCount();
    }

    /**
     * 标记新的勋章，并把当前标签下的数量记为已看过
     */
    private void saveSeenCount() {
        // Maps "daily_<id>" or "grow_<id>" to the last count the user saw. A missing key counts as
        // zero.
        HashMap<String, Integer> hashMap = PersistentData.getMedalHashMap(child_id);
        boolean hasDailyUnread = false;
        boolean hasGrowthUnread = false;
        if (dailyBean != null && dailyBean.data != null) {
            for (MedalDailyAchievementBean.DataBean obj : dailyBean.data) {
                String key = "daily_" + obj.daily_achievement_id;
                // An item is unread when the server count is above the stored one, e.g. stored 2
                // and count 3 gives true. The OR keeps the flag on for this bean after the new
                // count is stored below, so the item stays highlighted until a new bean replaces
                // it.
                obj.isUnread = obj.isUnread || obj.count > (hashMap.containsKey(key) ? hashMap.get(key) : 0);
                if (obj.isUnread)
                    hasDailyUnread = true;
                // Only the open tab's counts are written, so medals on the other tab stay unread
                // until that tab is opened.
                if (currentTag == 0)
                    hashMap.put(key, obj.count);
            }
        }
        if (growthBean != null && growthBean.data != null) {
            for (MedalGrowTaskBean.DataBean obj : growthBean.data) {
                String key = "grow_" + obj.grow_task_id;
                obj.isUnread = obj.isUnread || obj.count > (hashMap.containsKey(key) ? hashMap.get(key) : 0);
                if (obj.isUnread)
                    hasGrowthUnread = true;
                if (currentTag == 1)
                    hashMap.put(key, obj.count);
            }
        }
        // Writes the map back even when neither list has loaded.
        PersistentData.saveMedalHashMap(child_id, hashMap);
        // 红点只提示未打开的标签
        textHint01.setVisibility(hasDailyUnread && currentTag != 0 && !dailySeen ? View.VISIBLE : View.INVISIBLE);
        // A tab's dot needs unread items on that tab, the tab not being open, and the tab never
        // having been opened with its data loaded.
        textHint02.setVisibility(hasGrowthUnread && currentTag != 1 && !growthSeen ? View.VISIBLE : View.INVISIBLE);
        // Both seen flags are set after the dot decision and only when the tab's bean exists.
        // Opening a tab before its data arrives stores no counts, so it must not hide that tab's
        // dot later.
        if (currentTag == 0 && dailyBean != null)
            dailySeen = true;
        if (currentTag == 1 && growthBean != null)
            growthSeen = true;
    }

    /**
     * Records whether each tab has been open while its data was loaded. Nothing resets these
     * flags, so once one is true that tab's dot stays hidden for the life of the activity.
     */
    boolean dailySeen, growthSeen;

    /**
     * A failure for a list that has already loaded keeps its data on screen. Only a list with no
     * data yet switches to the error state. The tag is compared against the two query names.
     */
    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        if ("queryMedalGetDailyAchievement".equals(tag) && dailyBean == null) {
            dailyAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        } else if ("queryMedalGetGrowthTask".equals(tag) && growthBean == null) {
            growthAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    @Override
    public void getDataMedalGetDailyAchievement(MedalDailyAchievementBean bean) {
        dailyBean = bean;
        // Stores each item's index in the flat list, so the grid's click listener, which only
        // holds the item, knows which medal to expand.
        for (int i = 0; bean.data != null && i < bean.data.size(); i++) {
            bean.data.get(i).position = i;
        }
        // Unread flags are set before the state change, so rows bound afterwards already see them.
        saveSeenCount();
        // A null or empty list shows the adapter's empty text instead of rows.
        dailyAdapter.setState(Utils.isEmpty(bean.data) ? AbundantRecyclerAdapter.STATE_EMPTY : AbundantRecyclerAdapter.STATE_DEFAULT);
    }

    @Override
    public void getDataMedalGetGrowthTask(MedalGrowTaskBean bean) {
        growthBean = bean;
        saveSeenCount();
        growthAdapter.setState(Utils.isEmpty(bean.data) ? AbundantRecyclerAdapter.STATE_EMPTY : AbundantRecyclerAdapter.STATE_DEFAULT);
    }

    /**
     * Maps a medal state to its label: 2 means lit and 1 means unlocked. Any other value, 0
     * included, falls to not unlocked.
     */
    private static String stateText(int state) {
        switch (state) {
            case 2:
                return "已点亮";
            case 1:
                return "已解锁";
            default:
                return "未解锁";
        }
    }

    /**
     * 整日达标：每行三个勋章，点击展开说明
     */
    class MedalDailyAchievementAdapter extends AbundantRecyclerAdapter {
        /**
         * Index in dailyBean.data of the expanded medal, not a row index. -1 means none is open.
         */
        int selectPosition = -1;

        @Override
        public int getCount() {
            // Rows of three, rounded up. For example, 7 medals give (7 + 2) / 3 = 3 rows, and the
            // last row holds only index 6.
            return dailyBean == null || dailyBean.data == null ? 0 : (dailyBean.data.size() + 2) / 3;
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_medal_daily, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
            MyHolder holder = (MyHolder) viewHolder;
            ImageView[] icons = {holder.imgIcon01, holder.imgIcon02, holder.imgIcon03};
            TextView[] titles = {holder.textTitle01, holder.textTitle02, holder.textTitle03};
            for (int k = 0; k < 3; k++) {
                int index = position * 3 + k;
                // Empty slots in the last row are made invisible but keep their space. Their
                // listener is cleared because the holder may be reused from a full row.
                if (index >= dailyBean.data.size()) {
                    icons[k].setVisibility(View.INVISIBLE);
                    titles[k].setVisibility(View.INVISIBLE);
                    icons[k].setOnClickListener(null);
                    continue;
                }
                final MedalDailyAchievementBean.DataBean bean = dailyBean.data.get(index);
                icons[k].setVisibility(View.VISIBLE);
                titles[k].setVisibility(View.VISIBLE);
                ImageLoad.loadImage(getBaseContext(), icons[k], bean.imgurl, Utils.dpToPx(64), Utils.dpToPx(64));
                // 未解锁的勋章半透明
                icons[k].setAlpha(bean.state == 0 ? 0.3f : 1f);
                // The count is added only when above zero, e.g. "name ×2".
                titles[k].setText(bean.count > 0 ? bean.name + " ×" + bean.count : bean.name);
                // isAnimator lives on the bean, so the bounce plays once per unread medal rather
                // than on every rebind.
                if (bean.isUnread && !bean.isAnimator) {
                    bean.isAnimator = true;
                    AnimatorUtils.startAnimatorScaleElastic(icons[k]);
                }
                icons[k].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking the open medal closes it, and clicking another moves the
                        // selection there. The full refresh rebinds every row, so the previously
                        // opened row collapses.
                        selectPosition = selectPosition == bean.position ? -1 : bean.position;
                        notifyDataSetChanged();
                    }
                });
            }

            // 展开本行中被选中的勋章
            if (selectPosition >= position * 3 && selectPosition < position * 3 + 3 && selectPosition < dailyBean.data.size()) {
                MedalDailyAchievementBean.DataBean bean = dailyBean.data.get(selectPosition);
                holder.layoutDesc.setVisibility(View.VISIBLE);
                holder.imgArrow.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgArrow.getLayoutParams();
                // Finds the centre of the medal's column among three equal columns, then subtracts
                // 8dp. On a 1080 px wide screen the middle column (selectPosition % 3 = 1) gives
                // 1080 * 3 / 6 = 540 before the offset. Multiplying before dividing keeps the
                // fraction from being lost.
                params.leftMargin = Utils.getWidthPixels(getBaseContext()) * (2 * (selectPosition % 3) + 1) / 6 - Utils.dpToPx(8);
                holder.imgArrow.setLayoutParams(params);
                holder.textDescribe01.setText(bean.name + "（" + stateText(bean.state) + "）");
                holder.textDescribe02.setText(bean.condition);
                // Shows the times achieved, plus the latest time when updated_at is present;
                // otherwise a not-yet-achieved message.
                holder.textDescribe03.setText(bean.count > 0
                        ? "已达成" + bean.count + "次" + (StringUtils.isEmpty(bean.updated_at) ? "" : "，最近一次 " + bean.updated_at)
                        : "还没有达成哦");
            } else {
                holder.layoutDesc.setVisibility(View.GONE);
                holder.imgArrow.setVisibility(View.GONE);
            }
        }

        @Override
        public String getEmptyText() {
            return "还没有勋章哦~";
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_icon_01)
            ImageView imgIcon01;
            @BindView(R.id.text_title_01)
            TextView textTitle01;
            @BindView(R.id.img_icon_02)
            ImageView imgIcon02;
            @BindView(R.id.text_title_02)
            TextView textTitle02;
            @BindView(R.id.img_icon_03)
            ImageView imgIcon03;
            @BindView(R.id.text_title_03)
            TextView textTitle03;
            @BindView(R.id.img_arrow)
            ImageView imgArrow;
            @BindView(R.id.text_describe_01)
            TextView textDescribe01;
            @BindView(R.id.text_describe_02)
            TextView textDescribe02;
            @BindView(R.id.text_describe_03)
            TextView textDescribe03;
            @BindView(R.id.layout_desc)
            LinearLayout layoutDesc;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 成长任务：每行一个任务，点击展开各项条件
     */
    class MedalGrowthTaskAdapter extends AbundantRecyclerAdapter {
        /**
         * Row position of the open task, -1 for none. Only one task is open at a time.
         */
        int selectPosition = -1;

        @Override
        public int getCount() {
            return growthBean == null || growthBean.data == null ? 0 : growthBean.data.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_medal_growth, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            MyHolder holder = (MyHolder) viewHolder;
            // growthBean is non-null here, since getCount returns 0 without it.
            MedalGrowTaskBean.DataBean bean = growthBean.data.get(position);
            // The sub-condition count is the denominator of the progress text below, e.g. count 2
            // with five conditions shows "2/5".
            int total = bean.list == null ? 0 : bean.list.size();

            ImageLoad.loadImage(getBaseContext(), holder.imgIcon, bean.imgurl, Utils.dpToPx(56), Utils.dpToPx(56));
            holder.imgIcon.setAlpha(bean.state == 0 ? 0.3f : 1f);
            holder.textTitle.setText(bean.name);
            holder.textDescribe01.setText(bean.condition);
            holder.textDescribe02.setText(stateText(bean.state) + "  " + bean.count + "/" + total);
            holder.textDescribe03.setText(StringUtils.isEmpty(bean.updated_at) ? "" : "更新于 " + bean.updated_at);
            // Unread tasks are marked by the accent title colour rather than an animation.
            if (bean.isUnread) {
                holder.textTitle.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                holder.textTitle.setTextColor(getResources().getColor(R.color.text_black));
            }

            boolean isOpen = selectPosition == position;
            holder.layoutDesc.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            holder.imgArrow.setRotation(isOpen ? 180 : 0);
            // Condition rows are rebuilt on every bind because the holder can be reused from
            // another task. A closed row ends up with none.
            holder.layoutCondition.removeAllViews();
            if (isOpen && bean.list != null) {
                for (MedalGrowTaskBean.DataBean.ListBean condition : bean.list) {
                    TextView textView = new TextView(getBaseContext());
                    textView.setPadding(0, Utils.dpToPx(4), 0, Utils.dpToPx(4));
                    // Status 1 shows a tick in the primary colour; any other status shows a circle
                    // in the prompt colour.
                    textView.setText((condition.status == 1 ? "✔ " : "○ ") + condition.condition + "（" + condition.count + "）");
                    textView.setTextColor(getResources().getColor(condition.status == 1 ? R.color.colorPrimary : R.color.text_prompt));
                    holder.layoutCondition.addView(textView);
                }
            }

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time. Each click triggers a full rebind, which
                    // gives every row a fresh listener.
                    selectPosition = selectPosition == position ? -1 : position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public String getEmptyText() {
            return "还没有成长任务哦~";
        }

        class MyHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item)
            LinearLayout item;
            @BindView(R.id.img_icon)
            ImageView imgIcon;
            @BindView(R.id.text_title)
            TextView textTitle;
            @BindView(R.id.text_describe_01)
            TextView textDescribe01;
            @BindView(R.id.text_describe_02)
            TextView textDescribe02;
            @BindView(R.id.text_describe_03)
            TextView textDescribe03;
            @BindView(R.id.img_arrow)
            ImageView imgArrow;
            @BindView(R.id.layout_desc)
            LinearLayout layoutDesc;
            @BindView(R.id.layout_condition)
            LinearLayout layoutCondition;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
