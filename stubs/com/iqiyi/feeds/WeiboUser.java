// Stand-in for the Weibo SDK 4.x, renamed into this package by the app (the old SDK is not served): the user profile a Weibo open-API request returns.
package com.iqiyi.feeds;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboUser {
    public String id;
    public String nickname;
    public String gender;
    public String avatarUrl;

    public static WeiboUser parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            WeiboUser user = new WeiboUser();
            user.id = object.optString("idstr", object.optString("id"));
            user.nickname = object.optString("screen_name");
            user.gender = object.optString("gender");
            user.avatarUrl = object.optString("avatar_large", object.optString("profile_image_url"));
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
