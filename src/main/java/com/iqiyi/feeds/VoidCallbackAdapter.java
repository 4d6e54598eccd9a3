package com.iqiyi.feeds;

import org.json.JSONObject;

/** Reads a device request's answer for a caller that wants no value: "A00000" is success, else the message fails. */
class VoidCallbackAdapter implements HttpCallback<JSONObject> {
    private final HttpCallback<Void> callback;

    VoidCallbackAdapter(HttpCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if ("A00000".equals(result.optString("code"))) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(result.opt("msg"));
        }
    }

    @Override
    public void onFailure(Object error) {
        callback.onFailure(error);
    }
}
