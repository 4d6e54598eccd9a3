package com.iqiyi.passportsdkagent.aspect;

/** A login-requiring caller that also hears when the login dialog shows and hides. */
public interface LoginParamProviderWithShowHide extends LoginParamProvider {
    void onDialogShow();

    void onDialogHide();
}
