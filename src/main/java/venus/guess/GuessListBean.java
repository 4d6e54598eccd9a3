/*
 * Guess list response wrapper, plus an isRefresh flag kept alongside the payload.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class GuessListBean extends BaseDataBean<GuessListEntity> implements Serializable {
    public boolean isRefresh;
}
