/*
 * Groups three passport callback interfaces; ErrorListener and ProgressListener declare identical
 * methods, one for a parsed ResponseData and one for url, body and error text.
 */
package com.iqiyi.feeds;

public interface LoginListeners {
    interface ActionListener {
        void onSuccess();
        void onFailure(String code);
        void onStep(String token,PassportResultListener listener);
        void onCancel();
    }

    interface ErrorListener{
        void onResult(ResponseData result);
        void onError(String url,String body,String error);
    }

    interface ProgressListener {
        void onResult(ResponseData result);
        void onError(String url,String body,String error);
    }
}
