/*
 * Pingback sender that, for each action, builds the action's params inside a posted task, reads
 * its rpage and overlays the fields of a new click param for that rpage before sending.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.pingbackapi.pingback.params.BasePbParam;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.Map;

public class RpagePingbackTask extends BasePingbackSender {
    public RpagePingbackTask(Context context, String businessType, PingBackSink sink) {
        super(context, businessType, sink);
    }

    @Override
    public Map<String, String> toParams(BasePbParam param) {
        return ObjectFieldMapper.toMap(param);
    }

    @Override
    public void sendAction(final PingbackAction action) {
        post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Built inside the posted Runnable, so the params reflect the action at
                        // the time the task runs, not when sendAction was called.
                        Map<String, String> map = action.params.build();
                        String rpage = map.get("rpage");
                        ClickPbParam actionParam = new ClickPbParam(rpage);
                        // putAll lets the click param's fields overwrite any same-named entries
                        // that came from the action.
                        map.putAll(toParams(actionParam));
                        sendParams(map);
                    }
                }
        );
    }
}
