/*
 * Holds the string and int constants that build and read route links. The scheme pieces combine
 * into one link prefix. The nested Flag, Param and JumpTab interfaces group the flag bits, extra
 * key names and tab indexes passed with a route. @Keep stops shrinking tools from removing or
 * renaming these types.
 */
package com.iqiyi.routeapi.routerapi;

import android.support.annotation.Keep;

/**
 * 供android和h5直接跳转路由表的key
 */
@Keep
public interface RouteKey {
    String SCHEME = "iqiyifeeds";
    String SCHEME_HOST = "com.iqiyi.feeds";
    String PATH = "route";
    String SCHEME_FULL_PREFIX = String.format("%s://%s/%s", SCHEME, SCHEME_HOST, PATH);
    String VIEW_TYPE = "viewType";

    @Keep
    interface Flag {
        /**
         * A single bit (bit 28), so it can be OR-ed into a flags int and tested with a bitwise AND
         * without disturbing lower bits.
         */
        int NEED_LOGIN = 0x10000000;
    }

    /*跳转参数*/
    @Keep
    interface Param {
        String F_TYPE = "ftype";
        String PUSH_APP = "push_app";
        String PUSH_FLOATING = "floating";
        String SOURCE = "source";
        String SHOWKEYBOAD="showKeyboad";
        String TARGETCOMMENTID="targetCommentId";
        String TARGETREPLYID="targetReplyId";
        String NEWS_ID = "contId";
        String COMMAND = "command";
        String CHANNEL_ID = "channelId";
        String CONTENTID = "contentId";
        String USER_ID = "userId";
        String QITIAN_ID = "qitianId";
        String INTENT_TITLE = "title";
        String SERVICE = "service";
        String FEED_JSONOBJECT = "feed_info";
        //标明卡片在视频里的位置
        String FEEDPOSITION = "feedPosition";
        String MSG_ID="msgId";
        //点击续播是否需要滚动到当前播放selector
        String NEEDSCROLL="needScroll";
        //是否展示设置按钮
        String SHOW_SETTING_BTN = "show_setting_btn";
        //跳转到视频详情页评论展示参数
        String TO_COMMENT_SHOW = "to_comment_show";
        String TASKID = "taskId";
        String SUB_TYPE = "subType";
        //分项评论专用
        String COMMENT_SHOW_LIST = "show_comment_list";
        //自定义大bundle带在jump的参数中传过来
        String bundle="bundle";
        java.lang.String S2="s2";
        java.lang.String S3="s3";
        java.lang.String S4="s4";
        java.lang.String URL="url";
        java.lang.String TV_ID="tv_id";
        java.lang.String CARD_ENTITY="card_entity";
        java.lang.String CARD_VIDEO_LOCATION="card_video_location";
        java.lang.String RECORD_SOURCE="record_source";
        java.lang.String RECORD_EXTRA_DATA="record_extra_data";
        /**
         * Differs from CHANNEL_ID only in letter case, so the two are separate keys and a value
         * stored under one is not found under the other.
         */
        java.lang.String CHANNELID="channelid";
        java.lang.String SEARCH_EPISODE_TYPE="episodeType";

        java.lang.String VIDEO_BOOLEAN_HISTORYGET="historyGet";
        java.lang.String VIDEO_BOOLEAN_HISTORYGET_STRING="historyGetString";
        java.lang.String VIDEO_STRING_EPISODEID="episodeId";
        java.lang.String VIDEO_STRING_ALBUMID="albumId";
        java.lang.String VIDEO_STRING_ALBUMTITLE="albumTitle";
    }

    @Keep
    interface JumpTab{
        //个人主页--视频标签
        int USER_INFO_VIDEO = 0;
        //个人主页--分集播放标签
        int USER_INFO_TINY_VIDEO = 1;
    }


    /*跳转tab页面*/
    String P_TARGET_TAB = "target_tab";
    /**
     * Values carried under the P_TARGET_TAB key.
     */
    int P_TARGET_TAB_HOME = 0;
    int P_TARGET_TAB_DISCOVER = 1;
    /*跳转新列表导航页面Activity*/
    String P_NAV_SCHEME= "nav_scheme";

}
