/*
 * Reacts to events from a bridged web view and intercepts every URL the page tries to load.
 * Finished loads and a domReady URL post a PageTaskEvent for the web view's taskId, and load
 * errors are reported against the news entity supplied through setEntity. Intercepted URLs either
 * run the page's JavaScript queue fetch, start a routed activity, hand a parsed message queue back
 * to the web view, or are dispatched by host to image-viewer and media-page actions. The class
 * reads and writes web view fields directly: taskId, domReady, setInfo and setMood.
 */
package com.iqiyi.news.widgets.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.App;
import com.iqiyi.news.FullImageEvent;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.NewsErrorReporter;
import com.iqiyi.news.PageTaskEvent;
import com.iqiyi.news.RouteSource;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.TaskExecutor;
import com.iqiyi.news.WeMediaRouter;
import com.iqiyi.news.utils.JSON;

import java.lang.reflect.Type;
import java.util.List;

import venus.newsdetail.NewsDetailEntity;
import venus.newsdetail.NewsDetailEntity$DataEntity;

public class BridgeWebViewClientImpl implements IWebViewClient {
    BridgeWebViewImpl webView;
    String TAG = "BridgeWebViewClientImpl";
    NewsDetailEntity entity;

    public BridgeWebViewClientImpl(BridgeWebViewImpl webView) {
        this.webView = webView;

    }

    @Override
    public void onPageFinished(String url) {
        EventBusHelper.post(new PageTaskEvent(webView.taskId));
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Errors are reported only after setEntity has supplied an entity with data; the site name
        // falls back to "" when there is no original, and the code is sent as a string.
        if (entity != null && entity.data != null) {
            NewsErrorReporter.report(entity.data.newsId, entity.data.original != null ? entity.data.original.siteName : "", errorCode + "");
        }
    }

    @Override
    public void setEntity(NewsDetailEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean shouldOverrideUrlloading(String url) {
        Uri uri = Uri.parse(url);
        if (url.startsWith("qynews://dispatch_message/")) {
            // Asks the page to run its queue fetch through the proxy loader.
            webView.loadUrlProxy("javascript:QYNewsJSBridge._fetchQueue();");
        } else if (url.startsWith("iqiyinews://com.iqiyi.news/route?")) {
            Intent intent = IntentRouter.toIntent(App.get(), url);
            intent.putExtra("s2", RouteSource.DEFAULT);
            // Required because the activity is started from the application context rather than
            // from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        } else if (url.startsWith("qynews://private/setresult/")) {
            int strPos = "qynews://private/setresult/".length();
            int strIndex = url.indexOf('&', strPos);

            // scene name, then '&', then the JSON payload
            if (strIndex > 0) {
                String f = url.substring(strPos, strIndex);
                strPos = strIndex + 1;
                String s = url.substring(strPos);

                if (f.equals("SCENE_FETCHQUEUE")) {
                    if (s.length() > 0) {
                        // ParameterizedTypeImpl gives fastjson the generic List<FetchedQueueModel>
                        // type, which a class literal cannot express; a null parse result is not
                        // dispatched.
                        List<FetchedQueueModel> array = JSON.parseObject(s, new ParameterizedTypeImpl(new Type[]{FetchedQueueModel.class}, null, List.class));
                        if (array != null)
                            webView.fetchQueueDispatch(array);
                    }
                }
            }
        } else {
            // Remaining URLs are dispatched on their host name alone.
            String host = uri.getHost();

            if ("domReady".equals(host)) {
                // Marks the DOM ready, then loads the setInfo and setMood scripts when they are
                // non-empty.
                webView.domReady = true;
                EventBusHelper.post(new PageTaskEvent(webView.taskId));
                if (!TextUtils.isEmpty(webView.setInfo)) {
                    webView.loadUrlProxy(webView.setInfo);
                }
                if (!TextUtils.isEmpty(webView.setMood)) {
                    webView.loadUrlProxy(webView.setMood);
                }
            } else if ("full_image".equals(host)) {

                // getQueryParameter returns null for an absent parameter, so the event may carry
                // nulls.
                final String paramUrl = uri.getQueryParameter("url");
                final String paramIndex = uri.getQueryParameter("index");
                final String paramLeft = uri.getQueryParameter("left");
                final String paramTop = uri.getQueryParameter("top");
                final String paramHeight = uri.getQueryParameter("height");
                final String paramWidth = uri.getQueryParameter("width");

                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.post(new FullImageEvent(webView.getFragmentTaskid(), paramUrl, paramIndex, paramLeft, paramTop, paramHeight, paramWidth));
                    }
                });
            } else if ("contentchanged".equals(host)) {

            } else if ("keywords".equals(host)) {
                String keyword = uri.getQueryParameter("keyword");
                String index = uri.getQueryParameter("index");
            } else if ("media_account".equals(host)) {
                String mediaId = uri.getQueryParameter("media_id");
                String verified = uri.getQueryParameter("verified");
                // The media page is opened for the web view's own WeMediaEntity, and only when
                // media_id is non-empty.
                if (!TextUtils.isEmpty(mediaId)) {
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            WeMediaRouter.open(App.get(), webView.getWeMediaEntity(), 0L, "detail_rich_media", "head", "", null);
                        }
                    });
                }
            }
        }
        // Returning true marks the URL as handled, so the web view does not navigate to it.
        return true;
    }

}
