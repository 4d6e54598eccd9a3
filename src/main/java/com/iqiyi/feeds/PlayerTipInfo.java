/*
 * Holds a player tip's source id, position, count and raw JSON. The tip type is read from the
 * JSON's data.tip_type during construction, and callers set the expiry time later.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerTipInfo {

    public int sourceId;
    public int position;
    public int count;
    public String dataJson;
    private int tipType;
    private long expireTime;

    public PlayerTipInfo(int sourceId, int position, int count, String dataJson) {
        this.sourceId = sourceId;
        this.position = position;
        this.count = count;
        this.dataJson = dataJson;
        parseTipType(dataJson);
    }

    /**
     * Empty or null JSON leaves tipType at 0. So does malformed JSON or a missing "data" object,
     * because getJSONObject throws a JSONException that is caught and printed. optInt also gives 0
     * when tip_type is absent or not numeric.
     */
    private void parseTipType(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        try {
            JSONObject mDataObj = new JSONObject(dataJson);
            JSONObject data = mDataObj.getJSONObject("data");
            if(data != null){
                tipType = data.optInt("tip_type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
