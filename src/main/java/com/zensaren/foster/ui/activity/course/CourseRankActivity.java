/*
 * Shows a class ranking screen, with the child's own rank card on top and a list of classmates
 * below. onCreate reads class_id from the intent, puts the list into its loading state, hides the
 * card and asks the presenter for the current child's ranking. The answer comes back through
 * getDataClassGetRank or onError. The response is kept in rankBean, which both initMe and the
 * inner adapter read, so the list stays empty until it arrives. The other presenter callbacks
 * exist only to satisfy the shared interface and do nothing here.
 */
package com.zensaren.foster.ui.activity.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassKnowledgeBean;
import com.zensaren.foster.bean.ClassRankBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassInfoPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

/**
 * 同班排名：我的段位和战绩 + 好友排行
 */
public class CourseRankActivity extends BaseActivity<ClassInfoPresenter, ClassInfoPresenter.ClassInfoInterface> implements ClassInfoPresenter.ClassInfoInterface {

    ImageView imgBack;
    View layoutMe;
    ImageView imgHead;
    ImageView imgRank;
    TextView textName;
    TextView textRank;
    TextView textRowNumber;
    TextView textWinProbability;
    TextView textChapterCount;
    TextView textWinCount;
    RecyclerView recyclerView;

    /**
     * Passed straight to the rank query; a missing extra leaves it null, and that null is what
     * gets passed.
     */
    String class_id;
    /**
     * Last successful rank response. It is null until the first success, and onError relies on
     * that to tell whether anything was ever shown.
     */
    ClassRankBean rankBean;
    MyAdapter myAdapter;

    @Override
    protected ClassInfoPresenter createPresenter() {
        return new ClassInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_rank);

        imgBack = findViewById(R.id.img_back);
        layoutMe = findViewById(R.id.layout_me);
        imgHead = findViewById(R.id.img_head);
        imgRank = findViewById(R.id.img_rank);
        textName = findViewById(R.id.text_name);
        textRank = findViewById(R.id.text_rank);
        textRowNumber = findViewById(R.id.text_row_number);
        textWinProbability = findViewById(R.id.text_win_probability);
        textChapterCount = findViewById(R.id.text_chapter_count);
        textWinCount = findViewById(R.id.text_win_count);
        recyclerView = findViewById(R.id.recycler_view);

        class_id = getIntent().getStringExtra("class_id");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        myAdapter = new MyAdapter();
        recyclerView.setAdapter(myAdapter);
        // Loading state plus an INVISIBLE (not GONE) card keep the layout's space until the
        // response decides what to show.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);
        layoutMe.setVisibility(View.INVISIBLE);

