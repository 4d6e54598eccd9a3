package venus.appupdate;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import venus.BaseDataBean;

/**
 * Server response: code, msg, and the app's update check (checkUpdate) as the server sends it.
 */
@Keep
public class AppUpdateBean extends BaseDataBean<JSONObject> {
}
