/*
 * Contract for a task made per page call: onInit receives the call data and the dispatcher. The
 * base class stores both and immediately forwards the call by function name.
 */
package com.iqiyi.feeds;

import android.webkit.WebView;

import com.iqiyi.jsbridgecore.JSBridgeResponseFromH5;

public interface JsFuncTask {

    String getFuncName();
    void onInit(JSBridgeResponseFromH5 paramData, WebView webView, JsBridgeDispatcher jsBridge);

    abstract class BaseFuncTask implements JsFuncTask {

        private JsBridgeDispatcher jsBridge;
        public JSBridgeResponseFromH5 paramData;
        //参数状态回调ID
        public String callbackId;

        /**
         * Does nothing while no dispatcher is set, that is, before onInit.
         */
        public void onFuncTask(){
            if (jsBridge != null){jsBridge.invoke(getFuncName(), paramData);}
        }

        @Override
        public void onInit(JSBridgeResponseFromH5 paramData, WebView webView, JsBridgeDispatcher jsBridge) {
            // Both fields are set before onFuncTask, because it reads them.
            this.jsBridge = jsBridge;
            this.paramData = paramData;
            onFuncTask();
        }
    }

}
