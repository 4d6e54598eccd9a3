package com.iqiyi.feeds;

import android.support.v4.util.Pair;

import java.util.Map;

/**
 * What the passport code asks the app about this device and install: ids, platform codes, the
 * device fingerprint, language and region, and the values the passport requests carry.
 */
public interface PassportClientConfig {
    String getPlatformId();

    String getQdsc(String uid);

    String getPlatformCode();

    String encrypt(String s);

    String getDid();

    String getQyId();

    String getFingerPrint();

    String getLocalFingerPrint();

    String getPublicKey();

    String getLang();

    String getRegion();

    String getPlatformType();

    String getImei();

    String getMacAddress();

    String getSessionToken();

    String getQyIdV2();

    Pair<String, String> getSwitches();

    Map<String, String> getCommonParams();

    String getAgentType();

    /** The user agent the passport requests name themselves by. */
    String getUserAgent();

    String getQyid();

    String getDeviceId();

    String getDeviceIdV2();

    String getPtid();

    String getDfp();

    String getLanguage();

    String getLanguageCode();

    String getAppName();

    String getClientName();

    String getPackageName();

    String getDeviceName();

    String getDeviceType();

    String getEnvInfo();

    String getPingbackPlatform();

    String getPingbackUid();

    String getUserId();

    String getAppId();

    String getScope();

    String getOperatorKey();

    boolean isSdkEnabled();
}
