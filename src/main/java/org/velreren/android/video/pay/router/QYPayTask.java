package org.velreren.android.video.pay.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.velreren.android.video.pay.configuration.PayConfiguration;

/**
 * Opens the pay screens of the app by their addresses: the VIP cashier at
 * "iqiyi://mobile/vippay", given the cashier type and what the configuration preselects.
 */
public class QYPayTask {
    public static final String VIP_CASHIER_ADDRESS = "iqiyi://mobile/vippay";

    public static void toVipCashier(Context context, PayConfiguration configuration) {
        Uri.Builder uri = Uri.parse(VIP_CASHIER_ADDRESS).buildUpon();
        appendIfSet(uri, "vipCashierType", configuration.getVipCashierType());
        appendIfSet(uri, "autorenewtype", configuration.getAutoRenewType());
        appendIfSet(uri, "vippayautorenew", configuration.getVipPayAutoRenew());
        appendIfSet(uri, "amount", configuration.getAmount());
        appendIfSet(uri, "aid", configuration.getAlbumId());
        appendIfSet(uri, "fc", configuration.getFc());
        appendIfSet(uri, "fr", configuration.getFr());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void appendIfSet(Uri.Builder uri, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            uri.appendQueryParameter(key, value);
        }
    }
}
