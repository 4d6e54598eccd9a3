/*
 * Base for star entities that marks every instance as followable on any page, with follow type 1.
 * Both methods are final.
 */
package venus.star;

import venus.wemedia.Followable;

public abstract class BaseStarEntity implements Followable {
    @Override
    public final boolean isFollowable(String rpage) {
        return true;
    }

    @Override
    public final int getFollableType() {
        return 1;
    }
}
