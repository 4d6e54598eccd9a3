/*
 * Validity check: an ApiResponse counts only when it wraps a non-null response with a non-null
 * body, and any other object counts whenever it is non-null.
 */
package com.iqiyi.datasource.network.cache;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiResponse;

@Keep
public class EventDataFilter {

    public boolean isValided(Object data) {
        if (data instanceof ApiResponse) {
            ApiResponse apiResp = (ApiResponse) data;
            return apiResp.response() != null && apiResp.response().body() != null;
        }
        return data != null;
    }

}
