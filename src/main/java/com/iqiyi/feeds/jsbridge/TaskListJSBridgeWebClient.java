/*
 * Web client that records whether the current page load failed and reports the outcome when the
 * page finishes. A resource, HTTP or SSL error, or a call to setError, marks the load failed.
 * onPageFinished then calls the callback with the outcome and resets the flag for the next load.
 * Navigating to the task list URL also clears the flag.
 */
package com.iqiyi.feeds.jsbridge;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.feeds.TaskWebHolder;

public class TaskListJSBridgeWebClient extends JSBridgeWebClient {
    /**
     * Set by the error callbacks and cleared at each page finish, so it covers a single load.
     */
    boolean isError;
    boolean isSuccess;
    ResultCallBack mResultCallBack;
    public interface ResultCallBack {
        void isSuccess(boolean success,String url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isError) {
            isSuccess = true;
            if (mResultCallBack != null) {
                mResultCallBack.isSuccess(true, url);
            }
        } else {
            if (mResultCallBack != null) {
                mResultCallBack.isSuccess(false, url);
            }
        }
        // Reset after reporting, so an error in one load does not mark the next load as failed.
        isError = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The request-based error callbacks also fire for subresources, so a failed image or
        // script marks the whole page as failed.
        isError = true;
        isSuccess = false;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        isError = true;
        isSuccess = false;
    }
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        isError = true;
        isSuccess = false;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setCallBack(ResultCallBack callBack) {
        mResultCallBack = callBack;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Clears a stale error before the task list page loads again, so the next finish reports
        // on this load alone.
        if (TaskWebHolder.taskListUrl.equals(url)) {
            isError = false;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
