/*
 * Reads the passport switch configuration saved as JSON under the app's files/passport directory
 * and pushes it into LoginSpStore flags, the auth white list and the third-party share config.
 * loadSwitches is the entry point: it reads the file, parses it once and then calls applySwitches,
 * applyWhiteList and applyThirdLogin in that order on the same object. String switches count as on
 * only when their value is exactly "1", so a missing key turns its flag off, while empty file text
 * leaves every stored value untouched.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PsdkSwitchUtils {

    public static String getSwitchFileName() {
        return "psdk_switch_info";
    }

    /**
     * Builds <filesDir>/passport, and loadSwitches pairs it with getSwitchFileName to find the
     * file it reads.
     */
    public static String getPassportDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "passport";
    }

    private static void applyWhiteList(Context context, JSONArray jsonArray) {
        if (context == null) {
            return;
        }
        if (jsonArray == null) {
            return;
        }
        // An empty array keeps the current white list rather than clearing it; only a non-empty
        // array replaces it.
        if (jsonArray.length() != 0) {
            AuthWhiteList.setWhiteList(jsonArray);
        }
    }

    private static void applyThirdLogin(Context context, JSONObject jsonObject) {
        if (context == null) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        // The share config comes from the nested "thirdlogin" object inside "third_login_entry";
        // optJSONObject gives null when that key is missing or is not an object.
        ShareConfig.parse(jsonObject.optJSONObject("thirdlogin"));
    }

    /**
     * Turns all three carrier verify flags off, then turns on each carrier named in the
     * comma-separated list. For example, "1,3" enables the Cmcc and Ctcc flags and leaves Cucc
     * off. Unknown tokens are ignored, and tokens are not trimmed, so " 3" matches nothing. Empty
     * input leaves all three off.
     */
    private static void applyVerifyCarriers(String input) {
        if (PassportSdkUtils.isEmpty(input)) {
            resetSwitches();
            return;
        }
        resetSwitches();
        String[] carriers = input.split(",");
        for (String carrier : carriers) {
            switch (carrier) {
                case "1":
                    LoginSpStore.setCmccMobileVerify(true);
                    break;
                case "2":
                    LoginSpStore.setCuccMobileVerify(true);
                    break;
                case "3":
                    LoginSpStore.setCtccMobileVerify(true);
                    break;
            }
        }
    }

    private static void resetSwitches() {
        LoginSpStore.setCmccMobileVerify(false);
        LoginSpStore.setCuccMobileVerify(false);
        LoginSpStore.setCtccMobileVerify(false);
    }

    public static void loadSwitches(Context context) {
        String dirPath = getPassportDir(context);
        String fileName = getSwitchFileName();
        File file = new File(dirPath, fileName);
        String info = PassportSdkUtils.readFile(file);
        // Empty file text means nothing is parsed, so every stored switch keeps its previous
        // value.
        if (TextUtils.isEmpty(info)) {
            PassportLog.log("PsdkSwitchUtils-->", "The switch file info is null, so return");
            return;
        }
        try {
            // Malformed text throws here before any apply step runs, so a corrupt file changes no
            // stored value and the exception is only logged.
            JSONObject jsonObject = new JSONObject(info);
            applySwitches(context, jsonObject);
            applyWhiteList(context, jsonObject.optJSONArray("auth_white_list"));
            applyThirdLogin(context, jsonObject.optJSONObject("third_login_entry"));
        } catch (JSONException e) {
            PassportLog.log("PsdkSwitchUtils-->", "parse json exception");
            e.printStackTrace();
        }
    }

    private static void applySwitches(Context context, JSONObject jsonObject) {
        if (context == null) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        // optInt and optString default missing keys to 0 and "", so an absent key turns its flag
        // off.
        int verificationAuthorized = jsonObject.optInt("mobile_version");
        int mobileCarrier = jsonObject.optInt("mobile_carrier");
        String mobileLogin = jsonObject.optString("mobile_login");
        int mobileOppo = jsonObject.optInt("mobile_oppo");
        int mobileDataExpired = jsonObject.optInt("mobile_data");
        String verifyCarrier = jsonObject.optString("moible_verify_carrrier");
        // This key drives the separate per-carrier verify flags, not the mobile-login carrier
        // flags set below.
        applyVerifyCarriers(verifyCarrier);
        LoginSpStore.setMobileLoginApiLevel(context, verificationAuthorized);
        LoginSpStore.setMobileLoginOpen(context, "1".equals(mobileLogin));
        // mobile_carrier encodes a combination of three carriers in one value
        LoginSpStore.setMobileLoginCmcc(context, mobileCarrier == 1 || mobileCarrier == 4 || mobileCarrier == 5 || mobileCarrier == 7);
        // Taken with the Cmcc check above, the checks give this table: 1 Cmcc, 2 Cucc, 3 Ctcc, 4
        // Cmcc and Ctcc, 5 Cmcc and Cucc, 6 Cucc and Ctcc, 7 all three; 0 or any other value
        // enables none.
        LoginSpStore.setMobileLoginCucc(context, mobileCarrier == 2 || mobileCarrier == 5 || mobileCarrier == 6 || mobileCarrier == 7);
        LoginSpStore.setMobileLoginCtcc(context, mobileCarrier == 3 || mobileCarrier == 4 || mobileCarrier == 6 || mobileCarrier == 7);
        LoginSpStore.setMobileLoginOppo(context, mobileOppo == 1);
        LoginSpStore.setMobileLoginData(context, mobileDataExpired == 1);
        String retrySwitch = jsonObject.optString("retry_switch");
        String securityMasterDev = jsonObject.optString("master_dev");
        String securityAppealSys = jsonObject.optString("appeal_sys");
        jsonObject.optString("finger_print");
        jsonObject.optString("tennis_buy_float");
        String modifyPwd = jsonObject.optString("mod_pwd");
        String modifyMobile = jsonObject.optString("mod_phone_num");
        String devProtect = jsonObject.optString("dev_prot");
        String devAdmin = jsonObject.optString("dev_admin");
        LoginSpStore.setMasterDeviceEnabled(context, "1".equals(securityMasterDev));
        LoginSpStore.setAccountProtectOpen(context, "1".equals(devAdmin));
        LoginSpStore.setEditPhoneOpen(context, "1".equals(modifyMobile));
        LoginSpStore.setAppealSysOpen(context, "1".equals(securityAppealSys));
        LoginSpStore.setEditPwdOpen(context, "1".equals(modifyPwd));
        LoginSpStore.setRetry(context, "1".equals(retrySwitch));
        LoginSpStore.setDevProtect(context, "1".equals(devProtect));
        String passportInfoGuide = jsonObject.optString("passport_info_guide");
        String guideLoginExit = jsonObject.optString("guide_login_exit");
        String guideLogin = jsonObject.optString("guide_login");
        String guideEditUserInfo = jsonObject.optString("guide_edit_userInfo");
        int defaultLogin = jsonObject.optInt("default_login");
        String willLoginOpen = jsonObject.optString("finger_login_enable");
        jsonObject.optString("finger_pay_enable");
        String mobileLoginQdec = jsonObject.optString("mobile_login_qdec");
        LoginSpStore.setUserInfoGuideOpen(context, "1".equals(passportInfoGuide));
        LoginSpStore.setGuideMobileLogin(context, "1".equals(guideLogin));
        LoginSpStore.setGuideMobileLoginExit(context, "1".equals(guideLoginExit));
        // default_login is stored as the raw integer instead of being tested against "1", so any
        // value passes through, and a missing key stores 0.
        LoginSpStore.setDefaultLoginSwitch(context, defaultLogin);
        LoginSpStore.setFingerLoginEnabled(context, "1".equals(willLoginOpen));
        // This line is reached only when the file parsed and context was non-null, so the loaded
        // mark is never set by an empty or failed read.
        LoginSpStore.setSwitchesLoaded(true);
        LoginSpStore.setMobileLoginQdec(context, "1".equals(mobileLoginQdec));
        LoginSpStore.setGuideEditUserInfoAfterRegister(context, "1".equals(guideEditUserInfo));
    }
}
