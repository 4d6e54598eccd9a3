/*
 * An OkHttp interceptor that passes every request through unchanged. For feed-list page requests
 * only, it measures how long the server took to answer and sends that time with the request's
 * rpage value as a QoS pingback. Measuring starts after chain.proceed, so the request itself is
 * never delayed or altered. Any failure while measuring is printed and ignored.
 */
package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.QosPbParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * QoS 数据采集逻辑
 */
public class FeedListQosInterceptor implements Interceptor {
    final String TAG = FeedListQosInterceptor.class.getSimpleName();
    final long timeoutMs = 3 * 1000;    // 超时时长

    private boolean isFeedListRequest(Request request){
        boolean result = false;
        if(request == null){
            return result;
        }

        String uriStr = request.url().toString();
        String listUrl = "/api/news/card2/page/{pagePath}";
        // Cuts the template at its last slash, giving "/api/news/card2/page". A URL like
        // .../api/news/card2/page/feed_list?x=1 contains both that prefix and feed_list and is
        // measured, while .../page/home is not.
        listUrl = listUrl.substring(0, listUrl.lastIndexOf("/"));
        if(uriStr.contains(listUrl)){
            // 仅采集URL中带feed_list的接口
            if(uriStr.contains("feed_list")){
                result = true;
            }
        }

        return result;
    }

    private String getRpageParam(Request request){
        String result = "";
        // A POST body is cast to FormBody. Any other body type fails the cast, the catch in
        // intercept absorbs it, and that request sends no pingback.
        if("post".equalsIgnoreCase(request.method())){
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                if(body.name(i).equals("rpage")){
                    result = body.encodedValue(i);
                    break;
                }
            }
        }
        else if("get".equalsIgnoreCase(request.method())){
            // Gives null when a GET URL has no rpage parameter; methods other than POST and GET
            // give "".
            result = request.url().queryParameter("rpage");
        }

        return result;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        try{
            // 对于没有明确标记是QoS监测的接口，不进行处理
            if(!isFeedListRequest(request)){
                return response;
            }

            // 收集响应包耗时数据
            long spendMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            Map<String, Object> params = new HashMap<>();
            params.put("uri", request.url().uri().toString());
            params.put("timeout", spendMs); // 请求超时需求为当前请求耗时
            params.put("beginTime", response.sentRequestAtMillis());
            params.put("timeSpend", spendMs);
            LevelLogger.logObject(TAG, String.format("Request %s spend: %sms",
                    request.url().uri().toString(),
                    spendMs));
            QosPbParam pb = new QosPbParam();
            pb.setTm_1(String.valueOf(spendMs));
            pb.setRpage(getRpageParam(request));
            pb.send();
        }
        catch (Exception ez){
            ez.printStackTrace();
        }

        // 请求返回
        return response;
    }
}
