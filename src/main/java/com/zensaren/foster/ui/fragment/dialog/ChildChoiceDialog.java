/*
 * Shows a dialog listing every child in the user info held by MainApplication, each row with a
 * round avatar, a nickname and a check mark on the child whose child_id matches the id given to
 * getInstance. That id travels through the fragment arguments and is read back in onCreateView.
 * initChildren then compares it with each child while building one row per child. Tapping a row
 * closes the dialog and, only when that child is not the current one, hands its child_id to
 * dismissListener. onActivityCreated sizes the window and gives it a transparent background and
 * dialogAnimation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

/**
 * 选择孩子：列出账号下的孩子，选中非当前孩子时回调其 child_id（String）
 */
public class ChildChoiceDialog extends BaseDialogFragment {

    ClickImageView imgClose;
    LinearLayout layoutChildren;
    String currentChildId;

    public static ChildChoiceDialog getInstance(String currentChildId) {
        ChildChoiceDialog fragment = new ChildChoiceDialog();
        Bundle bundle = new Bundle();
        // The id goes into the arguments rather than a field so it is kept when the fragment is
        // recreated; onCreateView reads it back under the same "child_id" key.
        bundle.putString("child_id", currentChildId);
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
            // The width is 85% of the display width in pixels, so 1080 px gives 918, and the
            // height wraps the content.
            dialog.getWindow().setLayout((int) (0.85 * dm.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        currentChildId = getArguments().getString("child_id");
        View view = inflater.inflate(R.layout.fragment_child_choice, container, false);
        imgClose = view.findViewById(R.id.img_close);
        layoutChildren = view.findViewById(R.id.layout_children);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initChildren(inflater);
        return view;
    }

    private void initChildren(LayoutInflater inflater) {
        // Clearing the old rows first means a repeated call rebuilds the list instead of appending
        // a second copy.
        layoutChildren.removeAllViews();
        UserInfoBean userInfoBean = MainApplication.getInstance().userInfoBean;
        // With no user info or an empty child list, the container stays empty and there is no row
        // to pick.
        if (userInfoBean == null || Utils.isEmpty(userInfoBean.data.children)) return;
        for (final UserInfoBean.DataBean.ChildrenBean childrenBean : userInfoBean.data.children) {
            View item = inflater.inflate(R.layout.item_child_choice, layoutChildren, false);
            ImageView imgHead = item.findViewById(R.id.img_head);
            TextView textName = item.findViewById(R.id.text_name);
            ImageView imgChecked = item.findViewById(R.id.img_checked);
            // A null child_id never counts as current, so its row shows no check mark and a tap
            // still reaches the listener.
            final boolean isCurrent = childrenBean.child_id != null && childrenBean.child_id.equals(currentChildId);

            ImageLoad.loadRounded(getContext(), imgHead, childrenBean.headimgurl, Utils.dpToPx(48));
            textName.setText(childrenBean.nickname);
            // INVISIBLE rather than GONE keeps the check mark's space in every row.
            imgChecked.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes on every tap, including a tap on the current child.
                    dismiss();
                    // 选中当前孩子无需切换
                    if (!isCurrent && dismissListener != null) {
                        dismissListener.dismissDialog(childrenBean.child_id);
                    }
                }
            });
            layoutChildren.addView(item);
        }
    }
}
