package venus.album;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class AlbumDataEntity implements Serializable {
    public String albumId;
    public String albumPhotoUrl;
    public int albumsAmount;
    /**
     * The underscore fields carry deserialize = false on JSONField, unlike the plain data fields.
     */
    @JSONField(deserialize = false)
    public boolean _hasSendBlockPingback;
    public long lastestUpdateTime;
    public String latestIssue;
    @JSONField(deserialize = false)
    public int _type;
    public String title;
    public String uploaderId;
}
