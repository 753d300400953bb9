package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;

import com.zensaren.foster.presenter.BasePresenter;
import com.zensaren.foster.presenter.BaseView;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 底部弹框（BottomSheet）基类
 * 子类在关闭时通过 {@link #dismissListener} 把结果交给调用者。
 */
public abstract class BaseBSDialogFragment<P extends BasePresenter<V>, V> extends BottomSheetDialogFragment
        implements BaseView, BasePresenter.LifeSubscription {
    protected P mPresenter;
    protected Dialog waittingDialog;
    protected DismissListener dismissListener;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach((V) this);
            mPresenter.setLifeSubscription(this);
        }
        waittingDialog = BaseActivity.createWaittingDialog(getActivity());
    }

    protected P createPresenter() {
        return null;
    }

    public BaseBSDialogFragment<P, V> setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onCompleted() {
        dismissWaittingDialog();
    }

    @Override
    public void onError(String tag, Throwable throwable) {
        LogUtils.e(tag + " : " + throwable);
        dismissWaittingDialog();
        ToastUtils.makeText("网络连接失败");
    }

    private void dismissWaittingDialog() {
        if (waittingDialog != null && waittingDialog.isShowing()) {
            waittingDialog.dismiss();
        }
    }

    @Override
    public void bindSubscription(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        dismissWaittingDialog();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    public interface DismissListener {
        void dismissDialog(Object result);
    }
}
