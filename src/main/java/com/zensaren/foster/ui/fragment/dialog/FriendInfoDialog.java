/*
 * Shows a friend's profile in a dialog fragment and lets the user add the friend, edit a remark
 * name or delete the friend through FriendListPresenter. The dialog can be built from a child_id
 * and friend_id: onCreateView then asks the presenter for the profile, and getDataFriendInfo fills
 * the views when it arrives. It can also be built from a ready FriendBean, which is shown at once.
 * initView renders whatever fb holds and chooses the action buttons from friendship. A successful
 * save or remark update sets isDataChange, and onDestroy then notifies dismissListener.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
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
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.FriendBean;
import com.zensaren.foster.bean.FriendListBean;
import com.zensaren.foster.presenter.FriendListPresenter;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.CustomFontTextView;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.EmojiFilter;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.Utils;

public class FriendInfoDialog extends BaseDialogFragment<FriendListPresenter, FriendListPresenter.FriendListInterface> implements FriendListPresenter.FriendListInterface {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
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

    /**
     * initView compares the profile's own child_id with child_id, and a match marks the profile as
     * the user's own. friend_id comes from the arguments or, for a bean-built dialog, from
     * fb.data.child_id.
     */
    private String child_id, friend_id;
    /**
     * The profile being shown. It stays null until the presenter returns data when the dialog was
     * built from ids.
     */
    private FriendBean fb;
    /**
     * Set by the save and remark-update callbacks and read in onDestroy to decide whether to
     * notify the caller.
     */
    private boolean isDataChange;


    /**
     * No bean is stored here, so onCreateView will fetch the profile.
     */
    public static FriendInfoDialog getInstance(String child_id, String friend_id) {
        FriendInfoDialog friendInfoDialog = new FriendInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("child_id", child_id);
        bundle.putString("friend_id", friend_id);
        friendInfoDialog.setArguments(bundle);
        return friendInfoDialog;
    }

    /**
     * No friend_id entry is stored, so getString returns null for it. onCreateView then takes
     * friend_id from the bean instead.
     */
    public static FriendInfoDialog getInstance(String child_id, FriendBean fb) {
        FriendInfoDialog friendInfoDialog = new FriendInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putString("child_id", child_id);
        bundle.putSerializable("friend_bean", fb);
        friendInfoDialog.setArguments(bundle);
        return friendInfoDialog;
    }

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        child_id = getArguments().getString("child_id");
        friend_id = getArguments().getString("friend_id");
        fb = (FriendBean) getArguments().getSerializable("friend_bean");
        View view = inflater.inflate(R.layout.fragment_friend_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // When fb is null initView does nothing, so the views keep their layout contents until
        // getDataFriendInfo runs.
        initView();
        // A bean-built dialog gets friend_id here, so the later save and remark requests have an
        // id to send.
        if (fb != null) {
            friend_id = fb.data.child_id;
        } else mPresenter.queryFriendInfo(child_id, friend_id);
        return view;
    }

    private void initView() {
        if (fb != null) {
            ImageLoad.loadRounded(getContext(), imgHead, fb.data.headimgurl, Utils.dpToPx(48));
            textId.setText("ID:" + fb.data.child_id);
            textName.setText((StringUtils.isEmpty(fb.data.remarkname) ? fb.data.nickname : fb.data.remarkname));
            // sex 1 gives the first label and any other value gives the second. For age 8 the line
            // is that label, then 8 with the age suffix, then province and city joined by a dash.
            textPlace.setText(((fb.data.sex == 1) ? "男  " : "女  ") + fb.data.age + "岁  " + fb.data.province_name + "-" + fb.data.city_name);
            textNumber01.setText(String.valueOf(fb.data.history_star_count));
            textNumber02.setText(String.valueOf(fb.data.complete_habit_count));
            textNumber03.setText(String.valueOf(fb.data.complete_wish_count));
            textNumber04.setText(String.valueOf(fb.data.level_number));
            // Only the first three medals are drawn. Indexes 3 and up match no case, and slots
            // with no medal keep whatever the layout gives them.
            for (int i = 0; i < fb.data.medal.size(); i++) {
                switch (i) {
                    case 0:
                        ImageLoad.loadImage(getContext(), imgMedal01, fb.data.medal.get(i), Utils.dpToPx(72), Utils.dpToPx(72));
                        break;
                    case 1:
                        ImageLoad.loadImage(getContext(), imgMedal02, fb.data.medal.get(i), Utils.dpToPx(72), Utils.dpToPx(72));
                        break;
                    case 2:
                        ImageLoad.loadImage(getContext(), imgMedal03, fb.data.medal.get(i), Utils.dpToPx(72), Utils.dpToPx(72));
                        break;
                }
            }
            // On the user's own profile neither action button is touched, so both keep their
            // layout visibility.
            if (fb.data.child_id.equals(child_id)) {
                // own profile: no add/edit/delete actions
            } else if (fb.data.friendship == 0) {
                // The scale-in plays only when the button was hidden. Re-rendering after a remark
                // update therefore does not replay it.
                if (imgUpdata.getVisibility() != View.VISIBLE)
                    AnimatorUtils.startAnimatorScale(imgUpdata, 0, 1);
                imgUpdata.setImageResource(R.mipmap.homepage_icon_add_friends);
                imgUpdata.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.GONE);
            } else {
                if (imgUpdata.getVisibility() != View.VISIBLE)
                    AnimatorUtils.startAnimatorScale(imgUpdata, 0, 1);
                if (imgDelete.getVisibility() != View.VISIBLE)
                    AnimatorUtils.startAnimatorScale(imgDelete, 0, 1);
                imgUpdata.setImageResource(R.mipmap.homepage_icon_revise_notes);
                imgUpdata.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.VISIBLE);
            }
        }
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
            // The dialog is 85% of the screen width: a 1080 px display gives (int) 918.0, which is
            // 918 px. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listeners set up in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.img_close, R.id.img_delete, R.id.img_updata})
    public void onViewClicked(View view) {
        // All three views share this handler, so the click is dispatched on the view id.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_delete:
                // While the profile is still loading, fb is null and the delete and update taps do
                // nothing.
                if (fb != null) {
                    new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setTitle("删除好友").setMessage("是否确定删除该好友？").setPositiveButton("取消", null).setNegativeButton("确定删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete sends "-255" as the third argument and add sends "0". The
                            // presenter defines what each value means.
                            mPresenter.queryFriendSave(child_id, friend_id, "-255");
                        }
                    }).show();
                }
                break;
            case R.id.img_updata:
                if (fb != null) {
                    if (fb.data.friendship == 0) {
                        // waittingDialog comes from the base class and is shown while the add
                        // request runs.
                        waittingDialog.show();
                        mPresenter.queryFriendSave(child_id, friend_id, "0");
                    } else {
                        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_dialog, null);
                        final AppCompatEditText editText = (AppCompatEditText) v.findViewById(R.id.et);
                        editText.setHint("备注请输入2~10个字");
                        // Emoji are filtered out and input is capped at 10 characters. On confirm,
                        // only an empty remark is refused before the request is sent.
                        editText.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(10)});
                        if (!StringUtils.isEmpty(fb.data.remarkname)) {
                            editText.setText(fb.data.remarkname);
                            // Puts the cursor after the prefilled remark so typing continues at
                            // the end.
                            editText.setSelection(editText.getText().toString().length());
                        }
                        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setView(v).setTitle("修改备注").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!StringUtils.isEmpty(editText.getText().toString()))
                                    mPresenter.queryFriendUpdateRemarkName(child_id, friend_id, editText.getText().toString());
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The caller is told with "action" only when a save or remark update succeeded during this
        // dialog's life.
        if (dismissListener != null && isDataChange) {
            dismissListener.dismissDialog("action");
        }
    }

    @Override
    public void onError(String url, Throwable e) {
        super.onError(url, e);
        // Only a failed profile fetch closes the dialog. Other failures get the base handling and
        // leave it open.
        if ("queryFriendInfo".equals(url)) {
            dismiss();
        }
    }

    @Override
    public void getDataFriendInfo(FriendBean fb) {
        // Replaces the shown profile and re-renders it. This is also how an edited remark reaches
        // the screen.
        this.fb = fb;
        initView();
    }

    @Override
    public void getDataFriendApply(BaseBean baseBean) {

    }

    @Override
    public void getDataFriendSave(BaseBean baseBean) {
        // Covers both add and delete. The dialog closes, and onDestroy then reports the change.
        isDataChange = true;
        dismiss();
    }

    @Override
    public void getDataFriendUpdateRemarkName(BaseBean baseBean) {
        isDataChange = true;
        // The profile is fetched again so the new remark arrives through getDataFriendInfo, rather
        // than fb being edited locally.
        mPresenter.queryFriendInfo(child_id, friend_id);
    }

    @Override
    public void getDataFriendList(FriendListBean flb) {

    }
}
