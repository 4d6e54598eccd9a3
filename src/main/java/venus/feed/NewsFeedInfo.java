/*
 * Holds one news feed item: the content, counts, sharing, media, vote and movie data delivered for
 * it, plus several fields kept only on the client. The class is Serializable, and JsonField
 * annotations mark exType as not serialized and the local-info field and its accessors as not
 * deserialized. Related items are held three ways: as sub-feed objects, as their newsIds, and in a
 * transient FeedsInfo list. setmLocalInfo replaces the local info but carries the existing
 * cardType over.
 */
package venus.feed;

import android.support.annotation.Keep;

import venus.OriginalEntity;
import venus.PingBackGlobalMeta;
import venus.PingbackMetaEntity;
import venus.TitleEntity;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.Huati.HuatiInfoBean;
import venus.Huati.UgcTopicStick;
import venus.channel.ChannelInfo;
import venus.guess.GuessFeedBetInfo;
import venus.interest.InterestLabelEntity;
import venus.like.LikeDetail;
import venus.movie.MovieDataEntity;
import venus.movie.MovieRelatedInfo;
import venus.movie.MoviesEntity;
import venus.operation.OperationEntity;
import venus.square.InteractEntity;
import venus.vote.VoteDetail;
import venus.vote.VoteMovieBaseEntity;
import venus.vote.VoteMovieEntity;
import venus.vote.VoteMovieStarListEntity;
import venus.wemedia.WeMediaEntity;
import venus.wemedia.WeMediaInfo;

@Keep
public class NewsFeedInfo implements Serializable {
    public NewsMetaData base;

    /**
     * The value stays 0 when no id is delivered.
     */
    public long newsId = 0;                //原id
    public int count;//内容计数

    public int type;                    //feed 类型
    public float triggerPoint;
    public long showStartTime;            //信息流定显示时间
    public long showEndTime;
    public String hotTitle;
    public String hotType;
    public int from_sub_type; //+0 默认曝光，＋1为下拉刷新增量曝光 ,2是插入热点曝光

    public String line1;
    public String line2;

    public String forceFeed;//最新 加载

    public MusicInfo musicAttribute;
    public GuessFeedBetInfo guessInfo;


    public PingbackMetaEntity pingBackFeedMeta;
    /**
     * This field is transient, so Java serialization does not write it. It is also
     * package-private, unlike the subFeeds and subFeedsIds lists it sits beside.
     */
    transient List<FeedsInfo> subFeedsTemp = null;    //合辑 (feed列表)之FeedsInfo类型
    public List<NewsFeedInfo> subFeeds = null;        //合辑(feed列表) 之NewsFeedInfo类型
    public List<Long> subFeedsIds = null;        //合辑 (feed列表)子feed对应的newsId
    public ArrayList<HighlightTitleItem> highlightTitles;
    public List<DetailTagEntity> highlightTags; //分组标签位置
    public List<NegativeTag> negativeTags; //负反馈tag
    public int likeCount;
    public long displayViewCount;
    public long displayPlayCount;
    public int commentCount;
    public int shareCount;
    public String contentSource;            // 新闻来源
    public String jumpType;                // 跳转页面类型
    public String jumpUrl;                // 跳转页面url的地址
    public String jumpOutsideUrl;       // 外链url
    public long publishTime = 0;            // 该新闻发布的时间
    public String content;                // 新闻摘要
    /**
     * Both share fields default to a single space rather than null.
     */
    public String shareUrl = " ";           //分享的链接地址
    public int shareType = 0;               //0:H5Share 分享SharedImage 图片  >1 H5share url
    public String shareImageUrl = " ";      //分享的图片地址
    public ArrayList<IpTagEntity> ipTags;//IP标签（多个IP）
    public List<RelativeTagEntity> relativeTag;   //下发相关标签
    public List<RelativeTagEntity> relativeTextTag;   //下发正文加黑标签,空代表不显示标签框

    public RelatedPingBackEntity relatedPingBack;
    public List<CommentLiteEntity> commentList;
    public List<IconEntity> icons;

    public int cardStyle;//用来存储后端的cardStyle
    public int feedStyle;
    /**
     * Unlike feedStyle, this starts at -1 rather than 0.
     */
    public int feedVideoStyle = -1;
    public List<ImageInfo> cardImage;
    public int imageCount;

    public InteractEntity interactEntity;
    @Deprecated
    public boolean hasCarousel;// 是否包含了轮播图
    @Deprecated
    public boolean hasGif;
    public boolean hasDanmaku;


    public OriginalEntity original;          //原文
    @Deprecated
    public StatisticsEntity statistics; //原文的统计数据

    public String bdId;
    @Deprecated
    public String mUpdateStr;    //刷新的

    public LikeDetail likeDetail; //点赞
    public long tvId;
    public String albumId;            //专辑id

