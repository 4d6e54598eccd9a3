/*
 * ObjectBox entity keyed by albumId, holding only string and int columns; the episode list is
 * stored as one string next to its count.
 */
package venus.history;

import android.support.annotation.Keep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

@Entity
@Keep
public class AlbumEntity implements Serializable {
    /**
     * assignable = true makes ObjectBox take albumId as set on the object instead of always
     * generating the id itself.
     */
    @Id(assignable = true)
    public long albumId;
    public String albumTitle;
    public String tag;
    public int hotScore;
    public int playType;

    public int total;
    public String coverImage;
    public String sourceProvider;
    public String episodeInfoList;
    public String image;
    public int episodeInfoListCount;
    public String verticalImage;
}
