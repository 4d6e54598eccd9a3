/*
 * String constants for pingback fields, grouped by name prefix into block values, rseat values and
 * login-dialog values; as interface fields they are implicitly public static final.
 */
package com.iqiyi.pingbackapi.pingback.params;

public interface PbValues {
    String BLOCK_MAIN = "main_area";
    String BLOCK_FOLLOW = "follow_area";
    String RSEAT_LIKE = "like";
    String RSEAT_SHARE = "share";
    String RSEAT_FOLLOW = "follow";
    String RSEAT_UNFOLLOW = "unfollow";
    String RSEAT_IMAGE = "image";
    String RSEAT_COLLECT = "collect";
    String RSEAT_CANCEL_COLLECT = "cancel_collect";
    String RSEAT_VIDEO_BTN = "video_btn";
    String RSEAT_AUDIO_BTN = "audio_btn";
    String LOGIN_DIALOG_BLOCK_WECHAT = "log_in_wx";
    String LOGIN_DIALOG_RSEAT_WECHAT = "weixin";
    String LOGIN_DIALOG_BLOCK = "log_in";
    String RSEAT_START = "start";
    String RSEAT_STOP = "stop";
    String SEC_PLAY = "sec_play";
    String RECOMMEND = "recommend";

}
