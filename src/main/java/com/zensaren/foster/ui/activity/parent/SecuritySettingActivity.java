/*
 * Shows the user's phone number through StringUtils.phonePrivacy and starts ModifyPasswordActivity
 * when item_password is tapped, while img_back closes the screen.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.StringUtils;

/**
 * 安全设置页面
 */

public class SecuritySettingActivity extends BaseActivity {
    //返回
    @BindView(R.id.img_back)
    ImageView imgBack;
    //修改密码
    @BindView(R.id.item_password)
    LinearLayout itemPassword;
    //修改手机号
    @BindView(R.id.item_phone)
    LinearLayout itemPhone;
    //手机号显示
    @BindView(R.id.text_phone)
    TextView textPhone;
    //注销账号
    @BindView(R.id.item_cancellation)
    LinearLayout itemCancellation;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        // Views are bound before initView reads textPhone.
        ButterKnife.bind(this);
        initView();
    }
    
    private void initView() {
        // Reads usertel from the user info held by MainApplication, which must already be loaded;
        // phonePrivacy formats it before display.
        textPhone.setText(StringUtils.phonePrivacy(MainApplication.getInstance().userInfoBean.data.usertel));
    }
    
    
    /**
     * One handler serves all four clickable ids, telling them apart by view id.
     */
    @OnClick({R.id.img_back, R.id.item_password, R.id.item_phone, R.id.item_cancellation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.item_password:    //修改密码
                // The new screen is started without finishing this one, so going back from it
                // returns here.
                startActivity(new Intent(getBaseContext(),ModifyPasswordActivity.class));
                break;
            case R.id.item_phone:   //修改手机号
                break;
            case R.id.item_cancellation:    //注销账号
                break;
        }
    }
}
