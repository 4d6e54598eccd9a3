/*
 * Carries a MusicEntity and a string map of music info along with a video.
 */
package venus;

import android.support.annotation.Keep;

import java.util.Map;

@Keep
public class VideoExtraDataTransferBean extends BaseEntity {
    public MusicEntity musicEntity;
    public Map<String, String> musicInfo;
}
