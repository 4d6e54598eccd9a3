package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.jsbridgecore.JSBridgeResponseFromH5;

import java.lang.reflect.Type;
import java.util.List;

public class JsWebViewClient extends WebViewClient {

    protected JsBridgeDispatcher mJsbridge;
    /**
     * The WebView from the latest intercepted navigation; it is replaced on every call.
     */
    protected WebView mWebView;

    public JsWebViewClient() {
        mJsbridge = JsBridgeDispatcher.create();
    }

    public JsBridgeDispatcher getJsbridge() {
        return mJsbridge;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The whole URL is percent-decoded before the prefix checks, so the JSON payload is read
        // in decoded form.
        final String decodeUrl = Uri.decode(url);
        Log.d("jsbtrace", "shouldOverrideUrlLoading url#" + decodeUrl);
        mWebView = view;
        if (decodeUrl.startsWith("qynews://")) {
            if (decodeUrl.startsWith("qynews://dispatch_message/")) {// 收到JS调用
                Log.d("jsbtrace", "JS_FETCH_QUEUE_FROM_JAVA");
                // Asks the page to hand over its queued calls; they return through the setresult
                // URL handled below.
                view.loadUrl("javascript:window.QYNewsJSBridge._fetchQueue();");
                return true;
            }

            int magicTagLength = 42;
            if (decodeUrl.startsWith("qynews://private/setresult/SCENE_FETCHQUEUE")) {//接受Js返回
                Log.d("jsbtrace", "TOUTIAO_FETCH_RESULT: ");
                int adjustIndex = magicTagLength + 1;
                int index = decodeUrl.indexOf('&', adjustIndex);
                if (index > 0) {
                    String jsonStr = decodeUrl.substring(index + 1);
                    ParameterizedTypeImpl parameterizedType = new ParameterizedTypeImpl(new Type[]{JSBridgeResponseFromH5.class}, null, List.class);
                    List<JSBridgeResponseFromH5> scriptLists = JSON.parseObject(jsonStr, parameterizedType);
                    fetchQueueDispatch(scriptLists, mWebView);
                }
                return true;
            }
            return true;

        } else if (decodeUrl.startsWith(("iqiyi://"))) {
            handleIQiyiScheme(decodeUrl);
            return true;
        } else if (decodeUrl.startsWith("iqiyifeeds://com.iqiyi.feeds/")) {
            jumpSchema(decodeUrl);
            return true;
        } else if (!decodeUrl.startsWith("http://") && !decodeUrl.startsWith("https://")) {
            // Unknown non-web schemes return true, so the WebView does not try to load them.
            return true;
        }
        return false;
    }

    private void handleIQiyiScheme(String decodeUrl) {
    }

    public void jumpSchema(String decodeUrl) {
    }

    /**
     *  收到H5执行的jsTask
     */
    private void fetchQueueDispatch(List<JSBridgeResponseFromH5> jsTaskListfromH5, WebView webView) {
        // A null list, which the JSON parse can yield, dispatches nothing.
        if (jsTaskListfromH5 == null) {
            return;
        }

        for (JSBridgeResponseFromH5 jsBridgeResponse : jsTaskListfromH5) {
            Log.d("jsbtrace", "JSBridgeResponseFromH5 : " + jsBridgeResponse.toString());
            final String funcName = jsBridgeResponse.func;
            try {
                //  com.iqiyi.feeds.jsbridge.funcTask.Func_xxxx
                Class taskType = Class.forName(JsBridgeConfig.getJsPackage(webView.getContext()) + ".funcTask.Func_" + funcName);
                JsFuncTask taskInstance = (JsFuncTask) taskType.newInstance();
                taskInstance.onInit(jsBridgeResponse, webView, mJsbridge);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one thrown from the found task's onInit, leads here. An
                // anonymous BaseFuncTask with the same name still sends the call to the
                // dispatcher.
                new JsFuncTask.BaseFuncTask() {
                    @Override
                    public String getFuncName() {
                        return funcName;
                    }
                }.onInit(jsBridgeResponse, webView, mJsbridge);
            }
        }
    }
}
