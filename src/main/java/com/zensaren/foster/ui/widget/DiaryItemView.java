/*
 * A sticker view that shows one DiaryItemBean, either as coloured text or as a GIF loaded from
 * disk, which the user can drag, scale, rotate and delete inside a RelativeLayout parent. Dragging
 * on the content area scrolls itemPanel so the item moves, while dragging the scale handle scales
 * and rotates itemLayout around its centre. The close handle fades the item out and removes it.
 * Whether the border and handles are showing is kept as a boolean tag on itemContent, and a
 * Handler hides them 1.5 s after the last touch, so every path that shows or hides the controls
 * keeps that tag and the pending callbacks in step. The getters expose centre, size, zoom,
 * rotation and content for saving the placed item.
 */
package com.zensaren.foster.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.DiaryItemBean;
import com.zensaren.foster.bean.DiaryResourceBean;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 标签item
 */

public class DiaryItemView extends RelativeLayout {
    /**
     * Assigned by ButterKnife.bind inside init, so these are usable once either constructor has
     * finished.
     */
    @BindView(R.id.item_text)
    TextView itemText;
    @BindView(R.id.item_img)
    GifImageView itemImg;
    @BindView(R.id.item_content)
    RelativeLayout itemContent;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.img_scale)
    ImageView imgScale;
    @BindView(R.id.item_layout)
    RelativeLayout itemLayout;
    @BindView(R.id.item_panel)
    RelativeLayout itemPanel;

    /**
     * Null until setTextView or setImageView is called; in that state the getters below return
     * null or zeros.
     */
    DiaryItemBean bean;
    /**
     * Stays null, or keeps the previous drawable, when loading the GIF file fails.
     */
    GifDrawable gifDrawable;
    /**
     * Kept across clicks so that a close tap made while the fade is still running is ignored.
     */
    ObjectAnimator closeAnimator;
    /**
     * Optional outer scroller; when it is set, touches on the item tell it not to intercept, so a
     * drag moves the item instead of scrolling the page.
     */
    ScrollView scrollView;
    /**
     * Bound to the looper of the constructing thread. Its only posted work is the auto-hide
     * runnable, so removeCallbacksAndMessages(null) serves to cancel that runnable.
     */
    Handler handler = new Handler();
    /**
     * When false, touches still reach the listeners, but no drag, scale, rotate or close is
     * applied.
     */
    boolean isEnable = true;

    /**
     * Hides the controls. It marks the tag as hidden first, so the next touch knows it must
     * animate them back in.
     */
    Runnable runnableControl = new Runnable() {
        @Override
        public void run() {
            itemContent.setTag(R.id.tag_img, true);
            itemContent.setBackgroundResource(R.drawable.transparent);
            AnimatorUtils.startAnimatorScale(imgScale, 1, 0);
            AnimatorUtils.startAnimatorScale(imgClose, 1, 0);
        }
    };

    public DiaryItemView(Context context) {
        super(context);
        init(context, null);
    }

    public DiaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setTextView(DiaryItemBean bean) {
        this.bean = bean;
        itemText.setText(bean.text);
        // Color.parseColor throws IllegalArgumentException for a colour string it does not
        // recognise.
        itemText.setTextColor(Color.parseColor(bean.color));
        itemText.setVisibility(VISIBLE);
        itemImg.setVisibility(GONE);
    }

    public void setImageView(DiaryItemBean bean) {
        this.bean = bean;
        try {
            // The path is built by plain concatenation, so the directory value and bean.path
            // together must supply exactly one separator.
            gifDrawable = new GifDrawable(new File(DiaryResourceBean.getDirectory() + bean.path));
            itemImg.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            // On failure the image view keeps whatever drawable it had, yet the view still
            // switches to image mode below.
            e.printStackTrace();
        }
        itemText.setVisibility(GONE);
        itemImg.setVisibility(VISIBLE);
    }

    public void setPanelHeight(int height) {
        // Changes the layout params in place; the new height takes effect on the panel's next
        // layout pass.
        itemPanel.getLayoutParams().height = height;
    }

    public void setPaneScrollTo(int x, int y) {
        itemPanel.scrollTo(x, y);
    }

    /**
     * Scrolls the panel so the item's centre lands on (x, y). A negative scroll shifts the content
     * right and down, and half the item's size plus a 20 dp offset is then added back. Example
     * with x = 300, a text 100 px wide and 20 dp = 60 px: scrollX = -300 + 50 + 60 = -190.
     */
    public void setCenterXY(int x, int y) {
        if (itemText.getVisibility() == VISIBLE) {
            // An UNSPECIFIED spec measures the text at its natural size, which works even before
            // the view has been laid out.
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            itemText.measure(width, height);
            int w = itemText.getMeasuredWidth();
            int h = itemText.getMeasuredHeight();
            itemPanel.scrollTo(-x + w / 2 + Utils.dpToPx(20f), -y + h / 2 + Utils.dpToPx(20f));
        } else {
            // Image items use the fixed size set in init instead of a measurement.
            itemPanel.scrollTo(-x + itemImg.getLayoutParams().width / 2 + Utils.dpToPx(20f), -y + itemImg.getLayoutParams().height / 2 + Utils.dpToPx(20f));
        }
    }

    public void setRotate(float rotate) {
        itemLayout.setRotation(rotate);
    }

    public void setScale(float scale) {
        itemLayout.setScaleX(scale);
        itemLayout.setScaleY(scale);
    }

    /**
     * Disabling cancels the pending auto-hide, hides the handles at once without animation, and
     * makes the content and both handles unclickable.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        if (!enable) {
            handler.removeCallbacksAndMessages(null);
            itemContent.setTag(R.id.tag_img, true);
            itemContent.setBackgroundResource(R.drawable.transparent);
            imgScale.setScaleX(0);
            imgScale.setScaleY(0);
            imgClose.setScaleX(0);
            imgClose.setScaleY(0);
            itemContent.setClickable(false);
            imgScale.setClickable(false);
            imgClose.setClickable(false);
            itemImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!bean.type.equals("text")) {
                        GifDrawable drawable = gifDrawable;
                    }
                }
            });
        }
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_diary_item, this);
        ButterKnife.bind(this);
        // Sets a square image slot of 12% of the screen width, truncated: on a 1080 px wide screen
        // this is 1080 * 0.12 = 129.6, so 129 px.
        itemImg.getLayoutParams().width = (int) (Utils.getWidthPixels(getContext()) * 0.12);
        itemImg.getLayoutParams().height = (int) (Utils.getWidthPixels(getContext()) * 0.12);
        InitData();
        // Starts in the shown state (false means the controls are visible), then schedules the
        // first auto-hide 1.5 s later.
        itemContent.setTag(R.id.tag_img, false);
        handler.postDelayed(runnableControl, 1500);
    }

    private void InitData() {
        // Each MOVE is measured from the finger position and panel scroll captured on DOWN, not
        // from the previous event, so rounding errors do not build up.
        itemContent.setOnTouchListener(new OnTouchListener() {
            int scrollX;
            int scrollY;
            int sx;
            int sy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEnable) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showControl();
                            sx = (int) event.getRawX();
                            sy = (int) event.getRawY();
                            scrollX = itemPanel.getScrollX();
                            scrollY = itemPanel.getScrollY();

                            // Removing and re-adding the view puts it last among the parent's
                            // children, so it is drawn above the other items. This assumes the
                            // parent is a RelativeLayout.
                            RelativeLayout parent = (RelativeLayout) getParent();
                            parent.removeView(DiaryItemView.this);
                            parent.addView(DiaryItemView.this);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            int dx = x - sx;
                            int dy = y - sy;
                            // Scrolling by minus the finger's travel moves the content with the
                            // finger: a 30 px drag to the right turns scrollX from 0 into -30.
                            itemPanel.scrollTo(scrollX - dx, scrollY - dy);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Lifting the finger restarts the 1.5 s countdown that showControl
                            // cancelled on DOWN.
                            handler.postDelayed(runnableControl, 1500);
                            break;
                        default:
                            break;
                    }
                }
                // Every event except ACTION_UP asks the outer scroller not to intercept, and UP
                // releases it again.
                if (scrollView != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Returning false leaves the event to itemContent's own handling. Later events of
                // the gesture arrive only if that view consumes ACTION_DOWN, as it does while it
                // is clickable.
                return false;
            }
        });

        imgScale.setOnTouchListener(new OnTouchListener() {
            // Values captured on DOWN: the starting zoom and rotation, the item's centre, and the
            // finger's start angle around that centre and its start distance from it.
            float scaleSelf;

            int sx;
            int sy;
            int cx;
            int cy;
            int rotationSelf;
            int rotation;
            int sqrtSelf;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEnable) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            showControl();
                            final int[] location = new int[2];
                            itemPanel.getLocationOnScreen(location);
                            sx = (int) event.getRawX();
                            sy = (int) event.getRawY();
                            // The centre is the middle of the layout, offset by the panel scroll;
                            // only the vertical value adds the panel's screen top taken from
                            // location.
                            cx = -itemPanel.getScrollX() + itemLayout.getWidth() / 2;
                            cy = -itemPanel.getScrollY() + itemLayout.getHeight() / 2 + location[1];

                            rotation = getRotationBetweenLines(cx, cy, (int) event.getRawX(), (int) event.getRawY());
                            rotationSelf = (int) itemLayout.getRotation();
                            scaleSelf = itemLayout.getScaleX();
                            sqrtSelf = (int) Math.sqrt((cx - sx) * (cx - sx) + (cy - sy) * (cy - sy));
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();
                            // Zoom follows the finger's distance from the centre. Starting at zoom
                            // 1 with the finger 100 px away, moving to 250 px gives 2.5, which is
                            // then clamped to the range 0.5 to 4.
                            float scale = scaleSelf * (float) Math.sqrt((cx - x) * (cx - x) + (cy - y) * (cy - y)) / sqrtSelf;
                            if (scale < 0.5f) {
                                scale = 0.5f;
                            }
                            if (scale > 4f) {
                                scale = 4f;
                            }
                            itemLayout.setScaleX(scale);
                            itemLayout.setScaleY(scale);
                            // Above zoom 1 the handles are shrunk inside the zoomed layout, so
                            // they grow only half as fast. At zoom 2.5 they get ((2.5 - 1) / 2 +
                            // 1) / 2.5 = 0.7, so they appear 1.75 times their size.
                            if (scale > 1) {
                                imgScale.setScaleX(((((scale - 1) / 2) + 1) / scale));
                                imgScale.setScaleY(((((scale - 1) / 2) + 1) / scale));
                                imgClose.setScaleX(((((scale - 1) / 2) + 1) / scale));
                                imgClose.setScaleY(((((scale - 1) / 2) + 1) / scale));
                            }
                            // Adds the change in finger angle since DOWN to the starting rotation,
                            // so the item turns with the finger instead of snapping to the
                            // finger's angle.
                            itemLayout.setRotation(rotationSelf + getRotationBetweenLines(cx, cy, x, y) - rotation);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            handler.postDelayed(runnableControl, 1500);
                            break;
                        default:
                            break;
                    }
                }
                if (scrollView != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return false;
            }

        });

        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored while disabled or while a previous fade is running, so a double tap
                // cannot start two removals.
                if (isEnable && (closeAnimator == null || !closeAnimator.isRunning())) {
                    // Cancels the auto-hide, so it does not animate the handles of a view that is
                    // fading away.
                    handler.removeCallbacksAndMessages(null);
                    AnimatorUtils.startAnimatorScale(itemPanel, 1, 1.15f);
                    closeAnimator = ObjectAnimator.ofFloat(itemPanel, "alpha", 1, 0);
                    closeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        // Removal happens only when the 250 ms fade ends, and it also clears the
                        // bean's selection flag.
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            RelativeLayout parent = (RelativeLayout) getParent();
                            parent.removeView(DiaryItemView.this);
                            if (bean != null) {
                                bean.isSelect = false;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    closeAnimator.setDuration(250);
                    closeAnimator.start();
                }
            }
        });
    }

    /**
     * Stops the GIF and returns at once to the hidden-controls state, cancelling any pending hide.
     */
    public void reset() {
        if (gifDrawable != null) {
            gifDrawable.stop();
        }
        handler.removeCallbacksAndMessages(null);
        itemContent.setTag(R.id.tag_img, true);
        itemContent.setBackgroundResource(R.drawable.transparent);
        imgScale.setScaleX(0);
        imgScale.setScaleY(0);
        imgClose.setScaleX(0);
        imgClose.setScaleY(0);
    }

    /**
     * Shows the border and animates both handles in only when the tag says they are hidden. It
     * then always cancels the pending hide, so the hide cannot fire during a touch.
     */
    private void showControl() {
        // The tag must already be set, which init guarantees; a missing tag would fail when null
        // is unboxed.
        if ((boolean) itemContent.getTag(R.id.tag_img)) {
            itemContent.setTag(R.id.tag_img, false);
            itemContent.setBackgroundResource(R.drawable.bg_rec_round_stroke_yellow);

            AnimatorUtils.startAnimatorScale(imgScale, 0, 1);
            AnimatorUtils.startAnimatorScale(imgClose, 0, 1);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the clockwise angle in whole degrees from straight up to the line from the centre to
     * the point. In screen coordinates, where y grows downward, up is 0, right is 90, down is 180
     * and left is 270.
     */
    public static int getRotationBetweenLines(float centerX, float centerY, float xInView, float yInView) {

        double rotation = 0;

        // k1 comes out as a zero slope for any non-zero centerX, so tmpDegree is the acute angle
        // between the line and the horizontal.
        double k1 = (double) (centerY - centerY) / (centerX * 2 - centerX);
        double k2 = (double) (yInView - centerY) / (xInView - centerX);
        double tmpDegree = Math.atan(Math.abs(k1 - k2) / (1 + k1 * k2)) / Math.PI * 180;

        // Example: centre (100, 100) and point (200, 0) give k2 = -1 and tmpDegree 45, and this
        // branch yields 90 - 45 = 45. The point (0, 200) gives 270 - 45 = 225.
        if (xInView > centerX && yInView < centerY) {           //第一象限
            rotation = 90 - tmpDegree;
        } else if (xInView > centerX && yInView >= centerY) //第二象限
        {
            rotation = 90 + tmpDegree;
        } else if (xInView < centerX && yInView >= centerY) { //第三象限
            rotation = 270 - tmpDegree;
        } else if (xInView < centerX && yInView < centerY) { //第四象限
            rotation = 270 + tmpDegree;
        } else if (xInView == centerX && yInView < centerY) {
            // Points straight above or below the centre are handled separately because their slope
            // is infinite. The centre itself matches no branch and gives 0.
            rotation = 0;
        } else if (xInView == centerX && yInView > centerY) {
            rotation = 180;
        }
        return (int) rotation;
    }

    public String getPath() {
        if (bean != null) {
            return bean.path;
        }
        return null;
    }

    public String getType() {
        if (bean != null) {
            // Any type other than "text" is reported as "icon".
            if (bean.type.equals("text")) {
                return "text";
            } else {
                return "icon";
            }
        } else {
            return null;
        }
    }

    public String getText() {
        if (bean != null) {
            // The text is returned after passing through StringUtils.encode, not raw.
            return StringUtils.encode(bean.text);
        } else {
            return null;
        }
    }

    public String getColor() {
        if (bean != null) {
            if (bean.type.equals("text")) {
                return bean.color;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns centre x, centre y, width and height. The centre uses the same scroll-based formula
     * as the scale handle, and the size stays 0, 0 for text items and when no bean is set.
     */
    public int[] getRect() {
        int[] data = new int[4];
        data[0] = -itemPanel.getScrollX() + itemLayout.getWidth() / 2;
        data[1] = -itemPanel.getScrollY() + itemLayout.getHeight() / 2;
        if (bean != null) {
            if (!bean.type.equals("text")) {
                data[2] = itemImg.getLayoutParams().width;
                data[3] = itemImg.getLayoutParams().height;
            }
        }
        return data;
    }

    /**
     * Scale X and Y are always set together, so X alone stands for both.
     */
    public float getZoom() {
        return itemLayout.getScaleX();
    }

    public float getRotate() {
        return itemLayout.getRotation();
    }

    private void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
