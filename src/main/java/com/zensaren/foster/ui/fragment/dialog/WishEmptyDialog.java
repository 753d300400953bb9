/*
 * Shows a fixed prompt dialog whose only control is an OK image. ButterKnife binds that view in
 * onCreateView, and onDestroyView releases the binding. Tapping OK plays the click sound, closes
 * the dialog and notifies dismissListener. onActivityCreated sizes the window to 85% of screen
 * width and sets a transparent background and dialogAnimation.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.MediaPlayerUtils;

/**
 * 孩子还没有心愿时点击心愿瓶的提示
 */
public class WishEmptyDialog extends BaseDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.img_ok)
    ClickImageView imgOk;

    public static WishEmptyDialog getInstance() {
        WishEmptyDialog fragment = new WishEmptyDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 85% of the display width with the height wrapping the content, so a 720 px screen
            // gives a 612 px wide dialog.
            dialog.getWindow().setLayout((int) (0.85 * dm.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_empty, container, false);
        // The returned Unbinder is kept so that onDestroyView can drop the reference to imgOk when
        // the view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is non-null here because onCreateView always sets it before any view can be
        // destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.img_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ok:
                // The sound goes through the static SoundPool in MediaPlayerUtils, so it does not
                // depend on this fragment staying alive after dismiss.
                MediaPlayerUtils.playSoundPool(getContext(), R.raw.music_click);
                dismiss();
                // null is passed because this prompt has no selection to report, and the listener
                // is optional.
                if (dismissListener != null)
                    dismissListener.dismissDialog(null);
                break;
        }
    }
}
