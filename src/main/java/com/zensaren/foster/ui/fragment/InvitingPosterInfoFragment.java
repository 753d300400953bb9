/*
 * Shows a poster invitation. getInstance puts a poster-info bean into the arguments, and
 * onCreateView reads it back, inflates the poster layout, binds two images, and sizes and loads
 * them in initView. The binding lasts from onCreateView until onDestroyView calls unbind.
 */
package com.zensaren.foster.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.InviteInfoBean;
import com.zensaren.foster.presenter.FriendListPresenter;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class InvitingPosterInfoFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    /**
     * Null when the arguments carried no bean; initView then does nothing.
     */
    InviteInfoBean.DataBean.PosterInfoBean posterInfoBean;

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(getContext());
    }

    public static InvitingPosterInfoFragment getInstance(InviteInfoBean.DataBean.PosterInfoBean bean) {
        InvitingPosterInfoFragment fragment = new InvitingPosterInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("posterInfoBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The key must match the one used in getInstance.
        posterInfoBean = (InviteInfoBean.DataBean.PosterInfoBean) getArguments().getSerializable("posterInfoBean");
        View view = inflater.inflate(R.layout.fragment_invite_poster, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (posterInfoBean != null) {
            // The head image height is 0.948 of (screen width - 118 dp). With 1080 px and
            // dpToPx(118) = 354, that is 726 * 0.948 = 688.248, truncated to 688 px.
            imgHead.getLayoutParams().height = (int) ((Utils.getWidthPixels(getContext()) - Utils.dpToPx(118)) * 0.948f);
            ImageLoad.loadSquare(getContext(), imgHead, posterInfoBean.big_ad, Utils.getWidthPixels(getContext()), Utils.dpToPx(24));
            // Uses the same 0.338 ratio as the class-info fragment, so both ad strips match: 726 *
            // 0.338 gives 245 px in the example above.
            imgAd.getLayoutParams().height = (int) ((Utils.getWidthPixels(getContext()) - Utils.dpToPx(118)) * 0.338f);
            ImageLoad.loadImage(getContext(), imgAd, posterInfoBean.small_ad, Utils.getWidthPixels(getContext()), Utils.dpToPx(100));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls imgHead and imgAd; calling it twice throws.
        unbinder.unbind();
    }
}
