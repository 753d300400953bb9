/*
 * Starts a WeChat payment from a JSON parameter string and reports its outcome. weChatPay parses
 * the JSON into WechatPayInfo and copies its fields into a PayReq. It registers a one-shot
 * receiver for WXAPIFactory.ACTION_RESP on the application context, and only then sends the
 * request. When the response intent arrives, the receiver unregisters itself and lets the WeChat
 * API decode it into a BaseResp. Success sends a local BROADCAST_PAY_SUCCESS broadcast, while
 * cancellation and other errors show toasts.
 */
package com.zensaren.foster.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

/**
 * 微信支付
 */
public class WeichatPayUtils {

    /**
     * 服务端返回的微信支付参数
     */
    static class WechatPayInfo {
        String appid;
        String partnerid;
        String prepayid;
        /**
         * package is a Java keyword, so its JSON key is mapped to packageValue here; the other
         * fields take their JSON keys from their own names.
         */
        @SerializedName("package")
        String packageValue;
        String noncestr;
        String timestamp;
        String sign;
    }

    /**
     * 调起微信支付，支付成功后发送 BROADCAST_PAY_SUCCESS 广播
     *
     * @param wechatpay_info 服务端返回的支付参数（json）
     */
    public static void weChatPay(Activity activity, String wechatpay_info) {
        WechatPayInfo info = null;
        try {
            info = new Gson().fromJson(wechatpay_info, WechatPayInfo.class);
        } catch (JsonSyntaxException e) {
            LogUtils.d("微信支付参数解析失败：" + e.getMessage());
        }
        // Malformed JSON is caught above and leaves info null, so it reaches this check and gets
        // the same toast.
        if (info == null) {
            ToastUtils.makeText("支付信息有误");
            return;
        }

        PayReq req = new PayReq();
        req.appId = info.appid;
        req.partnerId = info.partnerid;
        req.prepayId = info.prepayid;
        req.packageValue = info.packageValue;
        req.nonceStr = info.noncestr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;

        final Context context = activity.getApplicationContext();
        final IWXAPI api = WXAPIFactory.createWXAPI(context, info.appid);
        // The app id from the server reply is used both to create and to register the API, so the
        // request and the response handling work under that id.
        api.registerApp(info.appid);

        //接收微信返回的支付结果
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistered first, so the receiver handles only one response and does not stay
                // registered afterwards.
                context.unregisterReceiver(this);
                api.handleIntent(intent, new IWXAPIEventHandler() {
                    @Override
                    public void onReq(BaseReq baseReq) {
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {
                        LogUtils.d("微信支付结果：" + baseResp.errCode + "," + baseResp.errStr);
                        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_PAY_SUCCESS"));
                        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                            ToastUtils.makeText("支付已取消");
                        } else {
                            ToastUtils.makeText("支付失败");
                        }
                    }
                });
            }
        };
        // Registered before sendReq, so a response cannot arrive with no receiver listening for
        // it.
        context.registerReceiver(receiver, new IntentFilter(WXAPIFactory.ACTION_RESP));

        // If WeChat refuses the request, no response will come, so the receiver is removed here
        // instead of in onReceive.
        if (!api.sendReq(req)) {
            context.unregisterReceiver(receiver);
            ToastUtils.makeText("调起微信支付失败");
        }
    }
}
