package venus.datainit;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import venus.BaseDataBean;

/**
 * The answer of the data-init request (/api/news/v1/dataInit), kept as the server sends it.
 */
@Keep
public class DataInitBean extends BaseDataBean<JSONObject> {
}
