/*
 * Shows the parent settings screen with a push toggle, disk cache size and clearing, the app
 * version, an about link, an update check and a password-gated dialog reached from the bottom
 * version text. onCreate inflates the layout, binds views, fills labels through initView and asks
 * the WelcomePresenter for the user config. The presenter reports back through getDataConfig,
 * which either marks the app as up to date or opens an update dialog. The update row and the
 * developer menu both re-run queryUserConfig, and the isDevelop flag set by that menu makes every
 * later config result open the update dialog.
 */
package com.zensaren.foster.ui.activity.parent;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.MainApplication;
import com.zensaren.foster.R;
import com.zensaren.foster.bean.AboutBean;
import com.zensaren.foster.bean.ConfigBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.presenter.WelcomePresenter;
import com.zensaren.foster.service.AppUpdateService;
import com.zensaren.foster.ui.activity.BaseActivity;
import com.zensaren.foster.ui.activity.user.AboutActivity;
import com.zensaren.foster.utils.FileUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.zensaren.foster.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import rx.functions.Action1;

/**
 * The activity is its own presenter view, so the presenter's results come back through
 * getDataConfig and getDataAppAbout.
 */
public class SettingActivity extends BaseActivity<WelcomePresenter, WelcomePresenter.ConfigInterface>
        implements WelcomePresenter.ConfigInterface {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_update)
    TextView textUpdate;
    @BindView(R.id.item_update)
    LinearLayout itemUpdate;
    @BindView(R.id.text_push)
    TextView textPush;
    @BindView(R.id.img_push)
    ImageView imgPush;
    @BindView(R.id.item_push)
    LinearLayout itemPush;
    @BindView(R.id.text_cache)
    TextView textCache;
    @BindView(R.id.item_cache)
    LinearLayout itemCache;
    @BindView(R.id.item_about)
    LinearLayout itemAbout;
    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.item_version)
    LinearLayout itemVersion;
    @BindView(R.id.text_version_bottom)
    TextView textVersionBottom;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be bound before initView writes to them, and the config query runs last so
        // its callback finds the labels ready.
        ButterKnife.bind(this);
        initView();
        // An update check runs on every open; unlike the update row, no waiting dialog is shown
        // first.
        mPresenter.queryUserConfig();
    }

    /**
     * The presenter is built with this activity as its view.
     */
    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter(this);
    }

    /**
     * Refreshes every label that depends on stored state, and is called again after the push
     * toggle. A version name of 1.2.0, for example, reads "v 1.2.0" on the version row and the
     * same text plus the release suffix at the bottom.
     */
    private void initView() {
        // The size is a double joined to a fixed "Mb" suffix, so a size of 0 shows as "0.0Mb".
        textCache.setText(getCacheSize() + "Mb");
        textVersion.setText("v " + Utils.getVersionName());
        textVersionBottom.setText("v " + Utils.getVersionName() + "正式版");
        // When push is on, the row offers to turn it off and shows the processing image. When push
        // is off, it offers to turn it on.
        if (PersistentData.getPushSwitch()) {
            textPush.setText("关闭推送");
            imgPush.setImageResource(R.mipmap.habit_pic_botton_processing);
        } else {
            textPush.setText("开启推送");
            imgPush.setImageResource(R.mipmap.habit_pic_botton_finish);
        }
    }

    @OnClick({R.id.img_back, R.id.item_push, R.id.item_cache, R.id.item_update, R.id.item_about,
            R.id.text_version_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.item_push:
                // The inverted stored value goes to the application object, and initView then
                // reads PersistentData again, so the label follows whatever value ends up stored.
                MainApplication.getInstance().setPushSwitch(!PersistentData.getPushSwitch());
                initView();
                break;
            case R.id.item_cache:
                clearDiskCache();
                break;
            case R.id.item_update:
                // The waiting dialog is shown before the request, and the result arrives in
                // getDataConfig.
                waittingDialog.show();
                mPresenter.queryUserConfig();
                break;
            case R.id.item_about:
                // The about screen opens on top, leaving this one in the back stack.
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.text_version_bottom:
                // Password-protected developer menu for switching the API host
                String channelName = Utils.getMetaData(this,"UMENG_CHANNEL");
                View view1 = LayoutInflater.from(this).inflate(R.layout.layout_edit_dialog, null);
                final AppCompatEditText editText = (AppCompatEditText) view1.findViewById(R.id.et);
                editText.setHint("请输入密码");
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setView(view1)
                        .setTitle(channelName + "")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int i) {
                                // Only an exact match opens the host menu; any other entry just
                                // closes the dialog.
                                if (editText.getText().toString().equals("DEV_MENU_PASSWORD")) {
                                    // Set as soon as the password matches and never reset here, so
                                    // from now on getDataConfig opens the update dialog even when
                                    // no new version is reported.
                                    isDevelop = true;
                                    new AlertDialog.Builder(SettingActivity.this, R.style.AlertDialogTheme)
                                            .setItems(new String[]{"正式域名", "测试域名", "自定义域名"}, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Items 0 and 1 switch the shared static host and at
                                                    // once re-query the config against it.
                                                    if (which == 0) {
                                                        UrlConfig.HOST_URL = "http://api.app.example/";
                                                        ToastUtils.makeText(UrlConfig.HOST_URL);
                                                        waittingDialog.show();
                                                        mPresenter.queryUserConfig();
                                                    } else if (which == 1) {
                                                        UrlConfig.HOST_URL = "http://develop.api.app.example/";
                                                        ToastUtils.makeText(UrlConfig.HOST_URL);
                                                        waittingDialog.show();
                                                        mPresenter.queryUserConfig();
                                                    } else if (which == 2) {
                                                        // The custom host field is prefilled with the
                                                        // current host. Confirming stores the typed text
                                                        // unchanged without re-querying, so the new host is
                                                        // first used by the next request.
                                                        View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.layout_edit_dialog, null);
                                                        final AppCompatEditText text = (AppCompatEditText) view.findViewById(R.id.et);
                                                        text.setHint("输入域名");
                                                        text.setText(UrlConfig.HOST_URL);
                                                        new AlertDialog.Builder(SettingActivity.this, R.style.AlertDialogTheme)
                                                                .setView(view)
                                                                .setTitle("输入域名")
                                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface d, int i) {
                                                                        UrlConfig.HOST_URL = text.getText().toString();
                                                                        ToastUtils.makeText(UrlConfig.HOST_URL);
                                                                    }
                                                                }).setNegativeButton("取消", null)
                                                                .show();
                                                    }
                                                }
                                            }).show();
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
        }
    }

    /**
     * Measures the parent of the external cache directory, so sibling folders under it are counted
     * too. Any exception, including a null path or parent, leaves the result at 0.
     */
    private double getCacheSize() {
        double size = 0;
        try {
            size = FileUtils.getFileOrFilesSize(new File(FileUtils.getExternalCachePath()).getParentFile().getAbsolutePath());
        } catch (Exception e) {
        }
        return size;
    }


    /**
     * Deletes that same parent directory, so the figure shown and the files removed match. The
     * label is recomputed afterwards whether the deletion succeeded or threw.
     */
    private void clearDiskCache() {
        try {
            FileUtils.deleteFile(new File(FileUtils.getExternalCachePath()).getParentFile());
            ToastUtils.makeText("清除缓存成功");
        } catch (Exception e) {
            ToastUtils.makeText("清除缓存失败");
        }
        textCache.setText(getCacheSize() + "Mb");
    }


    /**
     * About data has no use on this screen; the interface requires the callback, and it is left
     * empty.
     */
    @Override
    public void getDataAppAbout(AboutBean bean) {

    }

    /**
     * Set only by the developer menu; when true, getDataConfig never takes the up-to-date branch.
     */
    boolean isDevelop = false;

    @Override
    public void getDataConfig( ConfigBean bean) {
        // A result that arrives after the screen began finishing is dropped, so no dialog opens on
        // a closing activity.
        if (isFinishing()) {
            return;
        }
        // Type 0 with developer mode off only marks the row as up to date. Any other type, or type
        // 0 in developer mode, opens the update dialog.
        if (bean.data.app.type == 0 && !isDevelop) {
            textUpdate.setText("已是最新版本");
            textUpdate.setTextColor(getResources().getColor(R.color.text_prompt));
            ToastUtils.makeText("已是最新版本");
        } else {
            textUpdate.setText("检测到新版本，点击更新");
            textUpdate.setTextColor(0xFFFF4970);
            final AlertDialog.Builder dialog = new AlertDialog.Builder(SettingActivity.this, R.style.AlertDialogTheme);
            dialog.setTitle("版本更新");
            dialog.setMessage(bean.data.app.upgrade_point);
            // The dialog cannot be cancelled by touching outside it; only its buttons or the back
            // key, handled below, leave it.
            dialog.setCancelable(false);
            dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    // Storage permission is requested before the download. On denial, the same
                    // builder is shown again as a fresh dialog so the user can retry.
                    RxPermissions rxPermissions = new RxPermissions(SettingActivity.this);
                    rxPermissions
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean granted) {
                                    if (granted) {
                                        Intent intent = new Intent(SettingActivity.this, AppUpdateService.class);
                                        // The url comes from the config result that opened this
                                        // dialog, read when permission is granted.
                                        intent.putExtra("url", bean.data.app.apk_url);
                                        startService(intent);
                                    } else {
                                        ToastUtils.makeText("获取文件权限失败");
                                        dialog.show();
                                    }
                                }
                            });
                }
            });
            // Only type 1 gets a cancel button, whose empty handler just lets the dialog close.
            // With any other type, the user must update or leave the screen.
            if (bean.data.app.type == 1) {
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {

                    }
                });
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                    // Pressing back while the dialog is open closes the whole settings screen.
                    // Returning false leaves the key to the dialog's own handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        finish();
                    }
                    return false;
                }
            });
            dialog.show();
        }
    }
}
