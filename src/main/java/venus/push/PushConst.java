/*
 * Shared constants for push handling: pingback keys, push app ids, page ids used as route targets,
 * display-style flags, sub-page flags and extra keys. PushMessage implements this interface to use
 * the names unqualified, for example PAGE_HOME as its default pageId and
 * K_AFTER_CLICK_COLUMN_TITLE as a query key in createUri. Interface fields are implicitly public
 * static final.
 */
package venus.push;

import android.support.annotation.Keep;

public interface PushConst
        {


    int HINT_MSG_VOTE = 101;
    int HINT_MSG_DAILY = 102;
    int HINT_MSG_BIGGER_RANK = 103;
    int HINT_MSG_BOX_OFFICE = 104;

    /**
     * 馒头上报参数
     */
    String PINGBACK_PUSH_APP = "push_app_pingback";
    String PINGBACK_INTE_TYPE = "push_inte_type";
    String PINGBACK_IS_FLOATING = "push_is_floating";

    /**
     * 推送参数名
     */
    @Keep
    short PUSH_APP_ID = 1019;

    /**
     * PushMessage.push_app defaults to PUSH_APP_IQIYI.
     */
    String PUSH_APP_IQIYI = "1";
    String PUSH_APP_MI = "2";
    String PUSH_APP_OPPO = "3";

    /**
     * 页面id
     */
    int PAGE_NONE = 0;
    int PAGE_GUESS = 36;
    int PAGE_FOLLOW = 19;
    int PAGE_TOPIC = 17;
    int PAGE_SUPER_STAR = 26;
    int PAGE_TAG = 27;
    int PAGE_VOTE_LIST = 18;
    int PAGE_NEWS_DETAILS = 14;
    int PAGE_VIDEO_DETAILS = 13;
    int PAGE_GALLERY_DETAILS = 15;
    int PAGE_MINE = 20;
    int PAGE_ZONE = 21;
    int PAGE_HOME = 12;
    int PAGE_DISCOVER = 25;
    int PAGE_ME_PAPER = 24;
    int PAGE_VIDEO_LIST = 23;
    int PAGE_COMMENT_LIST = 30;
    int PAGE_LIKE_LIST = 31;
    int PAGE_MESSAGE_CENTER = 32;
    int PAGE_SQUARE_DETAIL = 33;
    int PAGE_WEMEDIA_CENTER = 34;
    int PAGE_USER_VIDEO_LIST = 35;
    int PAGE_TINY_VIDEO = 37;
    int PAGE_MISSION_CENTER = 38;
    int PAGE_USER_CENTER = 39;
    int PAGE_VIDEO_RECORD = 40;

    int PAGE_H5 = 16;

    /**
     * 推送来源
     */
    String FROM_PUSH = "push";
    String FROM_H5 = "iqiyi_h5";

    /**
     * 服务下发的参数转换成的参数
     */
    String OPEN_MSG_SOURCE = "open_message_source";//点击消息所在的app
    String OPEN_MSG_ID = "open_message_id";
    /**
     * Null, so comparing an id against it needs a null check; calling equals on it throws.
     */
    String DEFAULT_OPEN_MSG_ID = null;


    /**
     * 消息样式决策
     */
    String SHOW_IN_APP_ON = "1";//应用内样式
    String SHOW_IN_APP_OFF = "0";//系统样式

    /**
     * These are ints while MessageContentModel.showType is a String, so comparing them needs a
     * conversion.
     */
    int SHOW_TYPE_DEFAULT = 0;
    int SHOW_TYPE_NO_IMG = 1;//无图样式 普通样式
    int SHOW_TYPE_SMALL_IMG = 2;//单图
    int SHOW_TYPE_BIG_IMG = 3;//大图
    int SHOW_TYPE_AVATAR = 4;//头像

    /**
     * 二级子页面标记,根据subType区分
     */
    int SUB_PAGE_V = 0;//V页

    int SUB_PAGE_DALIY = 1;//每日焦点图

    int SUB_PAGE_EDITOR = 1;//编辑推荐

    int SUB_PAGE_NORMAL = 2;//一般人推荐


    /*********************Extra参数key值声明*******************************/


    String K_NEWS_ID = "newsId";
    /**
     * Same text as the channelId and businessId query keys that PushMessage.createUri writes
     * literally.
     */
    String K_CHANNEL_ID = "channelId";
    String K_BUSINESS_ID = "businessId";
    String K_RECEIVE_TIME = "receiveTime";
    /**
     * createUri inserts this key through a %s slot rather than as literal text.
     */
    String K_AFTER_CLICK_COLUMN_TITLE = "afterClick_column_title";
}
