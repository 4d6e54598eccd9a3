/*
 * Holds the numbers for one play session (accumulated and start time, video id, play state,
 * duration and a string map of extra values) and carries them between components as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the
 * two must change together.
 */
package com.iqiyi.news.pingback.vvlog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.iqiyi.news.PingbackParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放统计数据
 */

public class PlayLogData implements Parcelable {

    /**
     * Milliseconds already played before startTime; getElapsedTime adds the time since startTime
     * on top of it.
     */
    public long accumulatedTime;
    public long startTime;        //   播放 vv 的开始时间
    public long videoId;
    public int playState;
    public Map<String, String> extras;
    public long duration;

    public PlayLogData() {
        extras = new HashMap<>();
    }

    protected PlayLogData(Parcel in) {
        accumulatedTime = in.readLong();
        startTime = in.readLong();
        videoId = in.readLong();
        playState = in.readInt();
        duration = in.readLong();
        // The map is written as a size followed by key and value pairs, so len tells how many
        // pairs to read.
        int len = in.readInt();
        extras = new HashMap<>(len);
        String key, value;
        for (int i = 0; i < len; i++) {
            key = in.readString();
            value = in.readString();
            extras.put(key, value);
        }
    }

    public long getElapsedTime() {
        // For example, 3000 accumulated and a startTime 2000 ms ago gives 5000.
        return accumulatedTime + System.currentTimeMillis() - startTime;
    }

    public PlayLogData setExtras(Map<String, String> extras) {
        this.extras = extras;
        // videoId is replaced only when the map holds a non-empty, digits-only value under
        // VIDEO_ID; otherwise the previous id is kept.
        String videoIdStr = extras == null ? null : extras.get(PingbackParams.VIDEO_ID);
        if (!TextUtils.isEmpty(videoIdStr) && TextUtils.isDigitsOnly(videoIdStr)) {
            videoId = Long.parseLong(videoIdStr);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(accumulatedTime);
        dest.writeLong(startTime);
        dest.writeLong(videoId);
        dest.writeInt(playState);
        dest.writeLong(duration);
        // A null map is written as size 0, so the receiving side gets an empty map instead of
        // null.
        Map<String, String> map = extras == null ? new HashMap<String, String>() : extras;
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<PlayLogData> CREATOR = new Creator<PlayLogData>() {
        @Override
        public PlayLogData createFromParcel(Parcel in) {
            return new PlayLogData(in);
        }

        @Override
        public PlayLogData[] newArray(int size) {
            return new PlayLogData[size];
        }
    };
}
