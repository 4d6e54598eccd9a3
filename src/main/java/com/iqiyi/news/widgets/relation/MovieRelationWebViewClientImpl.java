package com.iqiyi.news.widgets.relation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.App;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.jsbridge.HandleMessageFromQYNewsEntity;
import com.iqiyi.news.jsbridge.Utils;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.widgets.jsbridge.FetchedQueueModel;
import com.iqiyi.article.jsbridge.IWebViewClient;
import com.iqiyi.feeds.jsbridge.funcModel.InitResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;

public class MovieRelationWebViewClientImpl implements IWebViewClient{


    MovieRelationWebViewImpl webView;
    MovieRelationImpl target;

    String subTitle;

    public MovieRelationWebViewClientImpl(MovieRelationWebViewImpl webview, MovieRelationImpl target) {
        this.webView = webview;
        this.target = target;

    }

    @Override
    public void setEntity(FeedsInfo entity) {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if (target != null) {
            target.changeNetworkErrBg(View.VISIBLE, View.GONE);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (target != null) {
            target.changeLoading(View.GONE);
        }
        if (!AppInstallChecker.isNetworkAvailable() && url.contains("http://")) {
            if(target!=null){
                target.changeNetworkErrBg(View.VISIBLE, View.GONE);
            }
        }

    }

    @Override
    public boolean shouldOverrideUrlloading(String url) {

        if (webView == null) {
            return false;
        } else {
            boolean state = true;

            url = Uri.decode(url);

            if (url.startsWith(Utils.TOUTIAO_SCHEMA)) {

                if (url.startsWith("qynews://dispatch_message/")) {
                    webView.loadUrlProxy("javascript:QYNewsJSBridge._fetchQueue()");
                    state = true;
                } else if (url.startsWith("qynews://private/setresult/SCENE_FETCHQUEUE")) {
                    int postfix = url.indexOf('&', "qynews://private/setresult/SCENE_FETCHQUEUE".length());
                    if(postfix<=0){
                        state = true;
                        return state;
                    }
                    String message = url.substring(postfix + 1);

                    ParameterizedType messageType = new ParameterizedTypeImpl(new Type[]{FetchedQueueModel.class},
                            null, List.class);
                    List<FetchedQueueModel> messages = JSON.parseObject(message, messageType);
                    fetchQueueDispatch(messages, webView);
                    state = true;
                } else {
                    state = true;
                }
            } else if (url.startsWith("iqiyinews://com.iqiyi.news/route?")) {
                Intent intent = IntentRouter.createIntent(App.get(), url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.get().startActivity(intent);
                state = true;
            } else {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    state = false;
                } else {
                    state = true;
                }
            }

            return state;
        }

    }
    void fetchQueueDispatch(List<com.iqiyi.news.widgets.jsbridge.FetchedQueueModel> fetchQueue, MovieRelationWebViewImpl impl) {
        if (fetchQueue != null) {
            for (com.iqiyi.news.widgets.jsbridge.FetchedQueueModel entity : fetchQueue) {
                if(entity==null){
                    return;
                }

                if ("jsBridgeInit".equals(entity.func)) {
                    entity.params = JSON.parseObject(JSON.toJSONString(new InitResponse()));
                    handleMessageFromQYNews(entity, impl);
                } else if("subTitleAndroid".equals(entity.func)){
                    handleMessageFromQYNews(entity, impl);

                }
            }
        }
    }

    public String getSubTitle(){
        return subTitle;
    }
    void handleMessageFromQYNews(FetchedQueueModel entity, MovieRelationWebViewImpl impl) {

        HandleMessageFromQYNewsEntity handledEntity = new HandleMessageFromQYNewsEntity();

        handledEntity.callbackId = entity.callbackId;
        handledEntity.msgType = "callback";
        handledEntity.params = entity.params;

        try{
            Map map  =(Map)handledEntity.params;

            if(map!=null){
                subTitle = (String)map.get("subTitle");
            }
        }catch (Exception ex){

        }

        String loadUrl = dispatchMessage(handledEntity);

        impl.loadUrlProxy(loadUrl);

    }

    String dispatchMessage(HandleMessageFromQYNewsEntity entity){
        final String loadUrl = String.format("javascript:(function(){window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('%s'));})();", JSON.toJSONString(entity).replace("'", "\\u0027")).
                replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2").
                replaceAll("(?<=[^\\\\])(\")","\\\\\"");
        return loadUrl;
    }

}
