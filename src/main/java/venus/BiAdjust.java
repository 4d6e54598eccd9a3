/*
 * Serializable, @Keep holder for a single biDeviceId string.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class BiAdjust implements Serializable {
    public String biDeviceId;
}
