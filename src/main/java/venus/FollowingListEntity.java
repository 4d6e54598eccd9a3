/*
 * One page of followed users, with the hasMore flag, page number and total.
 */
package venus;

import java.io.Serializable;
import java.util.List;

public class FollowingListEntity implements Serializable {

    public List<FollowingEntity> list;
    public boolean hasMore;
    public int page;
    public int total;
}
