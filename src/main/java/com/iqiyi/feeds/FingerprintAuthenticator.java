/*
 * Wraps the system fingerprint service so a caller gets a single int result. init stores the
 * manager, and authenticate reports RESULT_MATCHED or RESULT_FAILED through the callback. init
 * must run first, because until then manager stays null and every check fails at once.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * The device's fingerprint check (the system's FingerprintManager) for fingerprint pay; {@link
 * FingerprintPayHelper#init} readies it.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticator {
    public static final int RESULT_MATCHED = 1;
    public static final int RESULT_FAILED = 0;

    static FingerprintManager manager;

    static void init(Context context) {
        // Stays null without a context or below Android M (API 23), which makes authenticate
        // report 0 immediately.
        manager = context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                ? null : (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** Without a fingerprint reader or an enrolled finger, the check fails at once. */
    public static void authenticate(final FingerprintAuthCallback callback) {
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            callback.onResult(RESULT_FAILED);
            return;
        }
        // The check uses no crypto object and flags 0.
        manager.authenticate(null, new CancellationSignal(), 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onResult(RESULT_MATCHED);
            }

            // onAuthenticationFailed is not overridden, so a non-matching finger reports nothing
            // and only an error reports 0.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                callback.onResult(RESULT_FAILED);
            }
        }, null);
    }
}
