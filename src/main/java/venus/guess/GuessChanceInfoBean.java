/*
 * Response wrapper whose BaseDataBean payload is a GuessChanceInfoEntity.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class GuessChanceInfoBean extends BaseDataBean<GuessChanceInfoEntity> implements Serializable {
}
