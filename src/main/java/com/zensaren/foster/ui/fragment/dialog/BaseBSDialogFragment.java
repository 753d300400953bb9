/*
 * Turns BaseDialogFragment into a bottom sheet by returning a BottomSheetDialog built with the
 * fragment's theme from onCreateDialog; the presenter and lifecycle handling stay in the base
 * class.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;

import com.zensaren.foster.presenter.BasePresenter;

/**
 * 底部弹框（BottomSheet）基类：与 {@link BaseDialogFragment} 相同，只是弹框从底部滑出
 */
public abstract class BaseBSDialogFragment<P extends BasePresenter<V>, V> extends BaseDialogFragment<P, V> {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
