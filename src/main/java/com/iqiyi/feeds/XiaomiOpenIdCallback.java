/*
 * Receives the open id response started by requestXiaomiOpenId. For a non-null id, it sends the
 * pair-auth request with the original code and hands the outcome to XiaomiLoginCallback. It also
 * carries the handler, activity and host casts that XiaomiLoginCallback reads. A network failure
 * or a null id shows a failure toast instead.
 */
package com.iqiyi.feeds;

class XiaomiOpenIdCallback implements HttpCallback {

    final ThirdPartyLoginHandler handler;
    final String code;
    final AccountBaseActivity activity;
    final ActivityCallback interflow;
    final MultiPageAccountActivity pageHost;

    XiaomiOpenIdCallback(ThirdPartyLoginHandler parent, String code, AccountBaseActivity activity,
                         ActivityCallback interflow, MultiPageAccountActivity pageHost) {
        this.handler = parent;
        this.code = code;
        this.activity = activity;
        this.interflow = interflow;
        this.pageHost = pageHost;
    }

    final void showLoginError() {
        activity.dismissLoadingBar();
        PassportFacade.getUiHandler().showToast(PassportFacade.getAppContext(), "登录失败，请重试");
    }

    @Override
    public void onFailure(Object e) {
        showLoginError();
        PassportLog.log("XiaoMi", "get xiaomi openID  onNetWorkException");
    }

    public void handleOpenId(String openId) {
        if (openId != null) {
            AccountRequests.sendPairAuthRequest(openId, code, new XiaomiLoginCallback(this));
        } else {
            showLoginError();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The data must be a String or null, because it is cast without a check.
        handleOpenId((String) data);
    }
}
