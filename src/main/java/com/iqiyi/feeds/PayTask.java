/*
 * Drives one payment from order request to final answer. start posts the order, onOrder checks the
 * reply and hands an accepted order to the channel helper, and the helper's listener reports paid
 * or unpaid. The helper is registered with PayResultDispatcher while the channel is out, and
 * unregistered on either answer. The callback is cleared on first use, so a page hears at most one
 * answer per task.
 */
package com.iqiyi.feeds;

import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;
import com.iqiyi.pay.commonpayment.parsers.CashierPayOrderDataParser;
import com.velreren.net.adapter.HttpRequest;

import java.util.Map;

/**
 * One payment: the order goes to the pay server, and the order it answers goes to the pay
 * channel ({@link PayHelper}), whose answer ends the task through its {@link PayCallback}.
 */
public class PayTask {
    /** The pay server's code for an accepted order. */
    public static final String CODE_OK = "A00000";

    /**
     * What a pay page hears of its payment. The pages override the names they use; each name
     * passes on to the next: onPayError to onError to onFailure, onPayResult to onResult to
     * onSuccess to onPaySuccess.
     */
    public abstract static class PayCallback {
        public void onPayError(Object task, PayError error) {
            onError(task, error);
        }

        public void onError(Object task, PayError error) {
            onFailure(task, error);
        }

        public void onFailure(Object task, PayError error) {
        }

        public void onPayResult(Object task, Object result) {
            onResult(task, result);
        }

        public void onResult(Object task, Object result) {
            onSuccess(task, result);
        }

        public void onSuccess(Object task, Object result) {
            onPaySuccess(task, result);
        }

        public void onPaySuccess(Object task, Object result) {
        }
    }

    /** The older pages' name for {@link PayCallback}. */
    public abstract static class Callback extends PayCallback {
    }

    private final String url;
    private final String payType;
    private final PayRequest<?> request;
    private final PayHelper helper;
    private final PayView view;
    private PayCallback callback;
    /**
     * Kept only so that cancel can stop the order request.
     */
    private HttpRequest<CashierPayOrderData> http;

    PayTask(String url, String payType, PayRequest<?> request, PayHelper helper, PayView view, PayCallback callback) {
        this.url = url;
        this.payType = payType;
        this.request = request;
        this.helper = helper;
        this.view = view;
        this.callback = callback;
    }

    void start() {
        HttpRequest.Builder<CashierPayOrderData> builder = new HttpRequest.Builder<CashierPayOrderData>()
                .setUrl(url)
                .setMethod(HttpRequest.Method.POST)
                .setParser(new CashierPayOrderDataParser())
                .setResponseClass(CashierPayOrderData.class);
        if (request != null) {
            for (Map.Entry<String, String> param : request.toParams().entrySet()) {
                builder.addParam(param.getKey(), param.getValue());
            }
        }
        // payType is added after the order's fields and comes from the constructor argument; the
        // request's own payType field, when set, is sent as well.
        builder.addParam("payType", payType);
        http = builder.build();
        http.enqueue(new HttpRequestCallback<CashierPayOrderData>() {
            @Override
            public void onSuccess(CashierPayOrderData order) {
                onOrder(order);
            }

            @Override
            public void onError(Exception e) {
                // A failed request becomes code "network", which PayErrorHelper answers with its
                // own toast; no order number is known yet.
                fail(new PayError(PayError.ERROR_NETWORK, "network", e.getMessage()), null);
            }
        });
    }

    void onOrder(CashierPayOrderData order) {
        // A missing reply or any code but A00000 is a refused order, carrying the server's code
        // and message, or empty strings when there was no reply.
        if (order == null || !CODE_OK.equals(order.code)) {
            fail(new PayError(PayError.ERROR_ORDER, order == null ? "" : order.code, order == null ? "" : order.message), null);
            return;
        }
        if (view != null) {
            view.showVerifying(0);
        }
        // Registered before purchase, so an activity result or channel answer that comes during it
        // finds the helper.
        PayResultDispatcher.getInstance().setWaiting(helper);
        helper.purchase(payType, order, new PayHelper.PurchaseListener() {
            @Override
            public void onPurchased(CashierPayOrderData paid) {
                PayResultDispatcher.getInstance().setWaiting(null);
                // Taking and clearing the callback before calling it means a second answer, or one
                // after cancel, reaches nobody.
                PayCallback cb = callback;
                callback = null;
                if (cb != null) {
                    cb.onPayResult(PayTask.this, paid);
                }
            }

            @Override
            public void onUnpaid(CashierPayOrderData unpaid, String reason) {
                PayResultDispatcher.getInstance().setWaiting(null);
                // Only the reason "cancel" keeps its own code, which shouldShowError uses to stay
                // silent. Any other reason becomes "unpaid" with the reason as message.
                fail(new PayError(PayError.ERROR_UNPAID, "cancel".equals(reason) ? "cancel" : "unpaid", reason), unpaid.order_code);
            }
        });
    }

    private void fail(PayError error, String orderNo) {
        // orderNo stays null for failures that happen before the channel answered.
        error.orderNo = orderNo;
        PayCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onPayError(this, error);
        }
    }

    /** No answer reaches the page after this. */
    void cancel() {
        // Clearing the callback also drops a later channel answer, not only the order request that
        // http.cancel stops.
        callback = null;
        if (http != null) {
            http.cancel();
        }
    }
}
