// Stand-in for the WeChat OpenSDK's WXAPIFactory and the WeChat app behind it (pay only). An accepted PayReq is
// answered the way WeChat answers: an Intent to the app's package (action ACTION_RESP here, for want of the
// WXPayEntryActivity the real SDK targets) that the app hands to IWXAPI.handleIntent. The payer always cancels
// (errCode -2) unless a test's own call WXAPIFactory.setAnswerPaid(true) made it pay (errCode 0).
// getLastPayReq() returns the request WeChat last accepted.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {
    public static final String ACTION_RESP = "com.tencent.mm.opensdk.action.RESP";
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static volatile boolean answerPaid;
    private static volatile PayReq lastPayReq;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static PayReq getLastPayReq() {
        return lastPayReq;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            this.appId = appId;
            registered = true;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || !(req instanceof PayReq) || !req.checkArgs() || !appId.equals(((PayReq) req).appId)) {
                return false;
            }
            lastPayReq = (PayReq) req;
            boolean paid = answerPaid;
            Intent answer = new Intent(ACTION_RESP).setPackage(context.getPackageName())
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(EXTRA_ERR_STR, paid ? "" : "用户取消")
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            context.sendBroadcast(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !ACTION_RESP.equals(intent.getAction()) || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0));
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }
    }
}
