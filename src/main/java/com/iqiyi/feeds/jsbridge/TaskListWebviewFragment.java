/*
 * Fragment that shows the task list page in a web view. When the host is the main activity, the
 * web view is taken from that activity's holder and may already be loaded. onCreate takes the
 * holder and its web view. loadWebUri attaches the view and loads the task list URL only if the
 * holder reports it is not loaded. The task list client reports each finished load, so the
 * fragment can hide or show its error state. A page title that contains "error" also counts as a
 * failed load. Growth UI and popups are refreshed when the page starts.
 */
package com.iqiyi.feeds.jsbridge;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.GrowthUIController;
import com.iqiyi.feeds.GrowthUIControllerProvider;
import com.iqiyi.feeds.MainActivity;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.OperatorFactory;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.RedPacketStateEvent;
import com.iqiyi.feeds.ScrollStatusBarView;
import com.iqiyi.feeds.TaskWebHolder;
import com.iqiyi.feeds.UserGrowthLoader;

public class TaskListWebviewFragment extends BaseWebViewFragment implements GrowthUIControllerProvider {
    public static final String RPAGE = "mission_center";
    @BindView(R.id.vStatusBar)
    ScrollStatusBarView vStatusBar;
    /**
     * Null when the host is not the main activity, and in that case loadWebUri never starts a load
     * itself.
     */
    TaskWebHolder mWebviewCacheControl;

    private void initTaskViews() {
        // Only a parentless web view is added, because Android refuses to add a view that already
        // has a parent; a borrowed view still attached elsewhere stays where it is.
        if (mWebView != null && mWebView.getParent() == null) {
            webview_container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mWebView != null) {
            // This replaces any chrome client set earlier on the shared web view.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Matching the title in any case lets a page whose title contains "error" mark
                    // the load failed, and the client reports that at page finish.
                    if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                        //页面加载失败
                        if (jsBridgeWebClient instanceof TaskListJSBridgeWebClient) {
                            ((TaskListJSBridgeWebClient) jsBridgeWebClient).setError(true);
                        }
                    }
                }
            });
        }
        // The task page shows neither the progress bar nor the web title bar.
        progressBar.setVisibility(View.GONE);
        webview_title_layout.setVisibility(View.GONE);
    }

    @Override
    protected JSBridgeWebClient createJsBridgeWebClient() {
        // Stored in the parent's jsBridgeWebClient field as well as returned, so the title check
        // in initTaskViews can reach it.
        jsBridgeWebClient = new TaskListJSBridgeWebClient();
        ((TaskListJSBridgeWebClient) jsBridgeWebClient).setCallBack(new TaskListJSBridgeWebClient.ResultCallBack() {
            @Override
            public void isSuccess(boolean success, String url) {
                // Loads whose URL contains the cache tag are ignored, so they never show or hide
                // the error state.
                if (!TextUtils.isEmpty(url) && url.contains(TaskWebHolder.cacheTag)) {
                    return;
                }
                if (success) {
                    hideError();
                } else {
                    showError(1);
                }
            }
        });

        return jsBridgeWebClient;
    }

    @Override
    public String getRpage() {
        return RPAGE;
    }


    @Override
    public GrowthUIController initGrowthUIController() {
        // The factory may return null, and null is returned as is, so callers must check it.
        GrowthUIController controller = OperatorFactory.createOperator(getRxTaskID(), this);
        if (controller != null) {
            controller.setEnabled(true);
        }
        return controller;
    }

    void initStatusBar() {
        setStatusBarFontStyle(true);
        setStatusBarBackground(Color.TRANSPARENT);
        vStatusBar.updateStatusBarHeight();
    }

    @Override
    protected void initView() {
        super.initView();

        getErrorOverlay().setAdditionalRelatedView(webview_container);
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        // Returning true consumes every long press, so the web view runs no default long-press
        // action.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public void loadUrl() {
        // Error state 0 is set before loading, and the client callback later switches it to
        // hideError or showError(1) when the page finishes.
        showError(0);
        mWebView.loadUrl(TaskWebHolder.taskListUrl);
    }

    @Override
    protected void loadWebUri() {
        initTaskViews();
        // A load starts only when a holder exists and has not loaded the tagged task list URL;
        // without a holder nothing is loaded here.
        if (mWebviewCacheControl != null && !mWebviewCacheControl.isLoaded(TaskWebHolder.taskListUrl + TaskWebHolder.cacheTag)) {
            loadUrl();
        }

        // A false result from the network check shows error state 1, whether or not a load was
        // started above.
        if (!NetworkMonitor.checkNetworkAsync()) {
            showError(1);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // reuse the web view held by the main activity
        if (getActivity() instanceof MainActivity) {
            // The holder comes from the activity's sessionTracker field, and its web view is
            // stored in mWebView for the parent to use.
            mWebviewCacheControl = ((MainActivity) getActivity()).sessionTracker;
            if (mWebviewCacheControl != null) {
                mWebView = ((MainActivity) getActivity()).sessionTracker.getWebView();
            }
        }

    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Retry always reloads the task list URL, even when the holder had already loaded it.
        loadUrl();
    }

    @Override
    public void onPageStart(boolean isH5) {
        // The popup query runs only when isH5 is false, while the controller refresh and the
        // red-packet event run in both cases.
        if (!isH5) {
            UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
        }

        if (null != mGrowthUIController) {
            mGrowthUIController.refresh();
        }
        EventBusUtils.post(new RedPacketStateEvent(5));
    }

    @Override public void onPageStop() {
        super.onPageStop();

    }

    @Override
    protected void setWebViewStatusBarStyle() {
        // Replaces the parent's styling with a transparent status bar background, then updates the
        // status bar view's height.
        initStatusBar();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
    }

}
