/*
 * Shows a class's knowledge categories as a row of tags above a ViewPager with one
 * KnowledgeFragment per category. onCreate wires the back button and page listener, then queries
 * knowledge for the intent's class_id and the current child. The result arrives in
 * getDataClassGetKnowledge, which stores it and builds the tags through initView. Tags and pages
 * stay in step both ways: tapping a tag moves the pager, and each page change recolours the tags
 * through selectTag.
 */
package com.zensaren.foster.ui.activity.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassBaseInfoBean;
import com.zensaren.foster.bean.ClassChildInfoBean;
import com.zensaren.foster.bean.ClassKnowledgeBean;
import com.zensaren.foster.bean.ClassRankBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassInfoPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.KnowledgeFragment;
import com.zensaren.foster.utils.Utils;

/**
 * 知识图鉴：每个知识分类一页（KnowledgeFragment）
 */
public class CourseKnowledgeActivity extends BaseActivity<ClassInfoPresenter, ClassInfoPresenter.ClassInfoInterface> implements ClassInfoPresenter.ClassInfoInterface {

    ImageView imgBack;
    LinearLayout layoutTag;
    ViewPager viewpager;
    ProgressBar progressBar;
    TextView textEmpty;

    String class_id;
    ClassKnowledgeBean knowledgeBean;

    /**
     * The page count follows knowledgeBean. It is 0 until data arrives, so getItem is only asked
     * for positions that exist in the list.
     */
    FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return KnowledgeFragment.getInstance(knowledgeBean.data.get(position));
        }

        @Override
        public int getCount() {
            return knowledgeBean == null || knowledgeBean.data == null ? 0 : knowledgeBean.data.size();
        }
    };

    @Override
    protected ClassInfoPresenter createPresenter() {
        return new ClassInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_knowledge);

        imgBack = findViewById(R.id.img_back);
        layoutTag = findViewById(R.id.layout_tag);
        viewpager = findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.progress_bar);
        textEmpty = findViewById(R.id.text_empty);

        class_id = getIntent().getStringExtra("class_id");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // This is the only request the screen sends, so only getDataClassGetKnowledge does any
        // work.
        mPresenter.queryClassGetKnowledge(class_id, PersistentData.getChildId());
    }

    private void initView() {
        progressBar.setVisibility(View.GONE);
        // Null or empty data shows the empty text, and the pager is left with no pages.
        if (knowledgeBean == null || Utils.isEmpty(knowledgeBean.data)) {
            textEmpty.setVisibility(View.VISIBLE);
            return;
        }
        textEmpty.setVisibility(View.GONE);

        // 分类标签，点击切换页面
        layoutTag.removeAllViews();
        for (int i = 0; i < knowledgeBean.data.size(); i++) {
            ClassKnowledgeBean.DataBean bean = knowledgeBean.data.get(i);
            TextView textView = new TextView(this);
            textView.setPadding(Utils.dpToPx(12), Utils.dpToPx(8), Utils.dpToPx(12), Utils.dpToPx(8));
            // Labels a category with its item count, e.g. a list of 4 gives "name(4)". A null list
            // shows the name alone.
            textView.setText(bean.category_name + (bean.list == null ? "" : "(" + bean.list.size() + ")"));
            // Copied into a final local so each listener keeps its own page index.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewpager.setCurrentItem(index);
                }
            });
            layoutTag.addView(textView);
        }
        // Tells the pager its count has changed from 0 to the number of categories.
        viewPagerAdapter.notifyDataSetChanged();
        // onPageSelected does not fire for the page already shown, so the current tag is coloured
        // here.
        selectTag(viewpager.getCurrentItem());
    }

    private void selectTag(int position) {
        // Each child is cast to TextView. That holds because initView clears the row before adding
        // only TextViews.
        for (int i = 0; i < layoutTag.getChildCount(); i++) {
            ((TextView) layoutTag.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.text_black));
        }
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        super.onError(tag, throwable);
        // On failure only the spinner is hidden; the empty text keeps its previous visibility.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getDataClassGetKnowledge(ClassKnowledgeBean bean) {
        knowledgeBean = bean;
        initView();
    }

    @Override
    public void getDataClassBaseInfoBean(ClassBaseInfoBean bean) {
        // 本页只查询知识
    }

    @Override
    public void getDataClassGetChildInfo(ClassChildInfoBean bean) {
        // 本页只查询知识
    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean bean) {
        // 本页只查询知识
    }

    @Override
    public void getDataClassGetRank(ClassRankBean bean) {
        // 本页只查询知识
    }
}
