/*
 * Serializable record of id, image, status and timing fields; the boxed Long and Integer fields
 * stay null when unset, while the primitive id defaults to 0.
 */
package venus.userinfo;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep public class DataBean implements Serializable {
    public long id;
    public String displayName;
    public Long duration;
    public Long feedId;
    public String imageDiskUrl;
    public String imageQcId;
    public String imageCdnUrl;
    public Long qipuVideoId;
    public String statusDesc;
    public Integer status;
    private Long ugcVideoId;
    public String ugcVideoPanUrl;
    public Long uploadTime;
    public Long userId;
    public String videoQcId;
}
