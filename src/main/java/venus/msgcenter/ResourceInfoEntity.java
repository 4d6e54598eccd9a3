/*
 * Resource details for a comment: numeric ids, a detail URL, and several untyped Object fields.
 */
package venus.msgcenter;

public class ResourceInfoEntity {
    public int tvId;
    public int appId;
    public String detailUrl;
    public Object atUsers;
    public Object imageInfos;
    public int qitanId;
    public Object mark;
    public Object imageInfo;
    public Object videoInfo;
    public Object roleInfo;
    public int categoryId;
}
