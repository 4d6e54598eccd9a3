package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;
import com.iqiyi.feeds.JsonUtils4;

@Keep
public class MessageToastEntity {
    /**
     * The only named value for type. The JSON key "tile" must keep this spelling to match incoming
     * data.
     */
    public final static int TOAST       = 1;
    @JsonField(name = "tile")
    public String tile;//标题
    @JsonField(name = "msg")
    public String msg;//弹窗内容
    @JsonField(name = "type")
    public int type;//弹窗展示类型
    @JsonField(name = "ack")
    public String ack;//确认按键文本
    @JsonField(name = "cancel")
    public String cancel;//取消按键文本
    public static MessageToastEntity getCustomViewModel(Object obj) {
        return JsonUtils4.parseObject(JsonUtils4.toJSONString(obj), MessageToastEntity.class);
    }

}
