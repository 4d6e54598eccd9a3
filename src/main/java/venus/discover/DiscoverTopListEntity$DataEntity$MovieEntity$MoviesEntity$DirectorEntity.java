/*
 * Director of a movie: name, role, int id, avatar and charactor, each bound from the JSON key of
 * the same name.
 */
package venus.discover;

import com.alibaba.fastjson.annotation.JSONField;

public class DiscoverTopListEntity$DataEntity$MovieEntity$MoviesEntity$DirectorEntity {
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "role")
    public String role;
    @JSONField(name = "id")
    public int id;
    @JSONField(name = "avatar")
    public String avatar;
    @JSONField(name = "charactor")
    public String charactor;
}
