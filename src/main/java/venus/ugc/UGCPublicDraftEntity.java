/*
 * A public draft, holding its video path, a status code and its upload progress. The constants 10,
 * 11 and 12 name the draft, uploading and error states.
 */
package venus.ugc;

import java.io.Serializable;

import venus.upload.UserVideoUploadProgressEntity;

public class UGCPublicDraftEntity implements Serializable {
    public static int STATUS_DRAFT = 10;
    public static int STATUS_UPLOADING = 11;
    public static int STATUS_ERROR = 12;
    public String videoPath;
    public int status;
    public UserVideoUploadProgressEntity userVideoUploadProgressEntity;

}
