package venus.movie;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Per-state watch counts. The JSONField values pair each field with its state code.
 */
@Keep
public class StateCountMapDataEntity implements Serializable {
    //想看
    @JSONField(name = "0")
    public int wantToWatch;
    //在看
    @JSONField(name = "1")
    public int watching;
    //看过
    @JSONField(name = "2")
    public int haveWatched;
}
