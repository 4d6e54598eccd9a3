/*
 * Serializable holder for one refresh count, which is kept as a string.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Transmit implements Serializable {
    public String refreshCount;
}
