/*
 * Shows the selected child's profile card to a parent: the name with a gender icon, birthday and
 * place, four counters, rows of tags, and five tap targets that open related screens for that
 * child. On view creation it binds the views and asks ParentManagePresenter for the child whose id
 * is stored in PersistentData. It also registers a receiver so that a BROADCAST_UPDATE_CHILD
 * broadcast repeats that query. The presenter answers through getDataChildInfo, which stores the
 * ChildBean and redraws the card; childBean stays null until the first answer arrives. The
 * bindings and the receiver are released together in onDestroyView.
 */
package com.zensaren.foster.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.ParentManagePresenter;
import com.zensaren.foster.ui.activity.children.ChildInfoActivity;
import com.zensaren.foster.ui.activity.parent.ChildFriendActivity;
import com.zensaren.foster.ui.activity.parent.StarListActivity;
import com.zensaren.foster.ui.activity.parent.WishSetActivity;
import com.zensaren.foster.ui.activity.task.TaskUserSetActivity;
import com.zensaren.foster.ui.widget.CustomFontTextView;

public class ParentManageChildFragment extends BaseFragment<ParentManagePresenter, ParentManagePresenter.ParentManageInterface> implements ParentManagePresenter.ParentManageInterface {

    /**
     * Handle returned by ButterKnife.bind; unbinding it in onDestroyView clears the bound view
     * fields below.
     */
    Unbinder unbinder;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_place)
    TextView textPlace;
    @BindView(R.id.layout_tags)
    LinearLayout layoutTags;
    @BindView(R.id.text_number01)
    CustomFontTextView textNumber01;
    @BindView(R.id.text_number02)
    CustomFontTextView textNumber02;
    @BindView(R.id.text_number03)
    CustomFontTextView textNumber03;
    @BindView(R.id.text_number04)
    CustomFontTextView textNumber04;
    @BindView(R.id.item_01)
    LinearLayout item01;
    @BindView(R.id.item_02)
    LinearLayout item02;
    @BindView(R.id.item_03)
    LinearLayout item03;
    @BindView(R.id.item_04)
    LinearLayout item04;

    /**
     * Last child data delivered by the presenter; null until the first query answers, which both
     * InitView and the layout_child click check.
     */
    ChildBean childBean;
    @BindView(R.id.layout_child)
    LinearLayout layoutChild;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each created view has one
     * live registration.
     */
    MessageBroadCastReceiver messageBroadCastReceiver;

    @Override
    protected ParentManagePresenter createPresenter() {
        // Results of this presenter's queries come back through the ParentManageInterface methods
        // this fragment implements, here getDataChildInfo.
        return new ParentManagePresenter(getContext());
    }

    public static ParentManageChildFragment getInstance() {
        // The arguments bundle is empty, so getArguments returns an empty Bundle rather than null.
        ParentManageChildFragment parentManageChildFragment = new ParentManageChildFragment();
        Bundle bundle = new Bundle();
        parentManageChildFragment.setArguments(bundle);
        return parentManageChildFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pm_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The query only starts here; the card stays unfilled until getDataChildInfo is called
        // with the answer.
        mPresenter.queryChildInfo(PersistentData.getChildId());

        InitReceiver();
        return view;
    }

    /**
     * Redraws every bound view from childBean and does nothing while it is null; it runs again on
     * each presenter answer, so the tag container is cleared before rows are added.
     */
    private void InitView() {
        if (childBean != null) {
            textName.setText(childBean.data.nickname);
            // Only sex 1 gets the boy icon; any other value, including 0, gets the girl icon.
            if (childBean.data.sex == 1) {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.child_icon_boy);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; the icon goes in the right-hand slot despite the
                // variable name.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textName.setCompoundDrawables(null, null, drawableLeft, null);
            } else {
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.child_icon_girl);
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textName.setCompoundDrawables(null, null, drawableLeft, null);
            }
            // Birthday, a full-width comma, then province and city joined by a hyphen, e.g.
            // "2015-03-01，P-C".
            textPlace.setText(childBean.data.birthday + "，" + childBean.data.province_name + "-" + childBean.data.city_name);
            textNumber01.setText(String.valueOf(childBean.data.history_star_count));
            textNumber02.setText(String.valueOf(childBean.data.complete_habit_count));
            textNumber03.setText(String.valueOf(childBean.data.complete_wish_count));
            textNumber04.setText(String.valueOf(childBean.data.level_number));

            layoutTags.removeAllViews();
            // Row count is the tag count divided by four, rounded up: 6 tags gives 6/4 = 1 plus 1
            // for the remainder of 2, so 2 rows; 8 tags gives 2 rows; 0 tags gives none.
            for (int i = 0; i < childBean.data.tag.size() / 4 + (childBean.data.tag.size() % 4 == 0 ? 0 : 1); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_child_tags, null);
                TextView textTag1 = (TextView) view.findViewById(R.id.text_tag01);
                TextView textTag2 = (TextView) view.findViewById(R.id.text_tag02);
                TextView textTag3 = (TextView) view.findViewById(R.id.text_tag03);
                TextView textTag4 = (TextView) view.findViewById(R.id.text_tag04);

                // Row i holds tags i*4 to i*4+3; slots past the end of the list become INVISIBLE,
                // not GONE, so they still take their space. With 6 tags, row 1 fills slots 1 and 2
                // from indices 4 and 5 and hides slots 3 and 4.
                if (i * 4 + 0 < childBean.data.tag.size()) {
                    textTag1.setText(childBean.data.tag.get(i * 4 + 0).name);
                } else {
                    textTag1.setVisibility(View.INVISIBLE);
                }
                if (i * 4 + 1 < childBean.data.tag.size()) {
                    textTag2.setText(childBean.data.tag.get(i * 4 + 1).name);
                } else {
                    textTag2.setVisibility(View.INVISIBLE);
                }
                if (i * 4 + 2 < childBean.data.tag.size()) {
                    textTag3.setText(childBean.data.tag.get(i * 4 + 2).name);
                } else {
                    textTag3.setVisibility(View.INVISIBLE);
                }
                if (i * 4 + 3 < childBean.data.tag.size()) {
                    textTag4.setText(childBean.data.tag.get(i * 4 + 3).name);
                } else {
                    textTag4.setVisibility(View.INVISIBLE);
                }

                layoutTags.addView(view);
            }

        }
    }

    /**
     * Listens only for BROADCAST_UPDATE_CHILD and registers on the fragment's context, which
     * onDestroyView uses to unregister.
     */
    private void InitReceiver() {
        messageBroadCastReceiver = new MessageBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_UPDATE_CHILD");
        getContext().registerReceiver(messageBroadCastReceiver, intentFilter);

    }

    public class MessageBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-reads the stored child id on each broadcast, so a change of stored id since view
            // creation is picked up too.
            if ("BROADCAST_UPDATE_CHILD".equals(intent.getAction())) {
                mPresenter.queryChildInfo(PersistentData.getChildId());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register in onCreateView; without the unregister, the next
        // created view would add a second receiver and each broadcast would trigger two queries.
        unbinder.unbind();
        getContext().unregisterReceiver(messageBroadCastReceiver);
    }

    /**
     * All five tap targets share this handler; item_01 to item_03 pass only the stored child id,
     * while item_04 passes the whole childBean, which is null if no answer has arrived yet.
     */
    @OnClick({R.id.item_01, R.id.item_02, R.id.item_03, R.id.item_04, R.id.layout_child})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_child:
                // The profile screen opens only once child data has loaded; taps before that do
                // nothing.
                if (childBean != null) {
                    startActivity(new Intent(getContext(), ChildInfoActivity.class).putExtra("child_id", PersistentData.getChildId()));
                }
                break;
            case R.id.item_01:
                startActivity(new Intent(getContext(), TaskUserSetActivity.class).putExtra("child_id", PersistentData.getChildId()));
                break;
            case R.id.item_02:
                startActivity(new Intent(getContext(), WishSetActivity.class).putExtra("child_id", PersistentData.getChildId()));
                break;
            case R.id.item_03:
                startActivity(new Intent(getContext(), ChildFriendActivity.class).putExtra("child_id", PersistentData.getChildId()));
                break;
            case R.id.item_04:
                startActivity(new Intent(getContext(), StarListActivity.class).putExtra("childBean", childBean));
                break;
        }
    }

    @Override
    public void getDataChildInfo(ChildBean childBean) {
        // Callback for queryChildInfo; replaces the stored bean and redraws the whole card.
        this.childBean = childBean;
        InitView();
    }
}
