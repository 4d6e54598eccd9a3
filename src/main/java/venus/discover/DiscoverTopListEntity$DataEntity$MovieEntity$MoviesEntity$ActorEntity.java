package venus.discover;

import com.iqiyi.news.JsonField;

public class DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity$ActorEntity {
    @JsonField(value = "name")
    public String name;
    @JsonField(value = "role")
    public String role;
    @JsonField(value = "id")
    public int id;
    @JsonField(value = "avatar")
    public String avatar;
    /**
     * The key is spelled charactor, and the annotation must match the response exactly.
     */
    @JsonField(value = "charactor")
    public String charactor;
}
