/*
 * Serializable holder for feed, hot and new item lists, albums and a start value.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

import venus.album.AlbumDataEntity;
import venus.feed.NewsFeedInfo;

@Keep
public class WMNewsDataEntity implements Serializable {
    public List<NewsFeedInfo> feeds;
    public List<NewsFeedInfo> hot;
    /**
     * The name attribute supplies the key new, which cannot be a Java field name.
     */
    @JsonField(name = "new")
    public List<NewsFeedInfo> newList;
    public List<AlbumDataEntity> albums;
    public int start;
}
