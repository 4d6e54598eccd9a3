/*
 * Asks the pay server for the marketing space of the view's order and hands the view either the
 * model or null. The presenter registers itself with the view when built. start sends one request,
 * and each outcome ends in a single showAdSpace call, so the view must treat null as having no
 * space to show.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.net.Uri;

import com.iqiyi.pay.common.models.PayResultAdSpaceModel;
import com.iqiyi.pay.common.parsers.PayResultAdSpaceParser;
import com.velreren.net.adapter.HttpRequest;

/**
 * Loads the marketing space of a paid order's result page from the pay server
 * ("/pay/cashier/result_market"); a failed load shows the page without it.
 */
public class PayResultPresenterImpl implements PayResultContract.PayResultPresenter {
    private final PayResultContract.PayResultView view;
    private final Uri uri;

    /**
     * The activity is not stored; only the view and the link are used.
     */
    public PayResultPresenterImpl(Activity activity, PayResultContract.PayResultView view, Uri uri) {
        this.view = view;
        this.uri = uri;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The partner comes from the link's query; a missing link or parameter is sent as an empty
        // string rather than left out.
        String partner = uri == null ? null : uri.getQueryParameter("partner");
        new HttpRequest.Builder<PayResultAdSpaceModel>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/cashier/result_market")
                .addParam("order_code", view.getOrderCode())
                .addParam("partner", partner == null ? "" : partner)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayResultAdSpaceParser())
                .setResponseClass(PayResultAdSpaceModel.class)
                .build()
                .enqueue(new HttpRequestCallback<PayResultAdSpaceModel>() {
                    @Override
                    public void onSuccess(PayResultAdSpaceModel model) {
                        // A reply whose code is not A00000 is shown the same way as a failed
                        // request, as null.
                        view.showAdSpace(model != null && PayTask.CODE_OK.equals(model.code) ? model : null);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Any request failure, whatever its cause, leaves the page without the
                        // space and is not reported further.
                        view.showAdSpace(null);
                    }
                });
    }
}
