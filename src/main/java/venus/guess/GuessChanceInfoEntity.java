/*
 * Payload that holds one GuessChanceInfo in its chance field.
 */
package venus.guess;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class GuessChanceInfoEntity implements Serializable {
    public GuessChanceInfo chance;
}
