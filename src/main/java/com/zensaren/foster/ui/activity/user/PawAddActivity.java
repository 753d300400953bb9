/*
 * Lets a signed-in user set a password, then routes onward. The button checks the new password
 * with Utils.isPassword and against the repeat field before calling queryUserAddPwd. On success
 * getDataUserAddPwd fetches fresh user info. getDataUserInfo then reads MainApplication's
 * userInfoBean and opens GuideActivity when there are no children or ChildMainActivity otherwise,
 * finishing this screen.
 */
package com.zensaren.foster.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.presenter.PwdAddPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

/**
 * 设置密码（验证码注册的账号没有密码，家长密码用于进入家长端）
 */
public class PawAddActivity extends BaseActivity<PwdAddPresenter, PwdAddPresenter.PwdAddInterface> implements PwdAddPresenter.PwdAddInterface {

    EditText edNewPad;
    EditText edAgainPad;
    TextView btnOk;

    @Override
    protected PwdAddPresenter createPresenter() {
        return new PwdAddPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paw_add);
        getSwipeBackLayout().setEnableGesture(false);

        edNewPad = (EditText) findViewById(R.id.ed_new_pad);
        edAgainPad = (EditText) findViewById(R.id.ed_again_pad);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither field is trimmed, so both must match character for character, spaces
                // included.
                String password = edNewPad.getText().toString();
                if (!Utils.isPassword(password)) {
                    ToastUtils.makeText("密码格式不正确");
                    return;
                }
                if (!password.equals(edAgainPad.getText().toString())) {
                    ToastUtils.makeText("两次密码不一致");
                    return;
                }
                waittingDialog.show();
                mPresenter.queryUserAddPwd(password);
            }
        });
    }

    @Override
    public void getDataUserAddPwd(Object data) {
        waittingDialog.show();
        // User info is fetched again so that has_password reflects the new password before
        // routing.
        mPresenter.queryUserInfo();
    }

    @Override
    public void getDataUserInfo(Object data) {
        UserInfoBean bean = MainApplication.getInstance().userInfoBean;
        // If the fresh info still reports no password, the screen stays open instead of routing.
        if (bean.data.has_password == 0) {
            return;
        }
        // 与 WelcomeActivity.nextActivity 相同：没有孩子先去引导页
        if (Utils.isEmpty(bean.data.children)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, ChildMainActivity.class));
        }
        finish();
    }
}
