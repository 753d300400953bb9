/*
 * Receives the failures, tagged with the request name, and the completions that
 * BasePresenter.invoke forwards to views implementing it.
 */
package com.zensaren.foster.presenter;

public interface BaseView {
    void onError(String tag, Throwable throwable);

    void onCompleted();
}
