/*
 * Holds a long qitanId and an int appId, and is Serializable like the InteractEntity that holds
 * it.
 */
package venus.square;

import java.io.Serializable;

public class QiTanEntity implements Serializable {
    public long qitanId;
    public int appId;
}
