package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.pingbackapi.pingback.params.BasePbParam;
import com.iqiyi.qiyipingback.base.PingBackData;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the pingback SDK's actions to one pingback URL (the sink id) through a sink: each action
 * becomes a parameter map, queued in the sink as {"url": sinkId, "params": map}.
 */
public abstract class SinkPingbackSender implements PingbackSender {
    private static final ExecutorService background = Executors.newSingleThreadExecutor();

    protected final Context context;
    protected final String sinkId;
    protected final PingBackSink sink;

    public SinkPingbackSender(Context context, String sinkId, PingBackSink sink) {
        this.context = context;
        this.sinkId = sinkId;
        this.sink = sink;
    }

    /**
     * The parameters that a pingback param object adds to an action's own: its fields.
     */
    public Map<String, String> getExtraParams(BasePbParam param) {
        return ObjectFieldMapper.toMap(param);
    }

    @Override
    public void send(Action action) {
        sendClick(action);
    }

    public void sendClick(final Action action) {
        postToBackground(new Runnable() {
            @Override
            public void run() {
                sendMap(action.params.build());
            }
        });
    }

    public void sendPingback(BasePbParam param) {
        sendMap(getExtraParams(param));
    }

    protected void postToBackground(Runnable task) {
        background.execute(task);
    }

    protected void sendMap(Map<String, String> params) {
        sink.add2(new PingBackData.Builder()
                .setName(PingBackSender.toJsonString(sinkId, params)).build());
    }
}
