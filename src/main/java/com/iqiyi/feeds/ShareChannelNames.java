package com.iqiyi.feeds;

/**
 * Pingback block and seat names of the share panel: one seat per share target and action.
 */
public class ShareChannelNames {
    public static String sharePanel = "share_panel";
    public static String shareAuthor = "share_author";
    public static String shareCollect = "share_collect";
    public static String shareLike = "share_like";
    public static String shareNotInterested = "share_not_interested";
    public static String shareReport = "share_report";
    public static String shareCopy = "share_copy";
    public static String shareQq = "share_qq";
    public static String shareQzone = "share_qzone";
    public static String shareWechatFriend = "share_wechat_friend";
    public static String shareWechatCircle = "share_wechat_circle";
    public static String shareWeibo = "share_weibo";
}
