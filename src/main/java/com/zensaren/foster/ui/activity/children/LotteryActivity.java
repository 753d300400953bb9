/*
 * Runs a lucky-wheel draw. On start it loads the prize list and recent winners from
 * LotteryPresenter, fills eight wheel slots and eight bottom-sheet rows, and feeds a scrolling
 * ticker with winner messages. A tap on either start button spins the wheel at constant speed
 * while a draw request is sent; timeRunnable checks each second until getDataLotteryAdd stores the
 * result, then switches to a slowing spin that lands on the won prize's sector and shows
 * WinningDialog. The remaining draw count arrives in the intent and goes back to the caller in
 * finish, and a failed draw resets the wheel in onError.
 */
package com.zensaren.foster.ui.activity.children;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.LotteryPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.WinningDialog;
import com.zensaren.foster.ui.widget.AutoVerticalScrollTextView;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;

/**
 * @desc 幸运大转盘
 */
public class LotteryActivity extends BaseActivity<LotteryPresenter, LotteryPresenter.LotteryViewInterface> implements LotteryPresenter.LotteryViewInterface {
    @BindView(R.id.text_lottery_coupon_count)
    CustomFontTextView textLotteryCouponCount;
    @BindView(R.id.text_auto_roll)
    AutoVerticalScrollTextView textAutoRoll;

    /**
     * Remaining draws: read from the intent, lowered once per successful draw, and returned in
     * finish.
     */
    int lottery_coupon_count;//抽奖机会
    public static final int LOTTERY_COUPON_COUNT_REQUEST_CODE = 3020;

