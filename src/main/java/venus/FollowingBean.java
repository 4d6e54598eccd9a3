/*
 * BaseDataBean whose payload is one FollowingListEntity page.
 */
package venus;

public class FollowingBean extends BaseDataBean<FollowingListEntity> {
}
