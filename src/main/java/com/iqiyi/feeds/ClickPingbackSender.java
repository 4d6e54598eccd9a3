/*
 * Pingback sender for click events. It builds the parameter map on a background thread and merges
 * in the public fields of a ClickPbParam before sending.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.pingbackapi.pingback.params.BasePbParam;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.Map;

public class ClickPingbackSender extends SinkPingbackSender {

    @Override
    public Map<String, String> getExtraParams(BasePbParam param) {
        // Converts the parameter object's fields into string pairs through ObjectFieldMapper.
        return ObjectFieldMapper.toMap(param);
    }

    public ClickPingbackSender(Context context, String sinkId, PingBackSink sink) {
        super(context, sinkId, sink);
    }


    @Override
    public void sendClick(final Action action) {
        postToBackground(new Runnable() {
            @Override
            public void run() {
                // The rpage value from the action's own params seeds the ClickPbParam. Its mapped
                // fields are then merged over the map, so they win on any shared key.
                Map<String, String> map = action.params.build();
                String rpage = map.get("rpage");
                ClickPbParam param = new ClickPbParam(rpage);
                map.putAll(getExtraParams(param));
                sendMap(map);
            }
        });
    }
}
