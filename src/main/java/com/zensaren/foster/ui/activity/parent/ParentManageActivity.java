/*
 * Hosts a four-page parent dashboard whose pages are switched by tapping four tab items, plus a
 * floating add menu that opens screens for a new wish or a new habit. A FragmentPagerAdapter
 * supplies the pages, and showCurrentItem keeps the pager, the title text and the tab marker
 * images in step. The child id stored in PersistentData drives the header avatar and the child_id
 * extra passed to the screens this one opens. Broadcasts for switching or adding a child reload
 * the avatar and rebuild the pages. ButterKnife fills the view fields in onCreate, so they can be
 * used only after that bind.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.task.TaskSaveConfigActivity;
import com.zensaren.foster.ui.activity.user.MessageActivity;
import com.zensaren.foster.ui.fragment.ParentManageAnalysisFragment;
import com.zensaren.foster.ui.fragment.ParentManageChildFragment;
import com.zensaren.foster.ui.fragment.ParentManageSetingFragment;
import com.zensaren.foster.ui.fragment.ParentManageTodayFragment;
import com.zensaren.foster.ui.widget.ClickImageView;
import com.zensaren.foster.ui.widget.NoScrollViewPager;
import com.zensaren.foster.utils.AnimatorUtils;
import com.zensaren.foster.utils.ImageLoad;
import com.zensaren.foster.utils.Utils;

public class ParentManageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.img_head)
    ClickImageView imgHead;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_message)
    ClickImageView imgMessage;
    @BindView(R.id.img_item01_confirm)
    ImageView imgItem01Confirm;
    @BindView(R.id.item01)
    RelativeLayout item01;
    @BindView(R.id.img_item02_confirm)
    ImageView imgItem02Confirm;
    @BindView(R.id.item02)
    RelativeLayout item02;
    @BindView(R.id.img_item03_confirm)
    ImageView imgItem03Confirm;
    @BindView(R.id.item03)
    RelativeLayout item03;
    @BindView(R.id.img_item04_confirm)
    ImageView imgItem04Confirm;
    @BindView(R.id.item04)
    RelativeLayout item04;
    @BindView(R.id.img_add)
    ClickImageView imgAdd;
    @BindView(R.id.img_new_wish)
    ClickImageView imgNewWish;
    @BindView(R.id.img_new_habit)
    ClickImageView imgNewHabit;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.layout_add_all)
    LinearLayout layoutAddAll;

    /**
     * Maps positions 0 to 3 to ParentManageTodayFragment, ParentManageAnalysisFragment,
     * ParentManageChildFragment and ParentManageSetingFragment. Any other position falls back to
     * ParentManageTodayFragment.
     */
    FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return ParentManageTodayFragment.getInstance();
                case 1:
                    return ParentManageAnalysisFragment.getInstance();
                case 2:
                    return ParentManageChildFragment.getInstance();
                case 3:
                    return ParentManageSetingFragment.getInstance();
                default:
                    return ParentManageTodayFragment.getInstance();
            }
        }

        @Override
        public int getCount() {
            // Must match the four tab items and the cases in getItem and showCurrentItem. The
            // offscreen limit set in onCreate also relies on this count.
            return 4;
        }

        // Forces pages to be recreated on notifyDataSetChanged (e.g. after switching child)
        @Override
        public int getItemPosition(Object object) {
            // With FragmentPagerAdapter, POSITION_NONE makes the pager destroy each page on
            // notifyDataSetChanged, which detaches its fragment. It then instantiates the page
            // again, which reattaches the fragment the fragment manager still holds and rebuilds
            // its view.
            return POSITION_NONE;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_manage);
        getSwipeBackLayout().setEnableGesture(false);
        ButterKnife.bind(this);

        // A limit of 4 covers more than the three neighbours any of the four pages can have. So
        // all pages are created together and are kept while switching tabs.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setAdapter(viewPagerAdapter);

        // Selecting the first tab waits for the first layout pass. The listener removes itself
        // first, so it runs once even though later layouts keep firing global layout events.
        viewpager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewpager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                showCurrentItem(0);
            }
        });

        // Both actions are handled in onReceiveBase, and the BROADCAST_ADD_CHILD branch there
        // sends BROADCAST_SWITCH_CHILD itself.
        addReceiverAction("BROADCAST_SWITCH_CHILD");
        addReceiverAction("BROADCAST_ADD_CHILD");
    }

    private void InitHeadImg() {
        // Scans every child in the user info held by MainApplication for the id saved as current.
        // If none matches, the avatar keeps its previous image; if several match, each is loaded
        // in turn and the last one wins.
        for (UserInfoBean.DataBean.ChildrenBean bean : MainApplication.getInstance().userInfoBean.data.children) {
            if (bean.child_id.equals(PersistentData.getChildId())) {
                ImageLoad.loadRounded(getBaseContext(), imgHead, bean.headimgurl, Utils.dpToPx(40));
            }
        }
    }

    @Override
    protected void onReceiveBase(Intent intent) {
        if ("BROADCAST_SWITCH_CHILD".equals(intent.getAction())) {
            // Reloads the avatar for the saved child id before rebuilding the pages, so the header
            // and the pages follow the same child.
            InitHeadImg();

            viewPagerAdapter.notifyDataSetChanged();

        } else if ("BROADCAST_ADD_CHILD".equals(intent.getAction())) {
            // Newly added child becomes the current one
            PersistentData.saveChildId(MainApplication.getInstance().userInfoBean.data.children.get(MainApplication.getInstance().userInfoBean.data.children.size() - 1).child_id);
            // The saved id is taken from the last entry of the children list, so that list must
            // already contain the added child and must not be empty. The switch broadcast then
            // lets every receiver of that action reload for this child, including the branch
            // above, since onCreate registered that action.
            sendBroadcast(new Intent("BROADCAST_SWITCH_CHILD"));

            viewPagerAdapter.notifyDataSetChanged();

            // Jumps to the child page after the pages are rebuilt, updating the title and the tab
            // marker with it.
            showCurrentItem(2);
        }
    }


    @OnClick({R.id.img_head, R.id.img_message, R.id.item01, R.id.item02, R.id.item03, R.id.item04, R.id.img_add, R.id.img_new_wish, R.id.img_new_habit, R.id.layout_add})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list arrives here, and the switch picks the action by view id.
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.img_head:
                // Tapping the avatar closes this screen.
                finish();

                break;
            case R.id.img_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.item01:
                showCurrentItem(0);
                break;
            case R.id.item02:
                showCurrentItem(1);

                break;
            case R.id.item03:
                showCurrentItem(2);

                break;
            case R.id.item04:
                showCurrentItem(3);

                break;
            case R.id.img_add:

                // The menu's open state is read from layoutAdd's visibility, which showAddLayout
                // and hideAddLayout set, so img_add toggles the menu.
                if (layoutAdd.getVisibility() == View.VISIBLE) {
                    hideAddLayout();
                } else {
                    showAddLayout();
                }
                break;
            case R.id.img_new_wish:
                hideAddLayout();
                // The menu is closed before the new screen starts, and the current child id goes
                // along as the child_id extra. The habit branch below also passes show_titlebar as
                // true.
                startActivity(new Intent(this, WishAddActivity.class).putExtra("child_id", PersistentData.getChildId()));
                break;
            case R.id.img_new_habit:
                hideAddLayout();
                startActivity(new Intent(this, TaskSaveConfigActivity.class).putExtra("child_id", PersistentData.getChildId()).putExtra("show_titlebar", true));
                break;
            case R.id.layout_add:
                // Tapping layoutAdd itself closes the menu when it is open; when it is not visible
                // the tap changes nothing.
                if (layoutAdd.getVisibility() == View.VISIBLE) {
                    hideAddLayout();
                }
                break;
        }
    }

    private void showAddLayout() {
        // Rotates the add icon to 45 degrees, fades the menu layer in, and slides the button group
        // up from 98 dp below its place using an overshoot tension of 2. Visibility is set to
        // VISIBLE so the next img_add tap reads the menu as open.
        AnimatorUtils.startAnimatorRotation(imgAdd, 0, 45);
        AnimatorUtils.startAnimatorAlpha(layoutAdd, 0, 1);
        AnimatorUtils.startAnimatorTranslateY(layoutAddAll, Utils.dpToPx(98), 0, new OvershootInterpolator(2));
        layoutAdd.setVisibility(View.VISIBLE);
    }

    private void hideAddLayout() {
        AnimatorUtils.startAnimatorRotation(imgAdd, 45, 0);
        // The menu is set INVISIBLE at once, before the slide and fade are started, so the next
        // img_add tap already treats it as closed.
        layoutAdd.setVisibility(View.INVISIBLE);
        AnimatorUtils.startAnimatorTranslateY(layoutAddAll, 0, Utils.dpToPx(98), new OvershootInterpolator(2));
        AnimatorUtils.startAnimatorAlpha(layoutAdd, 1, 0);
    }

    private void showCurrentItem(int index) {
        // Starts with the first marker, so an index outside 0 to 3 changes neither the page nor
        // the title but still shows the first tab's marker.
        ImageView imageView = imgItem01Confirm;
        switch (index) {
            case 0:
                imageView = imgItem01Confirm;
                textTitle.setText("今日表现");
                // Passing false switches the page without the scroll animation.
                viewpager.setCurrentItem(0, false);

                break;
            case 1:
                imageView = imgItem02Confirm;
                textTitle.setText("整体分析");
                viewpager.setCurrentItem(1, false);

                break;
            case 2:
                imageView = imgItem03Confirm;
                textTitle.setText("孩子管理");
                viewpager.setCurrentItem(2, false);

                break;
            case 3:
                imageView = imgItem04Confirm;
                textTitle.setText("家长中心");
                viewpager.setCurrentItem(3, false);

                break;
        }
        // All four markers are hidden and then the chosen one is shown. For index 2, only
        // imgItem03Confirm ends up visible.
        imgItem01Confirm.setVisibility(View.INVISIBLE);
        imgItem02Confirm.setVisibility(View.INVISIBLE);
        imgItem03Confirm.setVisibility(View.INVISIBLE);
        imgItem04Confirm.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }


    public ParentManageTodayFragment getParentManageTodayFragment() {
        // FragmentPagerAdapter.instantiateItem returns the fragment the fragment manager already
        // holds for position 0 if there is one. Otherwise it creates one through getItem.
        return (ParentManageTodayFragment) viewPagerAdapter.instantiateItem(viewpager, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the avatar follows a child changed elsewhere.
        // The message icon follows the stored unread count: any count above zero shows
        // today_icon_mess_have_mess, and zero or less shows today_icon_mess.
        InitHeadImg();

        if (PersistentData.getMessageUnread() > 0) {
            imgMessage.setImageResource(R.mipmap.today_icon_mess_have_mess);
        } else {
            imgMessage.setImageResource(R.mipmap.today_icon_mess);
        }
    }
}
