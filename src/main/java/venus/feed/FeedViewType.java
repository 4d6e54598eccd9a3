/*
 * Maps a feed item to the integer view type that chooses its list layout. The types sit in bands:
 * raw layouts from 1 to 12, topic variants from 1001, topic-detail variants from 2001, and
 * auxiliary cards from 100001. getViewType first adjusts the item's stored cardType and
 * temp_info.type according to the feed source type. It then either returns a stored auxiliary
 * type, or derives a raw layout from feed style, image count and toutiao type and adds
 * temp_info.type times 1000. It writes into the FeedsInfo it receives, so a call can change that
 * item's local cardType.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.util.List;

import venus.FeedsInfo;

/**
 * 职责：
 * <p>
 *1、所有feed item type事先确定从Type类中选择。
 * <p>
 * 2、决定具体的feed item应该使用的type是什么。
 */
@Keep
public class FeedViewType {

    /**
     * Band bases: topic types are 1000 plus a raw layout, and topic-detail types are 2000 plus
     * one. getViewType builds the same sums as temp_info.type * 1000, with temp_info.type set to 1
     * or 2.
     */
    public static final int TYPE_SUB_TOPIC_START_VALUE = 1000 * 2;
    /**
     * 各类feed的开始下标
     */
    public static final int TYPE_TOPIC_START_VALUE = 1000 * 1;
    /**
     * Auxiliary and local card types start one above this value. getViewType returns any cardType
     * of at least 100001 unchanged, with no layout derivation and no banding.
     */
    public static final int TYPE_ASSIST_START_VALUE = 100000;
    /**
     * This value lies above the auxiliary base, so a cardType holding it would also pass through
     * getViewType unchanged.
     */
    public static final int TYPE_CHANNEL_VIEW = 200000;

    /**
     * feed基本view type定义，外部类不用持有实例～～
     */
    public static class Type {
        /**
         * Raw layouts stay under 1000, so adding a base of 1000 or 2000 keeps each one inside its
         * band. getViewType produces 0 for an unrecognised feed style, before banding is applied.
         */
        public static final int TYPE_UNKNOWN = 0;// 未知类型

        /**
         * These are written as literals inside the auxiliary range, so when stored as cardType
         * they are returned as they are.
         */
        public static final int VIEW_TYPE_FUN_TOP = 100041;//趣顶类型
        public static final int VIEW_TYPE_TALK_CARD = 100042;
        /**
         * Only the first eight raw layouts have banded topic and topic-detail counterparts below.
         */
        public static final int TYPE_NO_IMG_VIEW = 1;
        public static final int TYPE_ONE_IMG_VIEW = 2;
        public static final int TYPE_TWO_IMG_VIEW = 3;
        public static final int TYPE_THREE_IMG_VIEW = 4;
        public static final int TYPE_BIG_IMG_VIEW = 5;
        public static final int TYPE_WEB_VIEW = 6;
        public static final int TYPE_VIDEO_VIEW = 7;
        public static final int TYPE_BIGVIDEO_VIEW = 8;
        public static final int TYPE_RECOM_MEDIAS = 9;
        public static final int TYPE_MEDIA_RECOM_NEWS = 10;
        public static final int TYPE_SYSTEM_RECOM_MEDIAS = 11;
        public static final int TYPE_SEARCH_MEDIA_VIEW = 12;

