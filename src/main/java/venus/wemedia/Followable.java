/*
 * Contract for a followable entity: a type code, a self check against a caller id, a long entity
 * id, a name and a head image. FollowEntity reports FOLLOWABLE_WEMEDIA as its type.
 */
package venus.wemedia;

import java.io.Serializable;

public interface Followable extends Serializable{
    public static final int FOLLOWABLE_WEMEDIA = 0;
    public static final int FOLLOWABLE_STAR = 1;

    public int getFollableType();
    public boolean isFollowable(String selfId);

    public void setEntityId(long id);
    public long getEntityId();

    public void setName(String name);
    public String getName();

    public void setHeadImage(String headImage);
    public String getHeadImage();
}
