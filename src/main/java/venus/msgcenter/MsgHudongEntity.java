/*
 * Interaction payload: activity, news id and feed, plus a static text helper.
 */
package venus.msgcenter;

import java.io.Serializable;

import venus.feed.NewsFeedInfo;

/**
 * 评论点赞
 *评论回复
 *瞬间评论
 *瞬间点赞
 *评论回复
 *瞬间 待定
 */
public class MsgHudongEntity implements Serializable{
	
	public MsgInteractEntity activity;
	public Long newsId;
	public NewsFeedInfo feed;
	
	public static String _getHudongContent(MsgHudongEntity entity) {
		// Returns "" instead of null when entity or activity is missing, though activity.content
		// itself may still be null.
		if (null == entity || entity.activity == null) {
			return "";
		}
		return entity.activity.content;
	}
	
}
