/*
 * Shows a read-only profile card for one child, whose ID is passed in through the fragment
 * arguments. onCreateView reads the ID, binds the views and asks the presenter to query the child.
 * The presenter answers through getDataChildInfo, which fills the name, ID, place line, four
 * counters and up to three medal images. It also hides the edit and delete buttons.
 * onActivityCreated then turns the dialog window into a transparent, animated card sized to the
 * screen width. The views must be bound before the query is sent, so that the fields the callback
 * writes to already exist.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.presenter.ChildInfoPresenter;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class ChildInfoDialog extends BaseDialogFragment<ChildInfoPresenter, ChildInfoPresenter.ChildInfoInterface> implements ChildInfoPresenter.ChildInfoInterface {
    @BindView(R.id.img_close)
    ImageView imgClose;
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
    CustomFontTextView textMedal;
    @BindView(R.id.img_delete)
    ClickImageView imgDelete;
    @BindView(R.id.img_updata)
    ClickImageView imgUpdata;
    @BindView(R.id.constraintLayout)
    RelativeLayout constraintLayout;
    @BindView(R.id.img_medal_01)
    ImageView imgMedal01;
    @BindView(R.id.img_medal_02)
    ImageView imgMedal02;
    @BindView(R.id.img_medal_03)
    ImageView imgMedal03;
    Unbinder unbinder;
    private String child_id;

    /**
     * Stores the ID under the "child_id" key, which onCreateView reads back. Because it lives in
     * the arguments, the ID is kept when the system re-creates the fragment; a dialog built with a
     * bare constructor would have no arguments to read.
     */
    public static ChildInfoDialog getInstance(String id) {
        ChildInfoDialog fragment = new ChildInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("child_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background means only the inflated layout's own drawing shows
        // behind the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85% of the screen, truncated by the int cast, and height wraps the content.
            // For example, a 1080 px wide screen gives a 918 px wide dialog.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected ChildInfoPresenter createPresenter() {
        return new ChildInfoPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getInstance must have supplied the arguments, since this reads them unconditionally.
        child_id = bundle.getString("child_id");
        View view = inflater.inflate(R.layout.fragment_friend_info, container, false);
        // Binding comes before the query so every field getDataChildInfo writes to is already set;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The answer comes back through getDataChildInfo.
        mPresenter.queryChildInfo(child_id);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so view updates are only valid between onCreateView and
        // this point.
        unbinder.unbind();
    }

    @OnClick(R.id.img_close)
    public void onViewClicked(View view) {
        // Only the close button is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
        }
    }

    @Override
    public void getDataChildInfo(ChildBean bean) {
        // Loads the avatar with the rounded loader, passing 48 dp converted to pixels.
        ImageLoad.loadRounded(getContext(), imgHead, bean.data.headimgurl, Utils.dpToPx(48));
        textId.setText("ID:" + bean.data.child_id);
        textName.setText(bean.data.nickname);
        // A sex value of 1 picks the male label and any other value the female label. For example,
        // sex 2, age 7, province "A" and city "B" gives "女  7岁  A-B".
        textPlace.setText((bean.data.sex == 1 ? "男  " : "女  ") + bean.data.age + "岁  " + bean.data.province_name + "-" + bean.data.city_name);

        textNumber01.setText(String.valueOf(bean.data.history_star_count));
        textNumber02.setText(String.valueOf(bean.data.complete_habit_count));
        textNumber03.setText(String.valueOf(bean.data.complete_wish_count));
        textNumber04.setText(String.valueOf(bean.data.level_number));

        // Medals fill the three image slots in list order. Entries past the third match no case
        // and are ignored; with fewer than three, the remaining slots keep whatever the layout
        // shows.
        for (int i = 0; i < bean.data.medal.size(); i++) {
            switch (i) {
                case 0:
                    ImageLoad.loadImage(getContext(), imgMedal01, bean.data.medal.get(i), Utils.dpToPx(72), Utils.dpToPx(72));
                    break;
                case 1:
                    ImageLoad.loadImage(getContext(), imgMedal02, bean.data.medal.get(i), Utils.dpToPx(72), Utils.dpToPx(72));
                    break;
                case 2:
                    ImageLoad.loadImage(getContext(), imgMedal03, bean.data.medal.get(i), Utils.dpToPx(72), Utils.dpToPx(72));
                    break;
            }
        }

        // This card is view-only, so the update and delete buttons are always hidden once data
        // arrives.
        imgUpdata.setVisibility(View.GONE);
        imgDelete.setVisibility(View.GONE);
    }
}
