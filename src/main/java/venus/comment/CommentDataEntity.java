/*
 * Comment-list response: a code and message beside the DataEntity payload.
 */
package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class CommentDataEntity implements Serializable {


    public DataEntity data;
    public String code;
    public String msg;
}
