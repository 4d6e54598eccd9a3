package venus.discover.topic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;
import java.util.List;

import venus.feed.NewsFeedInfo;
import venus.movie.MovieInfoEntity;

@Keep
public class MetaInfoEntity implements Serializable {

    /**
     * Upper-case names match the JSON keys THEME_COMMENT and THEME_VOTE; keep the annotation names
     * when renaming.
     */
    @JsonField(name = "THEME_COMMENT")
    public ThemeCommentEntity THEME_COMMENT;
    @JsonField(name = "moviesList")
    public List<MovieInfoEntity> moviesList;
    @JsonField(name = "THEME_VOTE")
    public List<NewsFeedInfo> THEME_VOTE;


}
