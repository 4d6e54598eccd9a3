package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;
import com.iqiyi.feeds.JsonUtils4;

import java.util.List;

@Keep
public class CalendarEntity {
    @JsonField(name = "title")
    public String title;//标题
    @JsonField(name = "note")
    public String note;//备注文本
    @JsonField(name = "start")
    public long start;//日程开始时间
    @JsonField(name = "end")
    public long end;//日程结束时间
    @JsonField(name = "alarmTime")
    public int alarmTime;//闹钟提醒时间
    @JsonField(name = "repeatEnd")
    public long repeatEnd;// 循环终点时间
    @JsonField(name = "repeatinterval")
    public int repeatinterval;//循环间隔
    @JsonField(name = "n")
    public int n;//循环频率
    /**
     * Turns an arbitrary JSON value into a list by serialising it and parsing it back. The value
     * must serialise to a JSON array.
     */
    public static List<CalendarEntity> getCustomViewModel(Object obj) {
        return JsonUtils4.parseArray(JsonUtils4.toJSONString(obj), CalendarEntity.class);
    }
}
