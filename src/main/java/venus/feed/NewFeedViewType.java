/*
 * Picks the integer view type for one FeedsInfo item in the feed list. getNewViewType tests the
 * item in a fixed order: the PK flags first, then source types 12 and 58, then the card-info
 * shortcuts, then the remaining source types, and finally the server card style. In many branches
 * it also writes the chosen type into info.temp_info.cardViewType, so the item keeps its choice.
 * Card styles 1 to 3 go to the checkFeedStyle helpers, which switch to video types when the
 * toutiao type is 2. ViewType holds the constants, grouped into the numeric ranges described
 * below.
 */
package venus.feed;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.news.CardInfo;

import java.util.List;

import venus.FeedsInfo;

/**
 * ViewType 的定义
 */

@Keep
public class NewFeedViewType {

    public static final int TYPE_RANGE = 999;

    //规则
    //100000  --- 10000000 半结构化
    //10000000 --- 更多  结构化
    //0- 100000 结构化

    public static final int CARD_TYPE_START_VALUE = 10000000;//卡片化

    /**
     * The ad constants VIEW_AD_TYPE_EMPTY, VIEW_AD_TYPE_IMAGE and VIEW_THREE_IMAGE_AD_TYPE_IMAGE
     * use 4001 to 4003, just above this start value.
     */
    public static final int TYPE_AD_START_VALUE = 4000;//4000范围

    /**
     * VIEW_DAILY_TABLOID_TYPE_VIDEO, _IMAGE and _NEWS use 3001 to 3003 inside this range.
     */
    public static final int TYPE_DAILY_TABLOID_START_VALUE = 3000;//3000范围

    /**
     * The VIEW_EDIT_* constants start exactly at this value (VIEW_EDIT_NONE_IMAGE is 2000) and go
     * up to 2502.
     */
    public static final int TYPE_EDIT_START_VALUE = 2000;//2000范围

    /**
     * VIEW_PACK_SHOW_TYPE_IMAGE (5001) is the only shown member of this range, and card style 16
     * returns it.
     */
    public static final int TYPE_PACK_SHOW_START_VALUE = 5000;//5000范围

    /**
     * The movie fake-feed constants VIEW_MOVIE_FAKE_FEED to VIEW_MOVIE_PUBLISH_FEED (6001 to 6003)
     * sit in this range.
     */
    public static final int TYPE_NOSTANDAR_FEED_START_VALUE = 6000;//6000范围

    //半结构化开始值
    public static final int TYPE_ASSIST_START_VALUE = 100000;