    /**
     * The value stays -1 until a source type is delivered.
     */
    public int feedSourceType = -1;                //Feed源类型
    public int toutiaoType = 0;                //头条化 信息流类型
    @JsonField(serialize = false)
    public int exType;                    //可扩展类型
    public ADDataBean AD = null;                //AD信息
    public MoviesEntity movies;                //电影items


    public VoteDetail votePKDetail;            //投票 信息

    public  long topicId ;
    public  String promoteReason;// 建议理由

    /**
     * The field is created together with the object, so getmLocalInfo returns a non-null value
     * unless the public field is set to null directly.
     */
    @JsonField(deserialize = false)
    public LocalInfoEntity mLocalInfo = new LocalInfoEntity();

    static final public int TagAndCategorySortDefault = -1;   //未赋值时的默认值
    /**
     * The value stays at -1 (TagAndCategorySortDefault) until an order is delivered, and code
     * reading it treats -1 as no order.
     */
    public int tagAndCategorySort = TagAndCategorySortDefault;  //顺序type  判定 -1 不存在

    public List<ChannelInfo> channel;


    public List<String> tag = null;
    public List<CategoryEntity> category;//信息流主分类+推荐标签合并对应value
    public StickyInfo sticky;//签到抢楼信息
    public SubsidiaryEntity subsidiary;

    public String h5PageUrl;   //完整的页面地址
    public String h5Url;//影视中心的跳转

    public String h5debugger;

    public String albumName;
    public VideoAlbumInfoEntity albumInfo;
    public String columnId;

    public TitleEntity title;
    public TipEntity tips;
    public VideoInfo video;
    public HuatiInfoBean ugcTopic;
    public UgcTopicStick ugcTopicStick;

    public String viewpoint;
    public int viewpointCount;
    public long viewpointEpisodeId;
    public long viewpointSetId;
    public String viewpointTitle;

    public int canbeDelete;
    public boolean followed;
    public int totalActor;
    public int totalFeedCount;

    public VoteMovieEntity voteMovies;
    public VoteMovieStarListEntity voteMoviesData;//每日美人争奇斗艳
    @Deprecated
    public MovieDataEntity MOVIE_FOR_SEARCH; //搜索电影
    @Deprecated
    public TopicForSearchInfo TOPIC_FOR_SEARCH;
    @Deprecated
    public boolean searchIsWeMedia;
    public StarRecommendInfo STAR_RECOMMEND;
    public StarSearchInfo STAR_FOR_SEARCH;//搜索明星
    public RecommendReasonEntity recommendReason;//推荐理由
    public long videoSkipStart; //视频跳过片头时长(毫秒)
    public long videoSkipEnd; //视频跳过片尾时长(毫秒)
    public List<MovieRelatedInfo> relatedIPs;
    public int esrc;
    public int shareIndex;  //分享时留出的索引，不要下发并且不要改动
    public String localFirstCoverImage;  //首图存在本地的路径，不要下发并且不要改动

    public long parentId;
    public int canPlayVideo;//新闻页判断视频播放是手动的还是自动
    public WeMediaEntity authorWeMedia;
    public boolean authorFollowed; //是否关注
    public WeMediaEntity weMedia;
    public ArrayList<WeMediaInfo> weMediaList;
    public String weMediaRecommendReason;
    public int hasMore = 0;//更多，是否其中还有更多  >0 就是代表有更多
    public ActionEntity action; // 滑动删除assist
    public OperationEntity operationExt;
    public VoteMovieBaseEntity movieBase;
    public String mediaerMore ="";

    public BDPingBackFeedMeta bdPingBackFeedMeta;
    /**
     * Both flags start as true, so an item is shown and cached unless something clears them.
     */
    public boolean isCanDisplay = true;//列表是否显示
    public boolean isCanWrite = true;//列表是否生成缓存
    public QitanEntity qitan;    // 奇谈实体
    public PingBackGlobalMeta pingBackGlobalMeta;
    public long joinCount;
    public String relateWords;
    public List<InterestLabelEntity> interest_flag;

    public RightMarkBean rightMark;
    public LeftMarkBean feedLeftMark;

    @JsonField(deserialize = false)
    public LocalInfoEntity getmLocalInfo() {
        return mLocalInfo;
    }


    // 替换本地信息时保留原有的 cardType
    @JsonField(deserialize = false)
    public void setmLocalInfo(LocalInfoEntity info) {
        // The cardType is saved before the entity is replaced. For example, if the current
        // cardType is 100005 and info carries 0, the copy is built from info and then set back to
        // 100005.
        int type = mLocalInfo.cardType;
        // A new entity is built from info instead of storing info itself, so the cardType written
        // next does not change the caller's object.
        mLocalInfo = new LocalInfoEntity(info);
        mLocalInfo.cardType = type;
    }


}
