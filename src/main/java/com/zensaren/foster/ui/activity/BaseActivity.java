/*
 * Base activity that creates and attaches a presenter, shows a code-built loading dialog, collects
 * Rx subscriptions and manages broadcast receivers. As the presenter's view, it closes the dialog
 * in onCompleted when automatic closing is on and always closes it in onError. As the presenter's
 * LifeSubscription, it gathers subscriptions into one CompositeSubscription that onDestroy
 * unsubscribes. Every instance listens for BROADCAST_TOKEN_OVERDUE, and subclasses add more
 * actions through addReceiverAction and handle them in onReceiveBase.
 */
package com.zensaren.foster.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.presenter.BasePresenter;
import com.zensaren.foster.presenter.BaseView;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有界面的基类
 * 创建并绑定 Presenter，提供等待框、广播接收和请求的生命周期管理。
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends SwipeBackActivity
        implements BaseView, BasePresenter.LifeSubscription {
    /**
     * Null when a subclass does not override createPresenter; every use below checks for that.
     */
    protected P mPresenter;
    protected Dialog waittingDialog;

    /**
     * Keeps the last value set; nothing here resets it to true after a chain of requests.
     */
    private boolean dialogAutomaticClosing = true;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private IntentFilter receiverFilter;
    /**
     * One receiver shared by all actions from addReceiverAction, kept together with
     * receiverFilter.
     */
    private BroadcastReceiver baseReceiver;

    // 登录失效：由 BasePresenter 以有序广播发出，只处理一次
    private BroadcastReceiver tokenOverdueReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting stops the ordered broadcast from reaching further receivers, so with
            // several activities open only one of them reacts.
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
            // A token that is already empty means the logout was handled, so a repeated broadcast
            // does nothing.
            if (TextUtils.isEmpty(MainApplication.getInstance().token)) {
                return;
            }
            MainApplication.getInstance().token = null;
            ToastUtils.makeText("登录已失效，请重新登录");
            // CLEAR_TASK together with NEW_TASK drops every activity in the task before
            // ChildMainActivity opens with action set to logout.
            startActivity(new Intent(BaseActivity.this, ChildMainActivity.class)
                    .putExtra("action", "logout")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Precondition: the concrete activity must implement V, since this unchecked cast
            // cannot verify it.
            mPresenter.attach((V) this);
            mPresenter.setLifeSubscription(this);
        }
        waittingDialog = createWaittingDialog(this);
        registerReceiver(tokenOverdueReceiver, new IntentFilter("BROADCAST_TOKEN_OVERDUE"));
    }

    protected P createPresenter() {
        return null;
    }

    /**
     * 一个不可取消的加载框（代码生成，无需布局）
     */
    public static Dialog createWaittingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels; on a screen with density 2.0 the padding is 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中…");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor an outside tap closes it, so it closes only when dismissed in
        // code, for example through dismissWaittingDialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 请求结束后是否自动关闭等待框；连续请求时先传 false
     */
    protected void setDialogAutomaticClosing(boolean automaticClosing) {
        this.dialogAutomaticClosing = automaticClosing;
    }

    @Override
    public void onCompleted() {
        if (dialogAutomaticClosing) {
            dismissWaittingDialog();
        }
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        LogUtils.e(tag + " : " + throwable);
        // 出错后请求链已中断，等待框总是关闭
        dismissWaittingDialog();
        ToastUtils.makeText("网络连接失败");
    }

    private void dismissWaittingDialog() {
        if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
        }
    }

    /**
     * 监听一个广播，收到后交给 {@link #onReceiveBase(Intent)}
     */
    protected void addReceiverAction(String action) {
        if (baseReceiver == null) {
            receiverFilter = new IntentFilter();
            baseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBase(intent);
                }
            };
        } else {
            // The receiver must be unregistered and registered again for a changed filter to take
            // effect.
            unregisterReceiver(baseReceiver);
        }
        // Adding an action twice is skipped, so repeated calls leave the filter unchanged.
        if (!receiverFilter.hasAction(action)) {
            receiverFilter.addAction(action);
        }
        registerReceiver(baseReceiver, receiverFilter);
    }

    protected void onReceiveBase(Intent intent) {
        LogUtils.d(getClass().getSimpleName() + " receive " + intent.getAction());
    }

    @Override
    public void bindSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    /**
     * 界面销毁时的清理，子类覆盖并调用 super
     */
    protected void destroy() {
        dismissWaittingDialog();
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs first, while the presenter is still attached.
        destroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        unregisterReceiver(tokenOverdueReceiver);
        if (baseReceiver != null) {
            unregisterReceiver(baseReceiver);
            baseReceiver = null;
        }
        // Unsubscribing cancels pending requests, so their callbacks do not reach a destroyed
        // activity.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
