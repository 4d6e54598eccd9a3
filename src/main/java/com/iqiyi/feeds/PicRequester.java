/*
 * Uploads a head picture, pulls the new picture URL out of the upload response, runs a second
 * check request on that URL and reports the outcome to a handler. Results arrive as messages: what
 * 1 with the URL as obj on success, and what 2 on failure. A failure message carries the error
 * string as obj when that string starts with P00181. The handler comes from setHandler and must be
 * set before loadPic, because both callbacks send to it.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Load pic url after upload user's pic.
 */
public class PicRequester {
    private final String tag = getClass().getSimpleName();
    private Handler handler = null;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns data.picurl only when the JSON has code "A00000" and a data object holding picurl.
     * Any other shape, or empty or malformed input, gives null, and a parse error is logged.
     * Example: {"code":"A00000","data":{"picurl":"u"}} gives "u".
     */
    public String parsePicUrl(String data) {
        String pictureUrl = null;
        if (data != null && !TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                if (json.has("code") && "A00000".equals(json.optString("code"))) {
                    if (json.has("data")) {
                        JSONObject dataJson = json.optJSONObject("data");
                        if (dataJson != null && dataJson.has("picurl")) {
                            pictureUrl = dataJson.optString("picurl");
                        }
                    }
                }
            } catch (JSONException e) {
                PassportLog.logFormatted(tag, "parsePic:%s", e.getMessage());
            }
        }
        return pictureUrl;
    }

    public void loadPic(String picPath, String loginCookie) {
        PassportApiHelper.uploadHeadPic(picPath, loginCookie, new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object msg) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                if (null != obj) {
                    // The response object is serialized back to a string so parsePicUrl can read
                    // it.
                    String url = parsePicUrl(obj.toString());
                    // With no handler set, a successful upload is dropped silently and no check
                    // request is made.
                    if (handler != null) {
                        // A missing or empty URL counts as a failed upload and is reported as
                        // message 2.
                        if (url == null || TextUtils.isEmpty(url)) {
                            handler.sendEmptyMessage(2);
                        } else {
                            requestPic(url);
                        }
                    }
                } else {
                    // A null response object is handled as a failure, so the handler gets message
                    // 2.
                    onFailure(null);
                }
            }
        });
    }

    private void requestPic(final String url) {
        PassportFacade.requestMobileCheck(url, new HttpCallback<Void>() {
            @Override
            public void onFailure(Object obj) {
                // A failure string starting with P00181 is forwarded as the message obj so the
                // receiver can show it; any other failure sends a bare message 2.
                if (obj instanceof String && ((String) obj).startsWith("P00181")) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = obj;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onSuccess(Void obj) {
                // Success returns the checked URL as obj in message 1.
                handler.obtainMessage(1, url).sendToTarget();
            }
        });
    }
}
