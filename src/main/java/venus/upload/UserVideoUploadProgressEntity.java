/*
 * Serializable progress record for one user video upload. It pairs a numeric status with the video
 * file details (path, duration, size, display name), server identifiers, user id, cover image and
 * uploaded image data. The status constants run from DRAFT (1) to PUBLISH_SUCCESS (8), with ERROR
 * at 7.
 */
package venus.upload;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

import venus.ImageItemEntity;
import venus.VideoExtraDataTransferBean;
import venus.ugc.BaseUserVideoListEntity;

@Keep
public class UserVideoUploadProgressEntity extends BaseUserVideoListEntity implements Serializable {
    /**
     * These 1 to 8 codes are separate from the 10 to 12 status codes in UGCPublicDraftEntity.
     */
    public final static int DRAFT = 1;
    public final static int READY = 2;
    public final static int COVER_FINISHED = 3;

    public final static int VIDEO_SPLIT_INPORGRESS = 4;
    public final static int VIDEO_SPLIT_FINISHED = 5;
    public final static int VIDEO_FILE_FINISHED = 6;
    public final static int ERROR = 7;
    public final static int PUBLISH_SUCCESS = 8;
    public long timeStamp; //创建时间戳
    public int status; //状态
    public String videoPath; //视频地址
    public Map<String, String> extraInfo; //额外信息
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    public String ce = "";
    public long duration; //时长
    public long fileSize;
    public String displayName; //文件名
    public String file_id; //file_id
    public String upload_url; //upload_url
    public String id;
    public String userId; //用户 id
    public VideoExtraDataTransferBean extraData;
    public ImageItemEntity cover;
    public String videoPanUrl;
    public UploadImageEntity.DataBean uploadImageEntity;
    public long currentIndex;

    public UserVideoUploadProgressEntity() {
    }

    public UserVideoUploadProgressEntity(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Defers to Object's identity hash, since the base class adds nothing. equals is not
     * overridden either, so two records with equal fields are still distinct keys.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
