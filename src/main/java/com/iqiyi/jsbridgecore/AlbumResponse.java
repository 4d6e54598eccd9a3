/*
 * Reports to the bridge whether storage write access is granted, as a JSON object with isOpen and
 * status keys.
 */
package com.iqiyi.jsbridgecore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AlbumResponse {
    @JSONField(name = "isOpen")
    public String isOpen;
    public AlbumResponse(Context context) {
        // isOpen is "1" when WRITE_EXTERNAL_STORAGE is granted and "0" otherwise; the constructor
        // does not set status.
        boolean isBook = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)==
                PackageManager.PERMISSION_GRANTED;
        this.isOpen = isBook ? "1": "0";
    }
    @JSONField(name = "status")
    public String status;
    @Override
    public String toString() {
        return "CalendarResponse{" +
                "isOpen=" + isOpen +
                '}';
    }
}
