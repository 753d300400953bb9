/*
 * Shows one chapter's reading pages in a ViewPager, one image page per entry of the chapter data
 * that the presenter returns through getDataClassRead. Until that data arrives, bean stays null
 * and the adapter reports zero pages, so the navigation handlers check bean before touching it.
 * Pages turn in three ways: by the Up and Next buttons, 15 seconds after the data loads or the
 * page changes, and when the page's audio finishes while voice is on. Selecting the last page
 * records the chapter's progress. Any finish() from the last page opens CourseBalanceActivity with
 * the class and chapter ids.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ClassChapterInteractBean;
import com.zensaren.foster.bean.ClassIntercatBean;
import com.zensaren.foster.bean.ClassIntercatComplteBean;
import com.zensaren.foster.bean.ClassQuestionBean;
import com.zensaren.foster.bean.ClassReadBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassAnswerPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

public class CourseReadActivity extends BaseActivity<ClassAnswerPresenter, ClassAnswerPresenter.ClassAnswerInterface> implements ClassAnswerPresenter.ClassAnswerInterface {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_back)
    ClickImageView imgBack;
    @BindView(R.id.img_voice)
    ClickImageView imgVoice;
    @BindView(R.id.text_up)
    CustomFontTextView textUp;
    @BindView(R.id.text_num)
    CustomFontTextView textNum;
    @BindView(R.id.text_next)
    CustomFontTextView textNext;
    @BindView(R.id.text_title)
    CustomFontTextView textTitle;
    @BindView(R.id.img_guide)
    ImageView imgGuide;


    /**
     * Stays null until getDataClassRead assigns it; getCount, the click handlers and finish() all
     * check it before reading pages.
     */
    ClassReadBean bean;
    /**
     * Read from the launching intent, sent with the read query, and passed on to
     * CourseBalanceActivity when the last page is finished.
     */
    String class_id, chapter_id;

    @Override
    protected ClassAnswerPresenter createPresenter() {
        return new ClassAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_read);
        // Binding has to run before InitView, because InitView uses the viewpager field that the
        // binding fills.
        ButterKnife.bind(this);
        class_id = getIntent().getStringExtra("class_id");
        chapter_id = getIntent().getStringExtra("chapter_id");
        InitView();
        // The guide overlay shows while the stored flag for this key is true; tapping the overlay
        // in onViewClicked saves false, so later visits skip it.
        if(PersistentData.getGuide("CourseReadActivity")){
            imgGuide.setVisibility(View.VISIBLE);
        }else{
            imgGuide.setVisibility(View.INVISIBLE);
        }

        // The result comes back asynchronously in getDataClassRead, which fills bean and refreshes
        // the pager.
        mPresenter.queryClassGetChapterRead(PersistentData.getChildId(), class_id, chapter_id);
    }

    private void InitView() {
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: with 5 pages, selecting index 2 shows "3/5".
                textNum.setText(viewpager.getCurrentItem() + 1 + "/" + bean.data.chapter_data.size());
                // With voice on, a page change starts the new page's track, because playMedia
                // reads the current item.
                if (isPlayVoice) {
                    playMedia();
                }
                // Progress is written with value 1 each time the last index is selected, for
                // example index 4 of 5 pages.
                if (position == bean.data.chapter_data.size() - 1) {
                    //当课程阅读完成后需要记录当前课文的完成状态
                    PersistentData.setClassChapterProgress(PersistentData.getChildId(), chapter_id, 1);
                }
                // Removing the pending runnable before reposting restarts the 15 second countdown
                // from this page change; without it, earlier posts would also fire and skip extra
                // pages.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 15000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_voice, R.id.text_up, R.id.text_next, R.id.img_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                backDialog();
                break;
            case R.id.img_guide:
                PersistentData.saveGuide("CourseReadActivity", false);
                // The guide fades from alpha 1 to 0 and is then set invisible, so it no longer
                // takes taps.
                AnimatorUtils.startAnimatorAlpha(imgGuide, 1, 0);
                imgGuide.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_voice:
                // The toggle does nothing before data loads, since playMedia indexes into bean's
                // page list.
                if (bean != null) {
                    isPlayVoice = !isPlayVoice;
                    if (isPlayVoice) {
                        imgVoice.setImageResource(R.mipmap.start_reading_icon_play);
                        playMedia();
                    } else {
                        imgVoice.setImageResource(R.mipmap.start_reading_icon_mute);
                        MediaPlayerUtils.stopPlayMedia();
                    }
                }
                break;
            case R.id.text_next:
                // Next finishes the activity when the current page is the last or no data is
                // loaded; finish() then decides whether to open the result screen. With 5 pages,
                // index 3 moves to 4, while index 4 finishes.
                if (bean != null && viewpager.getCurrentItem() < bean.data.chapter_data.size() - 1) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
                } else {
                    finish();
                }
                break;
            case R.id.text_up:
                // Up stops at the first page and does not wrap around.
                if (bean != null && viewpager.getCurrentItem() > 0) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() - 1, true);
                }
                break;
        }
    }

    //播放音频
    boolean isPlayVoice;

    /**
     * Plays the current page's soundurl. When the track completes, the listener acts like a Next
     * tap, so audio chains through the pages and finishes the activity after the last one.
     */
    private void playMedia() {
        MediaPlayerUtils.playMedia(bean.data.chapter_data.get(viewpager.getCurrentItem()).soundurl, new MediaPlayerUtils.MediaListener() {
            @Override
            public void startPlayMedia(String url) {
            }

            @Override
            public void progressPlayMedia(long progress, long all, String url) {
            }

            @Override
            public void completionPlayMedia(String url) {
                onViewClicked(textNext);
            }

            @Override
            public void stopPlayMedia(String url) {
            }

            @Override
            public void errorPlayMedia(String url) {
            }
        });
    }


    /**
     * Each position maps directly to an index in bean's chapter_data; the count is 0 while bean is
     * null, so no page is built before data exists.
     */
    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return bean == null ? 0 : bean.data.chapter_data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and attached to the container by addView
            // further down.
            View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.item_class_read, null);
            ImageView imageView = view.findViewById(R.id.img);
            //为图片设置高度，使图片显示更加自然。
            int[] wh = StringUtils.getMatcherImgSizeByUrl(bean.data.chapter_data.get(position).imgurl);
            if (wh != null && wh[0] > 0 && wh[1] > 0)
                imageView.getLayoutParams().height = Utils.getWidthPixels(getBaseContext()) * wh[1] / wh[0];
            ImageLoad.loadImage(getBaseContext(), imageView, bean.data.chapter_data.get(position).imgurl, Utils.getWidthPixels(getBaseContext()), Utils.getHeightPixels(getBaseContext()));
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so loaded
            // data replaces the empty pager.
            return POSITION_NONE;
        }
    };

    /**
     * The Handler is created during construction on the activity's thread, so the runnable runs on
     * that thread and can touch views.
     */
    Handler handler = new Handler();
    /**
     * Posted with a 15000 ms delay after data loads and after each page selection; it advances by
     * reusing the Next handler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //15秒之后自动翻到下一页
            onViewClicked(textNext);
        }
    };

    /**
     * Next on the last page, the back dialog and the auto-advance all pass through here. Only
     * leaving from the last page opens CourseBalanceActivity with type TYPE_READ.
     */
    @Override
    public void finish() {
        //阅读界面点击完成的时候需要传递当前需要查看的课程章节id和课程id
        if (bean != null && viewpager.getCurrentItem() == bean.data.chapter_data.size() - 1) {
            startActivity(new Intent(CourseReadActivity.this, CourseBalanceActivity.class)
                    .putExtra("type", "TYPE_READ")
                    .putExtra("class_id", class_id)
                    .putExtra("chapter_id", chapter_id));
        }
        super.finish();
    }

    @Override
    protected void destroy() {
        super.destroy();
        MediaPlayerUtils.stopPlayMedia();
        handler.removeCallbacks(runnable);
    }

    /**
     * The positive button has no listener and only closes the dialog; the negative button calls
     * finish().
     */
    private void backDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("退出")
                .setMessage("小伙伴还在努力，你确定离开他们嘛？")
                .setPositiveButton("继续战斗", null)
                .setNegativeButton("坚持退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //重写返回键
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backDialog();
                return true;
        }
        return false;

    }

    /**
     * The presenter interface requires these callbacks; this screen only uses the read result.
     */
    @Override
    public void getDataClassQuestion(ClassQuestionBean classQuestionBean) {

    }

    @Override
    public void getDataClassRead(ClassReadBean classReadBean) {
        bean = classReadBean;
        adapter.notifyDataSetChanged();
        textTitle.setText(bean.data.class_info.title);
        textNum.setText(viewpager.getCurrentItem() + 1 + "/" + bean.data.chapter_data.size());
        progressBar.setVisibility(View.INVISIBLE);
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 15000);
    }

    @Override
    public void getDataClassInteract(ClassChapterInteractBean classChapterInteractBean) {

    }

    @Override
    public void getDataClassGetTraining(ClassIntercatBean classIntercatBean) {

    }

    @Override
    public void getDataClassCompleteTraining(ClassIntercatComplteBean classIntercatComplteBean) {

    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean badgeResultBean) {

    }
}
