package com.iqiyi.feeds;

import android.net.Uri;
import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts secrets a passport request carries (password, phone, cookie) with the passport's RSA
 * public key (the decimal modulus the app config gives, exponent 65537), and builds the signed
 * addresses of the QR login and the captcha flag.
 */
public class PassportRsaEncryptor {
    private static final BigInteger PUBLIC_EXPONENT = BigInteger.valueOf(65537);

    public static String encryptWithPublicKey(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            BigInteger modulus = new BigInteger(PassportFacade.getPassportConfig().getPublicKey());
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, PUBLIC_EXPONENT));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            PassportLog.log("RequestSigner2", "encrypt failed: " + e.getMessage());
            return "";
        }
    }

    /** The QR login address: the token query plus the signed code. */
    public static Uri buildQrCodeUri(String url, String code) {
        return Uri.parse(RequestSigner.signUrl(url + "&code=" + Uri.encode(code)));
    }

    /** "1" when the captcha may be skipped, else "0", encrypted like the other secrets. */
    public static String buildCaptchaUrl(boolean permit) {
        return encryptWithPublicKey(permit ? "1" : "0");
    }
}
