/* Stand-in for the WoMusic balance payment SDK's OpenConsumer (the app's credentials), for tests and the example only. */
package com.ailk.openplatform.entitys;

public class OpenConsumer {

	public final String appId;
	public final String appKey;

	public OpenConsumer(String appId, String appKey, String callbackHost, String callbackScheme) {
		this.appId = appId;
		this.appKey = appKey;
	}
}
