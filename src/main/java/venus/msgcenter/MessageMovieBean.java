package venus.msgcenter;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import venus.BaseDataBean;

/**
 * Server response: code, msg, and the message center's movie IPs (getMsgCenterIP) as the server sends it.
 */
@Keep
public class MessageMovieBean extends BaseDataBean<JSONObject> {
}