    /**
     * Returns the adapter view type for an item and may change the item as it goes: it can rewrite
     * its feed source type and its temp_info.cardViewType. The two card-info shortcuts return
     * range start values (100000 or 10000000) rather than a ViewType constant. Every other path
     * ends at the single return at the bottom.
     */
    public static int getNewViewType(FeedsInfo info) {
        // This holds -1 only when the card-style switch reaches its default branch. Every other
        // branch assigns a real constant.
        int viewType = ViewType.TYPE_UNKNOWN;

        // The PK check runs before any source-type check, so a PK feed of toutiao type 1 gets
        // VIEW_VOTE_NEWS_ARTICLE whatever its source type is. This branch does not touch
        // temp_info.
        if (info._getToutiaoType() == 1 && info._isPKFeed()) {
            //PK信息流
            viewType = ViewType.VIEW_VOTE_NEWS_ARTICLE;
        } else if (info._getFeedSourceType() == 12) {
            // The type is stored on the item before it is returned, so temp_info and the returned
            // value stay equal.
            info.temp_info.cardViewType = ViewType.VIEW_PK_VIDEO_VIEW;
            viewType = info.temp_info.cardViewType;
        } else if (info._getFeedSourceType() == 58) {
            info.temp_info.cardViewType = ViewType.VIEW_MOVIES_STAR_VOTE_VIEW;
            viewType = info.temp_info.cardViewType;
        } else {
            // A card with no cardData returns 100000. A card whose server viewType holds only
            // digits, for example "12", returns 10000000. In both cases temp_info is left
            // untouched. A card whose viewType is empty or has a non-digit such as "a1" falls
            // through to the source-type mapping below.
            if (CardInfo.isCardInfo(info)) {
                CardInfo cardInfo = (CardInfo) info;
                if (cardInfo.cardData == null) {
                    return TYPE_ASSIST_START_VALUE;
                } else {
                    String serverType = cardInfo.cardData.viewType;
                    if (!TextUtils.isEmpty(serverType) && TextUtils.isDigitsOnly(serverType)) {
                        return CARD_TYPE_START_VALUE;
                    }
                }
            }

            // The rewrite to 1 is made on the item itself, so later calls also see 1. Type 1 has
            // no branch of its own, so a type-24 item is resolved by card style in the default
            // case.
            if (info._getFeedSourceType() == 24) {
                //Mix MEDIA 个人号
                info._setFeedSourceType(1);
            }

            // The source types 13, 5, 16, 19, 20, 57, 29, 27 and 28 return their constant without
            // writing temp_info.
            if (info._getFeedSourceType() == 13) {
                //栏目包含多种形态
                viewType = ViewType.TYPE_IP_CHANNEL;

            } else if (info._getFeedSourceType() == 5) {
                //圈子单个媒体(清爽模式)
                viewType = ViewType.TYPE_TOPIC_CARD;

            } else if (info._getFeedSourceType() == 16) {
                viewType = ViewType.TYPE_IP_CHANNEL_CARD;
            } else if (info._getFeedSourceType() == 19) {
                viewType = ViewType.VIEW_TYPE_TALK_CARD;
            } else if (info._getFeedSourceType() == 20) {
                viewType = ViewType.VIEW_TYPE_FUN_TOP;
            } else if (info._getFeedSourceType() == 57) {
                viewType = ViewType.VIEW_TYPE_INTEREST_LABELS;
            } else if (info._getFeedSourceType() == 29) {
                viewType = ViewType.VIEW_TYPE_TWO_VIDEO_CARD;
            } else if (info._isTopicFeed() && info._getSubsidiary().topicStyle == 2) {
                // This branch is reached only by topic feeds whose source type matched none of the
                // checks above.
                info.temp_info.cardViewType = ViewType.VIEW_FOUR_HORIZONTAL_IMAGE;
                viewType = info.temp_info.cardViewType;

            } else if (info._getFeedSourceType() != 9 && info._getFeedSourceType() != 11) {
                // Source types 9 and 11 are routed to the else branch near the end, which stores
                // VIEW_TYPE_RECOM_MEDIAS.
                if (info._getFeedSourceType() == 10) {
                    info.temp_info.cardViewType = ViewType.VIEW_TYPE_MEDIA_RECOM_NEWS;
                    viewType = info.temp_info.cardViewType;
                } else if (info._getFeedSourceType() == 23) {
                    info.temp_info.cardViewType = ViewType.VIEW_TYPE_STAR_RECOMMEND;
                    viewType = info.temp_info.cardViewType;
                } else if (info._getFeedSourceType() == 27) {
                    viewType = ViewType.VIEW_TYPE_OPERATE_CHANNEL_ENTRY;
                } else if (info._getFeedSourceType() == 28) {
                    viewType = ViewType.VIEW_TYPE_OPERATE;
                } else {
                    // Any remaining source type except 3 and 15 reaches the default case, which
                    // resolves the type from local data or from the card style.
                    switch (info._getFeedSourceType()) {
                        case 3:
                            info.temp_info.cardViewType = ViewType.VIEW_TYPE_SUBJECT_EXPAND_HEADER;
                            viewType = info.temp_info.cardViewType;
                            break;

                        case 9:
                        case 11:
                            info.temp_info.cardViewType = ViewType.VIEW_TYPE_RECOM_MEDIAS;
                            viewType = info.temp_info.cardViewType;
                            break;
                        case 10:
                            info.temp_info.cardViewType = ViewType.VIEW_TYPE_MEDIA_RECOM_NEWS;
                            viewType = info.temp_info.cardViewType;
                            break;
                        case 15:
                            info.temp_info.cardViewType = ViewType.VIEW_DAILY_TABLOID_VIEW;
                            viewType = info.temp_info.cardViewType;
                            break;

                        default: {

                            // The toutiao type is passed to the image-style helpers, where the
                            // value 2 selects the video layouts.
                            int ttt = info._getToutiaoType();
                            int style = info._getCardStyle();

                            //本地指定的卡片类型优先
                            if (info.getmLocalInfo().cardType >= 100001) {
                                // A card type of 100001 or more that was set locally overrides the
                                // server card style. Values in this range fall in the 100000+
                                // semi-structured range. The break leaves the outer switch before
                                // the style mapping runs.
                                info.temp_info.cardViewType = info.getmLocalInfo().cardType;
                                viewType = info.temp_info.cardViewType;
                                break;
                            }

                            int newViewType = ViewType.TYPE_UNKNOWN;
                            // For styles 4 to 15 the result equals the style itself (style 7 gives
                            // 7, style 15 gives 15). Style 16 gives 5001, and any other style
                            // gives -1. Style 3 with two image URLs follows the one-image path
                            // instead.
                            switch (style) {
                                case 0:
                                    newViewType = getTextViewType(info);
                                    break;
                                case 1:
                                    newViewType = checkFeedStyle_OneImg(info, ttt);
                                    break;
                                case 2:
                                    newViewType = checkFeedStyle_BigImg(info, ttt);
                                    break;
                                case 3:
                                    newViewType = checkFeedStyle_3Img(info, ttt);
                                    break;
                                case 4:
                                    newViewType = ViewType.VIEW_ONE_SQUARE_IMAGE;
                                    break;
                                case 5:
                                    newViewType = ViewType.VIEW_TWO_VERTICAL_IMAGE;
                                    break;
                                case 6:
                                    newViewType = ViewType.VIEW_TWO_SQUARE_IMAGE;
                                    break;
                                case 7:
                                    newViewType = ViewType.VIEW_THREE_UP_1_HORIZONTAL_DOWN_2_SQUARE_IMAGE;
                                    break;
                                case 8:
                                    newViewType = ViewType.VIEW_THREE_LEFT_1_VERTICAL_RIGHT_2_SQUARE_IMAGE;
                                    break;
                                case 9:
                                    newViewType = ViewType.VIEW_THREE_LEFT_1_SQUARE_RIGHT_2_SQUARE_IMAGE;
                                    break;
                                case 10:
                                    newViewType = ViewType.VIEW_FOUR_SQUARE_IMAGE;
                                    break;
                                case 11:
                                    newViewType = ViewType.VIEW_FOUR_UP_1_HORIZONTAL_DOWN_3_SQUARE_IMAGE;
                                    break;
                                case 12:
                                    newViewType = ViewType.VIEW_FOUR_LEFT_1_VERTICAL_RIGHT_3_SQUARE_IMAGE;
                                    break;
                                case 13:
                                    newViewType = ViewType.VIEW_FIVE_SQUARE_IMAGE;
                                    break;
                                case 14:
                                    newViewType = ViewType.VIEW_SIX_SQUARE_IMAGE;
                                    break;
                                case 15:
                                    newViewType = ViewType.VIEW_NINE_SQUARE_IMAGE;
                                    break;
                                case 16:
                                    newViewType = ViewType.VIEW_PACK_SHOW_TYPE_IMAGE;
                                    break;
                                default:
                                    newViewType = ViewType.TYPE_UNKNOWN;
                                    break;
                            }

                            // The result is stored even when it is TYPE_UNKNOWN, so temp_info then
                            // holds -1.
                            info.temp_info.cardViewType = newViewType;
                            viewType = info.temp_info.cardViewType;
                            break;


                        }
                    }
                }
            } else {
                // Only source types 9 and 11 reach this branch.
                info.temp_info.cardViewType = ViewType.VIEW_TYPE_RECOM_MEDIAS;
                viewType = info.temp_info.cardViewType;
            }
        }
        return viewType;
    }


