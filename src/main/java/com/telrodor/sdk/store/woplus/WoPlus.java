/*
 * Starts a WoPlus payment for a game pay code and passes the payment activity's result on to
 * WoPlusCallback. init must run first. It stores the activity that pay uses to read properties and
 * to launch, and it creates the callback that onActivityResult forwards to. pay looks up the
 * product for the pay code in WoPlusPaycode.properties and records the product id as the real code
 * in SingleInner. It then launches the payment activity, found by name at run time, with request
 * code 1000. If neither product id nor price is configured, pay hands the code back to SingleInner
 * to try another pay code instead.
 */
package com.telrodor.sdk.store.woplus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.extend.Single;
import com.telrodor.sdk.open.SGCallback;
import com.telrodor.sdk.open.SGExitCallback;

import java.util.Properties;

public class WoPlus implements Single {
	private static WoPlus woPlus = null;
	private Activity activity;
	private WoPlusCallback woPlusCallback;
	
	/**
	 * Creates the one instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static WoPlus getInstance(){
		if(woPlus == null){
			woPlus = new WoPlus();
		}
		return woPlus;
	}
	
	private WoPlus(){
		
	}
	
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		//初始化支付回调
		woPlusCallback = new WoPlusCallback(activity, sgCallback);
	}

	@Override
	public void appAttachBase(Application application) {
		
	}
	
	@Override
	public void appInit(Application application) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void pay(String paycode) {
		//获取支付参数
		Properties prop = Service.getProperties(activity, "WoPlusPaycode.properties", "WoPlus");
		String appId = prop.getProperty("appId", "");
		String productId = prop.getProperty(paycode + "_productId", "");
		String productPrice = prop.getProperty(paycode + "_productPrice", "");
		// productCount defaults to 1 when unset, so only product id and price decide whether the
		// fallback below runs.
		String productCount = prop.getProperty(paycode + "_productCount", "1");
		//判断获取是否成功（productCount有默认值，不参与判断）
		if("".equals(productId)&&"".equals(productPrice)){
			//若读取失败则尝试迭代计费点
			SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
		}
		else{	 
			SingleInner.getInstance().setRealCode(productId);
			// The amount is price times count, sent as text: price "6.0" and count "2" give 6.0 *
			// 2 = 12.0, which is sent as "12.0".
			String productAmount = String.valueOf(Double.valueOf(productPrice) * Integer.valueOf(productCount));
			//接入联通SDK，发起支付请求
			try{
				// If the payment SDK class cannot be found, the ClassNotFoundException below is
				// logged and no payment activity starts.
				Class<?> woPlusClass = Class.forName("com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity");
				Intent intent = new Intent(activity, woPlusClass);
				Bundle goodBundle = new Bundle();
				goodBundle.putString("appid", appId);
				goodBundle.putString("goodid", productId);
				goodBundle.putString("goodprice", productPrice);
				goodBundle.putString("goodcount", productCount);
				goodBundle.putString("goodamount", productAmount);
				goodBundle.putString("access_token", "");
				goodBundle.putString("devloperpayid", SingleInner.getInstance().getOrderId());
				intent.putExtras(goodBundle);
				// Request code 1000 is the one WoPlusCallback.handleResult checks for; it ignores
				// results with any other code.
				activity.startActivityForResult(intent, 1000);
				Logger.d("TelroDorSDK", "WoPlus.pay() -> Finish.");
			}catch(ClassNotFoundException e){
				Logger.e("TelroDorSDK", "WoPlus.pay() -> Error.");
				TelrodorUtils.printExceptionLog(e);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on and the callback filters on the request code; init must have
		// run first, or woPlusCallback is still null.
		woPlusCallback.handleResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		
	}
	
	@Override
	public boolean showMoreGame() {
		return false;
	}

	@Override
	public boolean showExit(SGExitCallback sgExitCallback) {
		return false;
	}

}
