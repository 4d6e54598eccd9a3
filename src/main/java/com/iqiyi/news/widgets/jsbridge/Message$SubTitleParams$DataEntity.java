/*
 * Holds a subtitle data block: an id, follow and role flags, display strings, two int verification
 * values and a LikeDetail object. Its fields use the project's own JsonField annotation rather
 * than the fastjson JSONField used by its sibling classes, so how they bind depends on that
 * annotation's handling.
 */
package com.iqiyi.news.widgets.jsbridge;

import com.iqiyi.news.JsonField;

import venus.like.LikeDetail;

public class Message$SubTitleParams$DataEntity {


    @JsonField(name = "id")
    public long id;
    @JsonField(name = "isShowFollow")
    public boolean isShowFollow;
    @JsonField(name = "followed")
    public boolean followed;
    @JsonField(name = "showFollowRecom")
    public boolean showFollowRecom;

    @JsonField(name = "isAuthorSelf")
    public boolean isAuthorSelf;
    @JsonField(name = "isIqiyiAuthor")
    public boolean isIqiyiAuthor;

    @JsonField(name = "title")
    public String title;
    /**
     * num and date stay Strings, so they are used exactly as the JSON sends them, with no numeric
     * or date parsing here.
     */
    @JsonField(name = "num")
    public String num;
    @JsonField(name = "date")
    public String date;
    @JsonField(name = "verified")
    public int verified;
    @JsonField(name = "avatar")
    public String avatar;
    @JsonField(name = "description")
    public String description;
    // 认证标示
    @JsonField(name = "verifyFlag")
    public int verifyFlag;

    /**
     * The Java name differs from the JSON key, so this field maps to moodInfo, not likeDetail.
     */
    @JsonField(name = "moodInfo")
    public LikeDetail likeDetail;


}
