/*
 * Starts a WoPlus SMS payment for a game pay code and forwards every activity result to
 * WoPlusSMSCallback. init must run first: it stores the activity that pay reads properties from
 * and launches with, and it builds the callback around the game's SGCallback. pay reads app and
 * product settings from WoPlusSMSPaycode.properties and records the product id as the real code in
 * SingleInner. It then starts the SMS payment activity, found by name at run time, with
 * REQUEST_CODE. If product id, price and name are all unset, the pay code goes back to SingleInner
 * so another one can be tried.
 */
package com.telrodor.sdk.store.woplussms;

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

import java.io.IOException;
import java.util.Properties;

public class WoPlusSMS implements Single {
	/** Apart from WoPlus' 1000, so that each reads only its own payment's result. */
	static final int REQUEST_CODE = 1001;
	private static WoPlusSMS woPlusSMS = null;
	private Activity activity;
	private WoPlusSMSCallback woPlusSMSCallback;
	
	/**
	 * Creates the one instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static WoPlusSMS getInstance(){
		if(woPlusSMS == null){
			woPlusSMS = new WoPlusSMS();
		}
		return woPlusSMS;
	}
	
	private WoPlusSMS(){
		
	}
	
	@Override
	public void init(Activity activity, SGCallback sgCallback) {
		this.activity = activity;
		//初始化支付回调
		woPlusSMSCallback = new WoPlusSMSCallback(sgCallback);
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
		try {
			Properties prop = Service.getProperties(activity, "WoPlusSMSPaycode.properties", "WoPlusSMS");
			String appId = prop.getProperty("appId","");
			// Re-decodes the value: each char is turned back into its ISO-8859-1 byte and those
			// bytes are read as UTF-8, so UTF-8 text that was read one byte per char comes out
			// whole. Unset keys give "" and stay empty.
			String appName = new String(prop.getProperty("appName","").getBytes("ISO-8859-1"),"UTF-8");
			String company = new String(prop.getProperty("company","").getBytes("ISO-8859-1"),"UTF-8");
			String developerServicePhone = prop.getProperty("developerServicePhone","");
			String productId = prop.getProperty(paycode + "_productId","");
			String productPrice = prop.getProperty(paycode + "_productPrice","");
			String productName = new String(prop.getProperty(paycode + "_productName","").getBytes("ISO-8859-1"),"UTF-8");
			//判断获取是否成功
			if("".equals(productId)&&"".equals(productPrice)&&"".equals(productName)){
				//若读取失败则尝试迭代计费点
				SingleInner.getInstance().noGetPaycodeIteratePay(paycode);
			}else{	 
				SingleInner.getInstance().setRealCode(productId);
				//接入联通SDK，发起支付请求
				Class<?> woPlusSMSClass = Class.forName("com.unicom.woopensmspayment.UnicomWoOpenPaymentMainActivity");
			    Intent intent = new Intent(activity,woPlusSMSClass);
			    Bundle goodBundle = new Bundle();
			    goodBundle.putString("appId", appId);
				goodBundle.putString("productId", productId);
				// The configured price is sent as money unchanged; unlike WoPlus, no count or
				// total amount is computed here.
				goodBundle.putString("money", productPrice);
				// The SingleInner order id is sent as the trade id, so it must be set before pay
				// is called.
				goodBundle.putString("cpTradeId", SingleInner.getInstance().getOrderId());
				goodBundle.putString("appName", appName);
				goodBundle.putString("company", company);
				goodBundle.putString("product", productName);
				goodBundle.putString("developerServicePhone", developerServicePhone);
				intent.putExtras(goodBundle);
				activity.startActivityForResult(intent, REQUEST_CODE);
				Logger.d("TelroDorSDK", "WoPlusSMS.pay() -> Finish.");
			}
		} catch (IOException e) {
			Logger.e("TelroDorSDK", "WoPlusSMS.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		} catch (ClassNotFoundException e) {
			Logger.e("TelroDorSDK", "WoPlusSMS.pay() -> Error.");
			TelrodorUtils.printExceptionLog(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on whatever its request code; init must have run first so that
		// the callback exists.
		woPlusSMSCallback.handleResult(requestCode, resultCode, data);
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
