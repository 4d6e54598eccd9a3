/*
 * Holds two flags for the square feature, enable and inWhiteList. Both stay false unless the JSON
 * sets them, and toString prints both.
 */
package venus.dynamic;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

@Keep
public class SquareEntity implements Serializable {

    @JSONField(name = "enable")
    public  boolean enable;
    @JSONField(name = "inWhiteList")
    public  boolean inWhiteList;

    @Override
    public String toString() {
        return "SquareEntity{" +
                "enable=" + enable +
                ", inWhiteList=" + inWhiteList +
                '}';
    }
}
