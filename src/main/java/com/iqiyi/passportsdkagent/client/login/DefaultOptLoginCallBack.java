/*
 * Turns each optional-login callback into an OptLoginCallbackEvent on the event bus. Each event is
 * tagged with the page the login started from and a response code. The failure message, the reason
 * and the error object are not forwarded.
 */
package com.iqiyi.passportsdkagent.client.login;

import com.iqiyi.feeds.EventBusHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DefaultOptLoginCallBack implements OptLoginWithInterFlowCallBack {
    /**
     * These page codes are meant as the constructor's from argument.
     */
    public static final int PAGE_HOME = 1;
    public static final int PAGE_SSO = 2;

    /**
     * Each callback method posts exactly one of these response codes.
     */
    public static final int RESPONSE_SUCCESS = 1;
    public static final int RESPONSE_FAILED = 2;
    public static final int RESPONSE_ERROR = 3;
    public static final int RESPONSE_INTER_FLOW_SUCCESS = 4;
    public static final int RESPONSE_INTER_FLOW_FAILED = 5;

    private int mFrom;

    /**
     * FROM_PAGE is retained in source only and declares no allowed values, so any int is accepted.
     */
    public DefaultOptLoginCallBack(@FROM_PAGE int from) {
        mFrom = from;
    }

    @Override
    public void interFlowFailed() {
        EventBusHelper.post(new OptLoginCallbackEvent(mFrom, RESPONSE_INTER_FLOW_FAILED));
    }

    @Override
    public void interFlowSuccess() {
        EventBusHelper.post(new OptLoginCallbackEvent(mFrom, RESPONSE_INTER_FLOW_SUCCESS));
    }

    @Override
    public void onFailed(String message, String reason) {
        EventBusHelper.post(new OptLoginCallbackEvent(mFrom, RESPONSE_FAILED));
    }

    @Override
    public void onSuccess() {
        EventBusHelper.post(new OptLoginCallbackEvent(mFrom, RESPONSE_SUCCESS));
    }

    @Override
    public void onError(Object obj) {
        EventBusHelper.post(new OptLoginCallbackEvent(mFrom, RESPONSE_ERROR));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM_PAGE {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RESPONSE_TYPE {
    }

}
