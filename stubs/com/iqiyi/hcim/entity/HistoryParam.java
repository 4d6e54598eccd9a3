// Stand-in for the IM SDK's history query (com.iqiyi.hcim.entity.HistoryParam): a chat and a store id range; toString is its JSON.
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryParam {
    private final long id;
    private final long startStoreId;
    private final int count;

    public HistoryParam(long id, long startStoreId, int count) {
        this.id = id;
        this.startStoreId = startStoreId;
        this.count = count;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("id", id).put("start", startStoreId).put("count", count).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
