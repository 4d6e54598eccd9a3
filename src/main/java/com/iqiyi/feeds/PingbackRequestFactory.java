/*
 * Turns a list of pingbacks into requests and sends them. GET pingbacks each get their own
 * request, as do POST pingbacks with NO_BATCH, while other POST pingbacks sharing host and
 * addDefaultParams are merged into one PingbackRequestPost. Requests keep the order in which each
 * group first appears, and send runs them in that order with one callback.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.PbBatchSupport;
import org.velreren.android.pingback.PbMethod;
import org.velreren.android.pingback.Pingback;

public class PingbackRequestFactory {

    /**
     * 根据PB列表创建网络请求
     */
    @NonNull
    @VisibleForTesting
    public static List<PingbackRequest> createRequests(List<Pingback> item) {
        List<PingbackRequest> requests = new LinkedList<>();
        // The map is created only once a batchable POST pingback appears.
        Map<PingbackBatchKey, PingbackRequestPost> postRequestMap = null;
        for (Pingback pingback : item) {
            // GET请求不支持BATCH模式
            if (pingback.getMethod() == PbMethod.GET) {
                // A BATCH pingback using GET is logged but still sent alone.
                if (pingback.getBatchType() == PbBatchSupport.BATCH) {
                    PingbackLogger.warnMessage("PingbackManager.PingbackRequestFactory",
                            "Invalid pingback: BATCH and GET, ", pingback);
                }
                requests.add(new PingbackRequestGet(pingback));
            } else {
                // Any batch type other than NO_BATCH is grouped.
                if (pingback.getBatchType() != PbBatchSupport.NO_BATCH) {
                    if (postRequestMap == null) {
                        postRequestMap = new HashMap<>(2);
                    }
                    PingbackBatchKey batchKey = new PingbackBatchKey(pingback);
                    PingbackRequestPost batchRequest = postRequestMap.get(batchKey);
                    if (batchRequest == null) {
                        batchRequest = new PingbackRequestPost(pingback);
                        postRequestMap.put(batchKey, batchRequest);
                        // The request joins the list only when created, so later members of the
                        // group do not add another entry.
                        requests.add(batchRequest);
                    } else {
                        // Three batchable POST pingbacks, two for host A and one for host B with
                        // the same flag, yield two requests.
                        batchRequest.add(pingback);
                    }
                } else {
                    requests.add(new PingbackRequestPost(pingback));
                }
            }
        }
        return requests;
    }

    public static void send(List<Pingback> item, PingbackCallback callback) {
        List<PingbackRequest> requests = createRequests(item);
        for (PingbackRequest request : requests) {
            // Every request shares this callback, and a POST request split into chunks calls it
            // once per chunk.
            request.send(callback);
        }
    }

    /**
     * 用于批量发送的POST请求的关键字
     */
    static class PingbackBatchKey {

        private final String host;
        private final boolean addDefaultParams;
        private final String key;

        /**
         * 创建POST-BATCH的Key
         */
        PingbackBatchKey(Pingback pingback) {
            this.host = pingback.getHost();
            this.addDefaultParams = pingback.isAddDefaultParams();
            // Host "a" with the flag true gives key "a-true"; a null host gives "null-true".
            this.key = host + "-" + addDefaultParams;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof PingbackBatchKey)) {
                return false;
            }
            // Equality compares only the combined key string, never host or the flag directly.
            return ((PingbackBatchKey) obj).key.equals(this.key);
        }

        @Override
        public int hashCode() {
            return this.key.hashCode();
        }
    }
}
