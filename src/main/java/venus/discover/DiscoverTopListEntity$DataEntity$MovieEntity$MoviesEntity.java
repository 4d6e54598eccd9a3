package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity {
    @JSONField(name = "desc")
    public String desc;
    /**
     * Directors and actors use separate classes that have identical fields.
     */
    @JSONField(name = "director")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity$DirectorEntity> director;
    @JSONField(name = "actor")
    public List<DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity$ActorEntity> actor;
    @JSONField(name = "joinCount")
    public int joinCount;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "firstPublishTime")
    public long firstPublishTime;
    @JSONField(name = "copyrightType")
    public int copyrightType;
    @JSONField(name = "poster")
    public String poster;
    /**
     * id is a long, while the person ids in the nested lists are ints.
     */
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "viewpoint")
    public String viewpoint;
    /**
     * pingbackid, pos and c_rclktp have no JSONField key, so the response never fills them. The
     * numeric ones start at 0.
     */
    public String pingbackid;
    public int pos;
    public int c_rclktp;

}
