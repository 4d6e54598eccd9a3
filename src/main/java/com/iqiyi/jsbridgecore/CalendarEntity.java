/*
 * Calendar event fields parsed from bridge params, each mapped to the JSON key of the same name.
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;

import java.util.List;

@Keep
public class CalendarEntity {
    @JSONField(name = "title")
    public String title;//标题
    @JSONField(name = "note")
    public String note;//备注文本
    @JSONField(name = "start")
    public long start;//日程开始时间
    @JSONField(name = "end")
    public long end;//日程结束时间
    @JSONField(name = "alarmTime")
    public int alarmTime;//闹钟提醒时间
    @JSONField(name = "repeatEnd")
    public long repeatEnd;// 循环终点时间
    @JSONField(name = "repeatinterval")
    public int repeatinterval;//循环间隔
    @JSONField(name = "n")
    public int n;//循环频率
    /**
     * Serializes obj to a JSON string and parses it as an array, so params must be a JSON array of
     * event objects; each element becomes one CalendarEntity.
     */
    public static List<CalendarEntity> getCustomViewModel(Object obj) {
        return JSON.parseArray(JSON.toJSONString(obj), CalendarEntity.class);
    }
}
