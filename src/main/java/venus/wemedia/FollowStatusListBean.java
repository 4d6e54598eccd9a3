/*
 * Fixes BaseDataBean's type argument to FollowStatusListEntity.
 */
package venus.wemedia;

import venus.BaseDataBean;

public class FollowStatusListBean extends BaseDataBean<FollowStatusListEntity> {

}
