/*
 * Serializable record of one uploaded UGC item. It holds the item's display name, the qc ids and
 * links for its image and video, its cover status, the feed and user it belongs to, its upload
 * time and its duration.
 */
package venus;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class UGCDataBean implements Serializable {
    public String displayName;
    /**
     * UGC下载图片的qc_id
     */
    public String imageQcId;
    private Long ugcVideoId;
    public String videoQcId;
    /**
     * UGC下载图片的cdn链接
     */
    public String imageCdnUrl;
    public long id;
    public Long qipuVideoId;
    /**
     * 0没有封面，1有默认封面，2有手动设置的封面
     */
    public Integer status;
    public String statusDesc;
    public String ugcVideoPanUrl;
    /**
     * UGC小于1200KB的静态图片
     */
    public String imageDiskUrl;
    public Long feedId;
    public Long userId;
    public Long uploadTime;
    /**
     * ugc视频时长
     */
    public Long duration;
}
