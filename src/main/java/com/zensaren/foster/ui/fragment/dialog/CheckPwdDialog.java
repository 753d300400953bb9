/*
 * Asks for the parent password in a dialog and reports success through dismissListener. The OK
 * button rejects an empty entry, shows the waiting dialog and calls queryUserCheckPwd. Only when
 * the presenter delivers getDataUserCheckPwd does the dialog dismiss itself and call
 * dismissListener.dismissDialog("action"). Cancel just dismisses without calling the listener.
 */
package com.zensaren.foster.ui.fragment.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.foster.R;
import com.zensaren.foster.bean.BaseBean;
import com.zensaren.foster.presenter.CheckPwdPresenter;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;

/**
 * 家长密码验证，验证通过后才回调 dismissListener
 */
public class CheckPwdDialog extends BaseDialogFragment<CheckPwdPresenter, CheckPwdPresenter.CheckPwdInterface> implements CheckPwdPresenter.CheckPwdInterface {

    EditText edPassword;
    TextView btnOk;
    TextView btnCancel;

    public static CheckPwdDialog getInstance() {
        CheckPwdDialog fragment = new CheckPwdDialog();
        // Created with an empty arguments Bundle; no options are passed in.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected CheckPwdPresenter createPresenter() {
        return new CheckPwdPresenter(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window gets a transparent background and the dialogAnimation style before its size
        // is set below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimation);
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 85% of the screen width, so a 1080 px wide display gives (int)(0.85 *
            // 1080) = 918 px, and the height wraps the content.
            dialog.getWindow().setLayout((int) (0.85 * dm.widthPixels), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_pwd, container, false);
        edPassword = view.findViewById(R.id.ed_password);
        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is sent untrimmed; only an empty field is rejected here.
                String password = edPassword.getText().toString();
                if (StringUtils.isEmpty(password)) {
                    ToastUtils.makeText("请输入家长密码");
                    return;
                }
                waittingDialog.show();
                mPresenter.queryUserCheckPwd(password);
            }
        });
        return view;
    }

    @Override
    public void getDataUserCheckPwd(BaseBean result) {
        // This success callback is the path that notifies dismissListener; the cancel button only
        // dismisses.
        dismiss();
        if (dismissListener != null)
            dismissListener.dismissDialog("action");
    }
}
