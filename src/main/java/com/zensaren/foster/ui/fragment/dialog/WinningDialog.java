/*
 * Shows the result of a lottery draw passed in as a LotteryAddBean: the prize image and name, a
 * note or delivery address, and up to two action buttons. A type 1 prize shows its note and a
 * single close button at once. Other types fetch the user's address through the presenter, and
 * getDataUserGetAddress stores it, reveals the buttons and redraws with InitView. Each button
 * carries an integer tag that onViewClicked reads: 1 closes the dialog and 2 opens
 * ModifyAddressDialog, whose result is fed back into InitView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.LotteryAddBean;
import com.zensaren.foster.bean.LotteryPrizeBean;
import com.zensaren.foster.bean.LotteryWinnerBean;
import com.zensaren.foster.bean.UserAddressBean;
import com.zensaren.foster.presenter.LotteryPresenter;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class WinningDialog extends BaseDialogFragment<LotteryPresenter, LotteryPresenter.LotteryViewInterface>
        implements LotteryPresenter.LotteryViewInterface {
    /**
     * Set in onCreateView and released in onDestroyView, where unbinding clears the bound view
     * fields and their click listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_place)
    TextView textPlace;
    @BindView(R.id.img_button_01)
    ClickImageView imgButton01;
    @BindView(R.id.img_button_02)
    ClickImageView imgButton02;
    /**
     * Read from the arguments in onCreateView before InitView runs, because every branch of
     * InitView dereferences its data.
     */
    LotteryAddBean lotteryAddBean;
    /**
     * Stays null until getDataUserGetAddress or the address dialog supplies it. While it is null,
     * InitView leaves the place text, button images and tags of a non-type-1 prize as the layout
     * defines them.
     */
    UserAddressBean userAddressBean;

    /**
     * The bean is stored in the arguments under the key that onCreateView reads back, so it must
     * be Serializable.
     */
    public static WinningDialog getInstance(LotteryAddBean lotteryAddBean) {
        WinningDialog fragment = new WinningDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("lotteryAddBean", lotteryAddBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own shape show, and a 0.75 dim amount
        // darkens the screen behind the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        getDialog().getWindow().getAttributes().dimAmount = 0.75f;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The width factor of 1 makes the dialog as wide as the display in pixels, and the
            // height wraps the content.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout(1 * dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected LotteryPresenter createPresenter() {
        return new LotteryPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        lotteryAddBean = (LotteryAddBean) getArguments().getSerializable("lotteryAddBean");
        View view = inflater.inflate(R.layout.fragment_winning, container, false);
        unbinder = ButterKnife.bind(this, view);
        InitView();
        // The address arrives asynchronously. INVISIBLE hides both buttons but keeps their space
        // until getDataUserGetAddress shows them.
        if (lotteryAddBean.data.type == 2) {
            mPresenter.queryUserGetAddress();
            imgButton01.setVisibility(View.INVISIBLE);
            imgButton02.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Runs again whenever the address changes, so each call resets the texts, images and tags.
     * Every type other than 1 takes the address branch. With at least one saved address, button 1
     * confirms and closes (tag 1) and button 2 edits the address (tag 2). With an empty list, a
     * note says the prize is withdrawn after 14 days without a valid address, and the roles swap:
     * button 1 fills in the address (tag 2) and button 2 closes (tag 1).
     */
    private void InitView() {
        ImageLoad.loadImage(getContext(), imgIcon, lotteryAddBean.data.imgurl, Utils.dpToPx(92), Utils.dpToPx(92));
        textTitle.setText(lotteryAddBean.data.name);
        if (lotteryAddBean.data.type == 1) {
            // The note says the virtual reward reaches the account within an hour and may come
            // later during events.
            textPlace.setText("备注：您获得了虚拟物品奖励，奖品将于\n1小时内发送到账号，如遇活动期间发放\n时间可能稍许延后。");
            imgButton01.setImageResource(R.mipmap.turntable_bomb_box_icon_close);
            // GONE removes the second button entirely, so only the close button remains.
            imgButton02.setVisibility(View.GONE);
            imgButton01.setTag(1);
        } else {
            if (userAddressBean != null) {
                if (!Utils.isEmpty(userAddressBean.data)) {
                    // Only the first address in the list is displayed, although the whole bean is
                    // passed to the modify dialog.
                    UserAddressBean.DataBean dataBean = userAddressBean.data.get(0);
                    textPlace.setText("当前奖品即将派送到:" + dataBean.username + "," + dataBean.usertel + "," + dataBean.city_name + "," + dataBean.address);
                    imgButton01.setImageResource(R.mipmap.turntable_bomb_box_icon_determine);
                    imgButton02.setImageResource(R.mipmap.turntable_bomb_box_icon_modify_the_address);
                    imgButton01.setTag(1);
                    imgButton02.setTag(2);
                } else {
                    textPlace.setText("备注：超出14天未填写有效地址，\n奖品将被收回哦！");
                    imgButton01.setImageResource(R.mipmap.turntable_bomb_box_icon_fill_in_the_address);
                    imgButton02.setImageResource(R.mipmap.turntable_bomb_box_icon_close);
                    imgButton01.setTag(2);
                    imgButton02.setTag(1);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.img_button_01, R.id.img_button_02})
    public void onViewClicked(View view) {
        // Dispatches on the tag rather than the view id, because InitView reassigns which button
        // closes and which edits the address.
        switch ((int) view.getTag()) {
            case 1:
                dismiss();
                break;
            case 2:
                // The listener receives the updated UserAddressBean as an Object and casts it, and
                // InitView then redraws the text and tags from it.
                ModifyAddressDialog.getInstance(userAddressBean, lotteryAddBean)
                        .setDismissListener(new DismissListener() {
                            @Override
                            public void dismissDialog(Object action) {
                                userAddressBean = (UserAddressBean) action;
                                InitView();
                            }
                        })
                        .show(getFragmentManager(), "ModifyAddressDialog");
                break;
        }
    }

    /**
     * The only presenter request this dialog makes is queryUserGetAddress, so
     * getDataUserGetAddress is the only callback that does any work here.
     */
    @Override
    public void getDataLotteryAdd(LotteryAddBean lotteryAddBean) {

    }

    @Override
    public void getDataLotteryGetAllWinner(LotteryWinnerBean lotteryWinnerBean) {

    }

    @Override
    public void getDataLotteryGetPrize(LotteryPrizeBean lotteryUpdateAddressBean) {

    }

    @Override
    public void getDataLotteryGet(LotteryPrizeBean lotteryPrizeBean) {

    }

    @Override
    public void getDataLotteryUpdateAddress(BaseBean baseBean) {

    }

    @Override
    public void getDataUserGetAddress(UserAddressBean userAddressBean) {
        // Stores the address, scales both buttons in from 0 to 1 and makes them visible. It then
        // redraws so that their images and tags match the address state.
        this.userAddressBean = userAddressBean;
        AnimatorUtils.startAnimatorScale(imgButton01, 0f, 1f);
        AnimatorUtils.startAnimatorScale(imgButton02, 0f, 1f);
        imgButton01.setVisibility(View.VISIBLE);
        imgButton02.setVisibility(View.VISIBLE);
        InitView();
    }

    @Override
    public void getDataUserAddAddress(BaseBean baseBean) {

    }

    @Override
    public void getDataCity(CityBean cityBean) {

    }
}
