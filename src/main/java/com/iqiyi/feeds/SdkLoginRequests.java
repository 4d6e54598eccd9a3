/*
 * Static wrappers that forward a string, a boolean and a fixed integer tag, different for each
 * method, to the network module's sdkLogin. requestSdkLoginDefault and requestSdkLoginAlt2 go
 * through postString; the other two go through requestString. The default variant always passes
 * false.
 */
package com.iqiyi.feeds;

public class SdkLoginRequests {

    public static void requestSdkLoginDefault(String phone, final ResponseCallback<String> callback) {
        PassportFacade.getNetworkModule().sdkLogin().postString(phone, false, 45057, callback);
    }

    public static void requestSdkLoginWithFlag(final String bduss, boolean flag, final ResponseCallback<String> callback) {
        PassportFacade.getNetworkModule().sdkLogin().requestString(bduss, flag, 45059, callback);
    }

    public static void requestSdkLoginAlt(final String data, final boolean confirmed, final ResponseCallback<String> callback) {
        PassportFacade.getNetworkModule().sdkLogin().requestString(data, confirmed, 45058, callback);
    }

    public static void requestSdkLoginAlt2(final String phone, boolean flag, final ResponseCallback<String> callback) {
        PassportFacade.getNetworkModule().sdkLogin().postString(phone, flag, 45060, callback);
    }
}
