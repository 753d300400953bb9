// Stand-in for the WeChat OpenSDK's IWXAPI (pay only): see WXAPIFactory for how WeChat answers.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat; false when it was not accepted (app not registered, bad arguments). */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer intent and passes the response to the handler; false for other intents. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
