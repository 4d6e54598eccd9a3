/*
 * Topic card payload: a top header plus its collection, kept as raw JSON objects.
 */
package venus.discover;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

@Keep
public class DiscoverAllEntity$DiscoverHuati01 {

    public DiscoverAllEntity$DiscoverHuatiTop top;

    public ArrayList<JSONObject> collection;

}
