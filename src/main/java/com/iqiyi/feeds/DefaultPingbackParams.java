/*
 * Supplies each pingback field to the pingback library by overriding the provider's getters,
 * mostly by delegating to device-id, passport, network and app-info helpers. Most getters compute
 * a fresh value on every call. Resolution and the DE digest are kept in instance fields after the
 * first non-empty result, so they stay fixed for this object's lifetime. The context given at
 * construction feeds the id helpers and the display query.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.libraries.utils.DeviceUtils;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.pingbackapi.pingback.params.PingbackParamProvider;
import com.iqiyi.security.fingerprint.Utils.Utils;

import java.util.UUID;

public class DefaultPingbackParams extends PingbackParamProvider {

    /**
     * When null, getResolution skips the display query and returns an empty string.
     */
    Context context;
    /**
     * Empty means not yet computed; getDE fills it on first use.
     */
    String cachedDe = "";
    String resolution = "";

    public DefaultPingbackParams(Context context) {
        this.context = context;
    }

    /**
     * Builds width*height from the default display on first use, for example a 1080 by 1920 screen
     * gives "1080*1920", and returns the stored string afterwards.
     */
    private String getResolution() {
        if (TextUtils.isEmpty(resolution) && context != null) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            resolution = manager.getDefaultDisplay().getWidth() + "*" + manager.getDefaultDisplay().getHeight();
        }
        return resolution;
    }

    @Override
    public String getRid() {
        return DeviceIdUtils.getRid(context);
    }

    @Override
    public String getBiqid() {
        return DeviceIdUtils.getBiqid(context);
    }

    @Override
    public String getIqid() {
        return DeviceIdUtils.getIqid(context);
    }

    @Override
    public String getDE() {
        if (TextUtils.isEmpty(cachedDe)) {
            // Digests the qiyi id joined with the current millisecond time, so each instance gets
            // its own value that later calls repeat.
            cachedDe = Utils.digest(getU() + System.currentTimeMillis());
        }
        return cachedDe;
    }

    @Override
    public String getRN() {
        // Reads the clock at call time, so unlike getDE this changes with every call; getStime
        // does the same.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getU() {
        return QyIdUtils.getQiyiId(context);
    }

    @Override
    public String getMKEY() {
        return AppConfig.MKEY;
    }

    @Override
    public String getV() {
        return AppUtils.getAppVersionName();
    }

    @Override
    public String getNETWORK() {
        return String.valueOf(NetworkUtils.getNetworkType().getMIntValue());
    }

    @Override
    public String getPU() {
        return PassportUtil.getUserId();
    }

    @Override
    public String getOsv() {
        return "Android" + Build.VERSION.RELEASE;
    }

    @Override
    public String getStime() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getQYidV2() {
        return DeviceImeiProvider.getQyIdV2(context);
    }

    @Override
    public String getP1() {
        return "2_22_242";
    }

    @Override
    public String getRE() {
        return getResolution();
    }

    @Override
    public String getIsLogin() {
        // Maps login state to the strings "1" and "0".
        return PassportUtil.isLogin() ? "1" : "0";
    }

    @Override
    public String getUType() {
        return PassportUtil.getPbLoginType();
    }

    @Override
    public String getGps(){
        return "";
    }

    @Override
    public String getMODEL(){
        return DeviceUtils.getModel();
    }

    @Override
    public String getOS() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    @Override
    public String newCe() {
        // Returns a new random UUID on each call.
        return UUID.randomUUID().toString();
    }

    @Override
    public String getDFP() {
        return DeviceFingerprintUtils.getFingerprint();
    }

    @Override
    public String getWifimac(){
        // Replaces every colon with Z, so a BSSID such as "aa:bb:cc" becomes "aaZbbZcc".
        return NetworkMonitor.getWifiBssid().replaceAll(":","Z");
    }
}
