/*
 * Fires a GET request for every tracker URL, each on its own new thread, discarding responses and
 * printing any failure.
 */
package com.iqiyi.feeds;

import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TrackingSender {
    public static void sendTrackers(List<String> trackers){
        if (!CollectionUtils.isNullOrEmpty(trackers)){
            // One client is shared by all calls in one batch.
            OkHttpClient client = new OkHttpClient();
            for (String tracker : trackers) {
                Call call = client.newCall(new Request.Builder().url(tracker).build());
                new Thread(() -> {
                    executeSilently(call);
                }).start();
            }
        }
    }

    private static void executeSilently(Call call) {
        try {
            // Executes a clone, which is a fresh copy of the call, and closes the response at once
            // to release its connection.
            call.clone().execute().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
