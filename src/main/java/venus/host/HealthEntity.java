package venus.host;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * health starts as true, so a fresh instance asks for monitoring.
 */
@Keep
public class HealthEntity implements Serializable {
    //true 代表需要监测
    //false 不检测
    public boolean health = true;
}
