/*
 * Response wrapper: BaseDataBean typed with FeedsEntity as its payload.
 */
package venus;

public class FeedsBean extends BaseDataBean<FeedsEntity> {

}
