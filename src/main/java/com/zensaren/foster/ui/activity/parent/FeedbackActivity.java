/*
 * Collects free-text feedback and sends it through the presenter, optionally with the user's phone
 * number. The number comes from MainApplication's user info and is shown after passing through
 * StringUtils.phonePrivacy. The full number is sent only when the checkbox is ticked. A successful
 * reply closes the screen.
 */
package com.zensaren.foster.ui.activity.parent;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.presenter.FeedbackPresenter;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter, FeedbackPresenter.FeedbackInterface> implements FeedbackPresenter.FeedbackInterface {

    @BindView(R.id.ed_name)
    AppCompatEditText edName;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.cb_tel)
    CheckBox cbTel;
    @BindView(R.id.text_tel)
    TextView textTel;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ButterKnife.bind(this);

        // userInfoBean and its data must already be loaded when this screen opens.
        textTel.setText(StringUtils.phonePrivacy(MainApplication.getInstance().userInfoBean.data.usertel));
    }

    @Override
    public void getDataFeedback(BaseBean bean) {
        finish();
    }

    @OnClick({R.id.img_back, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_ok:
                // Empty input is refused with a toast and nothing is sent.
                if (StringUtils.isEmpty(edName.getText().toString())) {
                    ToastUtils.makeText("请填写内容");
                    return;
                }
                // Text over 200 characters is cut in the field to its first 200, and the cut text
                // is what gets sent; 250 characters become 200.
                if (edName.getText().toString().length() > 200) {
                    edName.setText(edName.getText().toString().substring(0, 200));
                }
                waittingDialog.show();
                // An unticked checkbox sends an empty string in place of the phone number.
                mPresenter.queryFeedback(cbTel.isChecked() ? MainApplication.getInstance().userInfoBean.data.usertel : "", edName.getText().toString());
                break;
        }
    }
}
