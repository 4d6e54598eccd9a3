/*
 * Payload that carries a single boolean result.
 */
package venus.history;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BooleanResultDataEntity implements Serializable {
    public boolean result;
}
