/*
 * Shows a splash screen, asks the presenter for the app config, then routes the user to login,
 * password setup, guide or the child main screen. Two kinds of delayed task share one handler: a
 * 3-second fallback posted in onCreate, and the routing task posted by nextActivity. getDataConfig
 * and onError both cancel the fallback; getDataConfig then either routes on or shows an update
 * dialog, and onError always routes on. Each call to nextActivity clears the handler first, so
 * only one routing task is ever pending, and destroy clears it so nothing runs once the screen is
 * gone.
 */
package com.zensaren.foster.ui.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.AboutBean;
import com.zensaren.foster.bean.ConfigBean;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.WelcomePresenter;
import com.zensaren.foster.service.AppUpdateService;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.children.ChildMainActivity;
import com.zensaren.foster.utils.StringUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class WelcomeActivity extends BaseActivity<WelcomePresenter, WelcomePresenter.ConfigInterface> implements WelcomePresenter.ConfigInterface {
    /**
     * Holds the fallback task and the routing task; removeCallbacksAndMessages(null) drops both at
     * once.
     */
    Handler handler = new Handler();
    /**
     * Time onCreate ran; nextActivity uses it to keep the splash visible for at least 1500 ms in
     * total.
     */
    long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSwipeBackLayout().setEnableGesture(false);
        startTime = System.currentTimeMillis();
        mPresenter.queryUserConfig();
        // Routes on anyway if neither getDataConfig nor onError arrives within 3 s; both of those
        // cancel this task before acting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextActivity();
            }
        }, 3000L);
    }

    @Override
    protected void destroy() {
        super.destroy();
        // Stops a pending routing task from starting an activity after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    public void nextActivity() {
        // Drops the fallback and any earlier routing post, so calling this more than once still
        // leaves a single pending task.
        handler.removeCallbacksAndMessages(null);
        // Remaining splash time, e.g. config back 400 ms after start gives 1500 - 400 = 1100 ms;
        // back after 2000 ms gives -500, clamped to 0 below.
        long ls = 1500 - (System.currentTimeMillis() - startTime);
        if (ls < 0) {
            ls = 0;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked in order: no user or empty user_id goes to login, has_password 0 to
                // password setup, an empty children list to the guide, otherwise the child main
                // screen; finish afterwards removes the splash from the back stack.
                if (MainApplication.getInstance().userInfoBean == null || StringUtils.isEmpty(MainApplication.getInstance().userInfoBean.data.user_id)) {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                } else {
                    if (MainApplication.getInstance().userInfoBean.data.has_password == 0) {
                        startActivity(new Intent(WelcomeActivity.this, PawAddActivity.class));
                    } else if (Utils.isEmpty(MainApplication.getInstance().userInfoBean.data.children)) {
                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    } else {
                        startActivity(new Intent(WelcomeActivity.this, ChildMainActivity.class));
                    }
                }
                finish();
            }
        }, ls);
    }

    @Override
    public void getDataConfig(final ConfigBean bean) {
        handler.removeCallbacksAndMessages(null);
        // Skips the dialog when type is 0, or when the saved update time is under 12 hours old
        // (43200 s * 1000 = 43,200,000 ms).
        if (bean.data.app.type == 0 || System.currentTimeMillis() - PersistentData.getUpdateTime() < 43200 * 1000) {
            nextActivity();
            return;
        }
        final AlertDialog.Builder dialog = new AlertDialog.Builder(WelcomeActivity.this, R.style.AlertDialogTheme);
        dialog.setTitle("版本更新");
        dialog.setMessage(bean.data.app.upgrade_point);
        dialog.setCancelable(false);
        dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The download service is started only once the storage permission is granted; the
                // apk address travels in the "url" extra.
                new RxPermissions(WelcomeActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(WelcomeActivity.this, AppUpdateService.class);
                                    intent.putExtra("url", bean.data.app.apk_url);
                                    startService(intent);
                                    // Only type 1 moves on after the download starts; any other
                                    // type leaves the user on the splash screen.
                                    if (bean.data.app.type == 1) {
                                        nextActivity();
                                    }
                                } else {
                                    ToastUtils.makeText("获取文件权限失败");
                                    // Reuses the same builder, so a denial brings the dialog back
                                    // and the user is asked again.
                                    dialog.show();
                                }
                            }
                        });
            }
        });
        // Type 1 is the only type with a cancel button, and only then is the current time saved,
        // starting the 12-hour window in which the check above skips the dialog.
        if (bean.data.app.type == 1) {
            PersistentData.saveUpdateTime(System.currentTimeMillis());
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    nextActivity();
                }
            });
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // the dialog is not cancelable, so the back key closes the screen
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                // Returning false leaves the key unconsumed, so the dialog still receives it after
                // finish is called.
                return false;
            }
        });
        dialog.show();
    }


    @Override
    public void getDataAppAbout(AboutBean bean) {

    }

    @Override
    public void onError(String msg, Throwable e) {
        super.onError(msg, e);
        // A failed config query still routes on; nextActivity also cancels the fallback.
        nextActivity();
    }
}
