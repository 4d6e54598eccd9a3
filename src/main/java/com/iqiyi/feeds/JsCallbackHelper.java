package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.iqiyi.jsbridgecore.CallbackResponseForH5;
import com.iqiyi.jsbridgecore.model.CallbackParamsResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsCallbackHelper {

    /**
     *  转化回调为js字符串
     */
    public static String toJsScript(CallbackResponseForH5 scriptResponse) {
        String callbackMessage = String.format("javascript:window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('%s'));", JSON.toJSONString(scriptResponse).replace("'", "\\u0027"));
        Pattern pattern1 = Pattern.compile("(\\\\)([^utrn])");
        Matcher matcher1 = pattern1.matcher(callbackMessage);
        callbackMessage = matcher1.replaceAll("\\\\\\\\$1$2");
        Pattern pattern2 = Pattern.compile("(?<=[^\\\\])(\")");
        Matcher matcher2 = pattern2.matcher(callbackMessage);
        callbackMessage = matcher2.replaceAll("\\\\\"");
        return callbackMessage;
    }

    /**
     * 回调
     */
    public static void sendCallback(String callbackId, CallbackParamsResponse params, WebView webView) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        final CallbackResponseForH5 response = new CallbackResponseForH5();
        response.callbackId = callbackId;
        response.msgType = "callback";
        if (params == null) {
            response.params = CallbackParamsResponse.emptyResponse(1, "empty status");
        } else {
            response.params =  params;
        }
        String script = toJsScript(response);
        Log.d("jsbtrace", "onCallbackMsgForH5 #" + script);
        if (webView != null){
            webView.loadUrl(script);
        }
    }

}
