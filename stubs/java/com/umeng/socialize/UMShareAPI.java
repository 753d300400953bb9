// Stand-in for Umeng share SDK's UMShareAPI (third-party sign-in): no platform app is on this device, so
// getPlatformInfo answers onError "platform not available", unless a test gave that platform an account with
// UMShareAPI.setAccount(platform, fields); then it answers onComplete with a copy of the account's fields.
// clearAccounts() takes them all away again.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action code reported with the answers of getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This stub ignores the context and hands out one shared instance; the real UMShareAPI builds
     * its instance from it.
     */
    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public static void setAccount(SHARE_MEDIA platform, Map<String, String> fields) {
        synchronized (accounts) {
            accounts.put(platform, new HashMap<String, String>(fields));
        }
    }

    public static void clearAccounts() {
        synchronized (accounts) {
            accounts.clear();
        }
    }

    /** Asks the platform for the signed-in user's profile; answers on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> account;
        synchronized (accounts) {
            account = accounts.containsKey(platform) ? new HashMap<String, String>(accounts.get(platform)) : null;
        }
        final boolean configured = PlatformConfig.isConfigured(platform);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!configured) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("platform not configured"));
                } else if (account == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("platform not available"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, account);
                }
            }
        });
    }

    /** The platforms' sign-in screens would answer here; this stand-in never leaves the app, so nothing is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
