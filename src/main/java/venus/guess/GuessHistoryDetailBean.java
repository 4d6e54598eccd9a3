/*
 * Response wrapper whose BaseDataBean payload is a GuessHistoryDetailEntity.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class GuessHistoryDetailBean extends BaseDataBean<GuessHistoryDetailEntity> implements Serializable {
}
