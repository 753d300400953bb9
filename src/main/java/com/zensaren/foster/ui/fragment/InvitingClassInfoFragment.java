/*
 * Shows one class's invitation details. getInstance stores a class-info bean in the fragment's
 * arguments, and onCreateView reads it back, inflates the layout, binds the annotated views and
 * fills them in initView. The view fields can only be used between ButterKnife.bind in
 * onCreateView and unbinder.unbind in onDestroyView, which nulls them again.
 */
package com.zensaren.foster.ui.fragment;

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
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class InvitingClassInfoFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can clear the view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_describe)
    TextView textDescribe;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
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
    @BindView(R.id.text_medal_01)
    TextView textMedal01;
    @BindView(R.id.text_medal_02)
    TextView textMedal02;
    @BindView(R.id.text_medal_03)
    TextView textMedal03;
    /**
     * Read from the arguments in onCreateView; when it is null, initView leaves every view
     * untouched.
     */
    InviteInfoBean.DataBean.ClassInfoBean classInfoBean;

    /**
     * Supplies BaseFragment's presenter, built with the current context.
     */
    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(getContext());
    }

    /**
     * The key "classInfoBean" must match the one read in onCreateView; the bean goes in as a
     * Serializable so it stays with the fragment's arguments.
     */
    public static InvitingClassInfoFragment getInstance(InviteInfoBean.DataBean.ClassInfoBean bean) {
        InvitingClassInfoFragment fragment = new InvitingClassInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("classInfoBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments set by getInstance.
        classInfoBean = (InviteInfoBean.DataBean.ClassInfoBean) getArguments().getSerializable("classInfoBean");

        View view = inflater.inflate(R.layout.fragment_invite_class, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run after bind, because initView writes to the bound view fields.
        initView();
        return view;
    }

    private void initView() {
        if (classInfoBean != null) {
            ImageLoad.loadImage(getContext(), imgHead, classInfoBean.imgurl, Utils.dpToPx(120), Utils.dpToPx(80));
            textTitle.setText(classInfoBean.title);
            textDescribe.setText(classInfoBean.des);
            // The ad height is 0.338 of (screen width - 118 dp). For example, a 1080 px width with
            // dpToPx(118) = 354 gives (1080 - 354) * 0.338 = 245.388, which the cast truncates to
            // 245 px.
            imgAd.getLayoutParams().height = (int) ((Utils.getWidthPixels(getContext()) - Utils.dpToPx(118)) * 0.338f);
            ImageLoad.loadImage(getContext(), imgAd, classInfoBean.small_ad, Utils.getWidthPixels(getContext()), Utils.dpToPx(100));
            // Each count is shown followed by a fixed unit suffix, and the win probability gets a
            // percent sign.
            textMedal01.setText(classInfoBean.chapter_count + "关");
            textMedal02.setText(classInfoBean.class_star_count + "颗");
            textMedal03.setText(classInfoBean.pk_win_probability + "%");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
