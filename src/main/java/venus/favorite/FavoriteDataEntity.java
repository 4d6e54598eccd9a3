package venus.favorite;

import android.support.annotation.Keep;

import java.util.List;

import venus.BaseEntity;

/**
 * One page of favorites: the feeds, whether more follow (more == 1) and the time to page on from.
 */
@Keep
public class FavoriteDataEntity extends BaseEntity {
    public List<FavoriteFeed> feedStore;
    public int more;
    public long lastUpdateTime;
}
