/*
 * Serializable list of Detail records. Each record has desc and reason text, float score and
 * amount, int type and typeCode, and two long times, timestamp and eventTime.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DealInfoListEntity implements Serializable {
    public List<Detail> details;


    @Keep
    public static class Detail implements Serializable {
        public String desc;
        public float score;
        public String reason;
        public int type;
        public int typeCode;
        public long timestamp;
        public long eventTime;
        public float amount;
    }
}
