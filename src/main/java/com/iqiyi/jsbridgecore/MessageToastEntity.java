/*
 * Dialog request from bridge params: a title under the key tile, message text, a display type and
 * two button labels. getCustomViewModel fills it by a JSON round trip.
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;

@Keep
public class MessageToastEntity {
    public final static int TOAST       = 1;
    @JSONField(name = "tile")
    public String tile;//标题
    @JSONField(name = "msg")
    public String msg;//弹窗内容
    @JSONField(name = "type")
    public int type;//弹窗展示类型
    @JSONField(name = "ack")
    public String ack;//确认按键文本
    @JSONField(name = "cancel")
    public String cancel;//取消按键文本
    public static MessageToastEntity getCustomViewModel(Object obj) {
        return JSON.parseObject(JSON.toJSONString(obj), MessageToastEntity.class);
    }

}
