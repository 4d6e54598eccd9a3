package venus.wemedia;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/** The uploaders asked about, each with whether the user follows it. */
@Keep
public class FollowInfoDataEntity implements Serializable {
    public List<WeMediaInfo> weMedias;
}
