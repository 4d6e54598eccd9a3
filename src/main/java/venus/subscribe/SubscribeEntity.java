/*
 * Pairs the create and destroy results. Either field stays null when the payload leaves it out.
 */
package venus.subscribe;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class SubscribeEntity implements Serializable {
    public SubscribeCreateEntity create;
    public SubscribeDestroyEntity destroy;
}
