package venus.star;

import android.support.annotation.Keep;

import java.io.Serializable;

/** A star the user follows, as a star recommendation card lists it. */
@Keep
public class FollowStarEntity extends BaseStarEntity implements Serializable {
    public long entityId;
    public String name;
    public String headImage;

    @Override
    public long getEntityId() {
        return entityId;
    }

    @Override
    public void setEntityId(long entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getHeadImage() {
        return headImage;
    }

    @Override
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
