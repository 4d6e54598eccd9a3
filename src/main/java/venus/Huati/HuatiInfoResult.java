/*
 * Response wrapper whose BaseDataBean payload is a HuatiInfoEntity.
 */
package venus.Huati;

import android.support.annotation.Keep;

import venus.BaseDataBean;

@Keep
public class HuatiInfoResult extends BaseDataBean<HuatiInfoEntity> {
}
