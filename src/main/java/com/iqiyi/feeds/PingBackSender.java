/*
 * Sends queued pingback items over OkHttp, batching them and grouping each batch by target URL.
 * flush splits the pending list into batches of batchSize and sends kind-1 items one by one as GET
 * requests. It folds the other items into one JSON array per URL, taken from each item's JSON
 * name. Each group goes to sendBatch, which builds and executes the request on a BackgroundTask
 * thread. Successful sends delete the items' stored rows, while failed ones are appended back to
 * the pending list under the shared lock. A lazily created singleton is available, as are
 * independent instances through newInstance and the Builder.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.text.TextUtils;

import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.qiyipingback.base.PingBackData;
import com.quanera.core.background.BackgroundTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingBackSender extends PingBackBase {
    final static String tag4  = "ckx";

    public static final MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");

    public static final MediaType FORM_TYPE = MediaType
            .parse("application/x-www-form-urlencoded; charset=utf-8");


    /**
     * Volatile, paired with the double-checked locking in getOrCreateInstance, so other threads
     * see a fully built sender.
     */
    static volatile PingBackSender instance = null;

    public static PingBackSender getInstance(HttpConfig httpConfig) {
        return getOrCreateInstance(httpConfig, 1);
    }


    /**
     * Only the first call builds the singleton; later calls get it whatever config or batch size
     * they pass. A batch size of 0 or less throws from the Builder.
     */
    public static PingBackSender getOrCreateInstance(HttpConfig httpConfig, int itemsInBatch) {
        if (instance == null) {
            synchronized (PingBackSender.class) {
                if (instance == null) {
                    instance = new PingBackSender.Builder(httpConfig)
                            .setBatchSize(itemsInBatch).build2();
                }
            }
        }

        return instance;
    }

    public static PingBackSender newInstance(HttpConfig httpConfig, int itemsInBatch) {
        return new PingBackSender.Builder(httpConfig)
                .setBatchSize(itemsInBatch).build2();
    }

    /**
     * Produces the name format flush expects. For url u and params {a=1}, the JSON holds url "u",
     * which groups the item, and a params object {"a":"1"}, which becomes one entry of the POST
     * array.
     */
    public static String toJsonString(String url, Map<String, String> params) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        map.put("params", params);
        return JSON.toJSONString(map);
    }


    public static class Builder {
        final HttpConfig httpConfig;

        int batchSize = 1;
        /**
         * Builders always produce persistent senders, since no setter changes this field.
         */
        boolean persistent = true;

        public Builder(HttpConfig httpConfig) {
            if (httpConfig == null) {
                throw new IllegalArgumentException("plugin config must not be null.");
            }

            this.httpConfig = httpConfig;
        }


        public Builder setBatchSize(int batchSize) {
            if (batchSize <= 0)
                throw new IllegalArgumentException("send num one time must more than 0.");
            this.batchSize = batchSize;
            return this;
        }


        public PingBackSender build2() {
            return new PingBackSender(httpConfig, batchSize, persistent);

        }

    }

    public PingBackSender(HttpConfig httpConfig, int batchSize, boolean persistent) {
        super(httpConfig, batchSize, persistent);
    }


    /**
     * The JSON array is URL-encoded and sent as the single form field msg. An interceptor is
     * looked up by the incoming URL, before any rewrite, and sees the body before the URL is
     * replaced.
     */
    Request buildPostRequest(String urlStr, JSONArray jsonArray) {
        RequestBody body = null;

        String msg = jsonArray.toString();
        try {
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        body = RequestBody.create(FORM_TYPE, "msg=" + msg);
        if (interceptors != null && interceptors.get(urlStr) != null) {
            RequestInterceptor interceptor = interceptors.get(urlStr);
            interceptor.onBody(urlStr, body);
            urlStr = interceptor.rewriteUrl(urlStr);
        }

        Request request = new Request.Builder()
                .url(urlStr)
                .post(body)
                .build();
        return request;
    }

    Request buildGetRequest(String urlStr) {
        Request request = new Request.Builder()
                .url(urlStr)
                .get()
                .build();

        return request;

    }

    @Override
    public void flush() {

        // When offline or switched off, flush returns at once and the pending list is kept for a
        // later call.
        if (!NetworkUtils.isConnected()) {
            return;
        }

        if (!checkSwitch()) {
            return;
        }

        synchronized (lock) {

            int currentSize = pendingData.size();

            if (pendingData.size() > 0) {
                // Ceiling division. Example: 7 items with batchSize 3 give 3 batches covering
                // indexes 0-2, 3-5 and 6, with the last batch ending at currentSize.
                int batchCount = currentSize % batchSize == 0 ? currentSize / batchSize : currentSize / batchSize + 1;
                for (int batch = 1; batch <= batchCount; batch++) {
                    int startIndex = (batch - 1) * batchSize;
                    int endIndex = batch * batchSize;
                    endIndex = batch == batchCount ? currentSize : endIndex;

                    Map<String, JSONArray> bizJsonMap = new HashMap<String, JSONArray>();
                    Map<String, LinkedList<PingBackData>> bizMap = new HashMap<String, LinkedList<PingBackData>>();

                    for (int i = startIndex; i < endIndex; i++) {
                        PingBackData data = pendingData.get(i);
                        // Kind 1 items bypass grouping and go out alone as a GET, with the item's
                        // name used as the URL.
                        if(data.getKind() == 1){

                            LinkedList<PingBackData> results = new LinkedList<PingBackData>();
                            results.add(data);
                            sendBatch(data.getName(),null, results, 1);
                            continue;
                        }

                        try {
                            // Other items carry JSON in their name. Its url value groups them, so
                            // each batch sends one request per URL, with the params objects
                            // collected in list order.
                            String biz = pendingData.get(i).getName();
                            JSONObject bizObj = new JSONObject(biz);
                            String bizFlag = bizObj.getString("url");
                            if (bizJsonMap.get(bizFlag) == null) {
                                bizJsonMap.put(bizFlag, new JSONArray());
                            }

                            bizJsonMap.get(bizFlag).put(new JSONObject(bizObj.getString("params")));
                            if (bizMap.get(bizFlag) == null) {
                                bizMap.put(bizFlag, new LinkedList<PingBackData>());
                            }

                            bizMap.get(bizFlag).add(pendingData.get(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Set<String> it = bizJsonMap.keySet();
                    for (String url : it) {
                        sendBatch(url, bizJsonMap.get(url), bizMap.get(url), 0);
                    }

                }

                // Clearing after the items are handed to sendBatch keeps them from being sent
                // again by the next flush. Failed sends re-add them later, and those tasks wait on
                // the lock until flush releases it.
                pendingData.clear();

            }
        }
    }

    /**
     * Runs one request on a BackgroundTask thread; empty results return without a task. The
     * provider turns the group key into the final URL. A type of 1 gives a GET, and 0 gives a POST
     * whose body comes from buildBody.
     */
    void sendBatch(String url, JSONArray body, LinkedList<PingBackData> results, int issendNOW) {

        if (results == null || results.size() == 0) {

            return;
        }

        final LinkedList<PingBackData> list = results;
        final String urlStr = url;
        final JSONArray bodyArr = body;
        final int type = issendNOW;
        BackgroundTask.getInstance().submit((new PrioritizedTask("" + list.getFirst().getTimestamp()) {

            @Override
            public void runTask() {
                try {
                    String plugin = "";
                    JSONArray jsonArray = null;
                    if (paramProvider != null) {
                        plugin = paramProvider.buildUrl(type, urlStr);
                        if(type == 0) {

                            jsonArray = paramProvider.buildBody(bodyArr);
                        }
                    }
                    if(TextUtils.isEmpty(plugin)){
                    }
                    Request request = null;
                    if(type == 1){
                        request = buildGetRequest(plugin);
                    }else{
                        request = buildPostRequest(plugin, jsonArray);
                    }

                    // execute blocks until the response arrives; this happens on the background
                    // thread, not under the flush lock.
                    Response response = httpConfig.getClient().newCall(request).execute();

                    // On success the stored rows are deleted. On failure (and on a network error
                    // below) the items are queued again for the next flush, and their rows stay stored.
                    if (response != null && response.isSuccessful()) {
                        database.deleteByIds(bizType, list);
                    } else {
                        synchronized (lock) { pendingData.addAll(list); }

                    }
                    response.body().close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network errors re-queue the items. Other exceptions are only printed, so
                    // those items are not re-queued.
                    synchronized (lock) { pendingData.addAll(list); }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    @Override
    public boolean add2(PingBackData pData) {
        return super.add2(pData);
    }
}
