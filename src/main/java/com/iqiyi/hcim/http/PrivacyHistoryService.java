/*
 * Reuses every history endpoint of HistoryServiceImple but marks each request private. Both
 * request hooks add privacy=private to the bundle and then hand it to the parent, which adds the
 * version and sends it. The class has its own singleton, so HistoryServiceImple.getInstance still
 * returns the unmarked service.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import org.json.JSONObject;

public class PrivacyHistoryService extends HistoryServiceImple {

    static class PrivacyHistoryServiceHolder {
        private static final PrivacyHistoryService instance = new PrivacyHistoryService();
    }

    public static HistoryServiceApi getInstance() {
        return PrivacyHistoryServiceHolder.instance;
    }

    @Override
    protected JSONObject performGetRequest(String api, Bundle params) {
        // The field is set before the parent call, so it is already in the bundle when the parent
        // adds the version and sends the request.
        params.putString("privacy", "private");
        return super.performGetRequest(api, params);
    }

    @Override
    protected JSONObject performPostRequest(String api, Bundle params) {
        params.putString("privacy", "private");
        return super.performPostRequest(api, params);
    }

}
