/*
 * Password-recovery screen where the user asks for an SMS code sent to the phone number in the
 * app's current user info, then enters that code and a new password twice. Clicks go through
 * onViewClicked to the LoginPresenter, and its results come back through the UserViewInterface
 * callbacks. Only the SMS-send and find-password callbacks do anything. A countdown shown on
 * textSendSMS is kept in smsountDown: it restarts on create if the last send was under a minute
 * ago and is unsubscribed in destroy.
 */
package com.zensaren.foster.ui.activity.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.QQGetUnionidBean;
import com.zensaren.foster.bean.SocialiteGetBean;
import com.zensaren.foster.bean.UserAccountBean;
import com.zensaren.foster.presenter.LoginPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.DateUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

import rx.Subscription;

/**
 * 找回密码
 */

public class FindPasswprdActivity extends BaseActivity<LoginPresenter, LoginPresenter.UserViewInterface> implements LoginPresenter.UserViewInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ed_SMS)
    AppCompatEditText edSMS;
    @BindView(R.id.text_send_SMS)
    TextView textSendSMS;
    @BindView(R.id.ed_new_pad)
    AppCompatEditText edNewPad;
    @BindView(R.id.ed_again_pad)
    AppCompatEditText edAgainPad;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        // Picks the countdown back up when the screen is reopened within 60 000 ms of the recorded
        // start time. For example, a code sent 20 s earlier gives 20 000 < 60 000, so the
        // countdown restarts on textSendSMS rather than allowing an immediate resend.
        if (System.currentTimeMillis() - DateUtils.starturrentTime < 60 * 1000) {
            smsountDown = DateUtils.smsountDown(textSendSMS);
        }
    }

    @OnClick({R.id.img_back, R.id.text_send_SMS, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_send_SMS:
                // The dialog is shown before the request so the user gets feedback while the
                // presenter works; "findpwd" is passed as the purpose of the SMS.
                waittingDialog.show();
                mPresenter.queryUserSmsSend(MainApplication.getInstance().userInfoBean.data.usertel, "findpwd");
                break;
            case R.id.btn_ok:
                // Checks run in order: code format, new password, repeated password, then
                // equality. The first failure shows a toast and returns before the dialog or any
                // request, so only fully valid input reaches the presenter.
                if (!Utils.isSMS(edSMS.getText().toString())) {
                    ToastUtils.makeText("验证码格式不正确");
                    return;
                }
                if (!Utils.isPassword(edNewPad.getText().toString())) {
                    ToastUtils.makeText("密码格式不正确");
                    return;
                }
                if (!Utils.isPassword(edAgainPad.getText().toString())) {
                    ToastUtils.makeText("密码格式不正确");
                    return;
                }
                if (!edAgainPad.getText().toString().equals(edNewPad.getText().toString())) {
                    ToastUtils.makeText("两次密码不一致");
                    return;
                }
                waittingDialog.show();
                mPresenter.queryUserFindPwd(MainApplication.getInstance().userInfoBean.data.usertel,edSMS.getText().toString(),edNewPad.getText().toString());
                break;
        }
    }

    /**
     * Holds the running countdown so destroy can unsubscribe it; null until a countdown has been
     * started.
     */
    Subscription smsountDown;

    @Override
    protected void destroy() {
        super.destroy();
        if (smsountDown != null) {
            smsountDown.unsubscribe();
        }
    }

    /**
     * The interface requires these callbacks, but this screen leaves the login, update, register,
     * user-info and social-account results empty.
     */
    @Override
    public void getDataLogin(Object data) {

    }

    @Override
    public void getDataUpdatePwd(Object data) {

    }

    @Override
    public void getDataRegister(Object data) {

    }

    @Override
    public void getDataFindPwd(Object data) {
        // Closes the screen once the presenter delivers the find-password result.
        finish();
    }

    @Override
    public void getDataUserInfo(Object data) {

    }

    @Override
    public void getDataSmsSend(Object data) {
        // Starts the resend countdown only after the presenter reports the SMS send, not on the
        // click itself.
        smsountDown = DateUtils.smsountDown(textSendSMS);
    }

    @Override
    public void getDataQqGetUnionid(QQGetUnionidBean bean) {

    }

    @Override
    public void getDataUserGetBySocialite(UserAccountBean bean) {

    }

    @Override
    public void getDataSocialiteAdd(BaseBean baseBean) {

    }

    @Override
    public void getDataSocialiteGet(SocialiteGetBean baseBean) {

    }
}
