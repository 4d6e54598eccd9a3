/*
 * Serializable pair of a qitan id and an app id.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class QitanEntity implements Serializable{
    public long qitanId;
    public int appId;
}
