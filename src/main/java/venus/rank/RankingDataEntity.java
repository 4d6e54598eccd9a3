/*
 * One ranking row: rank, index and up to four display lines, all stored as strings, plus image,
 * icon, feed data and publish time.
 */
package venus.rank;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.feed.NewsFeedInfo;

/**
 * 榜单返回数据内部实体解析类
 */
@Keep
public class RankingDataEntity implements Serializable {
	//新闻描述
	public String title;
	//数据id
	public String newsId;
	//排名
	public String rank;
	//指数
	public String status;
	//主文案
	public String boxOffice;
	//次文案
	public String line2;
	//第三行文案
	public String line3;
	//第四行文案
	public String line4;
	//榜单配图
	public String image;
	public int type;
	//详情页icon
	public String icon;
	//电视剧tvid
	public String tvId;
	public long publishTime;
	//资讯的数据
	public NewsFeedInfo feed;

	/**
	 * The three _hasSend flags start false and mark which pingbacks were already sent for this
	 * row.
	 */
	public boolean _hasSendPingback;

	public boolean _hasSendTagPingback;

	public boolean _hasSendFocusPingback;
}
