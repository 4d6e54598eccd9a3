// Stand-in for the billing services of the pay channels (Google Play billing, WeChat/Alipay pay
// SDKs), which are not rebuilt: a purchase never takes money and answers unpaid. Only a test's own
// call to setPaidForTest may make it answer paid.
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;

public class PayHelper {
    private static boolean paid;
    private PurchaseListener pending;
    private CashierPayOrderData pendingOrder;

    public interface PurchaseListener {
        void onPurchased(CashierPayOrderData order);

        void onUnpaid(CashierPayOrderData order, String reason);
    }

    public PayHelper(Activity activity) {
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    /** WeChat and QQ wallet answer later, through their callback activities ({@link #onChannelAnswer}). */
    public void purchase(String payType, CashierPayOrderData order, PurchaseListener listener) {
        if ("WECHAT".equals(payType) || "QQWALLET".equals(payType)) {
            pending = listener;
            pendingOrder = order;
            return;
        }
        answer(order, listener);
    }

    /** The channel's answer for the waiting purchase: -2 is the user's cancel. */
    public boolean onChannelAnswer(int code, String message) {
        PurchaseListener listener = pending;
        if (listener == null) {
            return false;
        }
        pending = null;
        if (code == -2) {
            listener.onUnpaid(pendingOrder, "cancel");
        } else {
            answer(pendingOrder, listener);
        }
        return true;
    }

    private static void answer(CashierPayOrderData order, PurchaseListener listener) {
        if (paid) {
            listener.onPurchased(order);
        } else {
            listener.onUnpaid(order, "unpaid");
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
