package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;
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

    @JsonField(name = "tipName")
    public String tipName;
    @JsonField(name = "shareTitle")
    public String shareTitle;
    @JsonField(name = "shareContent")
    public String shareContent;
    @JsonField(name = "shareUrl")
    public String shareUrl;
    @JsonField(name = "shareIcon")
    public String shareIcon;
    @JsonField(name = "type")
    public String type;
    @JsonField(name = "shareType")
    public String shareType;
    @JsonField(name = "display")
    public boolean display;
    @JsonField(name = "url")
    public String url;

    /**
     * Converts the raw bridge argument by serializing and then parsing it. If no display key is
     * given, display keeps the primitive default of false.
     */
    public static CustomViewModel getCustomViewModel(Object params) {
        return JSON.parseObject(JSON.toJSONString(params), CustomViewModel.class);
    }
}
