// Stand-in for the Baidu account SDK's web view (com.baidu.sapi2, not served by any registry).
// There is no Baidu sign-in service: no Baidu account is signed in unless a test's own call sets one
// (setSignedInAccount); then loadLogin hands it to the authorization listener, else it shows the
// no-network view. Other pages load as in a plain WebView, with the given POST parameters.
package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class SapiWebView extends WebView {
    private OnBackCallback backCallback;
    private OnFinishCallback finishCallback;
    private AuthorizationListener authorizationListener;
    private View noNetworkView;
    private View timeoutView;
    private ProgressBar progressBar;
    private static String[] signedInAccount;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackCallback(OnBackCallback callback) {
        backCallback = callback;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        finishCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setNoNetworkView(View view) {
        noNetworkView = view;
    }

    public void setTimeoutView(View view) {
        timeoutView = view;
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    /** uid, display name and access token of the Baidu account that signs in; null for none. */
    public static void setSignedInAccount(String uid, String displayName, String accessToken) {
        signedInAccount = uid == null ? null : new String[]{uid, displayName, accessToken};
    }

    public void loadLogin(int type) {
        final String[] account = signedInAccount;
        if (account != null && authorizationListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    authorizationListener.onSuccess(account[0], account[1], account[2]);
                }
            });
        } else if (noNetworkView != null) {
            noNetworkView.setVisibility(View.VISIBLE);
        }
    }

    public void loadIqiyiBindServer(String url) {
        loadUrl(url);
    }

    public void loadUrl(String url, String unused, List<? extends NameValuePair> params) {
        if (params == null || params.isEmpty()) {
            loadUrl(url);
            return;
        }
        StringBuilder body = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
            }
            postUrl(url, body.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            loadUrl(url);
        }
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public interface OnBackCallback {
    }

    public interface OnFinishCallback {
    }
}
