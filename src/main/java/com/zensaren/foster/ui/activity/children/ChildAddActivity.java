/*
 * Runs a two-step form for adding a child on a swipe-disabled ViewPager. Page 0 yields the basic
 * details as a string map, and page 1 yields a state string. The next button moves from the first
 * page to the second, then submits both through GuidePresenter.queryChildAdd. Photos picked from
 * the album or taken with the camera come back through onActivityResult, are cropped, saved at 540
 * by 540 and shown on page 0. A successful add updates and saves the cached user info, broadcasts,
 * reloads user info, then closes the screen. mapChild is filled on step one and read on step two,
 * so submitting relies on step one having finished.
 */
package com.zensaren.foster.ui.activity.children;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.ChildBean;
import com.zensaren.foster.bean.ChildConfigBean;
import com.zensaren.foster.bean.CityBean;
import com.zensaren.foster.bean.UploadBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.bean.WishConfigBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.GuidePresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.fragment.GuideChildFragment;
import com.zensaren.foster.ui.fragment.GuideChildStateFragment;
import com.zensaren.foster.ui.widget.NoScrollViewPager;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ImageUtils;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.StringUtils;

import java.util.Map;

public class ChildAddActivity extends BaseActivity<GuidePresenter, GuidePresenter.GuideInterface>
        implements GuidePresenter.GuideInterface {

    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.main_viewpager)
    NoScrollViewPager mainViewpager;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.img_back)
    ImageView imgBack;


    /**
     * Details returned by page 0; null until step one passes, and read on submit by the keys
     * headimgurl, nickname, sex, birthday, province_code and city_code.
     */
    Map<String, String> mapChild;
    String child_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_add);
        ButterKnife.bind(this);
        getSwipeBackLayout().setEnableGesture(false);

        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown and page 0's entries outlive the move to page 1.
        mainViewpager.setOffscreenPageLimit(2);
        mainViewpager.setAdapter(viewPagerAdapter);
        mainViewpager.setCurrentItem(0, false);

        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        textTitle.setText("设置孩子基本信息");
                        break;
                    case 1:
                        textTitle.setText("孩子当前状态");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(this);
    }

    @OnClick({R.id.btn_next,
            R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                // What the button does depends on the current page: page 0 checks and advances,
                // page 1 submits.
                switch (mainViewpager.getCurrentItem()) {
                    case 0:
                        // A null map from page 0 stops here, leaving the pager on page 0 and the
                        // button label unchanged.
                        mapChild = getFragmentChild().getParameter();
                        if (mapChild != null) {
                            mainViewpager.setCurrentItem(1, true);
                            btnNext.setText("保存");
                        }
                        break;
                    case 1:
                        String parameter = getFragmentChildState().getParameter();
                        // An empty state string sends nothing; otherwise the waiting dialog is
                        // shown before the request goes out.
                        if (!StringUtils.isEmpty(parameter)) {

                            waittingDialog.show();
                            // Any key missing from mapChild is passed as null.
                            mPresenter.queryChildAdd(mapChild.get("headimgurl"),
                                    mapChild.get("nickname"),
                                    mapChild.get("sex"),
                                    mapChild.get("birthday"),
                                    mapChild.get("province_code"),
                                    mapChild.get("city_code"),
                                    parameter);
                        }
                        break;
                }
                break;
        }
    }


    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position, so page 1's
     * select listener is attached when that fragment is first created.
     */
    FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return GuideChildFragment.getInstance();
                case 1:
                    GuideChildStateFragment fragment = GuideChildStateFragment.getInstance();
                    fragment.setOnSelectListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clicked view's tag is shown as a count out of 10; for example, a
                            // tag of 3 renders as 3/10.
                            textNum.setText(view.getTag() + "/10");
                        }
                    });
                    return fragment;
                default:
                    return GuideChildFragment.getInstance();
            }
        }
    };

    /**
     * instantiateItem returns the fragment already held for position 0, or creates one through
     * getItem, so this works before and after the pager has built its pages.
     */
    public GuideChildFragment getFragmentChild() {
        return (GuideChildFragment) viewPagerAdapter.instantiateItem(mainViewpager, 0);
    }

    public GuideChildStateFragment getFragmentChildState() {
        return (GuideChildStateFragment) viewPagerAdapter.instantiateItem(mainViewpager, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case MediaPhotoUtils.REQUEST_ALBUM:
                MediaPhotoUtils.cropPic(this, data.getData());
                break;
            case MediaPhotoUtils.REQUEST_CAMERA:
                // Camera result: the image is read back from CAMERA_SAVE_PATH as a URI and sent to
                // cropping.
                Uri subUri = FileUtils.getUri(MediaPhotoUtils.CAMERA_SAVE_PATH);
                MediaPhotoUtils.cropPic(this, subUri);
                break;
            case MediaPhotoUtils.REQUEST_CROP:
                // Saves the cropped image at 540 by 540 through ImageUtils.saveImage; page 0 shows
                // the file at CAMERA_SAVE_PATH only when the save reports success.
                boolean isSaveSuccess = ImageUtils.saveImage(MediaPhotoUtils.CROPPED_SAVE_PATH, MediaPhotoUtils.CAMERA_SAVE_PATH, 540, 540);
                if (isSaveSuccess) {
                    getFragmentChild().setImgHead(MediaPhotoUtils.CAMERA_SAVE_PATH);
                }
                break;
            // Request code 3000 opens ChildMainActivity and closes this form.
            case 3000:
                startActivity(new Intent(ChildAddActivity.this, ChildMainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void getDataUploadHeadimg(UploadBean uploadBean) {

    }

    @Override
    public void getDataChildConfig(ChildConfigBean bean) {

    }

    @Override
    public void getDataChildAdd(ChildBean bean) {

        // Only errcode 0 is acted on. The returned id is added as a bare ChildrenBean to the
        // in-memory user info, which is then saved, announced with BROADCAST_ADD_CHILD and
        // refreshed through queryUserInfo, whose result arrives in getDataUserInfo.
        if (bean.errcode == 0) {
            child_id = bean.data.child_id;
            UserInfoBean.DataBean.ChildrenBean childrenBean = new UserInfoBean.DataBean.ChildrenBean();
            childrenBean.child_id = child_id;
            MainApplication.getInstance().userInfoBean.data.children.add(childrenBean);
            PersistentData.saveUserInfo(MainApplication.getInstance().userInfoBean);
            sendBroadcast(new Intent("BROADCAST_ADD_CHILD"));
            mPresenter.queryUserInfo();
        }
    }

    @Override
    public void getDataUserInfo(UserInfoBean bean) {
        // Broadcasts BROADCAST_ADD_CHILD again, this time after the reload, then closes the form;
        // the bean is not read.
        sendBroadcast(new Intent("BROADCAST_ADD_CHILD"));
        finish();
    }

    @Override
    public void getDataCity(CityBean bean) {

    }

    @Override
    public void getDataWishConfig(WishConfigBean bean) {

    }

    @Override
    public void getDataWishAdd(BaseBean bean) {

    }

}
