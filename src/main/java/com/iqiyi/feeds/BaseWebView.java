/*
 * A WebView that sets up its own settings, adds a thin horizontal progress bar as a child view,
 * and keeps every link inside itself. Each constructor runs initWebView, which applies the
 * settings and creates the bar. It then installs a chrome client that drives the bar from load
 * progress, and a view client that routes each link through handleUrl. Subclasses change link
 * handling by overriding handleUrl. The bar field is public, so callers can restyle it.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class BaseWebView extends WebView {
    public ProgressBar progressBar;

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private static final String LOG_TAG = "PsdkWebview--> ";

    /**
     * The progress bar is created before the chrome client is installed, so progress callbacks
     * have a bar to update.
     */
    private void initWebView() {
        configureSettings();
        initProgressBar();
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value re-shows a hidden bar and sets its
                // progress, so a new load after a finished one makes the bar visible again.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE) {
                        progressBar.setVisibility(VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops WebView from loading the URL itself, so handleUrl decides.
                // If handleUrl throws, the error is only logged and the navigation does not
                // happen.
                try {
                    handleUrl(view, url);
                } catch (final Exception e) {
                    DebugLogger.log(LOG_TAG, e.getMessage());
                }
                return true;
            }
        });
        // resumeTimers acts on every WebView in the process, not just this one.
        resumeTimers();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        // The outer try logs the first failing setter and skips every setting after it. Only the
        // file-access pair has its own inner guard.
        try {
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");
            settings.setLoadWithOverviewMode(true);
            settings.setSavePassword(false);
            settings.setSaveFormData(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Above API 15, JavaScript in file-scheme pages may not read other file URLs or any
            // other origin.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                try {
                    settings.setAllowFileAccessFromFileURLs(false);
                    settings.setAllowUniversalAccessFromFileURLs(false);
                } catch (final Exception e) {
                    DebugLogger.log(LOG_TAG, e.getMessage());
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                settings.setPluginState(WebSettings.PluginState.ON);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setLoadsImagesAutomatically(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);

            WebSettings.LayoutAlgorithm algorithm;
            // Below KitKat, NARROW_COLUMNS is used. From KitKat on, TEXT_AUTOSIZING is tried and
            // the method returns at once. Only if that setter throws does NORMAL fall through to
            // the final call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                algorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
            } else {
                try {
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    return;
                } catch (Exception e) {
                    algorithm = WebSettings.LayoutAlgorithm.NORMAL;
                }
            }
            settings.setLayoutAlgorithm(algorithm);
        } catch (final Exception e) {
            DebugLogger.log(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Uses the platform horizontal style at full width and 4 dp tall, converted to pixels for this
     * context. Any Throwable is logged and leaves progressBar unset.
     */
    private void initProgressBar() {
        try {
            this.progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            this.progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PassportSdkUtils.dpToPxWithContext(getContext(), 4.0F)));
            addView(this.progressBar);
        } catch (final Throwable e) {
            DebugLogger.log(LOG_TAG, e.getMessage());
        }
    }

    /**
     * By default the URL is loaded in the same view. Override this to send it elsewhere or to
     * filter it.
     */
    protected void handleUrl(WebView view, String url) {
        view.loadUrl(url);
    }
}
