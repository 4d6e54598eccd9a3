/*
 * A serializable pair of type and name strings.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class NegativeTagPingback implements Serializable {
    public String type;
    public String name;
}
