/*
 * Base activity for the account web screens that host a SapiWebView. A subclass first assigns
 * webView from its layout and then calls initWebView. initWebView gives the view one retry view
 * for a missing network, another for timeouts, and a thin progress bar across its top. Each retry
 * view hides itself and reloads the page when tapped.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.SapiUtils;

import org.velreren.android.video.ui.account.R;

public class AccountWebActivity extends AccountBaseActivity {
    public static final int REQUEST_CODE = 111;
    /**
     * Assigned by each subclass from its own layout before initWebView runs; initWebView
     * dereferences it at once, so it has to be set by then.
     */
    protected SapiWebView webView;

    protected void initWebView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        final View inflate = layoutInflater.inflate(R.layout.psdk_load_data_exception_hint, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hide-and-reload is queued on the web view's message queue, so it runs later
                // on the UI thread rather than inside the click dispatch.
                AccountWebActivity.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        inflate.setVisibility(View.INVISIBLE);
                        AccountWebActivity.this.webView.reload();
                    }
                });
            }
        });
        this.webView.setNoNetworkView(inflate);
        final View inflate2 = layoutInflater.inflate(R.layout.psdk_load_data_exception, null);
        inflate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountWebActivity.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        inflate2.setVisibility(View.INVISIBLE);
                        AccountWebActivity.this.webView.reload();
                    }
                });
            }
        });
        this.webView.setTimeoutView(inflate2);
        try {
            ProgressBar progressBar = new ProgressBar(this, null, 16842872);
            // Width -1 (MATCH_PARENT) spans the web view, the height is 2 dp converted to pixels
            // for the screen density, and the bar sits at position (0, 0).
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, SapiUtils.dip2px(this, 2.0f), 0, 0));
            this.webView.setProgressBar(progressBar);
        } catch (Throwable th) {
            DebugLogger.log("AccountBaseActivity", th.getMessage());
        }
    }
}
