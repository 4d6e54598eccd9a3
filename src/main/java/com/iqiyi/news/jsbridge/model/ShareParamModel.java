/*
 * Carries a page's share request: the shared title, description, icon link and target link, a
 * share type, the texts shown when the app is woken, and uid, rpage and block values.
 * generateModel converts whatever object the bridge passed into this class by going through a JSON
 * string.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.utils.JSON;

import log.Log;

@Keep
public class ShareParamModel {
    /**
     * shareType : 分享类型
     * title:主题
     * desc:描述内容
     * imgUrl:分享的图标
     * link:分享链接
     * awakenTitle:唤醒的时候的标题
     * awakenContent:唤醒的时候的正文
     * awakenHighLight:唤醒的时候的高亮词汇
     */

    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String desc;
    /**
     * The incoming key is imgUrl; only the Java field is named imageUrl.
     */
    @JSONField(name = "imgUrl")
    public String imageUrl;
    @JSONField(name = "link")
    public String link;
    @JSONField(name = "shareType")
    public String shareType;
    @JSONField(name = "awakenTitle")
    public String awakenTitle;
    @JSONField(name = "awakenContent")
    public String awakenContent;
    @JSONField(name = "awakenHighLight")
    public String awakenHighLight;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "rpage")
    public String rpage;
    @JSONField(name = "block")
    public String block;

    public static ShareParamModel generateModel(Object param) {
        String params = JSON.toJSONString(param);
        // Logs the serialized JSON under the share_debug tag before parsing, so the raw payload
        // can be compared with the parsed fields.
        Log.d("share_debug", "ShareParamModel #" + params);
        ShareParamModel paramModel = JSON.parseObject(params, ShareParamModel.class);
        return paramModel;
    }

    @Override
    public String toString() {
        // Lists every field by name, for the same debug output.
        return "ShareParamModel{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", link='" + link + '\'' +
                ", shareType='" + shareType + '\'' +
                ", awakenTitle='" + awakenTitle + '\'' +
                ", awakenContent='" + awakenContent + '\'' +
                ", awakenHighLight='" + awakenHighLight + '\'' +
                ", uid='" + uid + '\'' +
                ", rpage='" + rpage + '\'' +
                ", block='" + block + '\'' +
                '}';
    }
}
