/*
 * Runs a WeChat Pay order for SingleInner's current paycode in three calls that must come in
 * order. getPrepayId reads the product from the WeChat paycode properties, posts a signed unified
 * order and keeps the prepay id. genPayReq builds the signed PayReq from that id. sendPayReq
 * registers the app id and sends the request through WeChat's API by reflection. The prepay id and
 * PayReq are instance state shared between these steps. hasProduct tells the caller whether a
 * missing id means no product or a failed order.
 */
package com.telrodor.sdk.utils.wechat;

import android.content.Context;

import com.telrodor.pluginx.utils.PluginUtils;
import com.telrodor.pluginx.utils.TelrodorUtils;
import com.telrodor.sdk.core.Constants;
import com.telrodor.sdk.core.Logger;
import com.telrodor.sdk.core.Service;
import com.telrodor.sdk.core.SingleInner;
import com.telrodor.sdk.core.Utils;
import com.telrodor.sdk.store.wechat.WeChat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WeChat Pay for SingleInner's paycode: the unified order (product from WeChatPaycode.properties,
 * total in fen, MD5 sign with the merchant's apiKey) for a prepay id, then the pay request through
 * WeChat's API.
 */
public class WeChatUtil {

	/**
	 * The properties key that can override the default unified-order endpoint.
	 */
	private static final String ORDER_URL = "orderUrl";
	private static final String DEFAULT_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	private Context context;
	private boolean hasProduct;
	private String prepayId;
	private Object payReq;

	public WeChatUtil(Context context) {
		this.context = context;
	}

