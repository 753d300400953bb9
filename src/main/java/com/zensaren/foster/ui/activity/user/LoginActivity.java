/*
 * Handles sign-in by password, sign-in by SMS code, registration, and WeChat or QQ sign-in through
 * UMShareAPI. One layout serves all three form modes: setMode switches titles and visible input
 * groups, and the shared click listener routes each tap to a mode toggle, sendSms, submit or a
 * social auth request. Each successful server step (login, register, social account lookup) ends
 * in mPresenter.queryUserInfo, and getDataUserInfo then calls nextActivity to pick the next screen
 * from the stored user info. The SMS countdown subscription is kept so the resend guard can check
 * it and destroy can stop it.
 */
package com.zensaren.foster.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.QQGetUnionidBean;
import com.zensaren.foster.bean.SocialiteGetBean;
import com.zensaren.foster.bean.UserAccountBean;
import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.presenter.LoginPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import java.util.Map;

import rx.Subscription;

/**
 * 登录：手机号+密码、手机号+验证码、注册，以及微信/QQ登录
 */
public class LoginActivity extends BaseActivity<LoginPresenter, LoginPresenter.UserViewInterface> implements LoginPresenter.UserViewInterface {
    // 密码登录 / 验证码登录 / 注册
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_SMS = 1;
    private static final int MODE_REGISTER = 2;

    TextView textTitle;
    EditText edMobile;
    LinearLayout layoutPassword;
    EditText edPassword;
    LinearLayout layoutSms;
    EditText edSms;
    TextView textSendSms;
    TextView btnOk;
    TextView textLoginType;
    TextView textRegister;
    TextView textWechat;
    TextView textQq;

    /**
     * Current form mode. Both submit and sendSms read it, so it must change only through setMode
     * to stay in step with the visible inputs.
     */
    int mode = MODE_PASSWORD;
    /**
     * Countdown subscription returned by DateUtils.smsountDown; it stays null until the first code
     * is sent successfully.
     */
    Subscription smsountDown;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSwipeBackLayout().setEnableGesture(false);

        textTitle = (TextView) findViewById(R.id.text_title);
        edMobile = (EditText) findViewById(R.id.ed_mobile);
        layoutPassword = (LinearLayout) findViewById(R.id.layout_password);
        edPassword = (EditText) findViewById(R.id.ed_password);
        layoutSms = (LinearLayout) findViewById(R.id.layout_sms);
        edSms = (EditText) findViewById(R.id.ed_sms);
        textSendSms = (TextView) findViewById(R.id.text_send_sms);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        textLoginType = (TextView) findViewById(R.id.text_login_type);
        textRegister = (TextView) findViewById(R.id.text_register);
        textWechat = (TextView) findViewById(R.id.text_wechat);
        textQq = (TextView) findViewById(R.id.text_qq);

        textSendSms.setOnClickListener(onClickListener);
        btnOk.setOnClickListener(onClickListener);
        textLoginType.setOnClickListener(onClickListener);
        textRegister.setOnClickListener(onClickListener);
        textWechat.setOnClickListener(onClickListener);
        textQq.setOnClickListener(onClickListener);