        /**
         * 专题首页卡片ui类型
         */
        public static final int TYPE_TOPIC_TXT_VIEW = TYPE_TOPIC_START_VALUE + TYPE_NO_IMG_VIEW;
        public static final int TYPE_TOPIC_IMG_VIEW = TYPE_TOPIC_START_VALUE + TYPE_ONE_IMG_VIEW;
        public static final int TYPE_TOPIC_2IMG_VIEW = TYPE_TOPIC_START_VALUE + TYPE_TWO_IMG_VIEW;
        public static final int TYPE_TOPIC_3IMG_VIEW = TYPE_TOPIC_START_VALUE + TYPE_THREE_IMG_VIEW;
        public static final int TYPE_TOPIC_BIGIMG_VIEW = TYPE_TOPIC_START_VALUE + TYPE_BIG_IMG_VIEW;
        public static final int TYPE_TOPIC_WEB_VIEW = TYPE_TOPIC_START_VALUE + TYPE_WEB_VIEW;
        public static final int TYPE_TOPIC_VIDEO_VIEW = TYPE_TOPIC_START_VALUE + TYPE_VIDEO_VIEW;
        public static final int TYPE_TOPIC_BIGVIDEO_VIEW = TYPE_TOPIC_START_VALUE + TYPE_BIGVIDEO_VIEW;

        /**
         * 专题详情页子卡片ui类型
         */
        public static final int TYPE_SUB_TOPIC_TXT_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_NO_IMG_VIEW;
        public static final int TYPE_SUB_TOPIC_IMG_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_ONE_IMG_VIEW;
        public static final int TYPE_TSUB_OPIC_2IMG_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_TWO_IMG_VIEW;
        public static final int TYPE_SUB_TOPIC_3IMG_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_THREE_IMG_VIEW;
        public static final int TYPE_SUB_TOPIC_BIGIMG_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_BIG_IMG_VIEW;
        public static final int TYPE_SUB_TOPIC_WEB_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_WEB_VIEW;
        public static final int TYPE_SUB_TOPIC_VIDEO_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_VIDEO_VIEW;
        public static final int TYPE_SUB_TOPIC_BIGVIDEO_VIEW = TYPE_SUB_TOPIC_START_VALUE + TYPE_BIGVIDEO_VIEW;

        /**
         * 辅助卡片type
         */
        public static final int TYPE_SEARCH_VIEW = TYPE_ASSIST_START_VALUE + 1;// 搜索卡片
        public static final int TYPE_REFRESH_VIEW = TYPE_ASSIST_START_VALUE + 2;//刷新卡片
        public static final int TYPE_TOPIC_EXPAND_HEADER = TYPE_ASSIST_START_VALUE + 3;//专题展开收起header
        public static final int TYPE_TOPIC_DETAIL_HEADER = TYPE_ASSIST_START_VALUE + 4;//专题详情header
        public static final int TYPE_NO_MORE_CONTENT = TYPE_ASSIST_START_VALUE + 5;//没有更多啦~~~
        public static final int TYPE_MEDIAER_TITLE = TYPE_ASSIST_START_VALUE + 7;//头像标题
        public static final int TYPE_LOGIN_HINT = TYPE_ASSIST_START_VALUE + 11;// 登陆可以发现更多好内容
        public static final int TYPE_LOOP_VEDIO = TYPE_ASSIST_START_VALUE + 22;// 循环播放卡片
        public static final int TYPE_FOLLOW_VOTE = TYPE_ASSIST_START_VALUE + 23;// 关注投票卡片
        public static final int TYPE_RECOM_MEDIAER = TYPE_ASSIST_START_VALUE + 10;//猜你喜欢
        public static final int TYPE_RECOM_MEDIAER_MORE = TYPE_ASSIST_START_VALUE + 21;//猜你喜欢更多
        public static final int TYPE_MEDIA_ZONE_TOPIC = TYPE_ASSIST_START_VALUE + 19;//推荐更多每日意见头部
        public static final int TYPE_MEDIA_ZONE_HOT_MORE = TYPE_ASSIST_START_VALUE + 38;//热点更多
        public static final int TYPE_GRAY_DIVIDER = TYPE_ASSIST_START_VALUE + 17;//灰色分割线
        public static final int TYPE_SUBSCRIBE_HEADER = TYPE_ASSIST_START_VALUE + 18;//订阅头部
        public static final int TYPE_MEDIA_ZONE_RECOMMOND_MORE = TYPE_ASSIST_START_VALUE + 20;//猜你喜欢更多
        public static final int TYPE_IP_DETAIL_HEAD = TYPE_ASSIST_START_VALUE + 29;//影视剧详情
        public static final int TYPE_MORE_SUBJECT = TYPE_ASSIST_START_VALUE + 27;//更多档期
        public static final int TYPE_CHANNLE_TOP = TYPE_ASSIST_START_VALUE + 40;//频道
        public static final int TYPE_FOLLOW_CHANNEL = TYPE_ASSIST_START_VALUE + 37;//频道
        public static final int TYPE_RECOMMENT_GRIDE_CHANNEL = TYPE_ASSIST_START_VALUE + 33;//推荐频道
        public static final int TYPE_RECOMMENT_LIST_CHANNEL = TYPE_ASSIST_START_VALUE + 34;//推荐频道
        public static final int TYPE_MORE = TYPE_ASSIST_START_VALUE + 305;//更多



