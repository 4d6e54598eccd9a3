package venus.dynamic;

import android.support.annotation.Keep;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

/**
 * Both flags are primitives, so an unset value reads as false, never null.
 */
@Keep
public class SquareEntity implements Serializable {

    @JsonField(name = "enable")
    public  boolean enable;
    @JsonField(name = "inWhiteList")
    public  boolean inWhiteList;

    @Override
    public String toString() {
        return "SquareEntity{" +
                "enable=" + enable +
                ", inWhiteList=" + inWhiteList +
                '}';
    }
}
