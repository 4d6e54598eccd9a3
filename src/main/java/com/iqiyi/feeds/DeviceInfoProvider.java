package com.iqiyi.feeds;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.velreren.Protect;

import java.util.Map;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

/**
 * Provides device info
 */
public class DeviceInfoProvider implements AppConfig2 {
    @Override
    public String getPlatformId() {
        // getPlatformId and getPlatformCode return the same value and must be changed together.
        return "348";
    }

    @Override
    public String getQdsc(String uid) {
        // Catching Throwable turns errors as well as exceptions from Protect.getQdsc into "".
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
        // The same fixed value is returned on every device.
        return "02023751010000000000";
    }

    @Override
    public String getQyId() {
        String qyid = BackPopConditions.getQiyiId(BackPopConditions.appContext);
        // Falls back to getQyIdV2 when the stored id is null or empty.
        if(TextUtils.isEmpty(qyid)) {
            qyid = getQyIdV2();
        }
        return qyid;
    }

    @Override
    public String getFingerPrint() {
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(101);
        fingerPrintExBean.a = BackPopConditions.appContext;
        // The cast assumes the fingerprint module returns a String for this request type.
        return (String) FeatureManager.getInstance().getFingerprintModule().getData(fingerPrintExBean);
    }

    @Override
    public String getLocalFingerPrint() {
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(103);
        fingerPrintExBean.a = BackPopConditions.appContext;
        return (String) FeatureManager.getInstance().getFingerprintModule().getData(fingerPrintExBean);
    }

    @Override
    public String getPublicKey() {
        return "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
    }

    @Override
    public String getLang() {
        return DeviceInfo.getLangCode();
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
        return BackPopConditions.getImei(BackPopConditions.appContext);
    }

    @Override
    public String getMacAddress() {
        return BackPopConditions.getHashedMacAddress(BackPopConditions.appContext);
    }

    @Override
    public String getSessionToken() {
        return BackPopConditions.getSessionTokenFor(BackPopConditions.appContext);
    }

    @Override
    public String getQyIdV2() {
        return DeviceMd5QyId.getQyIdV2(BackPopConditions.appContext);
    }

    @Override
    public Pair<String, String> getSwitches() {
        return Pair.create("1", "1");
    }

    @Override
    public Map<String, String> getCommonParams() {
        return CommonParams.build(BackPopConditions.appContext);
    }

    @Override
    public String getAgentType() {
        return "070";
    }
}