        public static final int TYPE_SUBJECT_EXPAND_HEADER = TYPE_ASSIST_START_VALUE + 28;//档期头部
        public static final int TYPE_SUBJECT_DATE_HEADER = TYPE_ASSIST_START_VALUE + 30;//时间头部
        public static final int TYPE_SUBJECT_INSTRUCTION_TEXT = TYPE_ASSIST_START_VALUE + 31;//得详情介绍头部
        public static final int TYPE_SUBJECT_LIST_SUB_TITLE = TYPE_ASSIST_START_VALUE + 32;//得详情介绍头部


        public static final int TYPE_FOLLOW_LOGIN = TYPE_ASSIST_START_VALUE + 35;//未登陆卡片
        public static final int TYPE_FOLLOW_TITLE_WITH_RIGHT_ARROW = TYPE_ASSIST_START_VALUE + 36;//标题 靠右arrow
        public static final int TYPE_FOLLOW_MEDIA_HEAD = TYPE_ASSIST_START_VALUE + 39;// 关注媒体头部
        public static final int TYPE_HOTPLAY_LIST = TYPE_ASSIST_START_VALUE + 39;// 热播影视剧列表
        public static final int TYPE_FOLLOW_UPDATE_BIG = TYPE_ASSIST_START_VALUE + 40;// 关注独播大
        public static final int TYPE_FOLLOW_UPDATE_SINGLE = TYPE_ASSIST_START_VALUE + 41;// 关注独播单
        public static final int TYPE_FOLLOW_MESSAGE = TYPE_ASSIST_START_VALUE + 42;// 关注消息
        public static final int TYPE_FOLLOW_RECOMMENT_TITILE = TYPE_ASSIST_START_VALUE + 58;// 推荐标题
        public static final int TYPE_FILM_READ = TYPE_ASSIST_START_VALUE + 44;// 影片简介
        public static final int TYPE_FILM_ACTOR = TYPE_ASSIST_START_VALUE + 43;// 影片演员
        public static final int TYPE_FILM_MEDIAER_SELECT = TYPE_ASSIST_START_VALUE + 45;// 影片看点
        public static final int TYPE_FILM_MORE = TYPE_ASSIST_START_VALUE + 46;// 更多四大看点
        public static final int TYPE_FILM_DIVIDER = TYPE_ASSIST_START_VALUE + 47;// 分割线
        public static final int TYPE_FILM_WARCH = TYPE_ASSIST_START_VALUE + 48;// 定制观影清单
        public static final int TYPE_POINTER = TYPE_ASSIST_START_VALUE + 49;// 不我不见不散
        public static final int TYPE_POINTER_TITLE = TYPE_ASSIST_START_VALUE + 50;
        public static final int TYPE_MOVIE_ZONE_HEADER = TYPE_ASSIST_START_VALUE + 51;//兴趣与时间表头部
        public static final int TYPE_FANTASTIC_SHORT_MOVIE = TYPE_ASSIST_START_VALUE + 52;//排行天榜单
        public static final int TYPE_FANTASTIC_SHORT_MOVIE_LIST = TYPE_ASSIST_START_VALUE + 53;//排行

