/*
 * Runs a three-page first-use flow in a pager moved by the buttons here: child details on page 0,
 * the child's current state on page 1, and a wish on page 2. next reads the current page's
 * fragment. On page 1 it sends the add-child request. getDataChildAdd records the new child
 * locally and refreshes user info, and getDataUserInfo then moves to the wish page. child_id and
 * mapChild carry data from the first two pages to the later steps. Finishing or skipping the wish
 * opens ChildMainActivity and closes this screen.
 */
package com.zensaren.foster.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.ui.fragment.GuideChildFragment;
import com.zensaren.foster.ui.fragment.GuideChildStateFragment;
import com.zensaren.foster.ui.fragment.GuideWishFragment;
import com.zensaren.foster.ui.widget.NoScrollViewPager;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ImageUtils;
import com.zensaren.foster.utils.MediaPhotoUtils;
import com.zensaren.foster.utils.StringUtils;

import java.util.Map;

/**
 * 首次使用引导：添加第一个孩子（基本信息、当前状态），再为孩子许一个心愿
 */
public class GuideActivity extends BaseActivity<GuidePresenter, GuidePresenter.GuideInterface>
        implements GuidePresenter.GuideInterface {

    TextView btnNext;
    NoScrollViewPager mainViewpager;
    TextView textTitle;
    TextView textNum;
    TextView textSkip;
    ImageView imgBack;

    /**
     * Child details read from page 0 on Next. Page 1's add request and the wish page's nickname
     * both read from it, so it has to be set before leaving page 0.
     */
    Map<String, String> mapChild;
    /**
     * Set only when the add-child request succeeds. A non-empty value means the child exists and
     * page 1 must not add it again.
     */
    String child_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        getSwipeBackLayout().setEnableGesture(false);

        btnNext = (TextView) findViewById(R.id.btn_next);
        mainViewpager = (NoScrollViewPager) findViewById(R.id.main_viewpager);
        textTitle = (TextView) findViewById(R.id.text_title);
        textNum = (TextView) findViewById(R.id.text_num);
        textSkip = (TextView) findViewById(R.id.text_skip);
        imgBack = (ImageView) findViewById(R.id.img_back);
        btnNext.setOnClickListener(onClickListener);
        textSkip.setOnClickListener(onClickListener);
        imgBack.setOnClickListener(onClickListener);

        // A limit of 2 keeps all three pages alive. Values entered on earlier pages survive, and
        // the getFragment methods find the live fragments.
        mainViewpager.setOffscreenPageLimit(2);
        mainViewpager.setAdapter(viewPagerAdapter);
        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainViewpager.setCurrentItem(0, false);
        // onPageSelected does not fire for the initial page, so its header is set directly.
        showPage(0);
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(this);
    }

    /**
     * Only the header and button text change per page. Page 1 shows the counter; page 2 shows Skip
     * and hides back, because the child already exists by then.
     */
    private void showPage(int position) {
        switch (position) {
            case 0:
                textTitle.setText("设置孩子基本信息");
                textNum.setVisibility(View.GONE);
                textSkip.setVisibility(View.GONE);
                imgBack.setVisibility(View.INVISIBLE);
                btnNext.setText("下一步");
                break;
            case 1:
                textTitle.setText("孩子当前状态");
                textNum.setVisibility(View.VISIBLE);
                textSkip.setVisibility(View.GONE);
                imgBack.setVisibility(View.VISIBLE);
                btnNext.setText("保存");
                break;
            case 2:
                textTitle.setText("许一个心愿");
                textNum.setVisibility(View.GONE);
                textSkip.setVisibility(View.VISIBLE);
                imgBack.setVisibility(View.INVISIBLE);
                btnNext.setText("完成");
                break;
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_back:
                    onBackPressed();
                    break;
                case R.id.text_skip:
                    toChildMain();
                    break;
                case R.id.btn_next:
                    next();
                    break;
            }
        }
    };

    private void next() {
        switch (mainViewpager.getCurrentItem()) {
            case 0:
                // A null map keeps the user on page 0.
                mapChild = getFragmentChild().getParameter();
                if (mapChild != null) {
                    mainViewpager.setCurrentItem(1, true);
                }
                break;
            case 1:
                if (!StringUtils.isEmpty(child_id)) {
                    // 孩子已添加（用户信息未刷新成功），不再重复添加
                    openWishPage();
                    return;
                }
                // An empty state value sends nothing and stays on page 1.
                String parameter = getFragmentChildState().getParameter();
                if (!StringUtils.isEmpty(parameter)) {
                    waittingDialog.show();
                    // Every child field comes from page 0's map, so this step depends on mapChild
                    // having been filled there.
                    mPresenter.queryChildAdd(mapChild.get("headimgurl"),
                            mapChild.get("nickname"),
                            mapChild.get("sex"),
                            mapChild.get("birthday"),
                            mapChild.get("province_code"),
                            mapChild.get("city_code"),
                            parameter);
                }
                break;
            case 2:
                // A null map sends nothing and stays on page 2.
                Map<String, String> map = getFragmentWish().getParameter();
                if (map != null) {
                    waittingDialog.show();
                    // 与 WishAddActivity 相同的参数顺序
                    mPresenter.queryWishAdd(map.get("name"), map.get("star_count"), map.get("child_id"), null);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from page 1 returns to page 0, and from page 0 it leaves the screen the normal way.
        switch (mainViewpager.getCurrentItem()) {
            case 1:
                mainViewpager.setCurrentItem(0, true);
                break;
            case 2:
                // 孩子已添加，跳过心愿
                toChildMain();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    private void toChildMain() {
        startActivity(new Intent(this, ChildMainActivity.class));
        finish();
    }

    /**
     * Pages are created on demand. Page 1's fragment reports a selection through the listener, and
     * the view's tag becomes the counter, e.g. tag 4 shows "4/10".
     */
    FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    GuideChildStateFragment fragment = GuideChildStateFragment.getInstance();
                    fragment.setOnSelectListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            textNum.setText(view.getTag() + "/10");
                        }
                    });
                    return fragment;
                case 2:
                    return GuideWishFragment.getInstance();
                default:
                    return GuideChildFragment.getInstance();
            }
        }
    };

    /**
     * FragmentPagerAdapter.instantiateItem returns the fragment the manager already holds for that
     * position and creates one only if none exists. These getters therefore hand back the live
     * page.
     */
    public GuideChildFragment getFragmentChild() {
        return (GuideChildFragment) viewPagerAdapter.instantiateItem(mainViewpager, 0);
    }

    public GuideChildStateFragment getFragmentChildState() {
        return (GuideChildStateFragment) viewPagerAdapter.instantiateItem(mainViewpager, 1);
    }

    public GuideWishFragment getFragmentWish() {
        return (GuideWishFragment) viewPagerAdapter.instantiateItem(mainViewpager, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns here and changes nothing.
        if (resultCode != RESULT_OK) return;

        // GuideChildFragment 在本页打开相机/相册，结果回到这里
        switch (requestCode) {
            case MediaPhotoUtils.REQUEST_ALBUM:
                // An album pick goes straight to cropping with the chosen image's URI.
                MediaPhotoUtils.cropPic(this, data.getData());
                break;
            case MediaPhotoUtils.REQUEST_CAMERA:
                // A camera shot is read back from CAMERA_SAVE_PATH and sent to cropping.
                Uri subUri = FileUtils.getUri(MediaPhotoUtils.CAMERA_SAVE_PATH);
                MediaPhotoUtils.cropPic(this, subUri);
                break;
            case MediaPhotoUtils.REQUEST_CROP:
                // saveImage is given both paths and a 540×540 size. Page 0's head image is pointed
                // at CAMERA_SAVE_PATH only if the save succeeds.
                boolean isSaveSuccess = ImageUtils.saveImage(MediaPhotoUtils.CROPPED_SAVE_PATH, MediaPhotoUtils.CAMERA_SAVE_PATH, 540, 540);
                if (isSaveSuccess) {
                    getFragmentChild().setImgHead(MediaPhotoUtils.CAMERA_SAVE_PATH);
                }
                break;
        }
    }

    @Override
    public void getDataChildAdd(ChildBean bean) {
        // A non-zero errcode leaves the user on page 1 with child_id still empty, so Save can be
        // tried again.
        if (bean.errcode == 0) {
            child_id = bean.data.child_id;
            UserInfoBean.DataBean.ChildrenBean childrenBean = new UserInfoBean.DataBean.ChildrenBean();
            childrenBean.child_id = child_id;
            childrenBean.nickname = mapChild.get("nickname");
            // Appends the new child to the cached user info and saves it, so the local list
            // includes the child before the refresh returns.
            MainApplication.getInstance().userInfoBean.data.children.add(childrenBean);
            PersistentData.saveUserInfo(MainApplication.getInstance().userInfoBean);
            // 第一个孩子即为当前孩子
            PersistentData.saveChildId(child_id);
            waittingDialog.show();
            // Refreshes user info; getDataUserInfo then moves on to the wish page.
            mPresenter.queryUserInfo();
        }
    }

    @Override
    public void getDataUserInfo(UserInfoBean bean) {
        // Ignores user info that arrives when not on page 1 or before a child has been added.
        if (mainViewpager.getCurrentItem() != 1 || StringUtils.isEmpty(child_id)) {
            return;
        }
        openWishPage();
    }

    /**
     * 孩子已添加，进入心愿页
     */
    private void openWishPage() {
        // The wish page gets the new child's id and the nickname entered on page 0.
        getFragmentWish().setChildInfo(child_id, mapChild.get("nickname"));
        mainViewpager.setCurrentItem(2, true);
    }

    @Override
    public void getDataWishAdd(BaseBean bean) {
        // Any response, whatever its content, ends the guide.
        toChildMain();
    }

    @Override
    public void getDataUploadHeadimg(UploadBean uploadBean) {
        // 头像由 GuideChildFragment 自己上传
    }

    @Override
    public void getDataChildConfig(ChildConfigBean bean) {
        // 标签由 GuideChildStateFragment 自己加载
    }

    @Override
    public void getDataCity(CityBean bean) {
        // 城市由 GuideChildFragment 自己加载
    }

    @Override
    public void getDataWishConfig(WishConfigBean bean) {
        // 心愿推荐由 GuideWishFragment 自己加载
    }
}
