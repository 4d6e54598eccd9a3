/*
 * Response wrapper whose payload is a BooleanResultDataEntity.
 */
package venus.history;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class ReportHistoryBean extends BaseDataBean<BooleanResultDataEntity>{
}
