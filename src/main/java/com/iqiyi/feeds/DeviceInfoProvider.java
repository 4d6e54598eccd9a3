/*
 * Supplies the passport SDK with platform, device, app and user identifiers. Most values are fixed
 * strings. The rest are read on every call from QyContext, PassportFacade, the fingerprint module
 * or helper classes, and nothing is cached here. Many getters only delegate to another getter in
 * this class: getQyId backs getQyid, getDeviceId and getPingbackUid, getFingerPrint backs getDfp,
 * and getPackageName backs getAppName and getClientName. Changing one of these base getters
 * therefore changes all of its aliases.
 */
package com.iqiyi.feeds;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velreren.Protect;

import java.util.Map;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

/**
 * Provides device info
 */
public class DeviceInfoProvider implements PassportClientConfig {
    @Override
    public String getPlatformId() {
        return "348";
    }

    @Override
    public String getQdsc(String uid) {
        // Any Throwable from Protect.getQdsc or from reading the app context is printed and turned
        // into an empty string. Failures reach callers as "" rather than as an exception.
        try {
            return Protect.getQdsc(PassportFacade.getAppContext(), uid);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "";
        }
    }

    @Override
    public String getPlatformCode() {
        return "348";
    }

    @Override
    public String encrypt(String s) {
        return "";
    }

    @Override
    public String getDid() {
        return "02023751010000000000";
    }

    @Override
    public String getQyId() {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to getQyIdV2. The
        // fallback result is returned as is, even when it is empty too.
        String qyid = QyContext.getQiyiId(QyContext.appContext);
        if(TextUtils.isEmpty(qyid)) {
            qyid = getQyIdV2();
        }
        return qyid;
    }

    @Override
    public String getFingerPrint() {
        // The code given to FingerPrintExBean is the only difference from getLocalFingerPrint,
        // which passes 103. The module's reply is cast to String, so a reply of another type would
        // throw ClassCastException, while a null reply is returned as null.
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
        fingerPrintExBean.context = QyContext.appContext;
        return (String) ModuleCommunicationManager.getInstance().getFingerprintModule().getMessage(fingerPrintExBean);
    }

    @Override
    public String getLocalFingerPrint() {
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(103);
        fingerPrintExBean.context = QyContext.appContext;
        return (String) ModuleCommunicationManager.getInstance().getFingerprintModule().getMessage(fingerPrintExBean);
    }

    @Override
    public String getPublicKey() {
        return "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    }

    @Override
    public String getLang() {
        return AreaLanguage.getLangCode();
    }

    @Override
    public String getRegion() {
        return "cn";
    }

    @Override
    public String getPlatformType() {
        return "2_22_242";
    }

    @Override
    public String getImei() {
        return QyContext.getImei(QyContext.appContext);
    }

    @Override
    public String getMacAddress() {
        return QyContext.getHashedMacAddress(QyContext.appContext);
    }

    @Override
    public String getSessionToken() {
        return QyContext.getSessionTokenFor(QyContext.appContext);
    }

    @Override
    public String getQyIdV2() {
        return DeviceMd5QyId.getQyIdV2(QyContext.appContext);
    }

    @Override
    public Pair<String, String> getSwitches() {
        return Pair.create("1", "1");
    }

    @Override
    public Map<String, String> getCommonParams() {
        return CommonParams.getParams(QyContext.appContext);
    }

    @Override
    public String getAgentType() {
        return "070";
    }
    @Override
    public String getUserAgent() {
        return PassportFacade.getSdkUserAgent();
    }

    /**
     * Differs from getQyId only in letter case and returns exactly what getQyId returns, including
     * its getQyIdV2 fallback.
     */
    @Override
    public String getQyid() {
        return getQyId();
    }

    @Override
    public String getDeviceId() {
        return getQyId();
    }

    @Override
    public String getDeviceIdV2() {
        return getQyIdV2();
    }

    @Override
    public String getPtid() {
        // getPtid returns the same fixed value as getDid.
        return getDid();
    }

    @Override
    public String getDfp() {
        return getFingerPrint();
    }

    @Override
    public String getLanguage() {
        return getLang();
    }

    @Override
    public String getLanguageCode() {
        return getLang();
    }

    @Override
    public String getAppName() {
        return getPackageName();
    }

    @Override
    public String getClientName() {
        return getPackageName();
    }

    @Override
    public String getPackageName() {
        // The package name comes from PassportFacade's app context, not from QyContext. It feeds
        // getAppName and getClientName as well.
        return PassportFacade.getAppContext().getPackageName();
    }

    @Override
    public String getDeviceName() {
        return PassportSdkUtils.getDeviceName();
    }

    @Override
    public String getDeviceType() {
        return PassportSdkUtils.getDeviceModel();
    }

    @Override
    public String getEnvInfo() {
        // A new DevInfoCollector is built on every call and serialised with toJson(false), so the
        // environment info is collected afresh each time.
        return new DevInfoCollector(PassportFacade.getAppContext()).toJson(false);
    }

    @Override
    public String getPingbackPlatform() {
        // getPingbackPlatform reuses the fixed platform type string.
        return getPlatformType();
    }

    @Override
    public String getPingbackUid() {
        return getQyId();
    }

    @Override
    public String getUserId() {
        return UserStateUtils.getUserId2();
    }

    /** The carrier one-tap login keys; this build has none, so that login stays off. */
    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getScope() {
        return "";
    }

    @Override
    public String getOperatorKey() {
        return "";
    }

    @Override
    public boolean isSdkEnabled() {
        return true;
    }
}
