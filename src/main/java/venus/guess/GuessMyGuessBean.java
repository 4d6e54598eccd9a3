/*
 * My-guess response wrapper, plus an isRefresh flag kept alongside the GuessMyGuessEntity payload.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.BaseDataBean;

@Keep
public class GuessMyGuessBean extends BaseDataBean<GuessMyGuessEntity> implements Serializable {
    public boolean isRefresh;
}
