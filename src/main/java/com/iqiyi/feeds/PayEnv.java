package com.iqiyi.feeds;

import android.app.Activity;

import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

import org.velreren.android.video.pay.R;

/**
 * Where the pay pages run: this app is the mainland build (no Taiwan cashier), with the "more
 * VIP" panel on.
 */
public class PayEnv {

    public static boolean isTaiwan() {
        return false;
    }

    public static boolean isMoreVipEnabled() {
        return true;
    }

    /** Opens a pay page's link in the pay web screen. */
    public static void openUrl(Activity activity, String url) {
        if (activity != null && !CommonUtils.isEmpty(url)) {
            PayPlatform.openWebPage(activity, new PayWebConfiguration.Builder().setUrl(url).build());
        }
    }

    public static void showAccountBlockedTip() {
        if (GlobalContext.getInstance().context != null) {
            ToastUtils.show(GlobalContext.getInstance().context, R.string.p_account_blocked);
        }
    }
}
