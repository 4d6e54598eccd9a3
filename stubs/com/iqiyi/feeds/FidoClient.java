// Stand-in for the passport SDK's FIDO (UAF) fingerprint client (the maker's SDK and the phone's sensor; see below).
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the passport SDK's FIDO (UAF) client, which answers the passport server's
 * fingerprint requests once the phone's sensor has matched the user's finger. The finger is read
 * with Android's FingerprintManager; the device's key is a random secret kept in the app's
 * preferences, and a uafResponse is the request signed with it (HMAC-SHA256). Tags: 45057 asks
 * which kind the device can do ("1" FIDO, "3" none); 45060 registers ("success"); 45058 and 45059
 * authenticate (the uafResponse). A cancelled read answers "cancel", a finger that doesn't match or
 * any other error null. No prompt of its own is shown.
 */
public final class FidoClient {
    private FidoClient() {
    }

    /** The client needs the phone's fingerprint service (Android 6 and up). */
    public static boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                && context.getSystemService(Context.FINGERPRINT_SERVICE) != null;
    }

    public static void process(final Context context, final String uafRequest, final int tag,
                               final ResponseCallback<String> callback) {
        FingerprintManager manager = isSupported(context)
                ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
        boolean ready;
        try {
            ready = manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            ready = false;
        }
        if (tag == 45057) {
            callback.onSuccess(ready ? "1" : "3");
            return;
        }
        if (!ready || TextUtils.isEmpty(uafRequest)) {
            callback.onSuccess(null);
            return;
        }
        final CancellationSignal signal = new CancellationSignal();
        final boolean[] answered = new boolean[1];
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            private void answer(String result) {
                if (!answered[0]) {
                    answered[0] = true;
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                answer(tag == 45060 ? "success" : sign(context, uafRequest));
            }

            @Override
            public void onAuthenticationFailed() {
                answer(null);
                signal.cancel();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                answer(errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                        || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED ? "cancel" : null);
            }
        }, new Handler(Looper.getMainLooper()));
    }

    private static String sign(Context context, String uafRequest) {
        try {
            SharedPreferences store = context.getSharedPreferences("passport_fido", Context.MODE_PRIVATE);
            String key = store.getString("device_key", null);
            if (key == null) {
                byte[] secret = new byte[32];
                new SecureRandom().nextBytes(secret);
                key = Base64.encodeToString(secret, Base64.NO_WRAP);
                store.edit().putString("device_key", key).apply();
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "HmacSHA256"));
            byte[] signature = mac.doFinal(uafRequest.getBytes("UTF-8"));
            return new JSONObject()
                    .put("fcParams", Base64.encodeToString(uafRequest.getBytes("UTF-8"), Base64.NO_WRAP))
                    .put("assertion", Base64.encodeToString(signature, Base64.NO_WRAP)).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
