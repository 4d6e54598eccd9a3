/*
 * Holds the WeChat, QQ and Weibo app ids and the Weibo redirect address through one lazily created
 * instance; QqLoginManager reads the QQ app id from here. initWeibo registers the Weibo SDK with
 * the key, the redirect address and a fixed scope list.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WeiboConfig {

    static WeiboConfig instance;

    String wechatAppId = "YOUR_WECHAT_APP_ID";

    String weiboAppKey = "YOUR_WEIBO_APP_KEY";
    String qqAppId = "YOUR_QQ_APP_ID";
    String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";

    WeiboConfig() {

    }

    public static WeiboConfig getInstance() {
        if (instance == null) {
            instance = new WeiboConfig();
        }
        return instance;
    }

    /**
     * Any exception from building AuthInfo or from the install call is printed and swallowed, so
     * callers cannot tell whether setup succeeded.
     */
    public void initWeibo(Context context) {

        try {

            // 创建微博 SDK 接口实例
            WeiboSdk.install(context, new AuthInfo(context, weiboAppKey, weiboRedirectUrl, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog,invitation_write"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWeiboRedirectUrl() {
        return weiboRedirectUrl;
    }
}
