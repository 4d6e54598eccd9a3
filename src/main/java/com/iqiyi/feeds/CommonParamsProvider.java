/*
 * Builds the map of common request parameters that describes the device, screen, network and
 * device identifiers. The map and the cached IMEI are static, so every instance shares them. The
 * device and screen entries are filled only on the first call that finds the map empty. The
 * carrier, connection and identifier entries are written again on every call.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iqiyi.libraries.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import venus.card.cardUtils.DisplayUtil;
import venus.card.entity.CardListEntity;

public class CommonParamsProvider extends BaseTransferHandler<CardListEntity, String> {
    public static Map<String, String> commonParams = new HashMap<>();
    private static String imei = "";
    /**
     * Matches by comparing value() strings: WiFi gives 1, 4G gives 4, 3G gives 3, 2G gives 2, and
     * any other type gives 0.
     */
    public static int networkTypeCode(NetworkUtils.NetworkType type) {
        if (type.value().equals(NetworkUtils.NetworkType.NETWORK_WIFI.value())) {
            return 1;
        }
        if (type.value().equals(NetworkUtils.NetworkType.NETWORK_4G.value())) {
            return 4;
        }
        if (type.value().equals(NetworkUtils.NetworkType.NETWORK_3G.value())) {
            return 3;
        }
        if (type.value().equals(NetworkUtils.NetworkType.NETWORK_2G.value())) {
            return 2;
        }
        return 0;
    }

    /**
     * Reads the SIM operator through the registry's context. Each listed operator string maps to
     * "1", "2" or "3". A null or unlisted operator gives "0".
     */
    public static String carrierCode() {
        TelephonyManager telMgr = (TelephonyManager) FeedsAdRegistry.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
        String curOper = telMgr.getSimOperator();
        if (curOper != null) {
            if (curOper.equals("46000") || curOper.equals("46002") || curOper.equals("46007"))
                return "1";
            else if (curOper.equals("46001"))
                return "2";
            else if (curOper.equals("46003"))
                return "3";
        }
        return "0";
    }

    public Map<String,String> buildCommonParams(Map<String,String> params, String actId) {
        // A lookup that returns empty is repeated on the next call, because only a non-empty value
        // stops the refetch.
        if (TextUtils.isEmpty(imei)) {
            imei = DeviceImeiProvider.getImei(FeedsAdRegistry.getInstance().context);
        }
        // After this block runs once, the map is no longer empty, so these entries are never
        // refreshed. lat and lon are always "0".
        if (NullSafeCollections.isEmpty(commonParams)) {
            commonParams.put("deviceVendor", Build.MANUFACTURER);
            commonParams.put("deviceVersion", Build.PRODUCT);
            commonParams.put("screenWidth", "" + DisplayUtil.getPortraitWindowWidth(FeedsAdRegistry.getInstance().context));
            commonParams.put("screenHeight", "" + DisplayUtil.getPortraitWindowHeight(FeedsAdRegistry.getInstance().context));
            commonParams.put("lat", "0");
            commonParams.put("lon", "0");
            commonParams.put("dpi", "" + FeedsAdRegistry.getInstance().context.getResources().getDisplayMetrics().densityDpi);
        }
        // These puts overwrite the previous call's values in the same shared map.
        commonParams.put("carrier", carrierCode());
        commonParams.put("conn", "" + networkTypeCode(NetworkUtils.getNetworkType()));
        commonParams.put("imei", imei);
        commonParams.put("androidId", DeviceIdentifier.getAndroidId(FeedsAdRegistry.getInstance().context));
        commonParams.put("mac", DeviceIdentifier.getMacAddress(FeedsAdRegistry.getInstance().context));
        // Returns the shared static map itself, so any change a caller makes is seen by every
        // later caller.
        return commonParams;
    }

    @Override
    public void onBind() {

    }

    @Override
    public void onTransfer(CardListEntity cardListEntity, String s, boolean b) {
        super.onTransfer(cardListEntity, s, b);
    }

    @Override
    public void onRelease() {

    }
}
