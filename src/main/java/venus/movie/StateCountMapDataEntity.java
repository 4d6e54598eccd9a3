package venus.movie;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

/**
 * Per-state watch counts. The JsonField values pair each field with its state code.
 */
@Keep
public class StateCountMapDataEntity implements Serializable {
    //想看
    @JsonField(b = "0")
    public int wantToWatch;
    //在看
    @JsonField(b = "1")
    public int watching;
    //看过
    @JsonField(b = "2")
    public int haveWatched;
}
