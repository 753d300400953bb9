/*
 * Drives a course match-up screen for the current child. On create it asks the presenter for
 * profile info, the match record list and the balance; the presenter answers through the getData
 * callbacks, which store the beans and redraw the views. Two side panels, rules and records, open
 * and close by animating their horizontal scroll, and a dimmed background view closes them. The
 * match button runs a one-second ticking timer on the shared handler that sends one matching
 * request at a random second, and the matching callback either opens the transition screen or
 * resets the timer. Payment and consumption broadcasts trigger refreshes, and the inner adapter
 * draws the record list from classPkListBean.
 */
package com.zensaren.foster.ui.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.adapter.AbundantRecyclerAdapter;
import com.zensaren.foster.bean.ClassBalanceBean;
import com.zensaren.foster.bean.ClassPkInfoBean;
import com.zensaren.foster.bean.ClassPkListBean;
import com.zensaren.foster.bean.ClassPkMatchingBean;
import com.zensaren.foster.bean.ClassPkQuestionBean;
import com.zensaren.foster.bean.ClassPkSaveBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ClassPKPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.parent.InvitationActivity;
import com.zensaren.foster.ui.fragment.dialog.BaseBSDialogFragment;
import com.zensaren.foster.ui.fragment.dialog.PayOrderDialog;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

