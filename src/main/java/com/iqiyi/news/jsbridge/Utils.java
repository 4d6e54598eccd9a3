/*
 * Holds the URL prefixes and JavaScript snippets that the bridge web client matches and loads.
 * Also has stateless helpers that resolve a link's redirect target and pull a file name from a URL
 * path or a Content-Disposition header. On a failed request or parse, the helpers return the input
 * URL or an empty string.
 */
package com.iqiyi.news.jsbridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URI;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {

    public static final String TAG = "jsbridge_dev";
    /**
     * Loaded when a dispatch_message URL arrives, so the page answers with a fetch-queue URL that
     * carries its queued calls as JSON after '&'.
     */
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:window.QYNewsJSBridge._fetchQueue();";
    static final String TOUTIAO_SCALE_CRISIS = "qynews://dispatch_message/scaleCrisis";
    static final String TOUTIAO_CLOSE_ELASTICITY = "qynews://dispatch_message/closeElasticity";
    static final String TOUTIAO_HANDLE_MSG_FROM_QYNEWS = "qynews://private/setresult/SCENE_HANDLEMSGFROMTT";
    public static final String TOUTIAO_FETCH_RESULT = "qynews://private/setresult/SCENE_FETCHQUEUE";
    public static final String TOUTIAO_DISPATCH_MESSAGE = "qynews://dispatch_message/";
    public static final String TOUTIAO_HANDLE_ROUTE_MSG = "iqiyinews://com.iqiyi.news/route?";
    /**
     * String.format puts the callback message's JSON in place of %s. That text sits inside single
     * quotes, so single quotes in the JSON are escaped first.
     */
    public static final String JS_HANDLE_MESSAGE_FROM_QYNEWS = "javascript:(function(){window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('%s'));})();";
    /**
     * Not final, so it can be reassigned at runtime; the client tests URLs against its current
     * value.
     */
    public static String TOUTIAO_SCHEMA = "qynews://";
    public static final String IQIYI_SCHEMA = "iqiyi://";
    public static String IQIYI_H5 = "https://static.example/ext/cupid/lp/5a6ae57e83312e5b7e22d32d_1010000023226_1000000000000.html";


    /**
     * Blocking GET: if the response was reached through a redirect, returns the last request's
     * URL. Otherwise, and on I/O failure, returns the input unchanged.
     */
    public static String checkRedirect(@NonNull  String url){
        if (url.startsWith("http://") || url.startsWith("https://")){
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            try {
                Response response = client.newCall(request).execute();
                Response priorResponse = response.priorResponse();
                if (priorResponse != null && priorResponse.isRedirect()){
                    url =  response.request().url().toString();
                }
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static String getFileNameFromUrl(String url) {
        String fileName = "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            int queryStartIndex = TextUtils.indexOf(url, "?");
            String pathUrl = TextUtils.substring(url, 0, queryStartIndex < 0 ? url.length() : queryStartIndex);
            URI uri;
            try {
                uri = URI.create(pathUrl);
            } catch (IllegalArgumentException e) {
                return fileName;
            }
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String[] folders = TextUtils.split(path, "/");
                if (folders.length > 0) {
                    fileName = folders[folders.length - 1].toLowerCase();
                }
            }
        }
        return fileName;
    }

    public static String getReallyFileNameFromContentDisposition(String contentDisposition) {
        String fileName = "";
        if (TextUtils.isEmpty(contentDisposition)) {
            return fileName;
        }

        // Example: attachment; filename="Report.pdf"; size=3 keeps the text before the first
        // semicolon and strips the quotes, giving Report.pdf.
        String[] arr = contentDisposition.split("filename=");
        if (arr.length > 1) {
            fileName = arr[1].split(";")[0].replace("filename=", "").replace("\"", "").trim();
        }

        return fileName;
    }
}