    /**
     * When ttt is 2 the item is treated as a video, and the order of the checks decides the type:
     * source type 58 first, then a vote PK detail with a non-null options list, then the small
     * video view. Any other ttt gives the little square image.
     */
    static int checkFeedStyle_OneImg(FeedsInfo info, int ttt) {
        int defaultType = ViewType.VIEW_ONE_LITTLE_SQUARE_IMAGE;
        if (ttt == 2) {
            if (info._getFeedSourceType() == 58) {
                return ViewType.VIEW_MOVIES_STAR_VOTE_VIEW;
            } else if (info._getVotePKDetail() != null && info._getVotePKDetail().options != null) {
                return ViewType.VIEW_PK_VIDEO_VIEW;
            } else {
                return ViewType.VIEW_VIDEO_VIEW;
            }
        }
        return defaultType;
    }

    /**
     * This uses the same decision order as checkFeedStyle_OneImg, but the fallback for video is
     * the big video view and the fallback otherwise is the horizontal image.
     */
    static int checkFeedStyle_BigImg(FeedsInfo info, int ttt) {
        int defaultType = ViewType.VIEW_ONE_HORIZONTAL_IMAGE;
        if (ttt == 2) {
            if (info._getFeedSourceType() == 58) {
                return ViewType.VIEW_MOVIES_STAR_VOTE_VIEW;
            } else if (info._getVotePKDetail() != null && info._getVotePKDetail().options != null) {
                return ViewType.VIEW_PK_VIDEO_VIEW;
            } else {
                return ViewType.VIEW_BIGVIDEO_VIEW;
            }
        }

        return defaultType;
    }

