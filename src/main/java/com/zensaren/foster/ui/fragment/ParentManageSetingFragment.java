/*
 * Shows the logged-in parent's account page: avatar, name, id, the number of days since the
 * account was created, the account's children with a way to switch the active one, and entries
 * that open account screens. InitView reads everything from MainApplication's userInfoBean and the
 * stored child id in PersistentData, and rebuilds the page from scratch. It runs once when the
 * view is created and again on any of four broadcasts about children or user info. Switching a
 * child shows a waiting dialog, then after 1.5 seconds saves the new child id and sends
 * BROADCAST_SWITCH_CHILD. The receiver and any pending delayed switch are released in
 * onDestroyView.
 */
package com.zensaren.foster.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.ui.activity.children.ChildAddActivity;
import com.zensaren.foster.ui.activity.parent.FeedbackActivity;
import com.zensaren.foster.ui.activity.parent.InvitationActivity;
import com.zensaren.foster.ui.activity.parent.ParentInfoActivity;
import com.zensaren.foster.ui.activity.parent.ParentPrizeListActivity;
import com.zensaren.foster.ui.activity.parent.ReceivingAddressActivity;
import com.zensaren.foster.ui.activity.parent.SecuritySettingActivity;
import com.zensaren.foster.ui.activity.parent.SettingActivity;
import com.zensaren.foster.utils.AloneClickListener;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长管理
 */
