/*
 * Shows a bottom panel with five tabs, each holding a paged grid of GIF icons with eight per page,
 * built from the groups of a DiaryResourceBean. setData turns each config group into one list in
 * lists, and currentItem picks which list the pager shows. showCurrentItem switches the tab,
 * returns the pager to page 0, redraws the page dots and slides the underline under the tab.
 * Tapping an icon makes it the only selected item in its group, reports it to the SelectListener,
 * and then moves to the next tab or hides the panel. show, hide and background taps all go through
 * switchVisibilityAnimation.
 */
package com.zensaren.foster.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.DiaryItemBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Both constructors run init, which binds the child views and selects tab 0 before any other
 * method can touch them.
 */
public class DiaryAddIconToolView extends RelativeLayout {


    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.text_item01)
    TextView textItem01;
    @BindView(R.id.text_item02)
    TextView textItem02;
    @BindView(R.id.text_item03)
    TextView textItem03;
    @BindView(R.id.text_item04)
    TextView textItem04;
    @BindView(R.id.text_item05)
    TextView textItem05;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;

    /**
     * Holds one list of items per config group, in config order, and the index matches the tab
     * index given to showCurrentItem. setData appends, so calling it twice adds a second set of
     * groups after the first.
     */
    public ArrayList<ArrayList<DiaryItemBean>> lists = new ArrayList<>();

    /**
     * Index of the tab whose list the pager shows. getCount and instantiateItem both read
     * lists.get(currentItem), so once lists is non-empty this must stay below lists.size().
     */
    int currentItem;

    /**
     * Stays null until setOnSelectListener is called; while it is null, a tap still toggles the
     * selection but neither reports it nor moves to another tab.
     */
    SelectListener selectListener;


    DiaryResourceBean diaryResourceBean;

    public DiaryAddIconToolView(Context context) {
        super(context);
        init(context, null);
    }

    public DiaryAddIconToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Counts the pages needed for eight icons each, rounded up: 17 items give 17/8 = 2,
            // plus 1 for the remainder of 1, so 3 pages. An empty lists gives 0 pages before
            // setData.
            return Utils.isEmpty(lists) ? 0 : lists.get(currentItem).size() / 8 + (lists.get(currentItem).size() % 8 > 0 ? 1 : 0);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent, so the page only joins the pager through
            // container.addView below.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_diary_toolbar_icon_item, null);

            // The four arrays are parallel: index i is the same grid slot in each, holding its
            // icon, selection mark, label and clickable cell.
            final GifImageView[] itemImgs = {
                    view.findViewById(R.id.img01),
                    view.findViewById(R.id.img02),
                    view.findViewById(R.id.img03),
                    view.findViewById(R.id.img04),
                    view.findViewById(R.id.img05),
                    view.findViewById(R.id.img06),
                    view.findViewById(R.id.img07),
                    view.findViewById(R.id.img08),

            };
            final ImageView[] itemSelectImgs = {
                    view.findViewById(R.id.img_select01),
                    view.findViewById(R.id.img_select02),
                    view.findViewById(R.id.img_select03),
                    view.findViewById(R.id.img_select04),
                    view.findViewById(R.id.img_select05),
                    view.findViewById(R.id.img_select06),
                    view.findViewById(R.id.img_select07),
                    view.findViewById(R.id.img_select08),

            };
            final TextView[] itemTxts = {
                    view.findViewById(R.id.text01),
                    view.findViewById(R.id.text02),
                    view.findViewById(R.id.text03),
                    view.findViewById(R.id.text04),
                    view.findViewById(R.id.text05),
                    view.findViewById(R.id.text06),
                    view.findViewById(R.id.text07),
                    view.findViewById(R.id.text08),

            };

            final View[] itemViews = {
                    view.findViewById(R.id.item01),
                    view.findViewById(R.id.item02),
                    view.findViewById(R.id.item03),
                    view.findViewById(R.id.item04),
                    view.findViewById(R.id.item05),
                    view.findViewById(R.id.item06),
                    view.findViewById(R.id.item07),
                    view.findViewById(R.id.item08),

            };

            for (int i = 0; i < 8; i++) {

                // position * 8 + i is the item's index in the whole group; slots past the end of
                // the list, on a partly filled last page, are hidden instead.
                if (position * 8 + i < lists.get(currentItem).size()) {
                    final DiaryItemBean bean = lists.get(currentItem).get(position * 8 + i);

                    itemTxts[i].setText(bean.text);
                    try {
                        // Loads the GIF from the resource directory plus the item's relative path
                        // and stops it so it does not play in the grid; if the file can't be read,
                        // the error is only printed and the slot is still shown.
                        GifDrawable gifDrawable = new GifDrawable(new File(DiaryResourceBean.getDirectory() + bean.path));
                        itemImgs[i].setImageDrawable(gifDrawable);
                        gifDrawable.stop();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    itemImgs[i].setVisibility(VISIBLE);
                    itemTxts[i].setVisibility(VISIBLE);
                    if (bean.isSelect) {
                        itemSelectImgs[i].setVisibility(VISIBLE);
                        // The mark scales in each time the page is rebuilt, which happens after
                        // every notifyDataSetChanged.
                        AnimatorUtils.startAnimatorScale(itemSelectImgs[i], 0f, 1f);
                    } else itemSelectImgs[i].setVisibility(INVISIBLE);
                    itemViews[i].setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Keeps a single selection within the current group: the tapped item
                            // flips, so tapping the selected one clears it, and every other item
                            // in the group is cleared. Items in other groups keep their state.
                            for (DiaryItemBean diaryItemBean : lists.get(currentItem)) {
                                if (diaryItemBean == bean) {
                                    diaryItemBean.isSelect = !diaryItemBean.isSelect;
                                } else {
                                    diaryItemBean.isSelect = false;
                                }
                            }
                            // Rebuilds every page, because getItemPosition returns POSITION_NONE,
                            // so the marks redraw.
                            pagerAdapter.notifyDataSetChanged();
                            if (selectListener != null) {
                                selectListener.select(bean);
                                // Tabs 0 to 3 move on to the next tab, and after tab 4 the panel
                                // hides. The listener receives the bean whether the tap selected
                                // it or cleared it.
                                if (currentItem < 4)
                                    showCurrentItem(currentItem + 1);
                                else hide();
                            }


                        }
                    });
                } else {
                    itemImgs[i].setVisibility(INVISIBLE);
                    itemSelectImgs[i].setVisibility(INVISIBLE);
                    itemTxts[i].setVisibility(INVISIBLE);
                    itemImgs[i].setOnClickListener(null);
                }

            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // which is how tab switches and selection changes reach the screen.
            return POSITION_NONE;
        }
    };

    private void init(final Context context, AttributeSet attrs) {
        // Fields must be bound before the page listener and showCurrentItem(0) use viewpager, line
        // and the tab labels.
        inflate(getContext(), R.layout.layout_diary_toolbar_icon, this);
        ButterKnife.bind(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the filled dot to the newly selected page.
                initPoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setAdapter(pagerAdapter);
        // Runs while lists is still empty, so the pager has no pages until setData fills it.
        showCurrentItem(0);
    }

    /**
     * Makes one DiaryItemBean per entry of each config group and tags it with its group's key as
     * type, then refreshes the pager and dots for the tab already selected.
     */
    public void setData(DiaryResourceBean diaryResourceBean) {
        this.diaryResourceBean = diaryResourceBean;
        for (DiaryResourceBean.DataBeanX.ConfigBean dataBean : diaryResourceBean.data.config) {
            ArrayList<DiaryItemBean> list = new ArrayList<>();
            for (DiaryResourceBean.DataBeanX.ConfigBean.DataBean dataBean1 : dataBean.data) {

                DiaryItemBean diaryItemBean = new DiaryItemBean();
                diaryItemBean.type = dataBean.key;
                diaryItemBean.text = dataBean1.text;
                diaryItemBean.path = dataBean1.path;
                list.add(diaryItemBean);
            }
            lists.add(list);
        }
        pagerAdapter.notifyDataSetChanged();
        initPoint();
    }

    /**
     * For callers that changed items in lists directly, such as their isSelect flags.
     */
    public void notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged();
        initPoint();
    }

    @OnClick({R.id.view_bg, R.id.text_item01, R.id.text_item02, R.id.text_item03, R.id.text_item04, R.id.text_item05})
    public void onViewClicked(View view) {
        // The five labels map to tabs 0 to 4. A tap on the background view toggles the panel,
        // which hides it when it is visible.
        switch (view.getId()) {
            case R.id.text_item01:
                showCurrentItem(0);
                break;
            case R.id.text_item02:
                showCurrentItem(1);
                break;
            case R.id.text_item03:
                showCurrentItem(2);
                break;
            case R.id.text_item04:
                showCurrentItem(3);
                break;
            case R.id.text_item05:
                showCurrentItem(4);
                break;
            case R.id.view_bg:
                switchVisibilityAnimation();
                break;
        }
    }

    public void setOnSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Draws one dot per page from getCount, filled at the pager's current page; removing the old
     * dots first keeps the count right when the new tab has fewer pages.
     */
    private void initPoint() {
        layoutPoint.removeAllViews();
        int point = pagerAdapter.getCount();
        int corrent = viewpager.getCurrentItem();
        for (int i = 0; i < point; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == corrent) {
                imageView.setImageResource(R.mipmap.success_point_selected);
            } else {
                imageView.setImageResource(R.mipmap.success_point_unselected);
            }
            layoutPoint.addView(imageView);
        }
    }

    private void showCurrentItem(int current) {
        currentItem = current;
        pagerAdapter.notifyDataSetChanged();
        // Each tab switch starts on its first page.
        viewpager.setCurrentItem(0);
        initPoint();
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        // Animates the underline's left margin to the centre of tab current minus 9 dp: on a 1080
        // px wide screen, tab 2 gives 1080/5*2 + 1080/10 = 432 + 108 = 540 px, minus 9 dp. The
        // whole screen width is split into five equal tabs.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(layoutParams.leftMargin, Utils.getWidthPixels(getContext()) / 5 * current + Utils.getWidthPixels(getContext()) / 10 - Utils.dpToPx(9));
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                layoutParams.leftMargin = value;
                line.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();

        // Resets all labels to the plain colour before highlighting the chosen one; an index
        // outside 0 to 4 leaves every label plain and the title image unchanged.
        textItem01.setTextColor(0xff573B1A);
        textItem02.setTextColor(0xff573B1A);
        textItem03.setTextColor(0xff573B1A);
        textItem04.setTextColor(0xff573B1A);
        textItem05.setTextColor(0xff573B1A);
        switch (current) {
            case 0:
                textItem01.setTextColor(getResources().getColor(R.color.colorAccent));
                imgTitle.setImageResource(R.mipmap.diaries_pic_mood);
                break;
            case 1:
                textItem02.setTextColor(getResources().getColor(R.color.colorAccent));
                imgTitle.setImageResource(R.mipmap.diaries_pic_event);
                break;
            case 2:
                textItem03.setTextColor(getResources().getColor(R.color.colorAccent));
                imgTitle.setImageResource(R.mipmap.diaries_pic_people);
                break;
            case 3:
                textItem04.setTextColor(getResources().getColor(R.color.colorAccent));
                imgTitle.setImageResource(R.mipmap.diaries_pic_location);
                break;
            case 4:
                textItem05.setTextColor(getResources().getColor(R.color.colorAccent));
                imgTitle.setImageResource(R.mipmap.diaries_pic_text_more);
                break;
        }
    }

    /**
     * show and hide only toggle when the state differs, so neither one reverses the other. Both
     * still pass the 300 ms guard in switchVisibilityAnimation and can be dropped by it.
     */
    public void show() {
        if (getVisibility() != VISIBLE)
            switchVisibilityAnimation();
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            switchVisibilityAnimation();
        }
    }

    /**
     * Time of the last toggle that was accepted.
     */
    long startAnimationTime;

    public void switchVisibilityAnimation() {
        // Ignores calls within 300 ms of the last accepted one. That matches the longer 300 ms
        // show animation, so a new toggle can't start while a show or hide is still running.
        if (System.currentTimeMillis() - startAnimationTime < 300) return;
        startAnimationTime = System.currentTimeMillis();
        pagerAdapter.notifyDataSetChanged();
        if (getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setFillAfter(true);
            viewBg.startAnimation(alphaAnimation);


            // Slides the content down by its own height while the background fades out. The view
            // only becomes INVISIBLE when the slide ends, so the animation is seen.
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
            );
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layoutContent.startAnimation(translateAnimation);

        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            viewBg.startAnimation(alphaAnimation);


            // Slides the content up from one height below; visibility is set at once so the slide
            // is drawn.
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            translateAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            layoutContent.startAnimation(translateAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the tapped item after its group's selection has been updated; bean.isSelect tells
     * whether the tap selected it or cleared it.
     */
    public interface SelectListener {
        void select(DiaryItemBean bean);
    }
}
