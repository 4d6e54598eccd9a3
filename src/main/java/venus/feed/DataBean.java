/*
 * Holds a media record's ids, status, image addresses, duration and upload time. Boxed fields such
 * as status, userId and duration stay null when absent, while id is a primitive long that defaults
 * to 0.
 */
package venus.feed;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class DataBean implements Serializable {

    public              long id;
    public Integer status;
    public String  statusDesc;
    public Long    uploadTime;
    public String  imageCdnUrl;
    public String  displayName;
    public String  videoQcId;
    public String  imageDiskUrl;
    public String  imageQcId;
    public Long    userId;
    public Long    duration;
    public Long    feedId;
    private Long   ugcVideoId;
    public String ugcVideoPanUrl;
    public Long   qipuVideoId;

}
