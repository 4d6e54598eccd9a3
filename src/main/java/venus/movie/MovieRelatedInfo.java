/*
 * Comment data for one subject: ids, name, type name and a comment list.
 */
package venus.movie;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MovieRelatedInfo implements Serializable {
	//评论主题id
	public long subjectId;
	/**
	 * A null id leaves subjectId at its current value instead of unboxing and throwing.
	 */
	public void setSubjectId(Long id) {
		if (id != null) {
			this.subjectId = id;
		}
	}
	//电影名
	public String subjectName;
	//专辑id
	public String qitanId;

	public String typeName;
	//评论
	public List<MovieRelatedInfo$CommentEntity> comments;
}
