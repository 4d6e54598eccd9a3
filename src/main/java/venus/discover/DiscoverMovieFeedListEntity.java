package venus.discover;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Movie feed response envelope. Its fields carry no JSONField annotations.
 */
@Keep
public class DiscoverMovieFeedListEntity implements Serializable {
    public String code;
    public String msg;
    public DiscoverMovieFeedListEntity$DiscoverMovie data;
}
