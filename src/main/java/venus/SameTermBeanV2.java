package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

/**
 * Server response: code, msg, and its data object as the server sends it.
 */
@Keep
public class SameTermBeanV2 extends BaseDataBean<JSONObject> {
}