public class CoursePkActivity extends BaseActivity<ClassPKPresenter, ClassPKPresenter.ClassPkInterface> implements ClassPKPresenter.ClassPkInterface {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_vip)
    CustomFontTextView textVip;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_physical)
    CustomFontTextView textPhysical;
    @BindView(R.id.text_gold)
    CustomFontTextView textGold;
    @BindView(R.id.text_grade)
    TextView textGrade;
    @BindView(R.id.layout_pay)
    LinearLayout layoutPay;
    @BindView(R.id.text_consume_spirit)
    TextView textConsumeSpirit;
    @BindView(R.id.text_consume_coin)
    TextView textConsumeCoin;
    @BindView(R.id.img_grade)
    ImageView imgGrade;
    @BindView(R.id.layout_grade_star)
    LinearLayout layoutGradeStar;
    @BindView(R.id.layout_record)
    LinearLayout layoutRecord;
    @BindView(R.id.recycler_record)
    RecyclerView recyclerRecord;
    @BindView(R.id.img_record_icon)
    ImageView imgRecordIcon;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.text_share)
    TextView textShare;
    @BindView(R.id.layout_rule)
    LinearLayout layoutRule;
    @BindView(R.id.layout_rule_handle)
    LinearLayout layoutRuleHandle;
    @BindView(R.id.layout_record_handle)
    LinearLayout layoutRecordHandle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.img_about)
    ClickImageView imgAbout;
    @BindView(R.id.layout_hint)
    RelativeLayout layoutHint;
    @BindView(R.id.text_balance)
    TextView textBalance;

    String class_id;
    MyAdapter myAdapter;
    /**
     * Stays null until the first info callback, so code reading it checks for null first.
     */
    ClassPkInfoBean classPkInfoBean;
    /**
     * Stays null until the list callback; the adapter reports zero rows while it is null.
     */
    ClassPkListBean classPkListBean;
    boolean isAutomaticMatching;

    @Override
    protected ClassPKPresenter createPresenter() {
        return new ClassPKPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pk);
        ButterKnife.bind(this);
        // Both panels start at their closed offsets, and the click handlers compare getScrollX
        // with these same values to tell open from closed, so the numbers must stay identical
        // everywhere.
        layoutRule.scrollTo(Utils.dpToPx(216), 0);
        layoutRecord.scrollTo(Utils.dpToPx(-180), 0);
        class_id = getIntent().getStringExtra("class_id");
        isAutomaticMatching = getIntent().getBooleanExtra("isAutomaticMatching", false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        recyclerRecord.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        recyclerRecord.setAdapter(myAdapter);
        // The adapter shows its loading state until the list callback or onError replaces it.
        myAdapter.setState(AbundantRecyclerAdapter.STATE_LOADING);

        // Intents with these actions are passed to onReceiveBase below.
        addReceiverAction("BROADCAST_PAY_BALANCE");
        addReceiverAction("BROADCAST_PAY_VIP");
        addReceiverAction("BROADCAST_CONSUME_ENERGY");
        addReceiverAction("BROADCAST_CONSUME_COIN");

        mPresenter.queryClassGetPkInfo(PersistentData.getChildId(), class_id, true);
        mPresenter.queryClassGetPkList(PersistentData.getChildId(), class_id);
        mPresenter.queryPayGetClass();
        // Starts matching as if the button were tapped; the stamina and coin checks in that branch
        // run only if classPkInfoBean has already been set.
        if (isAutomaticMatching){
            onViewClicked(textOk);
        }
    }

    /**
     * Runs on every info callback, including refreshes after consumption broadcasts, and does
     * nothing until info exists; it hides the progress bar and reveals the main layout on first
     * data.
     */
    private void InitView() {
        if (classPkInfoBean != null) {
            viewBg.setClickable(false);
            progressBar.setVisibility(View.INVISIBLE);
            findViewById(R.id.layout_main).setVisibility(View.VISIBLE);
            if (classPkInfoBean.data.is_vip == 1) {
                textVip.setText("我的VIP");
            } else {
                textVip.setText("成为VIP");
            }
            ImageLoad.loadRounded(this, imgHead, classPkInfoBean.data.headimgurl, Utils.dpToPx(36));
            textPhysical.setText(classPkInfoBean.data.physical_count + "/" + classPkInfoBean.data.physical_all_count);
            textGold.setText(String.valueOf(classPkInfoBean.data.gold_count));
            textGrade.setText(classPkInfoBean.data.rank_name + "(" + classPkInfoBean.data.rank_rule + ")");
            textConsumeSpirit.setText(classPkInfoBean.data.consume_physical_count);
            textConsumeCoin.setText(classPkInfoBean.data.consume_gold_count);
            ImageLoad.loadImage(this, imgGrade, classPkInfoBean.data.rank_iconurl, Utils.dpToPx(228), Utils.dpToPx(246));
            // Clearing first keeps repeated InitView calls from appending a second set of rings or
            // score text.
            layoutGradeStar.removeAllViews();
            // With no upgrade points the rank value is shown as plain text followed by a suffix
            // instead of rings.
            if (classPkInfoBean.data.upgrade_point_count <= 0) {
                TextView textView = new TextView(this);
                textView.setText(classPkInfoBean.data.rank_value + "分");
                textView.setTextSize(14);
                textView.setTextColor(0xff00b1ef);
                layoutGradeStar.addView(textView);
            } else {
                // One ring per upgrade point, lit for the first rank_value of them; for example
                // upgrade_point_count 5 and rank_value 2 give two lit rings followed by three
                // unlit ones.
                for (int i = 0; classPkInfoBean.data.upgrade_point_count > i; i++) {
                    ImageView imageView = new ImageView(this);
                    if (i < classPkInfoBean.data.rank_value) {
                        imageView.setImageResource(R.mipmap.pk_icon_ring_bright);
                    } else {
                        imageView.setImageResource(R.mipmap.pk_icon_ring_not_bright);
                    }
                    layoutGradeStar.addView(imageView);
                }
            }
        }
    }

    /**
     * Single click dispatcher for all listed views; onCreate also calls it directly with textOk to
     * start automatic matching.
     */
    @OnClick({R.id.view_bg, R.id.layout_pay, R.id.layout_record_handle, R.id.layout_rule_handle, R.id.text_ok, R.id.text_share, R.id.text_vip, R.id.layout_hint, R.id.img_head, R.id.img_about, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_about:
                // Visibility is switched before the animation starts, so a second tap already sees
                // the new state.
                if (layoutHint.getVisibility() == View.VISIBLE) {
                    layoutHint.setVisibility(View.INVISIBLE);
                    AnimatorUtils.startAnimatorAlpha(layoutHint, 1, 0);
                } else {
                    layoutHint.setVisibility(View.VISIBLE);
                    AnimatorUtils.startAnimatorScale(layoutHint, 0.9f, 1);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.text_vip:
            case R.id.img_head:
                startActivity(new Intent(this, VipActivity.class).putExtra("class_id",class_id));
                break;
            case R.id.layout_hint:
                if (layoutHint.getVisibility() == View.VISIBLE) {
                    layoutHint.setVisibility(View.INVISIBLE);
                    AnimatorUtils.startAnimatorAlpha(layoutHint, 1, 0);
                }
                break;
            case R.id.layout_pay:
                // The balance is re-queried whenever the pay dialog is dismissed, whatever
                // happened inside it.
                PayOrderDialog.getInstance("1").setDismissListener(new BaseBSDialogFragment.DismissListener() {
                    @Override
                    public void dismissDialog(Object extra) {
                        mPresenter.queryPayGetClass();
                    }
                }).show(getSupportFragmentManager(), "PayOrderDialog");
                break;
            // Closes the rules panel if it is open, then toggles the records panel; the background
            // dim, its clickability and the record icon rotation follow the records panel's new
            // state.
            case R.id.layout_record_handle:
                if (layoutRule.getScrollX() != Utils.dpToPx(216)) {
                    AnimatorUtils.startAnimatorScrollToX(layoutRule, layoutRule.getScrollX(), Utils.dpToPx(216));
                }
                if (layoutRecord.getScrollX() != Utils.dpToPx(-180)) {
                    AnimatorUtils.startAnimatorScrollToX(layoutRecord, layoutRecord.getScrollX(), Utils.dpToPx(-180));
                    viewBg.setClickable(false);
                    AnimatorUtils.startValueAnimatorAlpha(viewBg, viewBg.getAlpha(), 0f);
                    AnimatorUtils.startAnimatorRotation(imgRecordIcon, 180, 0);
                } else {
                    AnimatorUtils.startAnimatorScrollToX(layoutRecord, layoutRecord.getScrollX(), 0);
                    viewBg.setClickable(true);
                    AnimatorUtils.startValueAnimatorAlpha(viewBg, viewBg.getAlpha(), 1f);
                    AnimatorUtils.startAnimatorRotation(imgRecordIcon, 0, 180);
                }
                break;
            // Mirror of the record handle: closes the records panel and resets its icon, then
            // toggles the rules panel together with the background dim.
            case R.id.layout_rule_handle:
                if (layoutRecord.getScrollX() != Utils.dpToPx(-180)) {
                    AnimatorUtils.startAnimatorScrollToX(layoutRecord, layoutRecord.getScrollX(), Utils.dpToPx(-180));
                    AnimatorUtils.startAnimatorRotation(imgRecordIcon, 180, 0);
                }
                if (layoutRule.getScrollX() != Utils.dpToPx(216)) {
                    AnimatorUtils.startAnimatorScrollToX(layoutRule, layoutRule.getScrollX(), Utils.dpToPx(216));
                    viewBg.setClickable(false);
                    AnimatorUtils.startValueAnimatorAlpha(viewBg, viewBg.getAlpha(), 0f);
                } else {
                    AnimatorUtils.startAnimatorScrollToX(layoutRule, layoutRule.getScrollX(), 0);
                    viewBg.setClickable(true);
                    AnimatorUtils.startValueAnimatorAlpha(viewBg, viewBg.getAlpha(), 1f);
                }
                break;
            case R.id.text_ok:
                // Matching needs at least 5 stamina and 10 coins; the method returns before the
                // click sound when either is short.
                if (classPkInfoBean != null) {
                    if (classPkInfoBean.data.physical_count < 5) {
                        ToastUtils.makeText("体力不够");
                        return;
                    } else if (classPkInfoBean.data.gold_count < 10) {
                        ToastUtils.makeText("金币不够");
                        return;
                    }
                }
                // A nonzero currentTime means the timer has ticked at least once, so this tap
                // cancels matching and restores the idle label.
                if (currentTime != 0) {
                    currentTime = 0;
                    handler.removeCallbacks(randomRunnable);
                    textOk.setText("开始匹配");
                } else {
                    currentTime = 0;
                    // Math.random() is in [0, 1), so randomTime is an integer from 2 to 9; for
                    // example 0.5 gives 6.
                    randomTime = (int) (Math.random() * 8 + 2);
                    handler.removeCallbacks(randomRunnable);
                    // A zero delay makes the first tick, showing 0:00, run on the next pass of the
                    // message loop rather than a second later.
                    handler.postDelayed(randomRunnable, 0);
                }
                MediaPlayerUtils.playSoundPool(getBaseContext(),R.raw.music_click);
                break;
            case R.id.text_share:
                startActivity(new Intent(this, InvitationActivity.class));
                break;
            // Tapping the dim background closes whichever panels are open, making the background
            // non-clickable again.
            case R.id.view_bg:
                if (layoutRecord.getScrollX() != Utils.dpToPx(-180)) {
                    AnimatorUtils.startAnimatorScrollToX(layoutRecord, layoutRecord.getScrollX(), Utils.dpToPx(-180));
                    viewBg.setClickable(false);
                    AnimatorUtils.startValueAnimatorAlpha(viewBg, viewBg.getAlpha(), 0f);
                    AnimatorUtils.startAnimatorRotation(imgRecordIcon, 180, 0);
                }
                if (layoutRule.getScrollX() != Utils.dpToPx(216)) {
                    AnimatorUtils.startAnimatorScrollToX(layoutRule, layoutRule.getScrollX(), Utils.dpToPx(216));
                    viewBg.setClickable(false);
                    AnimatorUtils.startValueAnimatorAlpha(viewBg, viewBg.getAlpha(), 0f);
                }
                break;
        }
    }

    /**
     * Balance payments re-query the balance, stamina and coin consumption re-query profile info,
     * and a VIP payment is applied locally without a request.
     */
    @Override
    protected void onReceiveBase(Intent intent) {
        super.onReceiveBase(intent);
        if ("BROADCAST_PAY_BALANCE".equals(intent.getAction())) {
            mPresenter.queryPayGetClass();
        } else if ("BROADCAST_PAY_VIP".equals(intent.getAction())) {
            if (classPkInfoBean != null) {
                // Keeps the stored bean consistent with the label so a later InitView does not
                // revert it.
                classPkInfoBean.data.is_vip = 1;
            }
            textVip.setText("我的VIP");
        } else if ("BROADCAST_CONSUME_ENERGY".equals(intent.getAction())) {
            mPresenter.queryClassGetPkInfo(PersistentData.getChildId(), class_id, false);
        } else if ("BROADCAST_CONSUME_COIN".equals(intent.getAction())) {
            mPresenter.queryClassGetPkInfo(PersistentData.getChildId(), class_id, false);
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getDataClassGetPkQuestion(ClassPkQuestionBean beans) {

    }

    @Override
    public void getDataClassSavePk(ClassPkSaveBean beans) {

    }

    @Override
    public void getDataClassGetPkList(ClassPkListBean beans) {
        // When Utils.isEmpty reports no entries the adapter switches to its empty state; otherwise
        // it redraws using the stored list.
        classPkListBean = beans;
        if (Utils.isEmpty(classPkListBean.data)) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_EMPTY);
        } else {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the activity instance, so it posts to the main thread's looper, where the
     * runnable can touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Seconds elapsed in the current matching run; zero means idle, and both the click handler and
     * the failure paths rely on that.
     */
    int currentTime;
    /**
     * The second at which the matching request is sent, chosen anew for each run.
     */
    int randomTime;
    // Ticks the matching timer every second and requests a match at the randomly chosen second
    Runnable randomRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires once per run; for example randomTime 4 sends the request on the fifth tick,
            // while the label reads 0:04, and the timer keeps ticking until the callback stops it.
            if (randomTime == currentTime) {
                mPresenter.queryClassMatching(PersistentData.getChildId(), class_id);
            }
            // Single-digit seconds are zero-padded, so 7 shows as 0:07.
            textOk.setText("正在匹配中 0:" + (currentTime < 10 ? "0" : "") + currentTime);
            currentTime++;
            handler.postDelayed(randomRunnable, 1000);
        }
    };

    @Override
    public void getDataClassMatching(ClassPkMatchingBean beans) {
        // A zero errcode means a match was found: this screen closes, the transition screen
        // receives the match bean, and a coin-consumption broadcast goes out.
        if (beans.errcode == 0) {
            finish();
            startActivity(new Intent(this, CoursePkTransitionActivity.class).putExtra("class_id", class_id).putExtra("bean", beans));
            sendBroadcast(new Intent("BROADCAST_CONSUME_COIN"));
        } else {
            // On failure the timer is stopped and reset to idle, and the server's error message is
            // shown.
            currentTime = 0;
            handler.removeCallbacks(randomRunnable);
            textOk.setText("开始匹配");
            ToastUtils.makeText(beans.errmsg);
        }
    }

    @Override
    public void getDataClassGetPkInfo(ClassPkInfoBean beans) {
        // Every info response replaces the stored bean and redraws the header, stats and rank
        // rings.
        classPkInfoBean = beans;
        InitView();
    }

    @Override
    public void getDataPayGetClass(ClassBalanceBean beans) {
        textBalance.setText("余额：" + beans.data.class_count);
    }

    /**
     * Failures are told apart by the presenter method name; other failures get only the base
     * handling.
     */
    @Override
    public void onError(String method, Throwable throwable) {
        super.onError(method, throwable);
        if (method.equals("queryClassGetPkList")) {
            myAdapter.setState(AbundantRecyclerAdapter.STATE_ERROR);
        } else if (method.equals("queryClassMatching")) {
            // A failed matching request resets the button to idle so the user can try again.
            currentTime = 0;
            handler.removeCallbacks(randomRunnable);
            textOk.setText("开始匹配");
        }
    }

    /**
     * Draws the match records, one row per classPkListBean entry, with the loading, empty and
     * error states handled by the base adapter.
     */
    class MyAdapter extends AbundantRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ListHolder(LayoutInflater.from(getBaseContext()).inflate(R.layout.item_pk_list, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            // classPkListBean is non-null here because getCount returns zero while it is null.
            ClassPkListBean.DataBean pkListBean = classPkListBean.data.get(position);
            ListHolder camera = (ListHolder) holder;
            // Type 1, 0 and -1 choose the win, draw and loss images; any other value leaves the
            // image that the recycled holder showed last.
            switch (pkListBean.type) {
                case 1:
                    camera.imgResult.setImageResource(R.mipmap.pk_pic_win);
                    break;
                case 0:
                    camera.imgResult.setImageResource(R.mipmap.pk_pic_draw);
                    break;
                case -1:
                    camera.imgResult.setImageResource(R.mipmap.pk_pic_fail);
                    break;
            }
            // A plus sign is added only to positive values; negatives keep their own minus and
            // zero stays bare, so 3 gives +3, -2 gives -2 and 0 gives 0.
            camera.textParagraph.setText((pkListBean.point_count > 0 ? "+" : "") + String.valueOf(pkListBean.point_count));
            camera.textCoin.setText((pkListBean.gold_count > 0 ? "+" : "") + String.valueOf(pkListBean.gold_count));
            // The date header appears only on the first row of each run of equal dates; for dates
            // [d1, d1, d2] it shows on rows 0 and 2.
            if (position != 0 && pkListBean.created_at.equals(classPkListBean.data.get(position - 1).created_at)) {
                camera.textTime.setVisibility(View.GONE);
            } else {
                camera.textTime.setVisibility(View.VISIBLE);
                if (DateUtils.isToday(pkListBean.created_at, "yyyy-MM-dd")) {
                    camera.textTime.setText("今天");
                } else if (DateUtils.timeToString(System.currentTimeMillis() - 24 * 60 * 60 * 1000, "yyyy-MM-dd").equals(pkListBean.created_at)) {
                    camera.textTime.setText("昨天");
                } else {
                    camera.textTime.setText(pkListBean.created_at);
                }
            }
        }

        @Override
        public int getCount() {
            // Zero rows before the list callback lets the base adapter show its state view.
            return classPkListBean == null ? 0 : classPkListBean.data.size();
        }

        @Override
        public int getItemType(int position) {
            // All record rows share one layout, so a single view type is enough.
            return 0;
        }

        class ListHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.text_time)
            TextView textTime;
            @BindView(R.id.img_result)
            ImageView imgResult;
            @BindView(R.id.text_paragraph)
            CustomFontTextView textParagraph;
            @BindView(R.id.text_coin)
            CustomFontTextView textCoin;

            ListHolder(View view) {
                super(view);
                // Fills the four view fields through the generated binding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
