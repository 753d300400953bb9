// Stand-in for Umeng push SDK's PushAgent: registration answers onSuccess with a device token derived
// from the device (ANDROID_ID) and the package; enable/disable keep the switch; a test plays the push
// service with deliverMessage(UMessage), which hands the message to the registered UmengMessageHandler.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler;
    private String deviceToken;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a new Application, as each Robolectric test makes, gets a fresh agent). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** Registers this device with the push service; the callback is answered on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        final String token = makeDeviceToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    if (callback != null) {
                        callback.onFailure("-1", "no device id");
                    }
                    return;
                }
                deviceToken = token;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Delivers a message as the push service would: only to a registered, enabled device, to the handler
     * set with setMessageHandler. Call on the main thread. Returns whether the message was handed over.
     */
    public boolean deliverMessage(UMessage message) {
        if (deviceToken == null || !enabled || messageHandler == null) {
            return false;
        }
        messageHandler.handleMessage(context, message);
        return true;
    }

    private String makeDeviceToken() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + "/" + context.getPackageName();
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(0, 44);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
