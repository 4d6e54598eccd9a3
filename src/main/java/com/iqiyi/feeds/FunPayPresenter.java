/*
 * Runs the cashier's three pay-server calls and reports each outcome to the view. loadCashierInfo
 * keeps its four arguments in fields, and queryPayResult later reloads the cashier with them, so a
 * load must come first. Loading and ordering show the loading state and close it with
 * dismissDialogs in both callbacks. Order and result failures go to a tip dialog through
 * showError.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.fun.models.FunCashierInfo;
import com.iqiyi.pay.fun.models.FunGetOrderResult;
import com.iqiyi.pay.fun.parsers.FunCashierInfoParser;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONObject;
import org.velreren.android.video.pay.R;

/**
 * The fun-VIP cashier's data: its products from the pay server ("/pay/fun/cashier"), an order of
 * one ("/pay/fun/order"), and the order's result ("/pay/fun/result").
 */
public class FunPayPresenter implements FunPayContract.IPresenter {
    private final FunPayContract.IView view;
    /**
     * These four fields are set only by loadCashierInfo and read back by queryPayResult's reload;
     * they stay null until the first load.
     */
    private String fv;
    private String fc;
    private String amount;
    private String autoRenew;

    public FunPayPresenter(FunPayContract.IView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCashierInfo(String fv, String fc, String amount, String autoRenew) {
        // The values are kept so that a later reload can repeat this exact request.
        this.fv = fv;
        this.fc = fc;
        this.amount = amount;
        this.autoRenew = autoRenew;
        view.showLoading();
        new HttpRequest.Builder<FunCashierInfo>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/fun/cashier")
                .addParam("fv", fv)
                .addParam("fc", fc)
                .addParam("amount", amount)
                .addParam("payAutoRenew", autoRenew)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new FunCashierInfoParser())
                .setResponseClass(FunCashierInfo.class)
                .build()
                .enqueue(new HttpRequestCallback<FunCashierInfo>() {
                    @Override
                    public void onSuccess(FunCashierInfo value) {
                        dismissLoading();
                        // Only an OK code with non-null userInfo counts as loaded; a null body,
                        // another code or missing user info all fall to the reload view.
                        if (value != null && PayTask.CODE_OK.equals(value.code) && value.userInfo != null) {
                            view.updateCashierInfo(value);
                        } else {
                            view.showReloadView();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissLoading();
                        view.showReloadView();
                    }
                });
    }

    @Override
    public void createOrder(String fv, String fc, final VipProduct product) {
        view.showLoading();
        new HttpRequest.Builder<FunGetOrderResult>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/fun/order")
                .setMethod(HttpRequest.Method.POST)
                .addParam("fv", fv)
                .addParam("fc", fc)
                .addParam("amount", String.valueOf(product.amount))
                .addParam("productId", String.valueOf(product.productId))
                .addParam("payAutoRenew", product.payAutoRenew)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<FunGetOrderResult>() {
                    @Override
                    public FunGetOrderResult parse(@NonNull JSONObject json) {
                        FunGetOrderResult result = new FunGetOrderResult();
                        result.code = readString(json, "code");
                        result.msg = readString(json, "msg");
                        // The order number lives inside the nested "data" object, not at the top
                        // level.
                        result.partnerOrderNo = readString(readObj(json, "data"), "partner_order_no");
                        return result;
                    }
                })
                .setResponseClass(FunGetOrderResult.class)
                .build()
                .enqueue(new HttpRequestCallback<FunGetOrderResult>() {
                    @Override
                    public void onSuccess(FunGetOrderResult value) {
                        dismissLoading();
                        // An order counts only when the code is OK and an order number came back,
                        // since the caller needs that number to query the result later.
                        if (value != null && PayTask.CODE_OK.equals(value.code) && !CommonUtils.isEmpty(value.partnerOrderNo)) {
                            view.onOrderCreated(product, value);
                        } else {
                            // A null response gives an empty message, which showError replaces
                            // with the generic text.
                            showError(value == null ? "" : value.msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        dismissLoading();
                        showError("");
                    }
                });
    }

    @Override
    public void queryPayResult(String partnerOrderNo) {
        // No loading state is shown for this query; the reload that follows shows its own.
        new HttpRequest.Builder<FunGetOrderResult>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/fun/result")
                .addParam("partner_order_no", partnerOrderNo)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<FunGetOrderResult>() {
                    @Override
                    public FunGetOrderResult parse(@NonNull JSONObject json) {
                        FunGetOrderResult result = new FunGetOrderResult();
                        result.code = readString(json, "code");
                        result.msg = readString(json, "msg");
                        return result;
                    }
                })
                .setResponseClass(FunGetOrderResult.class)
                .build()
                .enqueue(new HttpRequestCallback<FunGetOrderResult>() {
                    @Override
                    public void onSuccess(FunGetOrderResult value) {
                        // A failed result shows a tip, but control still falls through to the
                        // reload below.
                        if (value == null || !PayTask.CODE_OK.equals(value.code)) {
                            showError(value == null ? "" : value.msg);
                        }
                        // The cashier is reloaded whatever the outcome, using the stored load
                        // arguments rather than the order's, so the page shows fresh state.
                        loadCashierInfo(fv, fc, amount, autoRenew);
                    }

                    @Override
                    public void onError(Exception e) {
                        // A network failure reloads silently, with no tip dialog.
                        loadCashierInfo(fv, fc, amount, autoRenew);
                    }
                });
    }

    private void dismissLoading() {
        view.dismissDialogs();
    }

    private void showError(String message) {
        // An empty message becomes the generic load-error string, but only when a context exists;
        // otherwise the empty message is shown as is.
        if (CommonUtils.isEmpty(message) && GlobalContext.getInstance().context != null) {
            message = GlobalContext.getInstance().context.getString(R.string.p_getdata_error);
        }
        view.showTipDialog(message);
    }
}
