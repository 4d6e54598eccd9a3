/*
 * Groups extra topic metadata: a comment reference, a list of movies, and vote entries held as
 * feed items. Each field is read from the JSON key in its annotation.
 */
package venus.discover.topic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;
import venus.movie.MovieInfoEntity;

@Keep
public class MetaInfoEntity implements Serializable {

    @JSONField(name = "THEME_COMMENT")
    public ThemeCommentEntity THEME_COMMENT;
    @JSONField(name = "moviesList")
    public List<MovieInfoEntity> moviesList;
    @JSONField(name = "THEME_VOTE")
    public List<NewsFeedInfo> THEME_VOTE;


}