public class ParentManageSetingFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind, unbound in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.text_created_at)
    TextView textCreatedAt;
    @BindView(R.id.item_01)
    LinearLayout item01;
    @BindView(R.id.item_02)
    LinearLayout item02;
    @BindView(R.id.item_03)
    LinearLayout item03;
    @BindView(R.id.item_04)
    LinearLayout item04;
    @BindView(R.id.item_05)
    LinearLayout item05;
    @BindView(R.id.item_06)
    LinearLayout item06;
    @BindView(R.id.layout_childs)
    LinearLayout layoutChilds;
    @BindView(R.id.item_add)
    LinearLayout itemAdd;

    /**
     * Registered in onCreateView and unregistered in onDestroyView.
     */
    MessageBroadCastReceiver messageBroadCastReceiver;

    /**
     * Carries the delayed child switch; each new tap and onDestroyView clear it, so at most one
     * switch is pending.
     */
    Handler handler = new Handler();

    public static ParentManageSetingFragment getInstance() {
        // The arguments bundle is empty, so getArguments returns an empty Bundle rather than null.
        ParentManageSetingFragment parentManageSetingFragment = new ParentManageSetingFragment();
        Bundle bundle = new Bundle();
        parentManageSetingFragment.setArguments(bundle);
        return parentManageSetingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_set, container, false);
        unbinder = ButterKnife.bind(this, view);
        InitView();
        InitReceiver();
        return view;
    }

    private void InitView() {
        // Reads userInfoBean.data without a null check, so user info must already be loaded when
        // this runs.
        UserInfoBean userInfoBean = MainApplication.getInstance().userInfoBean;

        // An empty avatar URL falls back to the bundled avatar; otherwise the image loads rounded,
        // with 86dp converted to pixels.
        if (!StringUtils.isEmpty(userInfoBean.data.headimgurl)) {
            ImageLoad.loadRounded(getContext(), imgHead, userInfoBean.data.headimgurl, Utils.dpToPx(86.0F));
        } else {
            imgHead.setImageResource(R.mipmap.set_avatar);
        }


        // An empty nickname shows a prompt to set a name instead.
        textName.setText(StringUtils.isEmpty(userInfoBean.data.nickname) ? "设置一个名字" : userInfoBean.data.nickname);
        textId.setText("id:" + userInfoBean.data.user_id);
        // Both dates are parsed at day precision, so dividing the difference by 86,400,000 ms
        // gives whole days, and adding 1 counts the creation day itself: created today gives 0 + 1
        // = 1, created yesterday gives 1 + 1 = 2.
        long dayNumber = (DateUtils.stringToTime(DateUtils.getCurrentDayOfALL(), "yyyy-MM-dd") - DateUtils.stringToTime(userInfoBean.data.created_at, "yyyy-MM-dd")) / 86400000L + 1L;
        textCreatedAt.setText("与你邂逅的第 " + dayNumber + " 天");

        // The add-child entry is hidden once there are three or more children, and shown again
        // when the count drops below three.
        if (userInfoBean.data.children.size() >= 3) {
            itemAdd.setVisibility(View.GONE);
        } else {
            itemAdd.setVisibility(View.VISIBLE);
        }

        // Each broadcast rebuilds the list, so the old rows are removed first.
        layoutChilds.removeAllViews();

        // The rows are built from a copy, so reordering here leaves the list in userInfoBean
        // unchanged.
        List<UserInfoBean.DataBean.ChildrenBean> childrenBeans = new ArrayList<>(MainApplication.getInstance().userInfoBean.data.children);

        // Only while the fragment is not marked visible to the user is the stored active child
        // moved to the front; otherwise the original order is kept. If no child matches the stored
        // id, nothing moves.
        if (!getUserVisibleHint()) {
            UserInfoBean.DataBean.ChildrenBean childrenBeanP = null;
            for (UserInfoBean.DataBean.ChildrenBean child : childrenBeans) {
                if (child.child_id.equals(PersistentData.getChildId())) {
                    childrenBeanP = child;
                }
            }
            if (childrenBeanP != null) {
                childrenBeans.remove(childrenBeanP);
                childrenBeans.add(0, childrenBeanP);
            }
        }

        // One row per child; the active child's row shows the switch marker with a scale from 0 to
        // 1 and gets no click listener, while every other row switches to its child when tapped.
        for (final UserInfoBean.DataBean.ChildrenBean cb : childrenBeans) {
            View view = getLayoutInflater().inflate(R.layout.item_child_switch, null);
            ImageView imgHead = (ImageView) view.findViewById(R.id.img_head);
            TextView textName = (TextView) view.findViewById(R.id.text_name);
            TextView textStar = (TextView) view.findViewById(R.id.text_star);
            TextView textSwitch = (TextView) view.findViewById(R.id.text_swtich);

            ImageLoad.loadRounded(getContext(), imgHead, cb.headimgurl, Utils.dpToPx(36.0F));
            textName.setText(cb.nickname);
            textStar.setText(String.valueOf(cb.star_count));
            if (cb.child_id.equals(PersistentData.getChildId())) {
                layoutChilds.addView(view);
                textSwitch.setVisibility(View.VISIBLE);
                AnimatorUtils.startAnimatorScale(textSwitch, 0.0F, 1.0F);
            } else {
                layoutChilds.addView(view);
                textSwitch.setVisibility(View.INVISIBLE);
                view.findViewById(R.id.item_child).setOnClickListener(new AloneClickListener() {
                    @Override
                    public void onClick() {
                        waittingDialog.show();
                        // Clearing pending callbacks first means that tapping several children
                        // within 1.5 seconds switches only to the last one tapped.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The switch goes ahead only if the dialog is still showing after
                                // the delay, so dismissing it earlier cancels the switch. The
                                // broadcast action sent is not one this fragment's receiver
                                // listens for.
                                if (waittingDialog.isShowing()) {
                                    waittingDialog.dismiss();
                                    ToastUtils.makeText("切换成功");
                                    PersistentData.saveChildId(cb.child_id);
                                    getContext().sendBroadcast(new Intent("BROADCAST_SWITCH_CHILD"));
                                }
                            }
                        }, 1500L);
                    }
                });
            }
        }
    }

    private void InitReceiver() {
        // All four actions lead to the same full rebuild in InitView.
        messageBroadCastReceiver = new MessageBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_UPDATE_CHILD");
        intentFilter.addAction("BROADCAST_ADD_CHILD");
        intentFilter.addAction("BROADCAST_DELETE_CHILD");
        intentFilter.addAction("BROADCAST_UPDATE_USERINFO");

        getContext().registerReceiver(messageBroadCastReceiver, intentFilter);
    }

    @Override
    public void onShow() {
        // Only logs; visibility changes trigger no refresh here.
        super.onShow();
        LogUtils.d("onShow ParentManageSetingFragment");
    }

    @Override
    public void onHide() {
        super.onHide();
        LogUtils.d("onHide ParentManageSetingFragment");
    }

    @Override
    public void onDestroyView() {
        // Clearing the handler here keeps a pending switch from running after the view is
        // destroyed, and the unregister pairs with the register in onCreateView.
        super.onDestroyView();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        getContext().unregisterReceiver(messageBroadCastReceiver);
    }

    @OnClick({R.id.layout_user, R.id.item_add, R.id.item_01, R.id.item_02, R.id.item_03, R.id.item_04, R.id.item_05, R.id.item_06})
    public void onViewClicked(View view) {
        // Each entry opens its screen with no extras; none of these pass a child id.
        switch (view.getId()) {
            case R.id.layout_user:
                startActivity(new Intent(getContext(), ParentInfoActivity.class));
                break;
            case R.id.item_add:
                startActivity(new Intent(getContext(), ChildAddActivity.class));
                break;
            case R.id.item_01:
                startActivity(new Intent(getContext(), InvitationActivity.class));
                break;
            case R.id.item_02:
                startActivity(new Intent(getContext(), ReceivingAddressActivity.class));
                break;
            case R.id.item_03:
                startActivity(new Intent(getContext(), ParentPrizeListActivity.class));
                break;
            case R.id.item_04:
                startActivity(new Intent(getContext(), SecuritySettingActivity.class));
                break;
            case R.id.item_05:
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                break;
            case R.id.item_06:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
        }
    }


    public class MessageBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every handled action calls InitView; any other action is ignored.
            if ("BROADCAST_UPDATE_CHILD".equals(intent.getAction())) {
                InitView();
            } else if ("BROADCAST_ADD_CHILD".equals(intent.getAction())) {
                InitView();
            } else if ("BROADCAST_DELETE_CHILD".equals(intent.getAction())) {
                InitView();
            } else if ("BROADCAST_UPDATE_USERINFO".equals(intent.getAction())) {
                InitView();
            }
        }
    }


}
