/*
 * Sets up the application process and keeps itself in a static field so other code can reach it
 * through getInstance(). In the main process only, it loads the saved token, resource URL and user
 * info from PersistentData and creates the custom font. Push and share setup in InitUM runs in
 * every process, after those loads. Each push message that arrives is saved with a timestamp and
 * raises a stored unread count. The push on/off choice is saved and applied again at each start
 * through setPushSwitch.
 */
package com.zensaren.foster;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.zensaren.foster.bean.UserInfoBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.data.PersistentData;
import com.zensaren.foster.utils.LogUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

/**
 * 主应用进程
 */
public class MainApplication extends Application {
    /**
     * Set in onCreate, so getInstance() returns null until the platform has created the
     * application object.
     */
    private static MainApplication instance;
    public Typeface customFont;
    /**
     * Starts at the configured default and is replaced in onCreate by the stored value, but only
     * in the main process.
     */
    public String resource_url = UrlConfig.RESUOURCE_URL;
    public String token;
    /**
     * Push device token, filled in by the registration callback; it stays null until registration
     * succeeds.
     */
    public String did;
    public UserInfoBean userInfoBean;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code run during the rest of startup can already use
        // getInstance().
        instance = this;
        // Other processes of the app skip these loads, so customFont, token and userInfoBean stay
        // null there while resource_url keeps its default.
        if (isMainProcesses()) {
            //获取token
            token = PersistentData.getToken();
            //获取图片地址
            resource_url = PersistentData.getResoureUrl();
            //用户信息
            userInfoBean = PersistentData.getUserInfo();
            customFont = Typeface.createFromAsset(this.getAssets(), "fonts/font.ttf");
        }
        InitUM();
    }

    /**
     * 友盟集成项
     */
    private void InitUM() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, UrlConfig.YOUMENG_PUSH);
        //友盟调试模式
        UMConfigure.setLogEnabled(false);

        // 推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功
                LogUtils.d("注册推送服务成功：" + deviceToken);
                // Registration reports back asynchronously, so did may still be null for code that
                // runs right after onCreate.
                did = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                //注册失败
                LogUtils.d("注册推送服务失败：" + s + "," + s1);
            }
        });
        mPushAgent.setMessageHandler(new UmengMessageHandler() {

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // Each message is stored as a three-item array of title, content and the receive
                // time in milliseconds. The unread count is then raised by one before the normal
                // notification is built.
                LogUtils.d(uMessage.extra.get("title") + " , " + uMessage.extra.get("content"));
                //保存消息
                PersistentData.saveMessage(new String[]{uMessage.extra.get("title"), uMessage.extra.get("content"), String.valueOf(System.currentTimeMillis())});
                //保存未读数
                PersistentData.saveMessageUnread(PersistentData.getMessageUnread() + 1);
                // Hands back to the library's default so the usual notification is still shown
                // after the bookkeeping.
                return super.getNotification(context, uMessage);
            }
        });
        // Applies the saved choice again at every start, so push that was turned off stays off
        // after the app restarts.
        setPushSwitch(PersistentData.getPushSwitch());

        //分享
        PlatformConfig.setWeixin(UrlConfig.SHARE_WEXIN_APPID, UrlConfig.SHARE_WEXIN_VALUE);
        PlatformConfig.setQQZone(UrlConfig.SHARE_QQ_APPID, UrlConfig.SHARE_QQ_VALUE);
        PlatformConfig.setSinaWeibo(UrlConfig.SHARE_WEIBO_APPID, UrlConfig.SHARE_WEIBO_VALUE, "https://api.weibo.com/oauth2/default.html");
    }

    /**
     * 开关推送
     */
    public void setPushSwitch(boolean isOn) {
        //保存状态
        PersistentData.savePushSwitch(isOn);
        // The flag is saved before the agent is switched, so the stored value and the agent's
        // state match; no result callback is passed.
        if (isOn) {
            PushAgent.getInstance(this).enable(null);
        } else {
            PushAgent.getInstance(this).disable(null);
        }
    }

    /**
     * 是否是主进程
     */
    private boolean isMainProcesses() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        // Finds this process's entry by pid; if no entry matches, processName stays empty and the
        // method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        // Only the process named exactly after the package counts as the main one; processes
        // declared with their own name do not match.
        if (processName.equals(this.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes outside the primary dex can be
        // loaded during startup.
        MultiDex.install(this);
    }


}
