/*
 * Followed-star list item that maps the Followable accessors onto its own fields. The entity id is
 * stored in starId and the head image in avatar.
 */
package venus.star;

public class FollowListStarEntity extends BaseStarEntity {
    public long starId;
    public String avatar;
    public String name;
    public String description;

    @Override
    public long getEntityId() {
        return starId;
    }

    @Override
    public void setEntityId(long entityId) {
        starId = entityId;
    }

    @Override
    public String getName() {
        // Returns an empty string instead of null, while getHeadImage can still return null.
        return name == null ? "" : name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getHeadImage() {
        return avatar;
    }

    @Override
    public void setHeadImage(String headImage) {
        avatar = headImage;
    }
}
