/*
 * Shows a daily check-in screen for the child whose id PersistentData returns. onCreate wires the
 * buttons, shows the waiting dialog and asks CheckinPresenter for the current state;
 * getDataCheckinGet stores the reply in checkinBean and redraws through initView. Tapping the
 * check-in button sends queryCheckinAdd, and its reply in getDataCheckinAdd records today as
 * signed, broadcasts BROADCAST_CHECKIN, shows star and medal feedback and fetches the state again.
 * The lottery button opens LotteryActivity with the coupon count, and onActivityResult writes the
 * returned count back into checkinBean and redraws.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.CheckinBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.CheckinPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.dialog.MedalDialog;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.ToastUtils;

/**
 * 每日签到：7天一个周期，签到得星星和抽奖券，抽奖券去幸运大转盘使用
 */
public class CheckinActivity extends BaseActivity<CheckinPresenter, CheckinPresenter.CheckinViewInterface> implements CheckinPresenter.CheckinViewInterface {

    ImageView imgBack;
    LinearLayout layoutDays;
    TextView textCoupon;
    TextView textOk;
    TextView textLottery;

    String child_id;
    /**
     * Latest server reply. It is null until the first getDataCheckinGet, and initView and both
     * click handlers check for that.
     */
    CheckinBean checkinBean;

    @Override
    protected CheckinPresenter createPresenter() {
        return new CheckinPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        imgBack = findViewById(R.id.img_back);
        layoutDays = findViewById(R.id.layout_days);
        textCoupon = findViewById(R.id.text_coupon);
        textOk = findViewById(R.id.text_ok);
        textLottery = findViewById(R.id.text_lottery);

        child_id = PersistentData.getChildId();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textOk.setOnClickListener(new AloneClickListener() {
            @Override
            public void onClick() {
                // Ignores taps before data arrives and once today is already signed (status 1), so
                // a loaded state sends at most one add request.
                if (checkinBean == null || checkinBean.data.status == 1) {
                    return;
                }
                MediaPlayerUtils.playSoundPool(getBaseContext(), R.raw.music_click);
                waittingDialog.show();
                mPresenter.queryCheckinAdd(child_id);
            }
        });
        textLottery.setOnClickListener(new AloneClickListener() {
            @Override
            public void onClick() {
                // Before the first reply arrives, the lottery page is opened with 0 coupons.
                int count = checkinBean == null ? 0 : checkinBean.data.lottery_coupon_count;
                startActivityForResult(new Intent(CheckinActivity.this, LotteryActivity.class)
                                .putExtra("lottery_coupon_count", count),
                        LotteryActivity.LOTTERY_COUPON_COUNT_REQUEST_CODE);
            }
        });

        // Runs while checkinBean is still null, so the button starts disabled and the coupon text
        // empty until the reply arrives.
        initView();
        waittingDialog.show();
        mPresenter.queryCheckinGet(child_id);
    }

    /**
     * Rebuilds the whole screen from checkinBean. It is called after each reply and again after
     * returning from the lottery.
     */
    private void initView() {
        if (checkinBean == null) {
            textOk.setEnabled(false);
            textCoupon.setText("");
            return;
        }
        textCoupon.setText("抽奖券：" + checkinBean.data.lottery_coupon_count + " 张");
        if (checkinBean.data.status == 1) {
            textOk.setEnabled(false);
            textOk.setText("今日已签到");
        } else {
            textOk.setEnabled(true);
            textOk.setText("签到");
        }

        // Rows are cleared before being re-added so repeated redraws do not stack duplicate day
        // rows. A null list leaves the row area empty.
        layoutDays.removeAllViews();
        if (checkinBean.data.list == null) {
            return;
        }
        for (CheckinBean.DataBean.ListBean day : checkinBean.data.list) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_checkin_day, layoutDays, false);
            TextView textDay = view.findViewById(R.id.text_day);
            TextView textPrize = view.findViewById(R.id.text_prize);
            ImageView imgState = view.findViewById(R.id.img_state);

            textDay.setText("第" + day.day_number + "天");
            // Prize text joins only the positive parts. For example, star_count 5 and coupon_count
            // 1 give "星星×5  抽奖券×1", a coupon alone gives "抽奖券×1", and neither gives an empty
            // string.
            String prize = "";
            if (day.prize != null) {
                if (day.prize.star_count > 0) {
                    prize += "星星×" + day.prize.star_count;
                }
                if (day.prize.coupon_count > 0) {
                    prize += (prize.length() > 0 ? "  " : "") + "抽奖券×" + day.prize.coupon_count;
                }
            }
            textPrize.setText(prize);
            // 已签到的天打勾
            if (day.status == 1) {
                imgState.setVisibility(View.VISIBLE);
                imgState.setImageResource(R.mipmap.popup_picture_blue_tick);
            } else {
                imgState.setVisibility(View.INVISIBLE);
            }
            layoutDays.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 大转盘返回剩余的抽奖机会
        if (requestCode == LotteryActivity.LOTTERY_COUPON_COUNT_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (checkinBean != null) {
                // The old count is the default, so a result without the extra leaves it unchanged.
                // A null checkinBean skips the update entirely.
                checkinBean.data.lottery_coupon_count = data.getIntExtra("lottery_coupon_count", checkinBean.data.lottery_coupon_count);
                initView();
            }
        }
    }

    @Override
    public void getDataCheckinGet(CheckinBean result) {
        checkinBean = result;
        // 以服务器的签到状态为准，首页的红点读取它
        PersistentData.saveSignToday(child_id, result.data.status == 1);
        initView();
    }

    @Override
    public void getDataCheckinAdd(BadgeResultBean result) {
        // Marked true locally at once; the refetch below later stores the server status through
        // getDataCheckinGet.
        PersistentData.saveSignToday(child_id, true);
        sendBroadcast(new Intent("BROADCAST_CHECKIN"));
        if (result.data != null && result.data.star_count > 0) {
            ToastUtils.makeText("签到成功，获得" + result.data.star_count + "颗星星");
        } else {
            ToastUtils.makeText("签到成功");
        }
        if (result.hasMedalData()) {
            MedalDialog.getInstance(result).show(getSupportFragmentManager(), "MedalDialog");
        }
        // 重新获取签到天数和抽奖券
        mPresenter.queryCheckinGet(child_id);
    }
}
