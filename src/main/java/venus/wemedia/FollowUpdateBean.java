/*
 * Fixes BaseDataBean's type argument to a plain String.
 */
package venus.wemedia;

import venus.BaseDataBean;

public class FollowUpdateBean extends BaseDataBean<String> {

}
