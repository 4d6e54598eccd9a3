/*
 * Serializable bottom-tab entry: title, icon and jump URLs, notify text, status and type, plus a
 * pingback payload kept as a raw fastjson JSONObject.
 */
package venus.bottomtab;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

@Keep
public class TabBean implements Serializable {
    public boolean allowVersion;
    public JSONObject pingback;
    public String tabIconUrl;
    public String tabJumpUrl;
    public String tabNotify;
    public int tabStatus;
    public String tabTitle;
    public int tabType;
}