    /**
     * The method calls size() on the image URL list, so the list must not be null. For example, 2
     * URLs with ttt 2 give VIEW_VIDEO_VIEW through the one-image path; 0 URLs give
     * VIEW_NONE_IMAGE; 3 or more URLs without video give VIEW_THREE_SQUARE_IMAGE.
     */
    static int checkFeedStyle_3Img(FeedsInfo info, int ttt) {
        List<String> imgList = info._getCardImageUrl();
        if (imgList.size() > 0 && imgList.size() < 3) {
            return checkFeedStyle_OneImg(info, ttt);
        } else if (imgList.size() == 0) {
            return getTextViewType(info);
        } else {
            //三图小视频使用规则
            if (ttt == 2) {
                if (info._getFeedSourceType() == 58) {
                    return ViewType.VIEW_MOVIES_STAR_VOTE_VIEW;
                } else if (info._getVotePKDetail() != null && info._getVotePKDetail().options != null) {
                    return ViewType.VIEW_PK_VIDEO_VIEW;
                } else {
                    return ViewType.VIEW_VIDEO_VIEW;
                }
            }
            return ViewType.VIEW_THREE_SQUARE_IMAGE;
        }
    }

    /**
     * The info argument is ignored, and the method always returns 0 (VIEW_NONE_IMAGE).
     */
    public static int getTextViewType(FeedsInfo info) {
        return ViewType.VIEW_NONE_IMAGE;
    }


    /**
     * The constants are not declared in numeric order: for example 17 comes before 16, and 13
     * comes after both. Check the whole class for a clash before you add a value.
     */
    public static class ViewType {


        /**
         * Values 0 to 17 are the image layouts. For card styles 4 to 15, getNewViewType returns
         * the constant whose value equals the style.
         */
        public static final int VIEW_NONE_IMAGE = 0;

        public static final int VIEW_ONE_LITTLE_SQUARE_IMAGE = 1;

        public static final int VIEW_ONE_HORIZONTAL_IMAGE = 2;//1x Image x 160

        //3x1
        public static final int VIEW_THREE_SQUARE_IMAGE = 3;//3x Image x 100

        public static final int VIEW_ONE_SQUARE_IMAGE = 4;

        public static final int VIEW_THREE_IMAGE_AD_TYPE_IMAGE = 4003;

        public static final int VIEW_AD_TYPE_EMPTY = 4001;

        public static final int VIEW_AD_TYPE_IMAGE = 4002;


        //Pack Show
        public static final int VIEW_PACK_SHOW_TYPE_IMAGE = 5001;


        /**
         * 三张图。 1（左边，占据2行） + 2（右边，占据1行）
         */
        public static final int VIEW_THREE_LEFT_1_VERTICAL_RIGHT_2_SQUARE_IMAGE = 8;


        public static final int VIEW_THREE_LEFT_1_SQUARE_RIGHT_2_SQUARE_IMAGE = 9;

        public static final int VIEW_FOUR_SQUARE_IMAGE = 10;

        public static final int VIEW_FOUR_UP_1_HORIZONTAL_DOWN_3_SQUARE_IMAGE = 11;

        public static final int VIEW_FOUR_LEFT_1_VERTICAL_RIGHT_3_SQUARE_IMAGE = 12;

        public static final int VIEW_FOUR_HORIZONTAL_IMAGE = 17;
        public static final int VIEW_TEXT_COMMENT = 16;

        public static final int VIEW_FIVE_SQUARE_IMAGE = 13;

        public static final int VIEW_SIX_SQUARE_IMAGE = 14;

        public static final int VIEW_TWO_SQUARE_IMAGE = 6;

        public static final int VIEW_TWO_VERTICAL_IMAGE = 5;

        public static final int VIEW_THREE_UP_1_HORIZONTAL_DOWN_2_SQUARE_IMAGE = 7;

        public static final int VIEW_NINE_SQUARE_IMAGE = 15;


        /**
         * Values 501 to 506 are the video and vote views, and 501 to 503 and 506 are produced by
         * the image-style helpers.
         */
        public static final int VIEW_BIGVIDEO_VIEW = 501;

