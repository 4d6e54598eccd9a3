package com.iqiyi.feeds;

import android.app.Activity;

import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;
import com.iqiyi.pay.vippayment.models.PayResultData;
import com.iqiyi.pay.vippayment.parsers.PayResultDataParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.velreren.net.adapter.HttpRequest;

import org.velreren.android.video.pay.common.models.CashierPayResultInternal;

/**
 * Runs the payments of one pay page, one at a time. Type 1 pages (VIP, single item, Google
 * auto-renew) order at the VIP pay server path, type 2 pages (common cashier, coins) at the
 * cashier's.
 */
public class PayTaskManager {
    public static final int TYPE_VIP = 1;
    public static final int TYPE_CASHIER = 2;

    private final int type;
    private final PayView view;
    private final PayHelper helper;
    private PayTask task;
    private int runs;

    private PayTaskManager(int type, Activity activity, PayView view, PayHelper helper) {
        this.type = type;
        this.view = view;
        this.helper = helper != null ? helper : new PayHelper(activity);
    }

    public static PayTaskManager create(int type, Activity activity, PayView view) {
        return new PayTaskManager(type, activity, view, null);
    }

    public static PayTaskManager create(int type, Activity activity, PayView view, PayHelper helper) {
        return new PayTaskManager(type, activity, view, helper);
    }

    /** A page's manager paying through the channel helper of the page's pay set-up. */
    public static PayTaskManager create(int type, Activity activity, PayView view, PayConfig config) {
        return new PayTaskManager(type, activity, view, config == null ? null : config.helper);
    }

    /** WeChat's pay answer, from its entry activity, for the payment waiting on it. */
    public static boolean handlePayResp(BaseResp resp) {
        return resp != null && PayResultDispatcher.getInstance().dispatchChannelAnswer(resp.errCode, resp.errStr);
    }

    /** QQ wallet's pay answer, from its callback activity, for the payment waiting on it. */
    public static boolean dispatchQQResult(QQLoginResult result) {
        return result != null && PayResultDispatcher.getInstance().dispatchChannelAnswer(result.code, result.message);
    }

    /**
     * A web pay page's answer for the waiting payment: an order id (or true) when the page says
     * paid, "" when not. The id names the order.
     */
    public static boolean notifyResult(Object result) {
        boolean ok = Boolean.TRUE.equals(result) || (result instanceof String && !CommonUtils.isEmpty((String) result));
        return PayResultDispatcher.getInstance().dispatchChannelAnswer(ok ? 0 : -1, result instanceof String ? (String) result : null);
    }

    /**
     * A paid VIP order reaches the page as the pay server's result of the order
     * ("/pay/vip/result", read by PayResultDataParser), which the VIP result page shows.
     */
    public static PayTask.PayCallback vipResult(final PayTask.PayCallback callback) {
        return callback == null ? null : new PayTask.PayCallback() {
            @Override
            public void onPayError(Object task, PayError error) {
                callback.onPayError(task, error);
            }

            @Override
            public void onPayResult(final Object task, Object result) {
                new HttpRequest.Builder<PayResultData>()
                        .setUrl(GlobalContext.getInstance().payHost + "/pay/vip/result")
                        .addParam("orderCode", ((CashierPayOrderData) result).order_code)
                        .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                        .setParser(new PayResultDataParser())
                        .setResponseClass(PayResultData.class)
                        .build()
                        .enqueue(new HttpRequestCallback<PayResultData>() {
                            @Override
                            public void onSuccess(PayResultData value) {
                                callback.onPayResult(task, value);
                            }

                            @Override
                            public void onError(Exception e) {
                                callback.onPayError(task, new PayError(PayError.ERROR_NETWORK, "network", e.getMessage()));
                            }
                        });
            }
        };
    }

    /** Drops the manager's running payment, if any, before a new one starts. */
    public static void reset(PayTaskManager manager) {
        if (manager != null) {
            manager.cancel();
        }
    }

    public static void prepare(PayTaskManager manager) {
        reset(manager);
    }

    public static void checkNotNull(PayTaskManager manager) {
        if (manager == null) {
            throw new IllegalStateException("PayTaskManager not created");
        }
    }

    public String getOrderUrl() {
        String path = type == TYPE_CASHIER ? "/pay/cashier/dopay" : "/pay/vip/dopay";
        return GlobalContext.getInstance().payHost + path;
    }

    public void startPay(String payType, final PayRequest request, final PayTask.PayCallback callback) {
        cancel();
        PayTask.PayCallback answer = type == TYPE_CASHIER ? callback : vipResult(whileRunning(callback));
        if (type == TYPE_CASHIER && callback != null) {
            // A paid cashier order reaches the page as its result, which the result page shows.
            answer = new PayTask.PayCallback() {
                @Override
                public void onPayError(Object task, PayError error) {
                    callback.onPayError(task, error);
                }

                @Override
                public void onPayResult(Object task, Object result) {
                    callback.onPayResult(task, result instanceof CashierPayOrderData ? CashierPayResultInternal.fromOrder(
                            (CashierPayOrderData) result, request != null && request.amount > 0 ? String.valueOf(request.amount) : "") : result);
                }
            };
        }
        task = new PayTask(getOrderUrl(), payType, request, helper, view, answer);
        task.start();
    }

    public void pay(String payType, PayRequest request, PayTask.PayCallback callback) {
        startPay(payType, request, callback);
    }

    public void sendRequest(String payType, PayRequest request, PayTask.PayCallback callback) {
        startPay(payType, request, callback);
    }

    /** The page is back in front; the channels answer by callback, so nothing waits for it. */
    public void resume() {
    }

    public void onResume() {
        resume();
    }

    public void release() {
        cancel();
    }

    public void destroy() {
        cancel();
    }

    private PayTask.PayCallback whileRunning(final PayTask.PayCallback callback) {
        final int run = runs;
        return callback == null ? null : new PayTask.PayCallback() {
            @Override
            public void onPayError(Object task, PayError error) {
                if (run == runs) {
                    callback.onPayError(task, error);
                }
            }

            @Override
            public void onPayResult(Object task, Object result) {
                if (run == runs) {
                    callback.onPayResult(task, result);
                }
            }
        };
    }

    private void cancel() {
        runs++;
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}
