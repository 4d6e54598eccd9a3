/*
 * One derived video entry of a movie: id, title, cover, type, a feed detail object, and a parent
 * id annotated with JsonField(d = false).
 */
package venus.movie;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

import venus.feed.NewsFeedInfo;

@Keep
public class AddtionsDataEntity implements Serializable {
    public long id;
    //衍生视频标题
    public String title;
    //衍生视频海报
    public String coverImage;
    //衍生视频详情数据
    public NewsFeedInfo feed;
    //衍生视频类型
    public int type;
    //衍生视频父类id
    @JsonField(d = false)
    public long parentId;

}
