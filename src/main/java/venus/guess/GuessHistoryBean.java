/*
 * Response wrapper whose BaseDataBean payload is a GuessHistoryEntity.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class GuessHistoryBean extends BaseDataBean<GuessHistoryEntity> implements Serializable {
}
