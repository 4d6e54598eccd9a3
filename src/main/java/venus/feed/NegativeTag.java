/*
 * A serializable label with display text and an optional pingback record, which stays null under
 * both constructors.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class NegativeTag implements Serializable {
    public String display;
    public NegativeTagPingback pingback;

    public NegativeTag() {
    }

    public NegativeTag(String display ){
            this.display = display;
    }
}
