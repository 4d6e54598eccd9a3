package com.iqiyi.passportsdkagent.client.login;

/** Callback of a one-tap login that may go through another installed app (interflow). */
public interface OptLoginWithInterFlowCallBack {
    void onSuccess();

    void onFailed(String message, String reason);

    void onError(Object obj);

    void interFlowSuccess();

    void interFlowFailed();
}
