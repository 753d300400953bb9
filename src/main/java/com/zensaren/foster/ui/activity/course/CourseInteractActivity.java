/*
 * Steps a child through the interactive items of one chapter, showing one item at a time. onCreate
 * reads the class and chapter ids, calls InitView (which renders nothing yet) and asks the
 * presenter for the chapter data. getDataClassInteract stores that data and renders item 0. The ok
 * button advances position until the last item and then finishes. finish, when reached on the last
 * item, records chapter progress 3 and opens CourseBalanceActivity with TYPE_INTERACT. Both the
 * back button and the back key go through a confirmation dialog first.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

public class CourseInteractActivity extends BaseActivity<ClassAnswerPresenter, ClassAnswerPresenter.ClassAnswerInterface>
        implements ClassAnswerPresenter.ClassAnswerInterface {


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.text_title)
    CustomFontTextView textTitle;
    @BindView(R.id.img_back)
    ClickImageView imgBack;
    @BindView(R.id.layout_main)
    RelativeLayout layoutMain;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.text_num02)
    TextView textNum02;
    @BindView(R.id.text_answer_title)
    TextView textAnswerTitle;
    @BindView(R.id.img_content)
    ImageView imgContent;
    @BindView(R.id.img_ok)
    ClickImageView imgOk;

    String class_id;
    String chapter_id;
    /**
     * Null until the presenter responds. InitView and finish both check it before use.
     */
    ClassChapterInteractBean bean;
    /**
     * Index into chapter_data of the item on screen. It starts at 0 and only the ok button
     * increases it.
     */
    int position;
    Handler       handler   = new Handler();

    @Override
    protected ClassAnswerPresenter createPresenter() {
        return new ClassAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_interact);
        ButterKnife.bind(this);
        class_id = getIntent().getStringExtra("class_id");
        chapter_id = getIntent().getStringExtra("chapter_id");
        // Runs before any data exists, so it renders nothing and the loading state stays until the
        // response arrives.
        InitView();
        mPresenter.queryClassGetChapterInteract(PersistentData.getChildId(), class_id, chapter_id);
    }

    private void InitView() {
        // Once data exists, hides the progress bar and shows the content. For example, at position
        // 1 of 5 items, textNum reads 2/5 and textNum02 reads 2.
        if (bean != null) {
            progressBar.setVisibility(View.INVISIBLE);
            layoutMain.setVisibility(View.VISIBLE);
            textTitle.setText(bean.data.class_info.title);
            textNum.setText(position + 1 + "/" + bean.data.chapter_data.size());
            textNum02.setText(String.valueOf(position + 1));
            textAnswerTitle.setText("         " + bean.data.chapter_data.get(position).title);
            // An item without an image hides imgContent with INVISIBLE, so its space in the layout
            // is kept.
            if (StringUtils.isEmpty(bean.data.chapter_data.get(position).imgurl)) {
                imgContent.setVisibility(View.INVISIBLE);
            } else {
                imgContent.setVisibility(View.VISIBLE);
                // The image is requested as a square with the screen width as its side.
                ImageLoad.loadImage(getBaseContext(), imgContent, bean.data.chapter_data.get(position).imgurl, Utils.getWidthPixels(getBaseContext()), Utils.getWidthPixels(getBaseContext()));
            }
        }
    }

    @OnClick({R.id.img_back, R.id.img_voice, R.id.img_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                backDialog();
                break;
            case R.id.img_voice:
                // Plays the sound url of the item at the current position.
                MediaPlayerUtils.playMedia(bean.data.chapter_data.get(position).soundurl, null);
                break;
            case R.id.img_ok:
                // The tap on the last item finishes the screen. With 3 items, taps at positions 0
                // and 1 advance, and the tap at position 2 finishes.
                if(position>=bean.data.chapter_data.size()-1){
                    finish();
                }else {
                    position++;
                    InitView();
                }
                break;
        }
    }

    @Override
    public void getDataClassInteract(ClassChapterInteractBean bean) {
        this.bean = bean;
        InitView();
    }

    @Override
    public void getDataClassCompleteChapter(BadgeResultBean bean) {

    }

    @Override
    public void getDataClassCompleteTraining(ClassIntercatComplteBean bean) {

    }

    @Override
    public void getDataClassGetTraining(ClassIntercatBean bean) {

    }

    @Override
    public void getDataClassQuestion(ClassQuestionBean bean) {

    }

    @Override
    public void getDataClassRead(ClassReadBean bean) {

    }


    /**
     * Every exit path goes through here, including the back dialog. Progress is recorded and the
     * result screen opened only when the last item was reached; an earlier exit just closes.
     */
    @Override
    public void finish() {
        if(bean!=null&&position>=bean.data.chapter_data.size()-1){
            // Stores progress value 3 for this child and chapter before the result screen opens.
            PersistentData.setClassChapterProgress(PersistentData.getChildId(), chapter_id,3);
            startActivity(new Intent(this,CourseBalanceActivity.class)
                    .putExtra("type","TYPE_INTERACT")
                    .putExtra("class_id",class_id)
                    .putExtra("chapter_id",chapter_id));
        }
        super.finish();
    }

    @Override
    protected void destroy() {
        // On teardown, stops any playing sound and removes every pending message and callback on
        // handler.
        super.destroy();
        MediaPlayerUtils.stopPlayMedia();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The positive button only dismisses the dialog. The negative button calls finish, which also
     * records progress when the last item is on screen.
     */
    private void backDialog() {
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("退出")
                .setMessage("小伙伴还在努力，你确定离开他们嘛？")
                .setPositiveButton("继续战斗", null)
                .setNegativeButton("坚持退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to the confirmation dialog. Other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDialog();
            return true;
        }
        return false;
    }
}
