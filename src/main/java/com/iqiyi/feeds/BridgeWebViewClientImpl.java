/*
 * Intercepts each URL the article WebView tries to open and turns it into bridge actions. A
 * dispatch notice makes the page flush its message queue. The page replies with a setresult URL
 * whose JSON payload is parsed into BridgeMessage objects and passed to
 * NewsDetailBridge.handleMessages. Host commands such as domReady and full_image update the bridge
 * state or post full-image events on the main thread.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.article.jsbridge.IWebViewClient;

import java.lang.reflect.Type;
import java.util.List;

import venus.FeedsInfo;

public class BridgeWebViewClientImpl implements IWebViewClient {
    NewsDetailBridge bridgeSession;
    String tag = "BridgeWebViewClientImpl";
    FeedsInfo feedsInfo;

    public BridgeWebViewClientImpl(NewsDetailBridge bridge) {
        this.bridgeSession =  bridge;
    }

    @Override
    public boolean shouldOverrideUrlloading(String url) {
        Uri uri = Uri.parse(url);
        // A dispatch notice only triggers the queue fetch; the messages arrive afterwards through
        // a setresult URL.
        if(url.startsWith("qynews://dispatch_message/")) {
            bridgeSession.loadUrl("javascript:QYNewsJSBridge._fetchQueue();");
        } else {
            // Route links are consumed without any action.
            if(url.startsWith("iqiyinews://com.iqiyi.news/route?")) {
                return true;
            }

            if(url.startsWith("qynews://private/setresult/")) {
                int end = url.indexOf(38, 27);
                if(end <= 0) {
                    return true;
                }

                String func = url.substring(27, end);
                String result = url.substring(end + 1);

                if(func.equals("SCENE_FETCHQUEUE") && result.length() > 0) {
                    // Only SCENE_FETCHQUEUE with a non-empty payload is parsed, as a List of
                    // BridgeMessage; a null parse result is ignored.
                    List messages = (List) FastJsonUtils.parseType(result, new ParameterizedTypeImpl(new Type[]{BridgeMessage.class}, (Type)null, List.class));
                    if(messages != null) {
                        bridgeSession.handleMessages(messages);
                    }
                }
            } else {
                String command = uri.getHost();

                if("domReady".equals(command)) {
                    // Marks the bridge as enabled once the page reports its DOM is ready, then
                    // runs the stored url and title strings through loadUrl, in that order, when
                    // they are set.
                    bridgeSession.enabled = true;
                    if(!TextUtils.isEmpty(bridgeSession.url)) {
                        bridgeSession.loadUrl(bridgeSession.url);
                    }

                    if(!TextUtils.isEmpty(bridgeSession.title)) {
                        bridgeSession.loadUrl(bridgeSession.title);
                    }
                } else if("full_image".equals(command)) {
                    // Image URL, index and on-screen bounds are forwarded unchanged as strings,
                    // and any of them may be null. The event carries the bridge's feed position
                    // and is posted on the main thread.
                    final String newIntent = uri.getQueryParameter("url");
                    final String oldIntent = uri.getQueryParameter("index");
                    final String pt = uri.getQueryParameter("left");
                    final String aid = uri.getQueryParameter("top");
                    final String state = uri.getQueryParameter("height");
                    final String p = uri.getQueryParameter("width");
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            EventBus.post(new FullImageEvent(bridgeSession.getFeedPosition(),newIntent,oldIntent,pt,aid,state,p));
                        }
                    };
                    MainThreadHandler.post(r);
                }else if("contentchanged".equals(command)){

                }else if("keywords".equals(command)){
                    String keyword = uri.getQueryParameter("keyword");
                    String index = uri.getQueryParameter("index");
                }else if("media_account".equals(command)){
                    final String mediaId = uri.getQueryParameter("media_id");
                    String if_vip = uri.getQueryParameter("verified");
                    if(!TextUtils.isEmpty(mediaId)){
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                            }
                        };
                        MainThreadHandler.post(runnable);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void setEntity(FeedsInfo entity) {
        feedsInfo = entity;
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if(feedsInfo!=null){
        }
    }
}
