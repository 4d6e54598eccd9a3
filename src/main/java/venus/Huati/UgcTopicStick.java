/*
 * Serializable record pairing a feed id with an order, tag and creation time.
 */
package venus.Huati;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UgcTopicStick implements Serializable {
    public long createTime;
    public long feedId;
    public int order;
    public String tag;
}
