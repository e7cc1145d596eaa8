package com.telrodor.sdk.store.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrodor.pluginx.utils.PluginUtils;

/**
 * Registers the game's app id with WeChat's API when WeChat asks for it.
 */
public class WeChatRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WeChat weChat = WeChat.getInstance();
		// Registers on the app-id API instance, not the one sendPayReq uses, with the same app id.
		PluginUtils.invokeMethod(context.getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "registerApp",
				weChat.getApiInstance4Appid(), new Class[]{String.class}, new Object[]{weChat.getAppid()});
	}
}
