/* Stand-in for the WoPlus (Unicom Wo open one-way payment) SDK's RSACoder, for tests and the example only. */
package com.unicom.woopenoneway.utiltools;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class RSACoder {

	/**
	 * Whether sign (Base64) is a SHA256withRSA signature of data made with the private half of
	 * publicKey (Base64 X.509). A signature that is not even well formed is refused too.
	 */
	public static boolean verify(byte[] data, String publicKey, String sign) throws GeneralSecurityException {
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
		signature.update(data);
		try {
			return signature.verify(Base64.getDecoder().decode(sign));
		} catch (SignatureException | IllegalArgumentException malformed) {
			return false;
		}
	}
}
