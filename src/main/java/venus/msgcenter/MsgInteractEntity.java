/*
 * Activity detail behind an interaction message: text, images, like detail, hudong id and a
 * nullable boxed activity type.
 */
package venus.msgcenter;

import java.io.Serializable;
import java.util.List;

import venus.like.LikeDetail;
import venus.square.SquareImageEntity;

public class MsgInteractEntity implements Serializable{
	public String content;
	public List<SquareImageEntity> imageUrlList;
	public LikeDetail likeDetail;
	public String hudongId;
	public Integer activityType;
}
