/* Stand-in for the WoPlus (Unicom Wo open one-way payment) SDK's payment page, for tests and the example only. */
package com.unicom.woopenoneway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Answers result 0 with the paid order as returnJson and the payment server's signature of it
 * (SHA256withRSA), or another result with errorstr.
 */
public class UnicomWoOpenPaymentMainActivity extends Activity {

	/** The stand-in payment server's private key (PKCS#8, Base64); the example's WoPlusPaycode.properties holds its public half. */
	private static final String SERVER_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDChyI2pwN2tSj/2a+gXkrfF9Ub65Yk8uUFvQoEHH8j7MNpivqFpRIkPZ6peawnXTPog7sot1wZtnosPGvVvLY5ap4K9Dq8JfDASONGuFS7GCTmR8ICGg6BHMzvWuK2kHiZjvDKOz3lRFxcH/jT1r8gqlFqNEMBdcjkZcU+X1ORVLL20mjS99WOBZRgPOhS2qRnQxucgW1jpSPPsMV8iPzYLyPXtPO3XbudCAo4fsvJiomP/Fg+jv8IIHmS5LKtLmBMjhJ0mpkHomjeX0Wy+U/O1KYh1I69Ja2ZcyYPfY9+Fta2ItuljTzrofBE+JdbPC+99Qx9Pt9uPi+fRPp4b977AgMBAAECggEAW3ixxOM6BLrhIZXaON299TO+uRdJjexNdypSKGbB/kGaDeoVLXzWkAYNsoGNSyFPhFlVS6sU+t5MirqKtoG7ajpRQLNhXxG0KKbdgGazKRsMVuCNQPHBukKxtyeUjeZXX1XQsjezPjir+YHrPqmvTAvqprcWfvxEz+lvG4o1wJMyOvgn/rL9DE+Jswqy3qu0CXelz9ro6lJWOGwvr53kiu945gKvY3TdyY9Su8AU2FOOnsXI0DOHHxuhTfgMK9j+4OXdFCb6DFKQpbEe0nNUjmhWg19nZkgIoEXxAtWSSEBOebzcdta5VPMYgoEKUf+UDrcdYCcYpc31wGu6bRR/GQKBgQDrjSKcuxiylV/bwK16hvw3C+aN71+K0eeg6Ychnzjlk9VT1ZCx0LEJRGXfFOIR1mEUt1woA/462fzJ0Sn+DEc955iVJ4OpRzxl3V4WCCPmUO99tFcBY3YdIHWS/qmyp31AvD+sszIEHOywOX/bZIH4FXGujqzol2hHhtjBcyO/FQKBgQDTakxYSx5H73aPyf950EzSnFnCidza278Eynrh9jRV5Uri1AhIunQqMHN663/QDTnuC0mS2++6/t/BhUrOx7h3omrC0rm6qquZwDPuFhf8MoizVUrjlsfr6idKVsKf23iopE4LVi5lNi1//wgEQHqNIsrS6QrCbBWRUPT3nLYpzwKBgBphmDrNiZqWuEG4drV+YMkZgBztblnx4GtZPFU7q/eqcv4MsUP5B5ruGiq+AAPXatATKTMiH1sgBvvjfTyCy4fXZHNwFYLkA5O1E1CMYNjuv6PoisYRCa2BcSmhdAgaUiDp9Ie3Gibzxl6GUheUTiom3LCcMilqq7c3FxezeZFxAoGALF9EFMf3XAvDa5xu1WdFqHKOWElNJFY4uk2xCtn81AZi+EaeUn1nwi8XHbZtxgHwpaiS0ZL9ttalqd1K/Sln6xwYojlOKAKIL6XqgE78y77jeBgvtqK/5SDpDC43fQu4QFTz2GdHJ5D+bb3eNd4+mn6x6SBmVLYQtMY0FAA9L3sCgYANF9qoD/keIBchy1z7H3Y9t2mAKj01Q5mcQM9sTrEpi5n9sDSWqoFJiP9wvC2eJ3erDd3M4JHGzwtYJVuuFbCFglF8hDk45K8vSD4H2CoW9mc1wQprZog8F+Qp5L/W2Syvq62f4BSSvyRX/XRKMdwP9riyoHdQ1z6FdCm01f8deQ==";

	private static boolean paid;

	/** Tests only: whether the player pays; unpaid by default. */
	public static void setPaid(boolean pay) {
		paid = pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle order = getIntent().getExtras();
		Intent result = new Intent().putExtra("result", 1);
		if (order == null || "".equals(order.getString("goodid", ""))) {
			result.putExtra("errorstr", "no goods");
		} else if (!paid) {
			result.putExtra("errorstr", "not paid");
		} else {
			try {
				String json = new JSONObject().put("appid", order.getString("appid"))
						.put("goodid", order.getString("goodid")).put("goodamount", order.getString("goodamount"))
						.put("devloperpayid", order.getString("devloperpayid")).put("status", "paid").toString();
				Signature signature = Signature.getInstance("SHA256withRSA");
				signature.initSign(KeyFactory.getInstance("RSA")
						.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(SERVER_KEY))));
				signature.update(json.getBytes());
				result.putExtra("result", 0).putExtra("returnJson", json)
						.putExtra("serverSignature", Base64.getEncoder().encodeToString(signature.sign()));
			} catch (Exception e) {
				result.putExtra("errorstr", e.toString());
			}
		}
		setResult(RESULT_OK, result);
		finish();
	}
}
