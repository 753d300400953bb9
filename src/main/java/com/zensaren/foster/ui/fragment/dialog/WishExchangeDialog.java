/*
 * Confirms spending a child's stars on their current wish. The ChildBean passed through
 * getInstance supplies the wish name, its star cost and the child's star balance. The OK button is
 * disabled when the balance falls short. Tapping OK plays a click sound and asks the presenter to
 * exchange. Its reply arrives in getDataWishExchange, which closes the dialog, notifies the
 * dismiss listener and may open MedalDialog.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BadgeResultBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.presenter.WishExchangePresenter;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.MediaPlayerUtils;

public class WishExchangeDialog extends BaseDialogFragment<WishExchangePresenter, WishExchangePresenter.WishExchangeInterface> implements WishExchangePresenter.WishExchangeInterface {
    Unbinder unbinder;
    @BindView(R.id.text_name)
    CustomFontTextView textName;
    @BindView(R.id.text_star)
    CustomFontTextView textStar;
    @BindView(R.id.img_ok)
    ClickImageView imgOk;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;
    ChildBean childBean;

    public static WishExchangeDialog getInstance(ChildBean childBean) {
        WishExchangeDialog fragment = new WishExchangeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("childBean", childBean);
        fragment.setArguments(bundle);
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
            // Sets the width to 85% of the display. On a 1080 px display this is (int) 918.0,
            // which gives 918 px.
            dialog.getWindow().setLayout((int) (0.85 * dm.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected WishExchangePresenter createPresenter() {
        return new WishExchangePresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        childBean = (ChildBean) getArguments().getSerializable("childBean");
        View view = inflater.inflate(R.layout.fragment_wish_exchange, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The bean's data and wish are dereferenced directly here, so both must be present.
        textName.setText(childBean.data.wish.name);
        textStar.setText(String.valueOf(childBean.data.wish.star_count));
        // If the child has 3 stars and the wish costs 5, then 3 < 5, so the button switches to the
        // lack-of-stars image and is disabled. With exactly 5 stars it stays enabled.
        if (childBean.data.star_count < childBean.data.wish.star_count) {
            imgOk.setImageResource(R.mipmap.homepage_icon_lack_of_stars);
            imgOk.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.img_close, R.id.img_ok})
    public void onViewClicked(View view) {
        // Dispatches on the view id, since each button here has a fixed role.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_ok:
                MediaPlayerUtils.playSoundPool(getContext(),R.raw.music_click);
                // Sends the child and wish ids, and the result comes back through
                // getDataWishExchange.
                mPresenter.queryWishExchange(childBean.data.child_id, childBean.data.wish.wish_id);
                break;
        }
    }

    @Override
    public void getDataWishExchange(BadgeResultBean badgeResultBean) {
        // Closes first, then notifies the listener with the plain string "action", so listeners
        // receive no result data. A medal dialog opens only when hasMedalData reports medal
        // content.
        dismiss();
        if (dismissListener != null)
            dismissListener.dismissDialog("action");
        if (badgeResultBean.hasMedalData()) {
            MedalDialog.getInstance(badgeResultBean).show(getFragmentManager(), "MedalDialog");
        }
    }
}
