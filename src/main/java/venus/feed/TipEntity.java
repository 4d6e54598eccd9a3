package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

/** A feed's tips: srcMsg names where its content comes from. */
@Keep
public class TipEntity implements Serializable {
    public String srcMsg;
}
