package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import venus.feed.EpisodeIntroBean;

/**
 * 从网络获取的电影数据内部解析类
 */
@Keep
public class MovieDataEntity implements Serializable {
	/**
	 * Both flags default to false when absent.
	 */
	public boolean fsendpingback;
	public boolean publishSwitch;
	//数据id
	public long id;
	//数据标题
	public String title;
	//海报
	public String poster;
	//电影多个视角海报
	public String posterShare;
	//电影来源的站点
	public String site;
	//来源id对应站点id
	public long tvId;
	//来源的qitan_id
	public long qitanId;
	//电影简介
	public String desc;
	//影评
	public String viewpoint;
	//电影观看人数
	public long joinCount;
	//资讯总数
	public long totalFeedCount;
	/**
	 * type is a plain int and is 0 when absent. movieCount below is boxed, so it can be null, and
	 * unboxing it then throws.
	 */
	public int type;
	//电影周边视频数目
	public Integer movieCount;
	//电影周边数据详情
	public List<AddtionsDataEntity> addtions;
	//第一次电影周边上线时间
	public long firstPublishTime;
	//导演
	public List<ActorDataEntity> director;
	//演员
	public List<ActorDataEntity> actor;
	//关系数据
	public RelationShipDataEntity relationship;
	//数量
	public int count;
	//导演信息（webview）
	public String h5Url;
	//电影/电视剧
	public String filmTvType;
	//剧集信息
	public List<EpisodeIntroBean> synopsis;
}
