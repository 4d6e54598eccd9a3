package com.iqiyi.feeds;

import android.os.Bundle;

public class LoginHelper {


    /**
     * Fails at once with an empty code if already logged in or if interflow login is unsupported.
     * If interflow reports no logged-in user, no listener method is called. A null listener is
     * allowed.
     */
    public static void login(final LoginListener2 listener) {
        if (!PassportFacade.isLoggedIn()) {
            if (InterflowSdk.isInterflowSupported(PassportFacade.getAppContext())) {
                InterflowSdk.getIqiyiUserInfo(new InterflowInfoCallback() {
                    @Override
                    public void onFailure() {
                        if (listener != null) {
                            listener.onFailure("", "");
                        }
                    }

                    @Override
                    public void onSuccess(Bundle data) {
                        if (data.getBoolean("KEY_INFO_ISLOGIN")) {
                            InterflowSdk.requestInterflowLogin(new OptKeyCallback() {
                                @Override
                                public void onFailure() {
                                    if (listener != null) {
                                        listener.onFailure("", "");
                                    }
                                }

                                @Override
                                public void onSuccess(String opt) {
                                    // The opt key from requestInterflowLogin is exchanged for user
                                    // info, and that call's outcome is passed straight through to
                                    // the listener.
                                    InterflowApi.fetchUserInfo(opt, new LoginListener2() {

                                        @Override
                                        public void onSuccess() {
                                            if (listener != null) {
                                                listener.onSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String code, String msg) {
                                            if (listener != null) {
                                                listener.onFailure(code, msg);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (listener != null) {
                                                listener.onCancel();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            } else if (listener != null) {
                listener.onFailure("", "不支持iqiyi登录");
            }
        } else if (listener != null) {
            listener.onFailure("", "已经登录");
        }
    }
}
