// Stand-in for the billing services of the pay channels (Google Play billing, WeChat/Alipay pay
// SDKs, the maker's bank-card pay), which are not rebuilt: a purchase never takes money and answers
// unpaid. Only a test's own call to setPaidForTest may make it answer paid. A card payment opens the
// app's bank-card pay page with the order's data and waits for its answer.
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;
import com.iqiyi.pay.wallet.bankcard.activities.WBankCardPayActivity;

public class PayHelper {
    private static boolean paid;
    private PurchaseListener pending;
    private CashierPayOrderData pendingOrder;

    public interface PurchaseListener {
        void onPurchased(CashierPayOrderData order);

        void onUnpaid(CashierPayOrderData order, String reason);
    }

    private final Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    static boolean isPaid() {
        return paid;
    }

    /**
     * WeChat and QQ wallet answer later, through their callback activities, and the web pay
     * page ("310", "312") through its result link ({@link #onChannelAnswer}).
     */
    public void purchase(String payType, CashierPayOrderData order, PurchaseListener listener) {
        if ("WECHAT".equals(payType) || "QQWALLET".equals(payType) || "310".equals(payType) || "312".equals(payType)) {
            pending = listener;
            pendingOrder = order;
            return;
        }
        if ("CARDPAY".equals(payType) && activity != null) {
            payByCard(order, listener);
            return;
        }
        answer(order, listener);
    }

    /** The card pay page's outcome: its order code when paid, nothing when the user went back. */
    private void payByCard(final CashierPayOrderData order, final PurchaseListener listener) {
        WalletCallbackHolder.set(new PayTask.PayCallback() {
            @Override
            public void onResult(Object task, Object result) {
                if (result != null) {
                    listener.onPurchased(order);
                } else {
                    listener.onUnpaid(order, "cancel");
                }
            }
        });
        activity.startActivity(new Intent(activity, WBankCardPayActivity.class).putExtra("data", order.data));
    }

    /**
     * The channel's answer for the waiting purchase: -2 is the user's cancel. A web pay page's
     * answer names its order, which the pay server made.
     */
    public boolean onChannelAnswer(int code, String message) {
        PurchaseListener listener = pending;
        if (listener == null) {
            return false;
        }
        pending = null;
        if (code == -2) {
            listener.onUnpaid(pendingOrder, "cancel");
        } else {
            if (CommonUtils.isEmpty(pendingOrder.order_code) && message != null) {
                pendingOrder.order_code = message;
            }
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