        public static final int VIEW_MOVIES_STAR_VOTE_VIEW = 506;

        public static final int VIEW_VIDEO_VIEW = 502;

        public static final int VIEW_PK_VIDEO_VIEW = 503;

        public static final int VIEW_DAILY_TABLOID_VIEW = 504;

        public static final int VIEW_VOTE_NEWS_ARTICLE = 505;

        //DAILY_TABLOID_VIEW 内类型
        public static final int VIEW_DAILY_TABLOID_TYPE_VIDEO = 3001;//视频类型

        public static final int VIEW_DAILY_TABLOID_TYPE_IMAGE = 3002;//图集

        public static final int VIEW_DAILY_TABLOID_TYPE_NEWS = 3003;//图文

        //MOVIE_TYPE
        public static final int VIEW_MOVIE_FAKE_FEED = 6001;//表示该条feed为电影专区假feed，主要用于电影主页面的显示

        public static final int VIEW_MOVIE_PUBLISH_FAKE_FEED = 6002;//表示该条feed为电影专区上榜假feed，主要用于电影专区右侧的显示

        public static final int VIEW_MOVIE_PUBLISH_FEED = 6003;//表示该条feed为电影专区上榜feed，主要用于电影专区左侧的显示


        //编辑器上传 view type
        public static final int VIEW_EDIT_NONE_IMAGE = 2000;//0

        /**
         * Each editor constant is 2000 plus its plain counterpart: 2001 matches
         * VIEW_ONE_LITTLE_SQUARE_IMAGE (1) and 2015 matches VIEW_NINE_SQUARE_IMAGE (15). 2501 and
         * 2502 match 501 and 502 in the same way.
         */
        public static final int VIEW_EDIT_ONE_LITTLE_SQUARE_IMAGE = 2001;//1x1

        public static final int VIEW_EDIT_ONE_HORIZONTAL_IMAGE = 2002;//1x Image x 160

        public static final int VIEW_EDIT_THREE_SQUARE_IMAGE = 2003;//3x Image x 100

        public static final int VIEW_EDIT_ONE_SQUARE_IMAGE = 2004;

        public static final int VIEW_EDIT_TWO_VERTICAL_IMAGE = 2005;

        public static final int VIEW_EDIT_TWO_SQUARE_IMAGE = 2006;

        public static final int VIEW_EDIT_THREE_UP_1_HORIZONTAL_DOWN_2_SQUARE_IMAGE = 2007;

        public static final int VIEW_EDIT_THREE_LEFT_1_VERTICAL_RIGHT_2_SQUARE_IMAGE = 2008;

        public static final int VIEW_EDIT_THREE_LEFT_1_SQUARE_RIGHT_2_SQUARE_IMAGE = 2009;

        public static final int VIEW_EDIT_FOUR_SQUARE_IMAGE = 2010;

        public static final int VIEW_EDIT_FOUR_UP_1_HORIZONTAL_DOWN_3_SQUARE_IMAGE = 2011;

        public static final int VIEW_EDIT_FOUR_LEFT_1_VERTICAL_RIGHT_3_SQUARE_IMAGE = 2012;

        public static final int VIEW_EDIT_FIVE_SQUARE_IMAGE = 2013;

        public static final int VIEW_EDIT_SIX_SQUARE_IMAGE = 2014;

        public static final int VIEW_EDIT_NINE_SQUARE_IMAGE = 2015;

        public static final int VIEW_EDIT_BIGVIDEO_VIEW = 2501;

        public static final int VIEW_EDIT_VIDEO_VIEW = 2502;


        //STAR
        public static final int VIEW_STAR_HOT_PLAY = 100051;


        //Topic
        public static final int VIEW_TOPIC_VIDEO = 100047;

        /**
         * The topic constants 100047 to 100050 fall in the 100000+ semi-structured range, as do
         * most constants from here to the end of the class.
         */
        public static final int VIEW_TOPIC_GALLERY = 100048;

        public static final int VIEW_TOPIC_NEWS = 100049;

        public static final int VIEW_TOPIC_VIDEO_PK = 100050;

        public static final int VIEW_TYPE_MEDIA_ZONE_TOPIC = 100019;

        public static final int VIEW_TYPE_RECOM_MEDIAER_MORE = 100021;

        public static final int VIEW_TYPE_MEDIA_ZONE_RECOMMOND_MORE = 100020;

