/*
 * Response wrapper whose data is a LongVideoListHeaderEntity.
 */
package venus.longVideoList;

import venus.BaseDataBean;

public class LongVideoListHeaderBean extends BaseDataBean<LongVideoListHeaderEntity> {

}
