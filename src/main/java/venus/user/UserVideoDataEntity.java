/*
 * Pairs a boxed total, which is null when not set, with a list of UserWorksVideoListEntity items.
 */
package venus.user;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class UserVideoDataEntity {
    public Integer total;
    public List<UserWorksVideoListEntity> list;
}
