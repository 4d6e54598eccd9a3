/*
 * A tag with display text and a JSON pingback object. The empty constructor lets reflective
 * parsers create it.
 */
package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public class NegativeTag implements Serializable {

    public String display;
    public JSONObject pingback;

    public NegativeTag(){}

    public NegativeTag(String display) {
        this.display = display;
    }
}
