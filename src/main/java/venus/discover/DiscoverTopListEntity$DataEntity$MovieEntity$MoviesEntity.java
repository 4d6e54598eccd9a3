package venus.discover;

import com.iqiyi.news.JsonField;

import java.util.List;

/**
 * A movie in a top list. The long fields id and firstPublishTime keep large values intact.
 */
public class DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity {
    @JsonField(value = "desc")
    public String desc;
    @JsonField(value = "director")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity$DirectorEntity> director;
    @JsonField(value = "actor")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity$ActorEntity> actor;
    @JsonField(value = "joinCount")
    public int joinCount;
    @JsonField(value = "title")
    public String title;
    @JsonField(value = "firstPublishTime")
    public long firstPublishTime;
    @JsonField(value = "copyrightType")
    public int copyrightType;
    @JsonField(value = "poster")
    public String poster;
    @JsonField(value = "id")
    public long id;
    @JsonField(value = "type")
    public int type;
    @JsonField(value = "viewpoint")
    public String viewpoint;
    /**
     * pingbackid, pos and c_rclktp have no JsonField key, so the response never fills them. The
     * numeric ones start at 0.
     */
    public String pingbackid;
    public int pos;
    public int c_rclktp;

}
