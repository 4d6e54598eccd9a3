/*
 * Star search result that maps its own string fields onto BaseStarEntity's name, head image and
 * entity id accessors.
 */
package venus.feed;

import android.text.TextUtils;

import venus.star.BaseStarEntity;
import venus.star.StarHomeEntity.RelationPage;

public class StarSearchInfo extends BaseStarEntity{
    public String starName;
    public String starOccupation;
    public String starConstellation;
    public String starDesc;
    public String starImage;
    public String starEntityID;
    public boolean followed;
    public RelationPage starRelation;

    @Override
    public void setName(String name) {
        this.starName = name;
    }

    @Override
    public void setHeadImage(String headImage) {
        this.starImage = headImage;
    }

    @Override
    public String getName() {
        return starName;
    }

    @Override
    public String getHeadImage() {
        return starImage;
    }

    /**
     * Stores the id as a decimal string, for example 42 becomes "42".
     */
    @Override
    public void setEntityId(long entityId) {
        this.starEntityID = String.valueOf(entityId);
    }

    /**
     * Returns 0 for a null, empty or non-digit id. For example, "-5" fails isDigitsOnly and gives
     * 0. A digit string too long for a long makes Long.valueOf throw, and the exception is caught,
     * so that also gives 0.
     */
    @Override
    public long getEntityId() {
        long id = 0;
        try {
            if (!TextUtils.isEmpty(starEntityID)) {
                if (TextUtils.isDigitsOnly(starEntityID)) {
                    id = Long.valueOf(starEntityID);
                }
            }
        } catch (Exception e) {
        }

        return id;
    }


}
