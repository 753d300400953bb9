/*
 * Starts an Alipay payment on a worker thread and turns the SDK's result map into feedback on the
 * main thread. aliPay runs PayTask.payV2 off the UI thread and posts the returned map to a
 * main-looper Handler, which passes it to payResult. A success status sends a local
 * BROADCAST_PAY_SUCCESS broadcast, and every other status shows a toast.
 */
package com.zensaren.foster.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.ToastUtils;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AliPayUtils {
    //支付成功
    private static final String STATUS_SUCCESS = "9000";
    //支付结果确认中
    private static final String STATUS_PROCESSING = "8000";
    //用户取消
    private static final String STATUS_CANCEL = "6001";

    /**
     * 调起支付宝支付，支付成功后发送 BROADCAST_PAY_SUCCESS 广播
     *
     * @param orderInfo 服务端签好的订单信息
     */
    public static void aliPay(final Activity activity, final String orderInfo) {
        final Context context = activity.getApplicationContext();
        // Bound to the main looper so that payResult's toast and broadcast run on the UI thread,
        // even though payV2 returns on the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        //支付宝要求在子线程中调用
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on this worker
                // thread and not on the caller's.
                final Map<String, String> result = payTask.payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        payResult(context, result);
                    }
                });
            }
        }).start();
    }

    /**
     * 处理支付结果
     */
    private static void payResult(Context context, Map<String, String> result) {
        // A missing resultStatus is null, matches none of the constants and ends in the failure
        // toast.
        String resultStatus = result.get("resultStatus");
        LogUtils.d("支付宝支付结果：" + resultStatus + "," + result.get("memo"));
        if (STATUS_SUCCESS.equals(resultStatus)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_PAY_SUCCESS"));
        } else if (STATUS_PROCESSING.equals(resultStatus)) {
            ToastUtils.makeText("支付结果确认中");
        } else if (STATUS_CANCEL.equals(resultStatus)) {
            ToastUtils.makeText("支付已取消");
        } else {
            ToastUtils.makeText("支付失败");
        }
    }
}
