// Stand-in for the Alipay SDK's PayTask: payV2 must run off the main thread and answers with the SDK's result
// map (resultStatus, result, memo). The payer always cancels (resultStatus "6001") unless a test's own call
// PayTask.setAnswerPaid(true) made it pay ("9000"); an empty order fails ("4000"). getLastOrderInfo() returns
// the order string the app last handed over.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;
    private static volatile String lastOrderInfo;

    /** The real SDK covers this activity with its pay screen; the stand-in shows none. */
    public PayTask(Activity activity) {
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("PayTask.payV2 must not be called on the main thread");
        }
        Map<String, String> result = new HashMap<String, String>();
        if (orderInfo == null || orderInfo.trim().length() == 0) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单信息错误");
            return result;
        }
        lastOrderInfo = orderInfo;
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