        public static final int TYPE_MOVIES_SERIES = TYPE_ASSIST_START_VALUE + 55;//全片系列
        public static final int TYPE_PLAYLIST = TYPE_ASSIST_START_VALUE + 54;

        public static final int TYPE_LIKE_LABEL = TYPE_ASSIST_START_VALUE + 300;
        public static final int TYPE_COMMENT_LABEL = TYPE_ASSIST_START_VALUE + 301;
        public static final int TYPE_NO_COMMENT = TYPE_ASSIST_START_VALUE + 302;
        public static final int TYPE_COMMENT = TYPE_ASSIST_START_VALUE + 303;
        public static final int TYPE_REPLAY = TYPE_ASSIST_START_VALUE + 304;


        public static final int TYPE_SEARCH_SUPER_STAR= TYPE_ASSIST_START_VALUE + 308;//搜素全局明星
        public static final int TYPE_SEARCH_TOPIC= TYPE_ASSIST_START_VALUE + 310;//搜素全局话题
        public static final int TYPE_SEARCH_FILM= TYPE_ASSIST_START_VALUE + 311;//搜素全局影视剧
        public static final int TYPE_COMPENSATE_HEADER= TYPE_ASSIST_START_VALUE + 312;//补偿页头部


        public static final int TYPE_COMMENT_HEADER = TYPE_ASSIST_START_VALUE + 307;
        public static final int TYPE_COMMENT_FOOTER = TYPE_ASSIST_START_VALUE + 309;

        public static final int TYPE_BLANK = TYPE_ASSIST_START_VALUE + 306;
    }

    /**
     * 返回当前feedinfo适合的itemtype。
     *
     * @param feedsInfo
     * @return
     */
    public static int getViewType(FeedsInfo feedsInfo) {
        // The first pass adjusts state by source type. Some branches reset cardType to 0 so the
        // item falls through to layout derivation instead of reusing the stored type.
        switch (feedsInfo._getFeedSourceType()) {
            case 0:
            case 1:
            case 2:
            case 7:
            case 8:
                if (feedsInfo.getmLocalInfo() != null) {
                    // The value is read once here, so both range checks below test the original
                    // value, not the result of the first reset.
                    int cardType = feedsInfo.getmLocalInfo().cardType;
                    // Stored types from 1000 to 3000 and types 12 or 13 are cleared for these
                    // sources, so layout is re-derived. For example, a stored 1002 becomes 0 and
                    // the feed style then decides.
                    if (cardType >= 1000 && cardType <= 3000) {
                        feedsInfo.getmLocalInfo().cardType = 0;
                    }
                    if (cardType == 13 || cardType == 12) {
                        feedsInfo.getmLocalInfo().cardType = 0;
                    }
                }
                break;
            case 3:
                // Source 3 sets band 1 and returns the expand header at once, ignoring both
                // cardType and style.
                feedsInfo.temp_info.type = 1;
                return Type.TYPE_TOPIC_EXPAND_HEADER;
            case 4:
            case 6:
                // Sources 4 and 6 select the topic-detail band and keep any stored cardType. A
                // nonzero one under 100001 is used as the raw layout unless toutiaoType exceeds 5.
                feedsInfo.temp_info.type = 2;

                break;
            case 5:
                // Source 5 uses the topic band and clears only stored types below 1000. Banded
                // values such as 2003 are kept and later pass the check against 1000 unchanged.
                feedsInfo.temp_info.type = 1;
                if (feedsInfo.getmLocalInfo() != null) {
                    if (feedsInfo.getmLocalInfo().cardType < 1000) {

                        feedsInfo.getmLocalInfo().cardType = 0;
                    }
                }

                break;
            default:
                break;
        }
        // 这几种来源直接以来源类型作为view type
        if (feedsInfo._getFeedSourceType() == 9
                || feedsInfo._getFeedSourceType() == 10
                || feedsInfo._getFeedSourceType() == 11) {
            // Sources 9, 10 and 11 return their own number, which falls among the raw layout
            // values 9 to 11. The switch above leaves these sources untouched.
            return feedsInfo._getFeedSourceType();
        }
        int toutiaoType = feedsInfo._getToutiaoType();

        if (feedsInfo.getmLocalInfo() == null) {
            // Without local info there is no cardType, so -1 is returned, which equals no Type
            // constant.
            return -1;
        }
        int viewType = feedsInfo.getmLocalInfo().cardType;
        // Auxiliary or locally inserted cards keep their stored type whatever the source band.
        if (viewType >= TYPE_ASSIST_START_VALUE + 1) {//本地卡片或辅助卡片
            return viewType;

        }
        // Layout is derived when no type is stored, or when toutiaoType is above 5 even if one is
        // stored. Style 0 gives text, 1 one image, 2 a big image and 3 three images; otherwise the
        // stored value serves as the raw layout.
        if (viewType == 0 || toutiaoType > 5) {
            //按照后台返回的图片个数分
            switch (feedsInfo._getFeedStyle()) {
                case 0:
                    viewType = getTextViewType(feedsInfo);
                    break;
                case 1:
                    viewType = checkFeedStyle_OneImg(feedsInfo, toutiaoType);
                    break;
                case 2:
                    viewType = checkFeedStyle_BigImg(feedsInfo, toutiaoType);
                    break;
                case 3:
                    viewType = checkFeedStyle_3Img(feedsInfo, toutiaoType);
                    break;
                default:
                    // Any other feed style gives 0, which banding then turns into 0, 1000 or 2000
                    // depending on temp_info.type.
                    viewType = Type.TYPE_UNKNOWN;
                    break;
            }
        }


        // Values over 1000 are already banded and are returned as they are; the rest get the band
        // added. For example, source 5 with style 1 and toutiaoType 0 gives 2, then 2 + 1 * 1000 =
        // 1002, TYPE_TOPIC_IMG_VIEW.
        if (viewType > 1000) return viewType;

        // For sources 0 to 2, 7 and 8 the band is whatever temp_info.type already holds, because
        // the switch does not set it for them.
        return viewType + feedsInfo.temp_info.type * 1000;
    }

