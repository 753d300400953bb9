/*
 * Base for the presenters below: a subclass builds an Observable from a model and calls invoke.
 * invoke wraps the caller's Subscriber so each result or error also reaches the attached view,
 * then hands the wrapped request to BaseModel.invoke. The view is held weakly, set by attach and
 * cleared by detach, so getView can return null. Requests flagged retryWhen are deduplicated by
 * tag through one set per presenter instance. A tag leaves the set on its first value, on error,
 * on completion or on unsubscription.
 */
package com.zensaren.foster.presenter;

import android.content.Context;
import android.content.Intent;

import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.mode.BaseModel;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * BasePresenter
 * 持有 View 的弱引用，子类通过 {@link #invoke} 发起请求。
 * {@link #attach(Object)} 和 {@link #detach()} 由 View 调用。
 */
public abstract class BasePresenter<T> {
    /**
     * Used only to send the ordered broadcast from onNext.
     */
    private Context mContext;

    private WeakReference<T> mViewRef;
    // 正在请求中的带重试请求的 tag，防止重复请求
    private HashSet<String> mLoadingRetryWhen = new HashSet<>();
    /**
     * Passed unchanged to BaseModel.invoke for each request, so BaseModel gets whatever this holds
     * at call time, including null if setLifeSubscription was never called.
     */
    public BasePresenter.LifeSubscription lifeSubscription;

    public BasePresenter(Context context) {
        mContext = context;
    }

    public void setLifeSubscription(LifeSubscription lifeSubscription) {
        this.lifeSubscription = lifeSubscription;
    }

    protected <T> void invoke(final String tag, boolean retryWhen, final Observable<T> observable, final Subscriber<T> subscriber) {

        // Only retrying requests are deduplicated: a second call with a tag already in flight
        // returns without subscribing, so its subscriber gets no callback at all.
        if (retryWhen) {
            if (mLoadingRetryWhen.contains(tag)) {
                return;
            }
            mLoadingRetryWhen.add(tag);
        }

        Subscriber<T> s = new Subscriber<T>() {
            @Override
            public void onCompleted() {
                // The tag is removed before forwarding, so a subscriber that invokes the same tag
                // again from its callback is not dropped.
                mLoadingRetryWhen.remove(tag);
                subscriber.onCompleted();
                if (getView() instanceof BaseView) {
                    ((BaseView) getView()).onCompleted();
                }
            }

            @Override
            public void onError(Throwable e) {
                mLoadingRetryWhen.remove(tag);
                subscriber.onError(e);
                // Subclass subscribers mostly leave onError empty; the view still learns of the
                // failure here, keyed by the request tag.
                if (getView() instanceof BaseView) {
                    ((BaseView) getView()).onError(tag, e);
                }
            }

            @Override
            public void onNext(T t) {
                mLoadingRetryWhen.remove(tag);
                subscriber.onNext(t);

                //判断用户数据是否失效，失效则发送广播
                if (t instanceof BaseBean) {
                    BaseBean result = (BaseBean) t;
                    // This check runs after the caller's onNext; either code sends the ordered
                    // broadcast, whatever the caller did with the result.
                    if (8302 == result.errcode || 8301 == result.errcode) {
                        Intent intent = new Intent("BROADCAST_TOKEN_OVERDUE");
                        mContext.sendOrderedBroadcast(intent, null);
                    }
                }
            }
        };
        // 请求随界面取消时也释放 tag，否则同一请求再也发不出
        s.add(Subscriptions.create(() -> mLoadingRetryWhen.remove(tag)));

        BaseModel.invoke(lifeSubscription, observable, s, retryWhen ? new BaseModel.RetryWhenInterface() {
            @Override
            public void next(int k, Throwable throwable) {
                // Only k equal to 1 is reported, to the caller's subscriber and the view; any
                // other value is ignored here.
                if (k == 1) {
                    subscriber.onError(throwable);
                    if (getView() instanceof BaseView) {
                        ((BaseView) getView()).onError(tag, throwable);
                    }
                }
            }
        } : null);
    }

    public void attach(T view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detach() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public T getView() {
        // Null before attach, after detach, or once the view has been garbage collected.
        return mViewRef == null ? null : mViewRef.get();
    }

    public interface LifeSubscription {

        /**
         * bind the life cycle for subscription
         */
        void bindSubscription(Subscription subscription);

    }
}
