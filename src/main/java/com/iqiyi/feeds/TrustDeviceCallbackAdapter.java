/*
 * Adapts a JSON-object callback to a JSON-array one, so callers receive only the data array or a
 * failure value.
 */
package com.iqiyi.feeds;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the add-trust-device answer: on "A00000" its data array, else the message fails. */
class TrustDeviceCallbackAdapter implements HttpCallback<JSONObject> {
    private final HttpCallback<JSONArray> callback;

    TrustDeviceCallbackAdapter(HttpCallback<JSONArray> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if ("A00000".equals(result.optString("code"))) {
            JSONArray data = result.optJSONArray("data");
            // A success without a data array still yields an empty array, so the wrapped callback
            // never sees null on success.
            callback.onSuccess(data != null ? data : new JSONArray());
        } else {
            callback.onFailure(result.opt("msg"));
        }
    }

    @Override
    public void onFailure(Object error) {
        callback.onFailure(error);
    }
}