        /**
         * getNewViewType returns this for source type 20.
         */
        public static final int VIEW_TYPE_FUN_TOP = 100041;

        public static final int VIEW_TYPE_CHANNLE_TOP = 100040;

        public static final int VIEW_TYPE_MORE_SUBJECT = 100027;

        /**
         * getNewViewType stores and returns this for source type 3.
         */
        public static final int VIEW_TYPE_SUBJECT_EXPAND_HEADER = 100028;

        public static final int VIEW_TYPE_SUBJECT_DATE_HEADER = 100030;

        public static final int VIEW_TYPE_SUBJECT_INSTRUCTION_TEXT = 100031;

        public static final int VIEW_TYPE_SUBJECT_LIST_SUB_TITLE = 100032;


        public static final int VIEW_TYPE_REFRESH = 100002; //刷新的view

        /**
         * 搜索框的view
         */
        public static final int VIEW_TYPE_SEARCH = 100001;

        public static final int VIEW_TYPE_NO_MORE_CONTENT = 100005;

        /**
         * 媒体号关注用户
         */
        public static final int VIEW_TYPE_MEDIAER_TITLE = 100007;


        public static final int VIEW_TYPE_RECOM_MEDIAER = 100010;                //关注推荐之 更多分割线

        public static final int VIEW_TYPE_LOGIN_HINT = 100011;                //登录提示

        public static final int VIEW_TYPE_GRAY_DIVIDER = 100017;                //灰色分割线

        public static final int VIEW_TYPE_SUBSCRIBE_HEADER = 100018;            //订阅Head

        /**
         * getNewViewType assigns this to source types 9 and 11.
         */
        public static final int VIEW_TYPE_RECOM_MEDIAS = 100023;              //媒体号推荐


        public static final int VIEW_TYPE_RECOM_MEDIAS_BIG = 100052;              //大图的媒体号的推荐


        public static final int VIEW_TYPE_MEDIA_RECOM_NEWS = 100022;              //媒体号的新闻推荐

        public static final int VIEW_TYPE_STAR_RECOMMEND = 100046;              //美人新闻推荐   ；个人号的推荐列表

        public static final int VIEW_TYPE_OPERATE_CHANNEL_ENTRY = 100054;

        public static final int VIEW_TYPE_OPERATE = 100053;//运营

        /**
         * -1 lies below every range, so it cannot be confused with a real layout.
         */
        public static final int TYPE_UNKNOWN = -1;


        public static final int VIEW_TYPE_TOPIC_EXPAND_HEADER = 100003;//电影话题头部

        public static final int VIEW_TYPE_TOPIC_DETAIL_HEADER = 100004;//话题详情头部

        public static final int VIEW_TYPE_HOTPLAY_LIST = 100039;//爆料二级页feed列表

        public static final int VIEW_TYPE_FILM_MEDIAER_SELECT = 100045;//电影个人号选择器

        public static final int VIEW_TYPE_FILM_ACTOR = 100043;//影人

        public static final int VIEW_TYPE_FILM_READ = 100044;//爆料点赞

        public static final int VIEW_TYPE_TALK_CARD = 100042;//侃片卡片

        public static final int VIEW_TYPE_FANTASTIC_CUT = 100056;//侃片精彩看点页

        public static final int TYPE_FOLLOW_RECOMMENT_TITILE = 100058;//关注页新关注标题栏

        public static final int TYPE_FOLLOW_DAY_TITILE = 100059;//关注页日期标题栏

        public static final int VIEW_TYPE_MEDIAER_RECOMMEND_ITEM = 100055;                  //关注

        public static final int VIEW_TYPE_MEDIAER_RECOMMEND_ITEM_COMMENT = 100060;                  //关注状态评论

        public static final int VIEW_TYPE_MEDIA_ALBUM_LIST = 100057;                  //专辑列表

        /**
         * Source type 13 maps to this value, and source type 16 maps to TYPE_IP_CHANNEL_CARD.
         */
        public static final int TYPE_IP_CHANNEL = 100024;                  //锐评

        public static final int TYPE_IP_CHANNEL_CARD = 100025;                  //好音乐、好课堂、

        public static final int TYPE_TOPIC_CARD = 100026;    //清爽模式

        public static final int VIEW_TYPE_TWO_VIDEO_CARD = 100061;    //电影票房

        /**
         * getNewViewType returns this for source type 57.
         */
        public static final int VIEW_TYPE_INTEREST_LABELS = 100062;

    }

}
