/*
 * Reports user actions to the server. reportAction optionally checks login, then hands execute a
 * request whose Retrofit call is built only inside createObservable, with ActionResultEvent as the
 * result class. reportFirstInstall keeps a private preference entry so the install action is sent
 * once per stored device id.
 */
package com.iqiyi.news.network.rxmethod;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iqiyi.news.ActionResultEvent;
import com.iqiyi.news.AppContextHolder;
import com.iqiyi.news.ObservableRequest;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.ServerConfig;
import com.iqiyi.news.network.api.ActionApi;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.passportsdkagent.Passport;

import rx.Observable;

public class RxAction
        extends AppContextHolder {
    public static void onAction(final int n) {
        // Shorthand that reports the action only when the user is logged in.
        RxAction.reportAction(n, true);
    }

    // When requireLogin is set, the action is only reported for a logged-in user.
    public static void reportAction(final int action, boolean requireLogin) {
        if (!requireLogin || Passport.isLogin()) {
            // The 0 and the result class go to the inherited execute. The API object, base URL and
            // auth cookie are read only when createObservable runs, not at this call.
            RxAction.execute(0, ActionResultEvent.class, new ObservableRequest() {

                @Override
                public Observable createObservable() {
                    return RetrofitFactory.forBaseUrl(ServerConfig.getInstance().baseUrl).create(ActionApi.class).onAction(action, AppContextHolder.getAuthCookie());
                }
            });
        }
    }

    public static void reportFirstInstall(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACTION_REPORT", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("ACTION_REPORT_FIRST_INSTALL", null);
        // Runs only while nothing, null or empty, is stored, and it sends action 6 without the
        // login check. If getDeviceId returns an empty string, the stored value stays empty and
        // the report repeats on the next call.
        if (TextUtils.isEmpty(string) && !TextUtils.equals(string, SystemUtil.getDeviceId(context))) {
            RxAction.reportAction(6, false);
            // The entry is written right after the request is handed off, so it is set even if
            // that request later fails. apply saves it asynchronously.
            sharedPreferences.edit().putString("ACTION_REPORT_FIRST_INSTALL", SystemUtil.getDeviceId(context)).apply();
        }
    }

}
