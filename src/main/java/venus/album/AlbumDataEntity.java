package venus.album;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

@Keep
public class AlbumDataEntity implements Serializable {
    public String albumId;
    public String albumPhotoUrl;
    public int albumsAmount;
    /**
     * The underscore fields carry d = false on JsonField, unlike the plain data fields.
     */
    @JsonField(d = false)
    public boolean _hasSendBlockPingback;
    public long lastestUpdateTime;
    public String latestIssue;
    @JsonField(d = false)
    public int _type;
    public String title;
    public String uploaderId;
}
