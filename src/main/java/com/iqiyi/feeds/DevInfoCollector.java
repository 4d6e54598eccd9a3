/*
 * Gathers app and device details into a string map under short fixed keys, then turns that map
 * into a JSON string. collect fills the map from small getters, each of which turns its own
 * failure into a fallback value instead of throwing, and returns the map it keeps as a field.
 * toJson serializes whatever that field holds at the time, so collect has to run first.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DevInfoCollector {

    /**
     * Reused by every collect call. Entries are overwritten but never cleared, so a "wb" entry
     * from collect(true) survives a later collect(false).
     */
    private Map<String, String> infoMap;
    private Context context;

    public DevInfoCollector(Context context) {
        infoMap = new HashMap<>();
        this.context = context;
    }

    private String getSdkVersion() {
        return "6.0";
    }

    private String getPackageName() {
        if (this.context == null) {
            return "";
        }
        return this.context.getPackageName();
    }

    private String getChannel() {
        return ChannelUtils.getChannel(context);
    }

    /**
     * Gives -1 when context is null, when the lookup throws, or when the package has no
     * versionName. The package name comes from this.context, so a null field with a non-null
     * argument looks up "".
     */
    private int getVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), 128);
            if (packageInfo.versionName != null) {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            NoOpDebugLog.log("DataCollector---->", e);
        }
        return -1;
    }

    private String getBuildFingerprint() {
        try {
            return Build.FINGERPRINT;
        } catch (Exception e) {
            NoOpDebugLog.log("DataCollector---->", e);
            return e.getMessage();
        }
    }

    private String getWbFlag() {
        return "1";
    }

    /**
     * Returns the id stored under DFP_DEV__MSG_ID, or on first use creates a random UUID and
     * stores it so later calls get the same value. With a null context getPref gives null and
     * putPref does nothing, so every call yields a fresh UUID.
     */
    private String getDeviceMsgId() {
        FingerPrintStore fingerPrintStore = new FingerPrintStore(this.context);
        String pref = fingerPrintStore.getPref("DFP_DEV__MSG_ID");
        if (pref != null) {
            return pref;
        }
        String uuid = UUID.randomUUID().toString();
        fingerPrintStore.putPref("DFP_DEV__MSG_ID", uuid);
        return uuid;
    }

    /**
     * On any Throwable the exception message, possibly null, stands in for the props string;
     * getAppProps follows the same rule.
     */
    private String getCoreProps() {
        String coreProps;
        try {
            String props = DeviceProps.getCoreProps(this.context);
            NoOpDebugLog.log("DataCollector---->", "coreProps is : ", props);
            return props;
        } catch (Throwable th) {
            String message = th.getMessage();
            NoOpDebugLog.log("DataCollector---->", "get coreProps exception : ", th);
            coreProps = message;
        }
        return coreProps;
    }

    private String getAppProps(Context context) {
        try {
            return DeviceProps.getProps(context);
        } catch (Throwable th) {
            return th.getMessage();
        }
    }

    /**
     * Null or empty replies from the passport module become "".
     */
    private String getPassportTokenB() {
        String obj = (String) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(103));
        return TextUtils.isEmpty(obj) ? "" : obj;
    }

    private String getPassportTokenA() {
        String obj = (String) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(102));
        return TextUtils.isEmpty(obj) ? "" : obj;
    }

    private Map getInfoMap() {
        return this.infoMap;
    }
    private String getBgInfo() {
        String str = "";
        try {
            return QyContext.getBgInfo();
        } catch (Exception e) {
            NoOpDebugLog.log("DataCollector---->", e);
            return str;
        }
    }

    /**
     * With includeWb true, "ab" comes from getAppProps and "wb" is set to "1". With false, "ab"
     * comes from getCoreProps and "wb" is left as it was.
     */
    public Map collect(boolean includeWb) {
        this.infoMap.put("qf", getSdkVersion());
        this.infoMap.put("fu", getPackageName());
        this.infoMap.put("go", getChannel());
        this.infoMap.put("aa", String.valueOf(getVersionCode(this.context)));
        this.infoMap.put("bb", getBuildFingerprint());
        this.infoMap.put("kl", getDeviceMsgId());
        this.infoMap.put("bg", getBgInfo());
        this.infoMap.put("ol", getPassportTokenB());
        this.infoMap.put("ak", getPassportTokenA());
        if (includeWb) {
            this.infoMap.put("wb", getWbFlag());
            this.infoMap.put("ab", getAppProps(this.context));
        } else {
            this.infoMap.put("ab", getCoreProps());
        }
        return getInfoMap();
    }

    /**
     * Before any collect the result is "{}". A "wb" entry is dropped when includeWb is false. Any
     * JSONException is reported with code 5 and turns the whole result into "", not a partial
     * object.
     */
    public String toJson(boolean includeWb) {
        if (this.infoMap == null) {
            return "";
        }
        JSONObject jSONObject = new JSONObject();
        for (Map.Entry next : this.infoMap.entrySet()) {
            try {
                if ("wb".equals(next.getKey()) && !includeWb) {
                } else {
                    jSONObject.put((String) next.getKey(), next.getValue());
                }
            } catch (JSONException e) {
                FingerPrintUtils.reportError(context, null, 5, "collect devInfo exception: " + e.getMessage());
                return "";
            }
        }
        return jSONObject.toString();
    }
}
