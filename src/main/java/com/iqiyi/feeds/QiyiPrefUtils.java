/*
 * Typed getters and setters for push-service settings, each stored through SharePrefUtils under
 * its own key constant. Every method checks the Context first. Setters log and do nothing on a
 * null context and, for most values, on empty input, so an earlier value stays; getters log and
 * return a fixed fallback. Most methods are static synchronized on the class. setPushTypes,
 * getPushTypes, setNotificationEnable and getNotificationEnable are not synchronized. Kepler hosts
 * and push types are packed into single strings on write and unpacked on read.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.pushservice.PushType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiyiPrefUtils {

    private static final String LOG_TAG = "QiyiPrefUtils";
    private static final String APP_VER = "appVer";
    private static final String PLATFORM = "platform";
    private static final String APP_ID = "appId";
    private static final String SAVE_MESSAGE_ID = "save_message_id";
    private static final String KEPLER_HOSTS = "kepler_hosts";
    private static final String QIYI_DEVICE_ID = "qyvid";
    private static final String PUSH_TYPE = "push_type";
    private static final String KEPLER_IM_BUSINESS = "kepler_im_business";
    private static final String IM_PUSH_DEVICE_ID = "IM_Push_DeviceId";
    private static final String PUSH_MSG_ID = "msgid";
    private static final String NOTIFICATION_ENABLE = "notification_enable";
    private static final String ALLOW_QIYI_PUSH = "allow_qiyi_push";
    private static final String PUSH_PINGBACK = "push_pingback";
    private static final String SYNC_STANDARD_TIME_DEVIATION = "sync_standard_time_deviation";

    public static synchronized void setAppVer(Context context, String appVer) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setAppVer error context = null");
            return;
        }

        // An empty or null appVer is ignored, so the stored version stays as it was.
        if (TextUtils.isEmpty(appVer)) {
            ImPushLog.logWithTag(LOG_TAG, "setAppVer error appVer = null");
            return;
        }

        SharePrefUtils.setString(context, APP_VER, appVer);
    }

    public static synchronized String getAppVer(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getAppVer error context = null");
            return "";
        }

        // Returns "" both for a null context and when no version has been stored, so callers
        // cannot tell the two apart.
        return SharePrefUtils.getString2(context, APP_VER, "");
    }

    public static synchronized void setAppId(Context context, int id) {
        // Negative ids are rejected but 0 is stored. getAppId returns -1 when nothing is stored or
        // the context is null, so that value never matches a stored id.
        if (context == null || id < 0) {
            ImPushLog.logWithTag(LOG_TAG, "setAppId error context = null appId = " + id);
            return;
        }
        SharePrefUtils.setInt(context, APP_ID, id);
    }

    public static synchronized int getAppId(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getAppId error context = null");
            return -1;
        }

        return SharePrefUtils.getInt2(context, APP_ID, -1);
    }

    public static synchronized void setPlatform(Context context, int platform) {
        // Only positive platforms are stored, because 0 is what getPlatform returns when the value
        // is unset.
        if (context == null || platform <= 0) {
            ImPushLog.logWithTag(LOG_TAG, "setPlatform error context = null platform = " + platform);
            return;
        }

        SharePrefUtils.setInt(context, PLATFORM, platform);
    }

    public static synchronized int getPlatform(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getPlatform error context = null");
            return 0;
        }

        return SharePrefUtils.getInt2(context, PLATFORM, 0);
    }

    /**
     * Stored as "_api:_connector:_history". The "_" prefix marks the start of every slot, so the
     * slots are separated by ":_" and a host that carries a ":port" stays whole when read back.
     * For example, {api: "a.com"} is stored as "_a.com:_:_". A null or empty map keeps
     * the previous value.
     */
    public static synchronized void setKeplerHosts(Context context, Map<String, String> hosts) {
        if (context == null || hosts == null || hosts.isEmpty()) {
            ImPushLog.logWithTag(LOG_TAG, "setBusiness error context = null or hostMap is null");
            return;
        }
        // All three slots are written in the fixed order api, connector, history, each as "_"
        // alone when its key is absent. For example, a map holding only connector "c.com" is
        // stored as "_:_c.com:_".
        StringBuilder hostsBuilder = new StringBuilder();
        if (hosts.containsKey("api")) {
            // A key mapped to null appends the text "null", since StringBuilder.append(String)
            // writes a null reference that way.
            hostsBuilder.append("_").append(hosts.get("api"));
        } else {
            hostsBuilder.append("_");
        }
        hostsBuilder.append(":");
        if (hosts.containsKey("connector")) {
            hostsBuilder.append("_").append(hosts.get("connector"));
        } else {
            hostsBuilder.append("_");
        }
        hostsBuilder.append(":");
        if (hosts.containsKey("history")) {
            hostsBuilder.append("_").append(hosts.get("history"));
        } else {
            hostsBuilder.append("_");
        }
        SharePrefUtils.setString(context, KEPLER_HOSTS, hostsBuilder.toString());
    }

    public static synchronized HashMap getKeplerHosts(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getHost error context = null");
            return null;
        }

        String hosts = SharePrefUtils.getString2(context, KEPLER_HOSTS, "");
        if (TextUtils.isEmpty(hosts)) {
            return null;
        }

        // Limit -1 keeps trailing empty slots, so "_a.com:_:_" splits into "_a.com", "", "". A
        // plain split would drop the two empty ones and fail the length check below.
        String[] hostArray = hosts.split(":_", -1);
        // A string with fewer than three slots is not in the setKeplerHosts format, so the caller
        // gets null, the same as when nothing is stored.
        if (hostArray.length == 0 || hostArray.length < 3) {
            return null;
        }
        HashMap hashMap = new HashMap();
        // Only the first slot still carries its "_" marker after the split, because the later
        // markers are consumed by the ":_" delimiter. replace drops every "_", so "_a.com" becomes
        // "a.com".
        hashMap.put("api", hostArray[0].replace("_", ""));
        hashMap.put("connector", hostArray[1].replace("_", ""));
        hashMap.put("history", hostArray[2].replace("_", ""));
        return hashMap;
    }

    public static synchronized void setQiyiDeviceId(Context context, String deviceId) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setQiyiDeviceId error context = null");
            return;
        }
        // An empty device id is ignored, so the stored id stays as it was.
        if (TextUtils.isEmpty(deviceId)) {
            ImPushLog.logWithTag(LOG_TAG, "setQiyiDeviceId error deviceId = null");
            return;
        }

        SharePrefUtils.setString(context, QIYI_DEVICE_ID, deviceId);
    }

    public static synchronized String getQiyiDeviceId(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getQiyiDeviceId error context = null");
            return "";
        }

        return SharePrefUtils.getString2(context, QIYI_DEVICE_ID, "");
    }

    public static void setPushTypes(Context context, List<PushType> pushTypes) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setPushType error context = null");
            return;
        }
        // A null or empty list leaves the stored types as they were, and nothing is logged.
        if (pushTypes == null || pushTypes.size() == 0) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (PushType pushType : pushTypes) {
            // Each type is stored as its toString() text. getPushTypes reads every element back as
            // JSON object text through PushType.valueOfJson, so the two formats have to agree.
            jsonArray.put(pushType.toString());
        }

        SharePrefUtils.setString(context, PUSH_TYPE, jsonArray.toString());
    }

    public static List<PushType> getPushTypes(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getPushType error context = null");
            return null;
        }
        String typeStr = SharePrefUtils.getString2(context, PUSH_TYPE, "");
        if (TextUtils.isEmpty(typeStr)) {
            // Returns null, not an empty list, when nothing has been stored.
            return null;
        }
        List<PushType> pushTypes = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(typeStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                PushType pushType = PushType.valueOfJson(jsonObject);
                pushTypes.add(pushType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A parse error ends the loop early. The types parsed before it are still returned, so the
        // list can be shorter than what was stored.
        return pushTypes;
    }

    public static synchronized void setKeplerImBusiness(Context context, String business) {
        if (context == null || TextUtils.isEmpty(business)) {
            ImPushLog.logWithTag(LOG_TAG, "setBusiness error context = null business = " + business);
            return;
        }

        SharePrefUtils.setString(context, KEPLER_IM_BUSINESS, business);
    }

    public static synchronized String getKeplerImBusiness(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getBusiness error context = null");
            // Both a null context and an unset key fall back to "sns".
            return "sns";
        }

        return SharePrefUtils.getString2(context, KEPLER_IM_BUSINESS, "sns");
    }

    public static synchronized void setImToken(Context context, String imToken) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setImToken error context = null");
            return;
        }
        if (TextUtils.isEmpty(imToken)) {
            ImPushLog.logWithTag(LOG_TAG, "setImToken error deviceId = null");
            return;
        }

        // Stored under the key IM_Push_DeviceId; getImToken reads the same key.
        SharePrefUtils.setString(context, IM_PUSH_DEVICE_ID, imToken);
    }

    public static synchronized String getImToken(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getImToken error context = null");
            return "";
        }

        return SharePrefUtils.getString2(context, IM_PUSH_DEVICE_ID, "");
    }

    public static synchronized void setMsgId(Context context, long msgId) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setMsgId error context = null");
            return;
        }
        // Unlike the string setters, any long is stored, including 0 and negative values.
        SharePrefUtils.setLong(context, PUSH_MSG_ID, msgId);
    }

    public static synchronized long getMsgId(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getMsgId error context = null");
            return 0;
        }
        // Returns 0 both when unset and when the context is null.
        return SharePrefUtils.getLong2(context, PUSH_MSG_ID, 0);
    }

    public static void setNotificationEnable(Context context, boolean isNotificationEnable){
        if(context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setNotificationEnable error context = null");
            return;
        }

        SharePrefUtils.setBoolean(context, NOTIFICATION_ENABLE, isNotificationEnable);
    }

    public static boolean getNotificationEnable(Context context) {
        if(context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getPlatform error context = null");
            // Notifications count as enabled both with a null context and before any value is
            // stored.
            return true;
        }
        return SharePrefUtils.getBoolean2(context, NOTIFICATION_ENABLE, true);
    }

    public static synchronized void setSaveMessageId(Context context, String messageId) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setSaveMessageId error context = null");
            return;
        }

        // A null id is stored as "". getSaveMessageId returns "" for an unset key too, so both
        // read back the same way.
        SharePrefUtils.setString(context, SAVE_MESSAGE_ID, JsonUtils.nullToEmpty(messageId));
    }

    public static synchronized String getSaveMessageId(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getSaveMessageId error context = null");
            return "";
        }

        return SharePrefUtils.getString2(context, SAVE_MESSAGE_ID, "");
    }

    public static synchronized void setAllowQiyiPushService(Context context, boolean isAllow) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setAllowQiyiPushService error context = null");
            return;
        }

        SharePrefUtils.setBoolean(context, ALLOW_QIYI_PUSH, isAllow);
    }

    /**
     * Returns true for a null context; otherwise returns the stored flag, which is false if it was
     * never set.
     */
    public static synchronized boolean getAllowQiyiPushService(Context context) {
        if (context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getAllowQiyiPushService error context = null");
            return true;
        }
        return SharePrefUtils.getBoolean2(context, ALLOW_QIYI_PUSH, false);
    }

    public static synchronized String getPushPingback(Context context){
        if(context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getPingBack error context == null");
            // Returns null here but "" for an unset key, so callers must handle both.
            return null;
        }

        return SharePrefUtils.getString2(context, PUSH_PINGBACK, "");
    }

    public static synchronized void setPushPingback(Context context, String pingBack){
        if(context == null) {
            ImPushLog.logWithTag(LOG_TAG, "setPingBack error context == null");
            return;
        }

        // A null or empty pingback is ignored, keeping the previous value.
        if(pingBack == null || TextUtils.isEmpty(pingBack)) {
            ImPushLog.logWithTag(LOG_TAG, "setPingback error pingback == null");
            return;
        }
        SharePrefUtils.setString(context, PUSH_PINGBACK, pingBack);
    }

    public static synchronized long getSyncStandardTimeDeviation(Context context){
        if(context == null) {
            ImPushLog.logWithTag(LOG_TAG, "getSyncStandardTimeDeviation error context = null");
            return 0;
        }

        // Returns 0 when unset or when the context is null.
        return SharePrefUtils.getLong2(context, SYNC_STANDARD_TIME_DEVIATION, 0);
    }



}
