// Stand-in for the vivo push SDK's notification message (not served by any registry): its params.
package com.iqiyi.feeds;

import java.util.Map;

public class PushNotificationMessage {
    private final Map<String, String> params;

    public PushNotificationMessage(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{params=" + params + "}";
    }
}
