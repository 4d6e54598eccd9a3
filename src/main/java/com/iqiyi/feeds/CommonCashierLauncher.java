/*
 * Builds a view intent for the cashier address with the order's fields as query parameters, and
 * starts it from a fragment so the result comes back there. The intent is pinned to the app's own
 * package and checked for a matching activity first; when none resolves, an error toast is shown
 * and nothing is started.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import org.velreren.android.video.pay.configuration.PayConfiguration;

/**
 * Opens the common cashier for an order: its address ("iqiyi://mobile/commoncashier") carries
 * the order, and the app's screen that declares that address pays it and answers request 1100.
 */
public class CommonCashierLauncher {
    public static final String CASHIER_ADDRESS = "iqiyi://mobile/commoncashier";
    public static final int REQUEST_CODE = 1100;

    public static void launch(Activity activity, Fragment fragment, PayConfiguration configuration) {
        Uri uri = Uri.parse(CASHIER_ADDRESS).buildUpon()
                .appendQueryParameter("cashierType", configuration.getCommonCashierType())
                .appendQueryParameter("partner_order_no", configuration.getPartnerOrderNo())
                .appendQueryParameter("partner", configuration.getPartner())
                .appendQueryParameter("platform", configuration.getPlatform())
                .appendQueryParameter("amount", configuration.getAmount())
                .appendQueryParameter("fromtype", String.valueOf(configuration.getFromtype()))
                .appendQueryParameter("rpage", configuration.getRpage())
                .appendQueryParameter("rseat", configuration.getRseat())
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Only activities inside this app can receive the order, so no other app that declares the
        // same address is offered it.
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showToastSafe(activity, activity.getString(org.velreren.android.video.pay.R.string.p_getdata_error));
            return;
        }
        // Started on the fragment rather than the activity, so the fragment's onActivityResult
        // receives request 1100.
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }
}
