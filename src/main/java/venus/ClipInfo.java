/*
 * Serializable record of a clip: ids, title, integer duration, cover image and hot score.
 */
package venus;

import java.io.Serializable;

public class ClipInfo implements Serializable {

    public long id;
    public long fatherEpisodeId;
    public String title;
    public int duration;
    public String coverImage;
    public long hotScore;
}
