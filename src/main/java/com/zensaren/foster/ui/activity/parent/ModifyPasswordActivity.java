/*
 * Lets a signed-in user change their password. The confirm button checks the old and new entries
 * locally and only then passes both to the LoginPresenter. The presenter's update-password
 * callback closes the screen. The other callbacks of the shared view interface do nothing here.
 * The back icon simply closes the screen, and the forgotten-password link replaces it with
 * FindPasswprdActivity.
 */
package com.zensaren.foster.ui.activity.parent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.bean.QQGetUnionidBean;
import com.zensaren.foster.bean.SocialiteGetBean;
import com.zensaren.foster.bean.UserAccountBean;
import com.zensaren.foster.presenter.LoginPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;

public class ModifyPasswordActivity extends BaseActivity<LoginPresenter, LoginPresenter.UserViewInterface> implements LoginPresenter.UserViewInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ed_old_pad)
    AppCompatEditText edOldPad;
    @BindView(R.id.ed_new_pad)
    AppCompatEditText edNewPad;
    @BindView(R.id.ed_again_pad)
    AppCompatEditText edAgainPad;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.text_forget_password)
    TextView textForgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView, because views are looked up in the inflated layout,
        // and it must precede any click, since the handlers read the bound edit fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void getDataLogin(Object object) {

    }

    @Override
    public void getDataFindPwd(Object object) {

    }

    @Override
    public void getDataUserInfo(Object object) {

    }

    /**
     * The screen closes as soon as the presenter delivers the update-password result, whatever
     * object it carries.
     */
    @Override
    public void getDataUpdatePwd(Object object) {
        finish();
    }

    @Override
    public void getDataSmsSend(Object object) {

    }

    @Override
    public void getDataRegister(Object object) {

    }

    @Override
    public void getDataUserGetBySocialite(UserAccountBean userAccountBean) {

    }

    @Override
    public void getDataSocialiteGet(SocialiteGetBean socialiteGetBean) {

    }

    @Override
    public void getDataSocialiteAdd(BaseBean bean) {

    }

    @Override
    public void getDataQqGetUnionid(QQGetUnionidBean bean) {

    }

    @OnClick({R.id.btn_ok, R.id.img_back, R.id.text_forget_password})
    public void onViewClicked(View view) {
        // The three confirm checks run in order and the first failure shows its toast and returns,
        // so at most one message appears. If both passwords pass the format check but the second
        // entry differs from the first by one character, only the third check fires and no request
        // is sent.
        switch (view.getId()) {
            case R.id.btn_ok:
                if (!Utils.isPassword(edOldPad.getText().toString())) {
                    ToastUtils.makeText("旧密码格式不正确");
                    return;
                }

                if (!Utils.isPassword(edNewPad.getText().toString())) {
                    ToastUtils.makeText("新密码格式不正确");
                    return;
                }
                if (!edNewPad.getText().toString().equals(edAgainPad.getText().toString())) {
                    ToastUtils.makeText("两次输入的密码不一致");
                    return;
                }


                waittingDialog.show();
                // The presenter takes the new password first and the old one second.
                mPresenter.queryUserUpdatePwd(edNewPad.getText().toString(), edOldPad.getText().toString());

                break;
            case R.id.img_back:
                finish();
                break;

            case R.id.text_forget_password:

                // Calling finish first keeps this screen out of the back stack, so going back from
                // the find-password screen does not return here.
                finish();
                startActivity(new Intent(getBaseContext(), FindPasswprdActivity.class));
                break;
        }
    }
}
