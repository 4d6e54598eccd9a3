/*
 * Serializable pair: an int app id and a long id.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class QitanEntity implements Serializable{
     public int appId;
     public long qitanId;
}
