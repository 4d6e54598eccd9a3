package venus;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

/**
 * Server response: code, msg, and the server's feature switches (switch/ext) as the server sends it.
 */
@Keep
public class SwitchEntity extends BaseDataBean<JSONObject> {
    public SwitchEntity$ContentEntity content;
}
