package venus.weather;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import venus.BaseDataBean;

/**
 * Server response: code, msg, and the weather and traffic of a place as the server sends it.
 */
@Keep
public class WeatherEntity extends BaseDataBean<JSONObject> {
}
