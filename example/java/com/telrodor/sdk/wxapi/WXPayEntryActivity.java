package com.telrodor.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.telrodor.sdk.store.wechat.WeChat;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The game's WeChat pay entry (<package>.wxapi.WXPayEntryActivity): WeChat starts it with its pay
 * answer, which goes through WeChat's API to the SDK's WeChat handler.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the SDK's WeChat instance already being set up in this process by the game's
        // init.
        IWXAPI api = (IWXAPI) WeChat.getInstance().getApiInstance();
        api.handleIntent(getIntent(), (IWXAPIEventHandler) WeChat.getInstance().getWxHandlerInstance());
        // Finishes at once without setting a result, so nothing is fed back to the game's
        // onActivityResult.
        finish();
    }
}
