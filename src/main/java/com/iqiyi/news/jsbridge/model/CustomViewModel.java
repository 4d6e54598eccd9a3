/*
 * Holds a bridge request that sets up a custom button: its label, layout type, visibility, a link,
 * and a share title, content, link, icon and type. getCustomViewModel serializes the incoming
 * object to a JSON string and parses it back into this class by the JSONField names.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.utils.JSON;

@Keep
public class CustomViewModel {
    /**
     * tipName : 按钮文案
     * shareTitle : 分享标题
     * shareContent : 分享内容
     * shareUrl : 分享连接
     * shareIcon : 分享小图标
     * type : 按钮布局类型
     * shareType : 分享类型
     * display : true/false 展示或者隐藏
     * url : 链接
     */

    @JSONField(name = "tipName")
    public String tipName;
    @JSONField(name = "shareTitle")
    public String shareTitle;
    @JSONField(name = "shareContent")
    public String shareContent;
    @JSONField(name = "shareUrl")
    public String shareUrl;
    @JSONField(name = "shareIcon")
    public String shareIcon;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "shareType")
    public String shareType;
    /**
     * A primitive, so it stays false when the key is absent from the JSON.
     */
    @JSONField(name = "display")
    public boolean display;
    @JSONField(name = "url")
    public String url;

    public static CustomViewModel getCustomViewModel(Object params) {
        return JSON.parseObject(JSON.toJSONString(params), CustomViewModel.class);
    }
}
