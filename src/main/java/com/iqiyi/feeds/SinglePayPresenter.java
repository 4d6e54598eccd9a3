/*
 * Loads a content's cashier product from the pay server and pays for it, reporting each step to
 * the page through SinglePayContract.View. The constructor registers this presenter with the page.
 * requestData shows loading, queries the cashier endpoint, and then shows either the data or an
 * error. pay builds a PayRequest from the loaded data plus the aid, fr and fc fixed at
 * construction, and sets pay state 4 before the payment and 0 after it.
 */
package com.iqiyi.feeds;

import com.iqiyi.pay.single.models.SinglePayData;
import com.iqiyi.pay.single.parsers.SinglePayDataParser;
import com.velreren.net.adapter.HttpRequest;

import org.velreren.android.video.pay.R;

/**
 * The single-content cashier's data: the product of a content from the pay server
 * ("/pay/single/cashier"), and its payment through the page's pay manager.
 */
public class SinglePayPresenter implements SinglePayContract.Presenter {
    private final SinglePayContract.View view;
    /**
     * These three values are copied into every PayRequest; requestData uses its own aid argument
     * instead of this field.
     */
    private final String aid;
    private final String fr;
    private final String fc;

    public SinglePayPresenter(SinglePayContract.View view, String aid, String fr, String fc) {
        this.view = view;
        this.aid = aid;
        this.fr = fr;
        this.fc = fc;
        // The page receives this presenter while it is still being constructed.
        view.setPresenter(this);
    }

    @Override
    public void requestData(String aid, String productId, String cashierKey, String cashierType) {
        // Loading is shown only when the page has a context, but the request is sent either way.
        if (view.getContext() != null) {
            view.showLoading(view.getContext().getString(R.string.p_loading));
        }
        new HttpRequest.Builder<SinglePayData>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/single/cashier")
                .addParam("aid", aid)
                .addParam("pid", productId)
                .addParam("key", cashierKey)
                .addParam("cashierType", cashierType)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new SinglePayDataParser())
                .setResponseClass(SinglePayData.class)
                .build()
                .enqueue(new HttpRequestCallback<SinglePayData>() {
                    @Override
                    public void onSuccess(SinglePayData value) {
                        view.dismissLoading();
                        // A reply counts as success only when it is non-null and its code equals
                        // PayTask.CODE_OK. Otherwise the server's msg is shown, or an empty string
                        // for a null reply.
                        if (value != null && PayTask.CODE_OK.equals(value.code)) {
                            view.showData(value);
                        } else {
                            view.showError(value == null ? "" : value.msg);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        view.dismissLoading();
                        view.showError("");
                    }
                });
    }

    @Override
    public void pay(PayTaskManager payTask, SinglePayData payData, String payType, String cashierType) {
        // Returns with no state change if the task or data is null, the pay type is empty, or the
        // page is no longer available.
        if (payTask == null || payData == null || CommonUtils.isEmpty(payType) || !view.isAvailable()) {
            return;
        }
        PayRequest request = new PayRequest();
        request.pid = payData.pid;
        request.serviceCode = payData.serviceCode;
        // An amount that does not parse becomes 0.
        request.amount = ColorUtils.parseInt(payData.amount, 0);
        request.platform = payData.platform;
        request.cashierType = cashierType;
        request.aid = aid;
        request.fr = fr;
        request.fc = fc;
        view.onPayStateChanged(4);
        payTask.pay(payType, request, new PayTask.PayCallback() {
            @Override
            public void onPayError(Object task, PayError error) {
                view.onPayStateChanged(0);
                // An error whose shouldShowError is false is treated as a user cancel; a null
                // error shows an empty message.
                if (error != null && !error.shouldShowError()) {
                    view.onCancel();
                } else {
                    view.showError(error == null ? "" : error.getMessage());
                }
            }

            @Override
            public void onPayResult(Object task, Object result) {
                view.onPayStateChanged(0);
                view.onPayResult(result);
            }
        });
    }
}
