/*
 * Route path constants for pages, each built by joining a module prefix such as "/app/" with a
 * page code, so HOME is "/app/1001". Interface fields are implicitly public static final. Because
 * these concatenations use only constants, they are compile-time constants, and callers get the
 * values inlined when compiled.
 */
package com.iqiyi.routeapi.router.page;

import android.support.annotation.Keep;

@Keep
public interface PagePath {

    String M_APPEXT = "/appext/";
    /**
     * The bare module name, without the slashes that M_APPEXT carries.
     */
    String M_APPs = "appext";

    String M_MESSAGE = "/message/";
    String M_COMMENT = "/comment/";
    String CIRCLE_FEED_LONG_CLICK = M_COMMENT + "100601";
    String COMMENT = M_COMMENT + "100602";

    String M_SCORE = "/score/";
    String MY_SCORE = M_SCORE + "1012";
    String MY_WALLET = M_SCORE + "1006";

    String M_APP = "/app/";
    //首页
    String HOME = M_APP + "1001";

    //动态Tab
    String NEWS_ARTICLE = M_APP + "1015";

    //小视频Tab
    String TINY_VIDEO_TAB = M_APP + "1010";

    //影视Tab
    String LONGVIDEO_TAB = M_APP + "1017";
    /**
     * LONGVIDEO_TAB and LONG_VIDEO_TAB hold the same value, "/app/1017", so either name routes to
     * the same page.
     */
    String LONG_VIDEO_TAB = M_APP + "1017";

    //我的Tab
    String MINE_TAB = M_APP + "1011";

    //微头条短视频页
    String TINY_VIDEO = M_APP + "1002";
    //单视频页
    String VIDEO = M_APP + "1003";
    //长视频页
    String LONG_VIDEO = M_APP + "1013";
    //今日任务页
    String TASK_TAB = M_APP + "1004";
    //赚钱内容页
    String WEB = M_APP + "1005";
    //用户信息页
    String USER_INFO = M_APP + "1007";
    //用户信息页关注页
    String USER_FOLLOW = M_APP + "1008";
    //用户信息页粉丝页
    String USER_FANS = M_APP + "1009";
    //推荐关注页
    String RECOMMEND_FOLLOW = M_APP + "1012";
    //广告详情页 app/111001
    String AD_WEB = M_APP + "111001";
    //分享页
    String SHARE_WRAPPER = M_APP + "101003";
    /**
     * Uses its own "/qiyipermission/" prefix rather than M_APP.
     */
    String PERMISSION = "/qiyipermission/1016";
    String EPISODE = M_APP + "1014";
    String AD_SHARE_WRAPPER = M_APP + "111000";
    /**
     * 系统设置
     */
    String SETTING = M_APP + "1100";

    /**
     * 安全与隐私设置
     */
    String SECURE = M_APP + "1101";

    /**
     * 关于
     */
    String PRIVACY = M_APP + "PRIVACY";

    /**
     * 隐私设置
     */
    String PRIVACY_SETTING = M_APP + "PRIVACY_SETTING";

    /**
     * 反馈页 app/101000
     */
    String FEEDBACK = M_APP + "101000";

    /**
     * 我的收藏页 app/101001
     */
    String MY_FAVORITE = M_APP + "101001";

    /**
     * 我的历史页 app/101002
     */
    String MY_HISTORY = M_APP + "101002";

    /**
     * A format template with one placeholder: String.format(PRE_FORMAT, "app") gives "/app".
     */
    String PRE_FORMAT = "/%s";
}
