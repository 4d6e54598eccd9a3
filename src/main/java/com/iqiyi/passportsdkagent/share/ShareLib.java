/*
 * Constants for the share code: platform names, profile parameter keys and share way codes 1 to 4.
 * ShareContent's factories use SHARE_WAY_WEBPAGE and SHARE_WAY_PIC, and ShareAgent sends the
 * chosen code as the shareType extra.
 */
package com.iqiyi.passportsdkagent.share;

public interface ShareLib {

    public static final String NAME_F2F = "QRcode";
    public static final String NAME_Wechat = "Wechat";
    public static final String NAME_WechatMoments = "WechatMoments";
    public static final String NAME_SinaWeibo = "SinaWeibo";
    public static final String NAME_QZone = "QZone";
    public static final String NAME_QQ = "QQ";
    public static final String NAME_NaDouSquare = "NadouSquare";
    public static final String NAME_Short_MSG = "message";
    public static final String PARAMS_NICK_NAME = "nickname";
    public static final String PARAMS_SEX = "sex";
    public static final String PARAMS_USERID = "unionid";
    public static final String PARAMS_IMAGEURL = "headimgurl";
    public static final String PARAMS_TOKEN = "token";
    public static final int SHARE_WAY_TEXT = 1;//文字分享
    public static final int SHARE_WAY_PIC = 2;//图片分享,加载路径
    public static final int SHARE_WAY_WEBPAGE = 3;//图文分享
    public static final int SHARE_WAY_MUSIC = 4;//音乐分享,加载路径


}
