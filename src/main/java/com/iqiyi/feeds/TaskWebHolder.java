package com.iqiyi.feeds;

import android.webkit.WebView;

import com.iqiyi.App;
import com.iqiyi.feeds.jsbridge.TaskListJSBridgeWebClient;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the task tab's web view alive for the main screen and preloads the task list page into
 * it (under the cache tag), so the tab shows at once when it is opened.
 */
public class TaskWebHolder {
    /** The task list page; a setting may point it elsewhere. */
    public static String taskListUrl = "https://static.newsfeed.example/ext/lp/task_list.html";
    /** Marks the preload url, whose load results do not drive the tab's error overlay. */
    public static final String cacheTag = "#cache";

    final Set<String> loadedUrls = new HashSet<>();
    WebView webView;

    public TaskWebHolder() {
        webView = new WebView(App.get());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        TaskListJSBridgeWebClient client = new TaskListJSBridgeWebClient();
        client.setCallBack(new TaskListJSBridgeWebClient.ResultCallBack() {
            @Override
            public void isSuccess(boolean success, String url) {
                if (success) {
                    loadedUrls.add(url);
                }
            }
        });
        webView.setWebViewClient(client);
        webView.loadUrl(taskListUrl + cacheTag);
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean isLoaded(String url) {
        return loadedUrls.contains(url);
    }
}
