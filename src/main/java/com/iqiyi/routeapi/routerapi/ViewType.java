/*
 * Lists the integer page IDs that routes use to pick a destination. Many are chained from an
 * earlier ID, and the nested Def annotation limits annotated ints to these values.
 */
package com.iqiyi.routeapi.routerapi;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

/**
 * 供路由使用的页面ID,不要把原来的id也修改了
 */
@Keep
public interface ViewType {

    int SAMPLE = 2000;
    int HOME = 1001;
    /**
     * Chained from HOME: TINY_VIDEO_DETAILS is 1002 and the run ends at USER_FANS = 1009, so
     * changing HOME or inserting a line here shifts every ID after it.
     */
    int TINY_VIDEO_DETAILS = HOME + 1;
    int VIDEO = TINY_VIDEO_DETAILS + 1;
    int TASKS_TAB = VIDEO + 1;
    int WEBVIEW = TASKS_TAB +1;
    int MY_WALLET = WEBVIEW + 1;
    int USER_ZONE = MY_WALLET + 1;
    int USER_FOLLOW=USER_ZONE + 1 ;
    int USER_FANS = USER_FOLLOW + 1;
    int TASKS=1012;
    int RECOMMEND_FOLLOW=1012;
    /**
     * Chained from RECOMMEND_FOLLOW (1012): LONG_VIDEO_DETAILS 1013, EPISODE 1014, NEWS_ARTICLE
     * 1015, PERMISSION 1016, LONG_VIDEO_TAB 1017.
     */
    int LONG_VIDEO_DETAILS=RECOMMEND_FOLLOW + 1;
    int EPISODE=LONG_VIDEO_DETAILS + 1;
    int NEWS_ARTICLE=EPISODE + 1;
    int PERMISSION=NEWS_ARTICLE + 1;
    int LONG_VIDEO_TAB=PERMISSION + 1;
    int MINE_TAB=1011;
    int WATER_FALL_TAB = 1010;
   /*设置页面*/
    int SETTING = 1100;
    //个人安全
    int SECURE = SETTING + 1;
    //广告用模式
    int AD_SHARE_WRAPPER = 111000;
    //问题反馈
    int FEEDBACK = 101000;
    int MY_FAVORITE=FEEDBACK+1;
    int MY_HISTORY=MY_FAVORITE+1;
    //分享模式
    int SHARE_WRAPPER = MY_HISTORY +1;
    //广告落地页
    int AD_WEBVIEW = AD_SHARE_WRAPPER + 1;
    //长按列表菜单类型
    int CIRCLE_FEED_LONGCLICK_PANEL = 100601;
    //长按列表屏蔽菜单类型
    int CIRCLE_COMMENT_SHIELD_PANEL = CIRCLE_FEED_LONGCLICK_PANEL + 1;

    /**
     * Lint checks arguments annotated with Def against this list, so a new ID must be added here
     * as well as declared above.
     */
    @IntDef({SAMPLE, HOME, TINY_VIDEO_DETAILS, TASKS_TAB, WEBVIEW, MY_WALLET, USER_ZONE,FEEDBACK, MY_FAVORITE, SHARE_WRAPPER,CIRCLE_FEED_LONGCLICK_PANEL,
            AD_SHARE_WRAPPER, AD_WEBVIEW, MY_HISTORY,VIDEO,USER_FOLLOW, USER_FANS,TASKS, RECOMMEND_FOLLOW,LONG_VIDEO_DETAILS, CIRCLE_COMMENT_SHIELD_PANEL,EPISODE,NEWS_ARTICLE,PERMISSION,LONG_VIDEO_TAB,MINE_TAB,WATER_FALL_TAB, SETTING, SECURE})
    @Keep
    @interface Def {

    }

}
