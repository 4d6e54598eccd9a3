/*
 * Response wrapper whose BaseDataBean payload is a GuessViewInfo.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class GuessViewBean extends BaseDataBean<GuessViewInfo> implements Serializable {

}
