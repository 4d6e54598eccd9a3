/*
 * Describes one timed item that can jump somewhere, with an image, start and end times, a minimum
 * version string and jump target fields. The copy constructor assigns every field one for one, so
 * the image reference is shared, not deep-copied. toString prints the same fields for logging.
 */
package venus.ip;

import android.support.annotation.Keep;

import java.io.Serializable;

import venus.ImageEntity;

@Keep
public class ImportantIPDataEntity implements Serializable {
    public int id;
    public ImageEntity image;
    public long startTime;
    public long endTime;
    public String minVersion;
    //跳转type
    public int jumpType;
    public boolean forceLogin;
    //跳转参数
    public long resourceId;
    public int channelId;
    //跳转url
    public String jumpUrl;

    public ImportantIPDataEntity() {
    }

    /**
     * Throws NullPointerException if source is null, since it reads source's fields without a
     * check.
     */
    public ImportantIPDataEntity(ImportantIPDataEntity source) {
        this.id = source.id;
        this.image = source.image;
        this.startTime = source.startTime;
        this.endTime = source.endTime;
        this.minVersion = source.minVersion;
        this.jumpType = source.jumpType;
        this.forceLogin = source.forceLogin;
        this.resourceId = source.resourceId;
        this.channelId = source.channelId;
        this.jumpUrl = source.jumpUrl;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, image relies on ImageEntity's own toString, and
        // null fields print as null.
        return "ImportantIPDataEntity{" +
                "id=" + id +
                ", image=" + image +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", minVersion='" + minVersion + '\'' +
                ", jumpType=" + jumpType +
                ", forceLogin=" + forceLogin +
                ", resourceId=" + resourceId +
                ", channelId=" + channelId +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