        // Applies the password-mode layout at start, matching the field's initial value.
        setMode(MODE_PASSWORD);
    }

    /**
     * Password mode shows only the password group and SMS mode only the code group. Register mode
     * shows both and hides the login-type toggle, so register can be left only through
     * textRegister.
     */
    private void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE_PASSWORD:
                textTitle.setText("密码登录");
                layoutPassword.setVisibility(View.VISIBLE);
                layoutSms.setVisibility(View.GONE);
                btnOk.setText("登录");
                textLoginType.setVisibility(View.VISIBLE);
                textLoginType.setText("验证码登录");
                textRegister.setText("注册账号");
                break;
            case MODE_SMS:
                textTitle.setText("验证码登录");
                layoutPassword.setVisibility(View.GONE);
                layoutSms.setVisibility(View.VISIBLE);
                btnOk.setText("登录");
                textLoginType.setVisibility(View.VISIBLE);
                textLoginType.setText("密码登录");
                textRegister.setText("注册账号");
                break;
            case MODE_REGISTER:
                textTitle.setText("注册账号");
                layoutPassword.setVisibility(View.VISIBLE);
                layoutSms.setVisibility(View.VISIBLE);
                btnOk.setText("注册");
                textLoginType.setVisibility(View.GONE);
                textRegister.setText("已有账号，去登录");
                break;
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.text_login_type:
                    // Flips between password and SMS login. The toggle is hidden in register mode,
                    // so this runs only from a login mode.
                    setMode(mode == MODE_PASSWORD ? MODE_SMS : MODE_PASSWORD);
                    break;
                case R.id.text_register:
                    // Goes from register back to password login, and from either login mode into
                    // register.
                    setMode(mode == MODE_REGISTER ? MODE_PASSWORD : MODE_REGISTER);
                    break;
                case R.id.text_send_sms:
                    sendSms();
                    break;
                case R.id.btn_ok:
                    submit();
                    break;
                case R.id.text_wechat:
                    // Fetches the platform user info. The outcome arrives in authListener, which
                    // depends on onActivityResult forwarding results to UMShareAPI.
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                    break;
                case R.id.text_qq:
                    UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                    break;
            }
        }
    };

    /**
     * Returns the trimmed number, or null after a toast. Only exactly 11 digits pass:
     * "13800138000" is accepted, while a 10-digit number or one starting with "+86" is rejected.
     */
    private String getMobile() {
        String mobile = edMobile.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.makeText("请输入手机号");
            return null;
        }
        if (mobile.length() != 11 || !mobile.matches("[0-9]+")) {
            ToastUtils.makeText("手机号格式不正确");
            return null;
        }
        return mobile;
    }

    private void sendSms() {
        // 倒计时中不重复发送
        if (smsountDown != null && !smsountDown.isUnsubscribed()
                && System.currentTimeMillis() - DateUtils.starturrentTime < 60 * 1000) {
            // The guard holds only while the subscription is live and fewer than 60000 ms have
            // passed since DateUtils.starturrentTime; if either fails, a new code can be
            // requested.
            return;
        }
        String mobile = getMobile();
        if (mobile == null) return;
        waittingDialog.show();
        // The purpose string tells the server which flow the code is for: "register" in register
        // mode, "login" in both login modes.
        mPresenter.queryUserSmsSend(mobile, mode == MODE_REGISTER ? "register" : "login");
    }

    private void submit() {
        String mobile = getMobile();
        if (mobile == null) return;
        // The password is not trimmed, unlike the mobile number and the code, so surrounding
        // spaces stay part of it.
        String password = edPassword.getText().toString();
        String sms = edSms.getText().toString().trim();
        switch (mode) {
            case MODE_PASSWORD:
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.makeText("请输入密码");
                    return;
                }
                waittingDialog.show();
                // The last argument picks the login type. "1" sends the password here, and "2"
                // below sends the SMS code in the same slot; both pass the device id from
                // MainApplication.
                mPresenter.queryUserLogin(mobile, password, MainApplication.getInstance().did, "1");
                break;
            case MODE_SMS:
                if (!Utils.isSMS(sms)) {
                    ToastUtils.makeText("验证码格式不正确");
                    return;
                }
                waittingDialog.show();
                mPresenter.queryUserLogin(mobile, sms, MainApplication.getInstance().did, "2");
                break;
            case MODE_REGISTER:
                // Registration applies Utils.isPassword format rules, while password login rejects
                // only an empty value.
                if (!Utils.isPassword(password)) {
                    ToastUtils.makeText("密码格式不正确");
                    return;
                }
                if (!Utils.isSMS(sms)) {
                    ToastUtils.makeText("验证码格式不正确");
                    return;
                }
                waittingDialog.show();
                mPresenter.queryUserRegister(mobile, password, sms);
                break;
        }
    }

    /**
     * 与 WelcomeActivity.nextActivity 相同的去向
     */
    private void nextActivity() {
        // Routing order: an account without a password goes to PawAddActivity first, an empty
        // children list goes to GuideActivity, and otherwise ChildMainActivity opens. This screen
        // finishes in each routed case, but a missing user info or user id returns without
        // leaving.
        UserInfoBean bean = MainApplication.getInstance().userInfoBean;
        if (bean == null || StringUtils.isEmpty(bean.data.user_id)) {
            return;
        }
        if (bean.data.has_password == 0) {
            startActivity(new Intent(this, PawAddActivity.class));
        } else if (Utils.isEmpty(bean.data.children)) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, ChildMainActivity.class));
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the WeChat and QQ auth flows started from the click listener deliver their results
        // to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Stops the resend countdown so it does not keep running after the screen is destroyed.
        if (smsountDown != null) {
            smsountDown.unsubscribe();
        }
    }

    /**
     * Each callback either hands control to a presenter query or dismisses the waiting dialog
     * shown in onStart.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            waittingDialog.show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (share_media == SHARE_MEDIA.QQ) {
                // QQ 的 unionid 需另外查询
                mPresenter.queryQqGetUnionid(map.get("access_token"), "1");
            } else {
                // 微信以 unionid 作为绑定账号
                String unionid = map.get("unionid");
                if (StringUtils.isEmpty(unionid)) {
                    waittingDialog.dismiss();
                    ToastUtils.makeText("授权失败");
                    return;
                }
                // The "wechat" label pairs with "qq" in getDataQqGetUnionid, so the server knows
                // which platform the unionid belongs to.
                mPresenter.queryUserGetBySocialite(unionid, "wechat");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            waittingDialog.dismiss();
            ToastUtils.makeText("授权失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            waittingDialog.dismiss();
            ToastUtils.makeText("授权取消");
        }
    };

    @Override
    public void getDataLogin(Object object) {
        // Login and register both continue with a user info fetch, and getDataUserInfo then routes
        // through nextActivity.
        waittingDialog.show();
        mPresenter.queryUserInfo();
    }

    @Override
    public void getDataRegister(Object object) {
        waittingDialog.show();
        mPresenter.queryUserInfo();
    }

    @Override
    public void getDataSmsSend(Object object) {
        // The countdown starts only after the server accepts the send request. Its subscription is
        // kept for the guard in sendSms and for destroy.
        smsountDown = DateUtils.smsountDown(textSendSms);
    }

    @Override
    public void getDataUserInfo(Object object) {
        nextActivity();
    }

    @Override
    public void getDataQqGetUnionid(QQGetUnionidBean bean) {
        // An empty unionid ends the QQ flow with a toast and no account lookup.
        if (StringUtils.isEmpty(bean.unionid)) {
            ToastUtils.makeText("授权失败");
            return;
        }
        waittingDialog.show();
        mPresenter.queryUserGetBySocialite(bean.unionid, "qq");
    }

    @Override
    public void getDataUserGetBySocialite(UserAccountBean bean) {
        // 该接口的 presenter 不保存 token，这里保存后再取用户信息
        MainApplication.getInstance().token = bean.data.access_user_token;
        // The token is stored first so that the user info request that follows runs with the newly
        // obtained account.
        waittingDialog.show();
        mPresenter.queryUserInfo();
    }

    @Override
    public void getDataUpdatePwd(Object object) {
        // 登录页不修改密码
    }

    @Override
    public void getDataFindPwd(Object object) {
        // 登录页不找回密码
    }

    @Override
    public void getDataSocialiteAdd(BaseBean object) {
        // 绑定在个人信息页完成
    }

    @Override
    public void getDataSocialiteGet(SocialiteGetBean socialiteGetBean) {
        // 登录页不查询绑定
    }
}
