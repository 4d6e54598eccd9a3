/*
 * BaseDataBean carrying a FollowEntity, plus a separate boolean result flag.
 */
package venus;

import venus.wemedia.FollowEntity;

public class FollowBean extends BaseDataBean<FollowEntity> {

    public boolean result;
}