        // The only request this screen makes; its result arrives in getDataClassGetRank.
        mPresenter.queryClassGetRank(class_id, PersistentData.getChildId());
    }

    /**
     * Fills the card from rankBean.data.me, so it must run after rankBean is assigned. A null me
     * hides the card instead of showing stale or empty fields. Empty rank_value, chapter_count and
     * pk_win_count are displayed as "0" rather than blank.
     */
    private void initMe() {
        ClassRankBean.DataBean.MeBean me = rankBean.data.me;
        if (me == null) {
            layoutMe.setVisibility(View.INVISIBLE);
            return;
        }
        layoutMe.setVisibility(View.VISIBLE);
        ImageLoad.loadRounded(getBaseContext(), imgHead, me.headimgurl, Utils.dpToPx(56));
        ImageLoad.loadImage(getBaseContext(), imgRank, me.rank_iconurl, Utils.dpToPx(48), Utils.dpToPx(48));
        textName.setText(me.nickname);
        textRank.setText("当前段位：" + me.rank_name + " " + (StringUtils.isEmpty(me.rank_value) ? "0" : me.rank_value) + "分");
        textRowNumber.setText("第" + me.row_number + "名");
        // The probability is rounded to a whole number before the percent sign, e.g. 66.5 shows as
        // "胜率 67%".
        textWinProbability.setText("胜率 " + Math.round(me.pk_win_probability) + "%");
        textChapterCount.setText("累计学习 " + (StringUtils.isEmpty(me.chapter_count) ? "0" : me.chapter_count) + " 关");
        textWinCount.setText("胜利 " + (StringUtils.isEmpty(me.pk_win_count) ? "0" : me.pk_win_count) + " 场");
    }

    /**
     * Switches the list to the error state only when nothing has loaded yet. A failure after a
     * success leaves the shown ranking in place. No tag is checked, so any request error counts.
     */
    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        if (rankBean == null) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        }
    }

    /**
     * rankBean is assigned first because both initMe and the adapter read it. A null or empty list
     * gives the empty state, which displays getEmptyText.
     */
    @Override
    public void getDataClassGetRank(ClassRankBean bean) {
        rankBean = bean;
        initMe();
        myAdapter.setState(rankBean.data.list == null || rankBean.data.list.isEmpty()
                ? AbundantRecyclerAdapter.STATE_EMPTY : AbundantRecyclerAdapter.STATE_DEFAULT);
    }

    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean bean) {
        // 本页只查询排名
    }

    @Override
    public void getDataClassGetChildInfo(ClassChildInfoBean bean) {
        // 本页只查询排名
    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {
        // 本页只查询排名
    }

    @Override
    public void getDataClassGetKnowledge(ClassKnowledgeBean bean) {
        // 本页只查询排名
    }

    /**
     * Indexed by row_number - 1, so ranks 1, 2 and 3 map to gold, silver and copper.
     * CROWN_BACKGROUNDS uses the same order, and both arrays hold exactly the three entries the
     * 1..3 check in onBindHolder allows.
     */
    private static final int[] CROWNS = {R.mipmap.list_pucture_golden_crown, R.mipmap.list_pucture_silver_crown, R.mipmap.list_pucture_copper_crown};
    private static final int[] CROWN_BACKGROUNDS = {R.drawable.bg_friend_item_one, R.drawable.bg_friend_item_tow, R.drawable.bg_friend_item_three};

    /**
     * 排行榜，前三名带皇冠（同好友排行的条目）
     */
    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public int getCount() {
            // Reports zero before the response or when the list is null, so onBindHolder only runs
            // once rankBean.data.list exists.
            return rankBean == null || rankBean.data.list == null ? 0 : rankBean.data.list.size();
        }

        @Override
        public int getItemType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_friend, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            ListHolder viewHolder = (ListHolder) holder;
            ClassRankBean.DataBean.ListBean bean = rankBean.data.list.get(position);
            // 前三名：金、银、铜皇冠
            boolean crowned = bean.row_number >= 1 && bean.row_number <= 3;
            // Visibility and background are set in both branches because holders are recycled;
            // otherwise a reused holder could keep a previous row's crown.
            viewHolder.img_crown.setVisibility(crowned ? View.VISIBLE : View.INVISIBLE);
            if (crowned) {
                viewHolder.img_crown.setImageResource(CROWNS[bean.row_number - 1]);
            }
            viewHolder.item.setBackgroundResource(crowned ? CROWN_BACKGROUNDS[bean.row_number - 1] : R.drawable.bg_friend_item_default);
            ImageLoad.loadRounded(getBaseContext(), viewHolder.img_head, bean.headimgurl, Utils.dpToPx(48));
            // 自己那一行用主色标出
            boolean isMe = rankBean.data.me != null && bean.child_id != null && bean.child_id.equals(rankBean.data.me.child_id);
            viewHolder.text_name.setText(bean.row_number + ". " + bean.nickname + (isMe ? "（我）" : ""));
            // The colour is set for both cases so a recycled holder does not keep the highlight.
            viewHolder.text_name.setTextColor(getResources().getColor(isMe ? R.color.colorPrimary : R.color.text_black));
            viewHolder.text_level_number.setText(bean.rank_name);
            viewHolder.text_star.setText(bean.rank_value + "分");
        }

        @Override
        public String getEmptyText() {
            return "还没有同学的排名哦~";
        }

        /**
         * Looks up the item_friend views once per holder so each bind only sets values.
         */
        class ListHolder extends RecyclerView.ViewHolder {
            View item;
            ImageView img_head;
            ImageView img_crown;
            TextView text_name;
            TextView text_star;
            TextView text_level_number;

            public ListHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item);
                img_head = itemView.findViewById(R.id.img_head);
                img_crown = itemView.findViewById(R.id.img_crown);
                text_name = itemView.findViewById(R.id.text_name);
                text_star = itemView.findViewById(R.id.text_star);
                text_level_number = itemView.findViewById(R.id.text_level_number);
            }
        }
    }
}
