/* Stand-in for the WeChat SDK's WXAPIFactory and the WeChat app behind its API, for tests and the example only. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String TYPE = "type";
    private static final String ERR_CODE = "errCode";
    private static final String ERR_STR = "errStr";

    private static boolean paid;

    /**
     * Tests only: whether the user pays in WeChat (false, the default: the user cancels).
     */
    public static void setPaid(boolean paid) {
        WXAPIFactory.paid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {

        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.isEmpty()) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        /**
         * WeChat takes a pay request of the registered app that names a prepay id and is signed,
         * and answers in the game's WXPayEntryActivity.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            if (appId == null || !appId.equals(pay.appId) || empty(pay.prepayId) || empty(pay.sign)) {
                return false;
            }
            // Unlike the real SDK, which hands the request to the WeChat app, this stub opens no
            // WeChat and sends its canned answer straight to WXPayEntryActivity.
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(TYPE, pay.getType())
                    .putExtra(ERR_CODE, paid ? 0 : -2)
                    .putExtra(ERR_STR, paid ? null : "user cancelled");
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getIntExtra(TYPE, 0) != 5) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(ERR_STR);
            handler.onResp(resp);
            return true;
        }

        private static boolean empty(String text) {
            return text == null || text.isEmpty();
        }
    }
}
