/*
 * Serializable page of FollowEntity items whose hasMore, total and page fields default to false
 * and 0 when unset.
 */
package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class FollowListEntity implements Serializable{
    public List<FollowEntity> list;
    public boolean hasMore;
    public int total;
    public int page;
}