	/**
	 * @return the prepay id, or null when the paycode has no WeChat product or the order failed
	 */
	public String getPrepayId() {
		// Cleared first, so a failed order never leaves an earlier order's id behind.
		prepayId = null;
		Properties prop = Service.getProperties(context, Constants.PROPERTIES_WECHATPAYCODE, "WeChat");
		String paycode = SingleInner.getInstance().getPayCode();
		String productId = prop.getProperty(paycode + Constants.PRODUCTID, "");
		// An empty product id means this paycode is not sold through WeChat. The caller then moves
		// on to the next pay way, not to a failure.
		hasProduct = !"".equals(productId);
		if (!hasProduct) {
			return null;
		}
		// The WeChat product id becomes the real code reported for this order.
		SingleInner.getInstance().setRealCode(productId);
		try {
			SortedMap<String, String> params = new TreeMap<String, String>();
			params.put("appid", prop.getProperty(Constants.WECHAT_APPID));
			params.put("mch_id", prop.getProperty(Constants.WECHAT_MCHID));
			params.put("nonce_str", TelrodorUtils.genRandString(32, false));
			// The product name's characters are turned back into ISO-8859-1 bytes and decoded as
			// UTF-8. A UTF-8 file read as Latin-1 then gives its proper text.
			params.put("body", new String(prop.getProperty(paycode + Constants.PRODUCTNAME, "").getBytes("ISO-8859-1"), "UTF-8"));
			params.put("out_trade_no", SingleInner.getInstance().getOrderId());
			params.put("product_id", productId);
			params.put("total_fee", Utils.changeY2F(prop.getProperty(paycode + Constants.PRODUCTPRICE, "0")));
			params.put("spbill_create_ip", "127.0.0.1");
			params.put("notify_url", prop.getProperty(Constants.NOTIFY_URL, ""));
			params.put("trade_type", "APP");
			// The sign is computed over the map before "sign" itself is added. An empty notify_url
			// is left out of the signed text.
			params.put("sign", sign(params, prop.getProperty(Constants.WECHAT_APIKEY)));

			String answer = post(prop.getProperty(ORDER_URL, DEFAULT_ORDER_URL), toXml(params));
			Logger.d("TelroDorSDK", "WeChat unified order -> " + answer);
			// Any network, parse or sign exception is caught below, so the method returns null in
			// every failing case and never throws.
			prepayId = xmlValue(answer, "prepay_id");
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return prepayId;
	}

	public boolean hasProduct() {
		return hasProduct;
	}

	/**
	 * Builds WeChat's PayReq for the prepay id, signed with the apiKey.
	 */
	public void genPayReq() {
		WeChat weChat = WeChat.getInstance();
		SortedMap<String, String> params = new TreeMap<String, String>();
		params.put("appid", weChat.getAppid());
		// This nonce and the timestamp are fresh for each PayReq, so calling twice gives a
		// different sign.
		params.put("noncestr", TelrodorUtils.genRandString(32, false));
		params.put("package", "Sign=WXPay");
		params.put("partnerid", weChat.getMchid());
		params.put("prepayid", prepayId);
		// WeChat expects the timestamp in seconds, hence the division of the millisecond clock.
		params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		try {
			Class<?> payReqClass = Class.forName("com.tencent.mm.sdk.modelpay.PayReq", true, context.getClassLoader());
			payReq = payReqClass.newInstance();
			payReqClass.getField("appId").set(payReq, params.get("appid"));
			payReqClass.getField("partnerId").set(payReq, params.get("partnerid"));
			payReqClass.getField("prepayId").set(payReq, params.get("prepayid"));
			payReqClass.getField("packageValue").set(payReq, params.get("package"));
			payReqClass.getField("nonceStr").set(payReq, params.get("noncestr"));
			payReqClass.getField("timeStamp").set(payReq, params.get("timestamp"));
			// The sign covers the six lowercase keys above, which differ from the PayReq field
			// names.
			payReqClass.getField("sign").set(payReq, sign(params, weChat.getApikey()));
		} catch (Exception e) {
			// A failed build leaves payReq null, and sendPayReq then passes that null on.
			payReq = null;
			TelrodorUtils.printExceptionLog(e);
		}
	}

	public void sendPayReq() {
		WeChat weChat = WeChat.getInstance();
		try {
			Class<?> baseReqClass = Class.forName("com.tencent.mm.sdk.modelbase.BaseReq", true, context.getClassLoader());
			// The app id is registered again before every send, so sending does not depend on an
			// earlier registration.
			PluginUtils.invokeMethod(context.getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "registerApp",
					weChat.getApiInstance(), new Class[]{String.class}, new Object[]{weChat.getAppid()});
			PluginUtils.invokeMethod(context.getClassLoader(), "com.tencent.mm.sdk.openapi.IWXAPI", "sendReq",
					weChat.getApiInstance(), new Class[]{baseReqClass}, new Object[]{payReq});
		} catch (ClassNotFoundException e) {
			TelrodorUtils.printExceptionLog(e);
		}
	}

	/**
	 * WeChat Pay's sign: the non-empty parameters sorted by name as k=v joined by &amp;, then
	 * &amp;key=apiKey, MD5 in upper-case hex.
	 */
	public static String sign(SortedMap<String, String> params, String apiKey) throws Exception {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getValue() != null && !"".equals(entry.getValue()) && !"sign".equals(entry.getKey())) {
				text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
		}
		text.append("key=").append(apiKey);
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	private static String toXml(Map<String, String> params) {
		StringBuilder xml = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Each value is wrapped in CDATA, so characters such as & and < need no escaping. Tags
			// follow the map's sorted order.
			xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue()).append("]]></")
					.append(entry.getKey()).append('>');
		}
		return xml.append("</xml>").toString();
	}

	private static String xmlValue(String xml, String name) {
		// The CDATA wrapper is optional and the match is non-greedy. So
		// "<prepay_id><![CDATA[wx1]]></prepay_id>" gives "wx1", and a missing tag gives null.
		Matcher matcher = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + name + ">").matcher(xml);
		return matcher.find() ? matcher.group(1) : null;
	}

	private static String post(String address, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		// Ten-second connect and read limits. A timeout throws and so ends in getPrepayId's null.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0) {
			answer.write(buffer, 0, length);
		}
		in.close();
		connection.disconnect();
		return answer.toString("UTF-8");
	}
}
