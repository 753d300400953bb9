/*
 * Shows a read-only profile of an invited child: avatar, ID, sex, age and region, four counters,
 * up to three medal images and an ad banner. getInstance stores the child bean as a Serializable
 * argument, and onCreateView reads it back, binds the views and fills them once in initView.
 * Nothing is refreshed after that first fill.
 */
package com.zensaren.foster.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.InviteInfoBean;
import com.zensaren.foster.presenter.FriendListPresenter;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class InvitingChildInfoFragment extends BaseFragment {

    Unbinder unbinder;
    /**
     * Read from the arguments on each onCreateView; a null bean leaves every view at its layout
     * default.
     */
    InviteInfoBean.DataBean.ChildInfoBean childInfoBean;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.text_place)
    TextView textPlace;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.text_number01)
    CustomFontTextView textNumber01;
    @BindView(R.id.text_number02)
    CustomFontTextView textNumber02;
    @BindView(R.id.text_number03)
    CustomFontTextView textNumber03;
    @BindView(R.id.text_number04)
    CustomFontTextView textNumber04;
    @BindView(R.id.layout_number)
    LinearLayout layoutNumber;
    @BindView(R.id.text_medal)
    TextView textMedal;
    @BindView(R.id.img_medal_01)
    ImageView imgMedal01;
    @BindView(R.id.img_medal_02)
    ImageView imgMedal02;
    @BindView(R.id.img_medal_03)
    ImageView imgMedal03;
    @BindView(R.id.layout_medal)
    LinearLayout layoutMedal;
    @BindView(R.id.img_ad)
    ImageView imgAd;

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(getContext());
    }

    /**
     * The bean is stored in the argument Bundle as a Serializable, so it is still available when
     * the fragment is re-created from its arguments.
     */
    public static InvitingChildInfoFragment getInstance(InviteInfoBean.DataBean.ChildInfoBean childInfoBean) {
        InvitingChildInfoFragment fragment = new InvitingChildInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("childInfoBean", childInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read before inflating, because only initView needs the bound views.
        childInfoBean = (InviteInfoBean.DataBean.ChildInfoBean) bundle.getSerializable("childInfoBean");
        View view = inflater.inflate(R.layout.fragment_invite_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // When no bean was passed, everything is skipped, including the medal and ad sizing.
        if (childInfoBean != null) {
            ImageLoad.loadRounded(getContext(), imgHead, childInfoBean.headimgurl, Utils.dpToPx(48));
            textId.setText("ID:" + childInfoBean.child_id);
            textName.setText(childInfoBean.nickname);
            // Starts with "男  " for sex 1 and "女  " for any other value, then the age followed by
            // "岁", then province-city. For sex 1, age 8, province A and city B the text is "男  8岁
            // A-B".
            textPlace.setText((childInfoBean.sex == 1 ? "男  " : "女  ") + childInfoBean.age + "岁  " + childInfoBean.province_name + "-" + childInfoBean.city_name);

            textNumber01.setText(String.valueOf(childInfoBean.history_star_count));
            textNumber02.setText(String.valueOf(childInfoBean.complete_habit_count));
            textNumber03.setText(String.valueOf(childInfoBean.complete_wish_count));
            textNumber04.setText(String.valueOf(childInfoBean.level_number));

            // heights follow the available width at a fixed ratio
            layoutMedal.getLayoutParams().height = (int) ((Utils.getWidthPixels(getContext()) - Utils.dpToPx(118)) * 0.282F);
            // With a 1080 px width and dpToPx(118) returning 354, the medal row gets (1080 − 354)
            // × 0.282 = 204.7, cut to 204 by the int cast, and this ad gets 726 × 0.338 = 245.4,
            // cut to 245.
            imgAd.getLayoutParams().height = (int) ((Utils.getWidthPixels(getContext()) - Utils.dpToPx(118)) * 0.338F);

            // The ad image is requested at full screen width by 100 dp, separately from the height
            // just set.
            ImageLoad.loadImage(getContext(), imgAd, childInfoBean.small_ad, Utils.getWidthPixels(getContext()), Utils.dpToPx(100));

            // With no medals, both the heading and the row are hidden; otherwise they keep their
            // layout visibility.
            if (Utils.isEmpty(childInfoBean.medal)) {
                textMedal.setVisibility(View.GONE);
                layoutMedal.setVisibility(View.GONE);
            } else {
                // Only the first three medals are shown, one per slot in order; any further
                // entries are ignored, and unused slots keep their layout content. Each medal is
                // requested at 120 × 120 dp.
                for (int i = 0; i < childInfoBean.medal.size(); i++) {
                    if (i == 0)
                        ImageLoad.loadImage(getContext(), imgMedal01, childInfoBean.medal.get(i), Utils.dpToPx(120), Utils.dpToPx(120));
                    if (i == 1)
                        ImageLoad.loadImage(getContext(), imgMedal02, childInfoBean.medal.get(i), Utils.dpToPx(120), Utils.dpToPx(120));
                    if (i == 2)
                        ImageLoad.loadImage(getContext(), imgMedal03, childInfoBean.medal.get(i), Utils.dpToPx(120), Utils.dpToPx(120));
                }
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view that initView relies on, so initView must only run from
        // onCreateView.
        unbinder.unbind();
    }
}