    @BindView(R.id.img_trophy)
    ImageView imgTrophy;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_ok)
    ClickImageView imgOk;
    @BindView(R.id.layout_turntable)
    RelativeLayout layoutTurntable;
    @BindView(R.id.layout_scroll)
    LinearLayout layoutScroll;
    /**
     * Slot i in this array and in itemPrize shows entry i of the prize list, and the same index i
     * sets the landing angle in timeRunnable.
     */
    ImageView[] imgPrize = new ImageView[8];
    @BindView(R.id.img_ok_turntable)
    ClickImageView imgOkTurntable;
    @BindView(R.id.bottom_sheet)
    LinearLayout bottomSheet;
    @BindView(R.id.layout_scroll_handle)
    LinearLayout layoutScrollHandle;
    @BindView(R.id.img_direction)
    ImageView imgDirection;
    View[] itemPrize = new View[8];

    ObjectAnimator rotateLinearAnimator;//匀速旋转
    ObjectAnimator rotateDecelerateAnimator;//由快到慢

    /**
     * Ticker messages with font tags; entries are only ever appended.
     */
    ArrayList<String> annersList = new ArrayList<>();
    /**
     * Null while a draw request is outstanding, and timeRunnable waits for it to become non-null.
     */
    LotteryAddBean lotteryAddBean;
    LotteryPrizeBean lotteryPrizeBean;
    int scrollY;

    /**
     * Zero until the first slowing spin ends, so the one-second cooldown never blocks the first
     * tap.
     */
    long endAnimatorTime;//结束动画时间

    @Override
    protected LotteryPresenter createPresenter() {
        return new LotteryPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_turntable);
        ButterKnife.bind(this);

        lottery_coupon_count = getIntent().getIntExtra("lottery_coupon_count", 0);
        textLotteryCouponCount.setText(lottery_coupon_count + "次\n抽奖机会");

        imgPrize[0] = findViewById(R.id.img01);
        imgPrize[1] = findViewById(R.id.img02);
        imgPrize[2] = findViewById(R.id.img03);
        imgPrize[3] = findViewById(R.id.img04);
        imgPrize[4] = findViewById(R.id.img05);
        imgPrize[5] = findViewById(R.id.img06);
        imgPrize[6] = findViewById(R.id.img07);
        imgPrize[7] = findViewById(R.id.img08);

        itemPrize[0] = findViewById(R.id.item_prize01);
        itemPrize[1] = findViewById(R.id.item_prize02);
        itemPrize[2] = findViewById(R.id.item_prize03);
        itemPrize[3] = findViewById(R.id.item_prize04);
        itemPrize[4] = findViewById(R.id.item_prize05);
        itemPrize[5] = findViewById(R.id.item_prize06);
        itemPrize[6] = findViewById(R.id.item_prize07);
        itemPrize[7] = findViewById(R.id.item_prize08);

        // Negative offset for the collapsed sheet. For example, 292 dp at density 3 is 876 px;
        // minus a 1920 px screen this gives -1044, which shifts the sheet's content down 1044 px
        // and leaves the top 876 px showing on a screen-high sheet.
        scrollY = Utils.dpToPx(292) - Utils.getHeightPixels(this);

        bottomSheet.scrollTo(bottomSheet.getScrollX(), scrollY);

        // The wheel starts at 45 degrees, and onError restores this angle.
        layoutTurntable.setRotation(45);
        // Turning 0 to 72000 degrees in 100000 ms is 720 degrees per second, or two turns a
        // second, which is long enough to cover the wait for the draw result.
        rotateLinearAnimator = ObjectAnimator.ofFloat(layoutTurntable, "rotation", 0, 360 * 200);
        rotateLinearAnimator.setInterpolator(new LinearInterpolator());//线性
        rotateLinearAnimator.setDuration(100000);

        // Both results come back through callbacks, and startTurntable returns early until
        // getDataLotteryGetPrize has run.
        mPresenter.queryLotteryGetAllWinner();
        mPresenter.queryLotteryGetPrize();


    }

    @OnClick({R.id.img_back, R.id.img_ok, R.id.img_ok_turntable, R.id.img_trophy, R.id.layout_scroll_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_ok:
                startTurntable();
                break;
            case R.id.img_ok_turntable:
                startTurntable();
                break;
            case R.id.img_trophy:
                startActivity(new Intent(this, PrizeListActivity.class));
                break;
            case R.id.layout_scroll_handle:
                // Any offset other than the collapsed one counts as open, so the tap collapses the
                // sheet; only an exactly collapsed sheet expands to 0. The arrow rotates 180
                // degrees to match.
                if (bottomSheet.getScrollY() != scrollY) {
                    AnimatorUtils.startAnimatorScrollToY(bottomSheet, bottomSheet.getScrollY(), scrollY);
                    AnimatorUtils.startAnimatorRotation(imgDirection, 180f, 0);
                } else {
                    AnimatorUtils.startAnimatorScrollToY(bottomSheet, bottomSheet.getScrollY(), 0);
                    AnimatorUtils.startAnimatorRotation(imgDirection, 0, 180f);
                }
                break;
        }
    }

    private void startTurntable() {
        // The click sound plays before any check, so a refused tap is still heard.
        MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_click);
        if (lottery_coupon_count <= 0) {
            ToastUtils.makeText("您没有更多的抽奖机会");
            return;
        }
        // The spin is refused until the prizes are loaded, and while either spin is still running.
        if (lotteryPrizeBean == null || rotateLinearAnimator.isRunning() || (rotateDecelerateAnimator != null && rotateDecelerateAnimator.isRunning())) {
            return;
        }
        // A one-second cooldown after a spin ends, while the winning dialog is appearing.
        if (System.currentTimeMillis() - endAnimatorTime < 1000) {
            return;
        }
        // Clearing the old result makes timeRunnable wait for this request's response instead of
        // reusing the previous one.
        lotteryAddBean = null;
        mPresenter.queryLotteryAdd(PersistentData.getChildId());
        if (bottomSheet.getScrollY() != scrollY) {
            AnimatorUtils.startAnimatorScrollToY(bottomSheet, bottomSheet.getScrollY(), scrollY);
            AnimatorUtils.startAnimatorRotation(imgDirection, 180f, 0);
        }

        // Removing the callback first leaves a single pending check. The first check runs one
        // second later, so the wheel always spins at least that long.
        handler.removeCallbacks(timeRunnable);
        handler.postDelayed(timeRunnable, 1000);
        // Cancelling and then starting restarts the constant-speed spin from its start value of 0
        // degrees.
        rotateLinearAnimator.cancel();
        rotateLinearAnimator.start();
    }


    @Override
    protected void destroy() {
        super.destroy();
        textAutoRoll.destroy();
        // Drops the pending check so it cannot start an animation after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        rotateLinearAnimator.cancel();
        if (rotateDecelerateAnimator != null) {
            // Listeners are removed first because cancelling an Android animator also calls
            // onAnimationEnd, which would otherwise open WinningDialog.
            rotateDecelerateAnimator.removeAllListeners();
            rotateDecelerateAnimator.cancel();
        }
    }

    @Override
    public void finish() {
        // The caller gets the remaining count under the same extra key that was used for input.
        setResult(RESULT_OK, new Intent().putExtra("lottery_coupon_count", lottery_coupon_count));
        super.finish();
    }

    /**
     * Created along with the activity on the main thread, so timeRunnable runs on the UI thread.
     */
    Handler handler = new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (lotteryAddBean != null) {
                rotateLinearAnimator.cancel();
                // The won prize's position in the prize list gives its sector, and each sector
                // spans 45 degrees.
                for (int i = 0; i < lotteryPrizeBean.data.size(); i++) {
                    LotteryPrizeBean.DataBean bean = lotteryPrizeBean.data.get(i);
                    if (lotteryAddBean.data.prize_id.equals(bean.prize_id)) {
                        //转5圈后停在中奖扇区内，随机偏移
                        float endRotatino = 360 * 5 - i * 45 + 22.5f + (float) Math.random() * 40 - 20;
                        // The end angle is 1800 minus 45 per index plus 22.5, then moved by up to
                        // 20 either way. Index 2 gives 1800 - 90 + 22.5 = 1732.5, so the wheel
                        // stops between 1712.5 and 1752.5. Because the spin starts from 0, the
                        // wheel jumps there from wherever the constant spin stopped.
                        rotateDecelerateAnimator = ObjectAnimator.ofFloat(layoutTurntable, "rotation", 0, endRotatino);
                        // Slowing over 5000 ms lets the wheel ease to a stop on the sector.
                        rotateDecelerateAnimator.setInterpolator(new DecelerateInterpolator());
                        rotateDecelerateAnimator.setDuration(5000);
                        rotateDecelerateAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Records the stop time for the cooldown check in startTurntable
                                // before showing the result.
                                endAnimatorTime = System.currentTimeMillis();
                                WinningDialog.getInstance(lotteryAddBean).show(getSupportFragmentManager(), "WinningDialog");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        rotateDecelerateAnimator.start();
                        break;
                    }
                }

            } else {
                // With no result yet, check again in one second while the constant spin keeps
                // turning.
                handler.postDelayed(timeRunnable, 1000);
            }
        }
    };

    @Override
    public void getDataLotteryAdd(LotteryAddBean bean) {
        // Runs only on a successful draw response, so a failed request leaves the count unchanged.
        lottery_coupon_count--;
        textLotteryCouponCount.setText(lottery_coupon_count + "次\n抽奖机会");
        lotteryAddBean = bean;
    }

    @Override
    public void getDataLotteryGet(LotteryPrizeBean bean) {

    }

    @Override
    public void getDataCity(CityBean bean) {

    }

    @Override
    public void getDataUserAddAddress(BaseBean bean) {

    }

    @Override
    public void getDataUserGetAddress(UserAddressBean bean) {

    }

    @Override
    public void getDataLotteryUpdateAddress(BaseBean bean) {

    }

    @Override
    public void getDataLotteryGetPrize(LotteryPrizeBean bean) {
        lotteryPrizeBean = bean;
        // Expects at most eight entries, one per slot; a ninth would index past both arrays. The
        // wheel image (40 dp) and the row icon (68 dp) load the same imgurl.
        for (int i = 0; i < bean.data.size(); i++) {
            LotteryPrizeBean.DataBean itemBean = bean.data.get(i);
            ImageLoad.loadImage(getBaseContext(), imgPrize[i], itemBean.imgurl, Utils.dpToPx(40), Utils.dpToPx(40));

            ImageView img_icon = itemPrize[i].findViewById(R.id.img_icon);
            TextView text_title = itemPrize[i].findViewById(R.id.text_title);
            TextView text_describe = itemPrize[i].findViewById(R.id.text_describe);

            ImageLoad.loadImage(getBaseContext(), img_icon, itemBean.imgurl, Utils.dpToPx(68), Utils.dpToPx(68));
            text_title.setText(itemBean.name);
            text_describe.setText(itemBean.desc);
        }
    }

    @Override
    public void getDataLotteryGetAllWinner(LotteryWinnerBean bean) {
        for (LotteryWinnerBean.DataBean itemBean : bean.data) {
            // Casting Math.random() * 3 to int gives 0, 1 or 2 with equal chance, which picks one
            // of three phrasings for each winner.
            switch ((int) (Math.random() * 3)) {
                case 0:
                    annersList.add("当前用户<font color='yellow'>" + itemBean.username + "</font>持之以恒感动了河神，获得<font color='yellow'>" + itemBean.name + "</font>");
                    break;
                case 1:
                    annersList.add("<font color='yellow'>" + itemBean.username + "</font>手心闪过一道光芒，定睛一看是<font color='yellow'>" + itemBean.name + "</font>");
                    break;
                case 2:
                    annersList.add("用户<font color='yellow'>" + itemBean.username + "</font>打开一个古朴的盒子，里面竟然是<font color='yellow'>" + itemBean.name + "</font>");
                    break;
            }
        }
        textAutoRoll.setTextArray(annersList);
    }

    @Override
    public void onError(String code, Throwable throwable) {
        super.onError(code, throwable);
        // Only a failed draw request resets the wheel; other failed queries get just the base
        // handling.
        if (code.equals("queryLotteryAdd")) {
            handler.removeCallbacksAndMessages(null);
            rotateLinearAnimator.cancel();
            layoutTurntable.setRotation(45);

            if (rotateDecelerateAnimator != null) {
                // Listeners are removed before cancelling for the same reason as in destroy:
                // cancelling would fire onAnimationEnd and open the dialog.
                rotateDecelerateAnimator.removeAllListeners();
                rotateDecelerateAnimator.cancel();
            }
        }
    }
}
