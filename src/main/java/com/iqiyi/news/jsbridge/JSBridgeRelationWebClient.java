package com.iqiyi.news.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.App;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.widgets.jsbridge.FetchedQueueModel;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class JSBridgeRelationWebClient extends WebViewClient {
    WebView mWebView;
    ScaleGestureDetector mScaleCompat;
    GestureDetectorCompat mGestureDetectorCompat;
    JSBridgeRelationWebClient$WebJsSCaleListener mScaleListener;
    String subTitle;
    public JSBridgeRelationWebClient() {

    }

    public JSBridgeRelationWebClient(WebView webView) {
        setWebView(webView);
    }


    /**
     * 设置webView，同时初始化geture
     *
     */
    public void setWebView(@NonNull WebView webView) {
        mWebView = webView;
        initGesture();
    }

    void closeElasticity() {
    }



    void initGesture() {
        if (mWebView != null) {
            mGestureDetectorCompat = new GestureDetectorCompat(mWebView.getContext(), new GestureDetector
                    .SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return true;
                }
            });
            mScaleListener = new JSBridgeRelationWebClient$WebJsSCaleListener(mWebView);
            mScaleCompat = new ScaleGestureDetector(mWebView.getContext(), mScaleListener);
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mScaleCompat == null || mGestureDetectorCompat == null || mWebView == null)
                        return false;
                    mScaleCompat.onTouchEvent(event);
                    if (mGestureDetectorCompat.onTouchEvent(event)) {
                        mWebView.loadUrl("javascript:doubleClick()");
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 处理JS Bridge调用的scheme
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        if (view == null)
            return false;

        String decodeUrl = Uri.decode(url);
        //JSBridge Scheme处理
        if (decodeUrl.startsWith(Utils.TOUTIAO_SCHEMA)) {
            //向核心层发送查询
            if (decodeUrl.startsWith("qynews://dispatch_message/"))
                view.loadUrl("javascript:QYNewsJSBridge._fetchQueue()");

                //拉取FetchQueue结果
            else if (decodeUrl.startsWith("qynews://private/setresult/SCENE_FETCHQUEUE")) {
                int startQueueIndex = decodeUrl.indexOf('&', "qynews://private/setresult/SCENE_FETCHQUEUE".length());
                if (startQueueIndex > 0) {
                    decodeUrl = decodeUrl.substring(startQueueIndex + 1);
                    List<FetchedQueueModel> fetchedQueueModels = JSON.parseObject(decodeUrl,
                                                                                  new
                                                                                          ParameterizedTypeImpl(
                                                                                  new Type[]{FetchedQueueModel.class},
                                                                                  null, List.class));
                    fetchQueueDispatch(fetchedQueueModels, view);
                }
            }
            return true;
        }

        //iqiyinews scheme处理
        else if (decodeUrl.startsWith("iqiyinews://com.iqiyi.news/route?")) {
            Intent intent = IntentRouter.buildIntent(App.get(), decodeUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
            return true;
        } else if (decodeUrl.startsWith("http://") || decodeUrl.startsWith("https://")) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 分割fetchQueue并派发至各自JSBridge上
     */
    void fetchQueueDispatch(List<FetchedQueueModel> fetchedQueueModels, WebView webView) {
        if (fetchedQueueModels == null)
            return;

        for (FetchedQueueModel model : fetchedQueueModels) {
            if (model == null)
                return;
            if ("subTitleAndroid".equals(model.func)) {
                handleMessageFromQYNews(model, webView);
            }
        }
    }

    /**
     * 消息通知（由JS获取子标题）
     *
     * @param webview
     */
    void handleMessageFromQYNews(FetchedQueueModel model, WebView webview) {
        HandleMessageFromQYNewsEntity entity = new HandleMessageFromQYNewsEntity();
        entity.callbackId = model.callbackId;
        entity.msgType = "callback";
        entity.params = model.params;
        try {
            Map<String, Object> params = (Map<String, Object>) entity.params;
            if (params != null) {
                subTitle = (String) params.get("subTitle");
            }
        } catch (Exception e){

        }
        String url = dispatchMessage(entity);
        webview.loadUrl(url);
    }

    /**
     * 向WebView派发数据
     */
    String dispatchMessage(HandleMessageFromQYNewsEntity entity) {
        String msgContent = JSON.toJSONString(entity).replace("'", "\\u0027");
        String formatDispatchMsg = String.format("javascript:(function(){window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('%s'));})();", msgContent);

        //转义反斜杠和双引号，使消息能嵌入JS字符串
        formatDispatchMsg = formatDispatchMsg.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        formatDispatchMsg = formatDispatchMsg.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        return formatDispatchMsg;
    }

    public String getSubTitle() {
        return subTitle;
    }

}
