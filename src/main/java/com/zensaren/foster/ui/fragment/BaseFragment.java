/*
 * Base for fragments that own a presenter, a waiting dialog and a set of Rx subscriptions.
 * onCreate builds the presenter through the createPresenter hook (null means none), attaches this
 * fragment as its view and registers itself for subscription binding. Subscriptions passed to
 * bindSubscription are cleared in onDestroyView and unsubscribed for good in onDestroy. changeShow
 * merges the resumed state, the user-visible hint and the hidden flag into one visibility state
 * and calls onShow or onHide only when that state flips.
 */
package com.zensaren.foster.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.support.v4.app.Fragment;

import com.zensaren.foster.presenter.BasePresenter;
import com.zensaren.foster.presenter.BaseView;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类
 * onShow()/onHide() 在 Fragment 对用户可见/不可见时回调（ViewPager 切换、show/hide、onResume/onPause）。
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V> extends Fragment
        implements BaseView, BasePresenter.LifeSubscription {
    protected P mPresenter;
    protected Dialog waittingDialog;

    private boolean isShow;
    /**
     * clear() in onDestroyView leaves it usable for a recreated view; after unsubscribe() in
     * onDestroy, any later addition is unsubscribed at once.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The unchecked cast assumes the subclass implements V; a mismatch surfaces only when
            // the presenter calls back into the view.
            mPresenter.attach((V) this);
            mPresenter.setLifeSubscription(this);
        }
        // onCompleted, onError and onDestroy dismiss this dialog when it is showing.
        waittingDialog = BaseActivity.createWaittingDialog(getActivity());
    }

    protected P createPresenter() {
        return null;
    }

    public void onShow() {
        LogUtils.d("onShow " + getClass().getSimpleName());
    }

    public void onHide() {
        LogUtils.d("onHide " + getClass().getSimpleName());
    }

    private void changeShow(boolean canShow) {
        // All four conditions must hold. For example, a resumed fragment whose ViewPager page is
        // not current has a false hint and counts as hidden; canShow false from onPause forces
        // hidden whatever the other flags are.
        boolean show = canShow && isResumed() && getUserVisibleHint() && !isHidden();
        // Firing only on a change avoids duplicate callbacks when several triggers arrive
        // together, such as onResume followed by setUserVisibleHint(true).
        if (show != isShow) {
            isShow = show;
            if (show) {
                onShow();
            } else {
                onHide();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        changeShow(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeShow(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        changeShow(true);
    }

    @Override
    public void onPause() {
        // Called before super.onPause while isResumed() is still true, so passing false is what
        // marks the fragment as hidden.
        changeShow(false);
        super.onPause();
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
    public void onDestroyView() {
        // 视图已解绑，未完成的请求不再回调
        compositeSubscription.clear();
        super.onDestroyView();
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

    /**
     * 子类按 support 26 的无参写法取 LayoutInflater
     */
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getActivity());
    }
}
