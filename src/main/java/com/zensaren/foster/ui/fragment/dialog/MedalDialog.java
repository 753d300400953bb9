/*
 * Shows a full-width dialog that steps through the medals in a BadgeResultBean one at a time.
 * getInstance packs the bean into the arguments, and onCreateView reads it back, binds the views,
 * starts a slow spin on the background image and shows the entry at index 0 through next(). Each
 * tap on the content moves index forward and redraws through next(), with a pulse for every entry
 * after the first. A tap past the last entry, or on the next text, dismisses the dialog.
 * onDestroyView unbinds the views and notifies dismissListener.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class MedalDialog extends BaseDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.text_next)
    CustomFontTextView textNext;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.text_name)
    CustomFontTextView textName;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    int index = 0;
    BadgeResultBean bean;
    ObjectAnimator rotateLinearAnimator;

    /**
     * Stores the bean as a Serializable under the key "bean". onCreateView reads it back by that
     * key, so the two must match.
     */
    public static MedalDialog getInstance(BadgeResultBean bean) {

        MedalDialog fragment = new MedalDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);

        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * The fragment framework needs a public no-argument constructor to re-create the fragment, so
     * all data goes through the arguments Bundle.
     */
    public MedalDialog() {
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // A transparent window background leaves only the layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // A factor of 1 makes the dialog as wide as the screen. For example, 1080 px of screen
            // width gives a 1080 px dialog, with the height wrapping the content.
            int width = (int) (dm.widthPixels * 1);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {

        // Must be read before next(), which dereferences bean.
        bean = (BadgeResultBean) getArguments().getSerializable("bean");

        View view = inflater.inflate(R.layout.fragment_badge_result, container, false);

        // Binding has to come before the animator and next(), because both use the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // 10 full turns (3600 degrees) over 300000 ms is 12 degrees per second. The linear
        // interpolator keeps that speed constant.
        rotateLinearAnimator = ObjectAnimator.ofFloat(imgBg, "rotation", 0, 360 * 10);
        rotateLinearAnimator.setInterpolator(new LinearInterpolator());
        rotateLinearAnimator.setDuration(300000);
        rotateLinearAnimator.start();

        next();

        return view;
    }

    /**
     * Fills the views from the entry at index. A type of "daily_achievement" selects one title
     * image and any other type selects the promotion title. The icon is loaded at 174 dp square.
     */
    private void next() {
        textName.setText(bean.data.medal_data.get(index).name);
        if (bean.data.medal_data.get(index).type.equals("daily_achievement")) {
            imgTitle.setImageResource(R.mipmap.badge_pic_tltle);
        } else {
            imgTitle.setImageResource(R.mipmap.promotion_badge_pic_tltle);
        }
        ImageLoad.loadImage(getContext(), imgIcon,
                bean.data.medal_data.get(index).imgurl,
                Utils.dpToPx(174), Utils.dpToPx(174));
        // Only entries reached by a tap pulse. The content scales 1 to 0.8 and back to 1 over 400
        // ms, with an overshoot tension of 2.0.
        if (index > 0) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(layoutContent, "scaleX", 1.f, 0.8f, 1.f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutContent, "scaleY", 1.f, 0.8f, 1.f);
            set.setDuration(400);
            set.setInterpolator(new OvershootInterpolator(2.0f));
            set.play(animator1).with(animator2);
            set.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. A second unbind on the same binding throws.
        unbinder.unbind();
        // The listener receives "action" every time the view is destroyed, whichever button closed
        // the dialog.
        if (dismissListener != null) {
            dismissListener.dismissDialog("action");
        }
    }

    @OnClick({R.id.text_next, R.id.layout_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_next:
                dismiss();
                break;
            case R.id.layout_content:
                // Taps are ignored while the spin has played 500 ms or less, so a tap made as the
                // dialog opens does not skip the first medal.
                if (rotateLinearAnimator.isRunning() &&
                        rotateLinearAnimator.getCurrentPlayTime() <= 500) {
                    return;
                }
                // With 3 medals, taps move index from 0 to 1 to 2. At index 2 the check 2 < 2
                // fails and the dialog dismisses.
                if (bean.data.medal_data.size() > 0 && index < bean.data.medal_data.size() - 1) {
                    index++;
                    next();
                } else {
                    dismiss();
                }
                break;
        }
    }

}