    /**
     * Picks a layout from the number of card image URLs. None falls back to text, one or two use
     * the one-image rule, and three or more give three images, or video when toutiaoType is 2. For
     * example, 4 URLs with toutiaoType 2 give 7, which becomes 2007 for source 4.
     */
    static int checkFeedStyle_3Img(FeedsInfo info, int toutiaoType) {
        List<String> cardList = info._getCardImageUrl();
        if (cardList.size() > 0 && cardList.size() < 3) {
            return checkFeedStyle_OneImg(info, toutiaoType);
        } else if (cardList.size() == 0) {
            return getTextViewType(info);
        }
        return toutiaoType == 2 ? Type.TYPE_VIDEO_VIEW : Type.TYPE_THREE_IMG_VIEW;
    }

    /**
     * toutiaoType 2 selects the video layout (7) instead of one image (2); no other field of the
     * item is read.
     */
    static int checkFeedStyle_OneImg(FeedsInfo info, int toutiaoType) {
        return toutiaoType == 2 ? Type.TYPE_VIDEO_VIEW : Type.TYPE_ONE_IMG_VIEW;

    }

    /**
     * The same rule for large layouts: toutiaoType 2 gives 8, and any other value gives 5.
     */
    static int checkFeedStyle_BigImg(FeedsInfo info, int toutiaoType) {
        return toutiaoType == 2 ? Type.TYPE_BIGVIDEO_VIEW : Type.TYPE_BIG_IMG_VIEW;

    }

    /**
     * Returns the no-image layout whatever the item holds.
     */
    public static int getTextViewType(FeedsInfo feedsInfo) {
        return Type.TYPE_NO_IMG_VIEW;

    }

}
