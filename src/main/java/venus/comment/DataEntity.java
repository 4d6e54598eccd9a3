/*
 * Payload of a comment-list response: hot and regular comment lists, a count, three flags and a
 * map from key to VoteOption.
 */
package venus.comment;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class DataEntity implements Serializable {

    public long newsID;
    public Object seeMoreUrl;
    /**
     * The three flags default to true whenever the object is constructed and a flag is not
     * assigned afterwards.
     */
    public boolean isCanWrite = true;
    public boolean isCanFake = true;
    public boolean isCanDisplay = true;
    public int count;
    public List<CommentsEntity> hot;
    public List<CommentsEntity> comments;
    public Object subjects;
    public Map<String,VoteOption> uidOptionMap;


}
