/*
 * Builds pingback query strings for login screens and hands each one to the sender from
 * PassportFacade.getPingbackSender(). Most public methods only choose a service prefix, rpage,
 * rseat and embed flag for buildAndSendPingback. That method appends the event type, client, user,
 * VIP level, language and LoginSession fields, then sends the string. sendQuickLoginPingback first
 * maps the LoginSession carrier type and an action code to a block and rseat, and the psprt
 * helpers join their params into an rseat. Fingerprint failures take a separate path that records
 * each failure code in preferences, so a code is sent at most once while its flag stays set.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

public class LoginPingback {
    /**
     * Values sent in the hu field by getVipLevel; -1 is sent when there is no VIP data or no
     * branch matches.
     */
    private static final int PINGBACK_VIP_NONE = 0;
    private static final int PINGBACK_VIP_VIPOVRDUE = 3;
    private static final int PINGBACK_VIP_SVIPOVRDUE = 2;
    private static final int PINGBACK_VIP_GVIP = 4;

    /**
     * 快登pingback
     */
    public static void sendQuickLoginPingback(int action) {
        String block = "";
        String rseat = "";

        // Carrier types 1, 2 and 3 select suffixes 2, 3 and 4; any other carrier type falls to the
        // else branch with suffix 1. Within each branch, actions 0 to 5 pick the rseat, and any
        // other action returns without sending. For example, carrier 2 with action 3 gives block
        // quick_login3 and rseat qkln_wecht3.
        if (LoginSession.getInstance().getCarrierType() == 1) {

            block = "quick_login2";
            switch (action) {
                case 0:
                    rseat = "qkln_btn2";
                    break;
                case 1:
                    rseat = "qkln_back2";
                    break;
                case 2:
                    rseat = "qkln_sms2";
                    break;
                case 3:
                    rseat = "qkln_wecht2";
                    break;
                case 4:
                    rseat = "qkln_qq2";
                    break;
                case 5:
                    rseat = "qkln_psw2";
                    break;
                default:
                    return;
            }
        } else if (LoginSession.getInstance().getCarrierType() == 2) {

            block = "quick_login3";
            switch (action) {
                case 0:
                    rseat = "qkln_btn3";
                    break;
                case 1:
                    rseat = "qkln_back3";
                    break;
                case 2:
                    rseat = "qkln_sms3";
                    break;
                case 3:
                    rseat = "qkln_wecht3";
                    break;
                case 4:
                    rseat = "qkln_qq3";
                    break;
                case 5:
                    rseat = "qkln_psw3";
                    break;
                default:
                    return;
            }
        } else if (LoginSession.getInstance().getCarrierType() == 3) {

            block = "quick_login4";
            switch (action) {
                case 0:
                    rseat = "qkln_btn4";
                    break;
                case 1:
                    rseat = "qkln_back4";
                    break;
                case 2:
                    rseat = "qkln_sms4";
                    break;
                case 3:
                    rseat = "qkln_wecht4";
                    break;
                case 4:
                    rseat = "qkln_qq4";
                    break;
                case 5:
                    rseat = "qkln_psw4";
                    break;
                default:
                    return;
            }
        } else {
            block = "quick_login1";
            switch (action) {
                case 0:
                    rseat = "qkln_btn1";
                    break;
                case 1:
                    rseat = "qkln_back1";
                    break;
                case 2:
                    rseat = "qkln_sms1";
                    break;
                case 3:
                    rseat = "qkln_wecht1";
                    break;
                case 4:
                    rseat = "qkln_qq1";
                    break;
                case 5:
                    rseat = "qkln_psw1";
                    break;
                default:
                    return;
            }
        }
        // The block value goes into the rpage parameter of sendSeatPingback, so it is sent as
        // rpage=, not block=, with t=20 because rseat is non-empty.
        sendSeatPingback(rseat, block);
    }

    /**
     * rseat为空的pingback
     */
    public static void sendPagePingback(String rpage) {
        // rseat and block are null, so buildAndSendPingback picks type 22 and omits the rseat and
        // block keys.
        buildAndSendPingback("http://pingback.example/v5/alt/act?", rpage, null, null, false);
    }

    /**
     * rseat不为空的pingback
     */
    public static void sendSeatPingback(String rseat, String rpage) {
        // A non-empty rseat makes this a type 20 pingback.
        buildAndSendPingback("http://pingback.example/v5/alt/act?", rpage, rseat, null, false);
    }

    private static void buildAndSendPingback(String service, String rpage, String rseat, String block, boolean isEmbed) {
        // Until a sender is set, every pingback built here is dropped without building the string.
        if (PassportFacade.getPingbackSender() == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(service);
        UserInfo userInfo = PassportFacade.getCurrentUser();

        String pingbackType;
        // The type follows a precedence: a non-empty rseat gives 20, otherwise a non-empty block
        // gives 21, otherwise 22. rpage does not affect the type.
        if (!PassportSdkUtils.isEmpty(rseat)) {
            pingbackType = "20";
        } else if (!PassportSdkUtils.isEmpty(block)) {
            pingbackType = "21";
        } else {
            pingbackType = "22";
        }


        // One timestamp feeds both stime and rn, so the two fields always carry the same value.
        long currentTime = System.currentTimeMillis();
        sb.append("t=");
        sb.append(pingbackType);

        sb.append("&bstp=");
        sb.append("0");

        sb.append("&p1=");
        sb.append(PassportFacade.getClientInfo().getPlatformCode());
        sb.append("&u=");
        // Only the device id goes through PassportSdkUtils.encode; the other values are appended
        // as returned.
        sb.append(PassportSdkUtils.encode(PassportFacade.getClientInfo().getDeviceId()));

        sb.append("&pu=");

        // pu is empty when there is no login response.
        sb.append(userInfo.getLoginResponse() == null ? "" : userInfo.getLoginResponse().getUserId());
        sb.append("&v=");
        sb.append(PassportSdkUtils.getVersionName(PassportFacade.getAppContext()));

        sb.append("&stime=");
        sb.append(currentTime);
        sb.append("&rn=");
        sb.append(currentTime);

        sb.append("&hu=");
        // hu ranges from -1 to 4, as computed by getVipLevel.
        sb.append(getVipLevel());
        sb.append("&qyidv2=");
        sb.append(PassportFacade.getClientInfo().getDeviceIdV2());
        sb.append("&mod=");
        // getLanguageMode can return null, which StringBuilder appends as the text "null".
        sb.append(getLanguageMode());
        sb.append("&s2=");
        sb.append(LoginSession.getInstance().getSourceType());
        sb.append("&s3=");
        sb.append(LoginSession.getInstance().getDeviceType());
        sb.append("&s4=");
        sb.append(LoginSession.getInstance().getDeviceBrand());
        // rpage, rseat and block are appended only when non-empty, so a missing value leaves out
        // the whole key rather than sending an empty one.
        if (!PassportSdkUtils.isEmpty(rpage)) {
            sb.append("&rpage=");
            sb.append(rpage);
        }
        if (!PassportSdkUtils.isEmpty(rseat)) {
            sb.append("&rseat=");
            sb.append(rseat);
        }

        if (!PassportSdkUtils.isEmpty(block)) {
            sb.append("&block=");
            sb.append(block);
        }
        if (isEmbed) {
            // Only the two embed entry points pass true, adding this marker to tell embedded-layer
            // events apart.
            sb.append("&mcnt=login_embed");
        }
        PassportFacade.getPingbackSender().pingback(sb.toString());

    }

    /**
     * Returns -1 when the user, login response or vip block is missing. Otherwise v_type, surplus
     * and status are parsed as ints, and null or empty strings count as 0.
     */
    private static int getVipLevel() {
        UserInfo mUserInfo = PassportFacade.getCurrentUser();
        int pingbackVipLevel = -1;
        if (mUserInfo != null && null != mUserInfo.getLoginResponse() && null != mUserInfo.getLoginResponse().vip) {
            int vipType = 0;
            int surplus = 0;
            int vipStatus = 0;
            // If a parse fails, fields parsed before the bad one keep their values and the rest
            // stay 0; the branches below still run on those values.
            try {
                vipType = null == mUserInfo.getLoginResponse().vip.v_type || PassportSdkUtils.isEmpty(mUserInfo.getLoginResponse().vip.v_type) ? 0 : Integer.parseInt(mUserInfo.getLoginResponse().vip.v_type);
                surplus = null == mUserInfo.getLoginResponse().vip.surplus || PassportSdkUtils.isEmpty(mUserInfo.getLoginResponse().vip.surplus) ? 0 : Integer.parseInt(mUserInfo.getLoginResponse().vip.surplus);
                vipStatus = null == mUserInfo.getLoginResponse().vip.status || PassportSdkUtils.isEmpty(mUserInfo.getLoginResponse().vip.status) ? 0 : Integer.parseInt(mUserInfo.getLoginResponse().vip.status);
            } catch (NumberFormatException e) {
                PassportLog.log("PassportPingback", e.toString());
            }
            // Any positive type with positive surplus and status 0 or 2 maps to 0, and this check
            // comes first. For example, v_type "3", surplus "5", status "0" gives 0, not 2.
            if (vipType > 0 && surplus > 0 && (vipStatus == 2 || vipStatus == 0)) {
                pingbackVipLevel = PINGBACK_VIP_NONE;
            } else if (vipType == 1 && surplus > 0 && vipStatus == 1 || vipType == 1 && vipStatus == 1 && surplus == 0) {
                pingbackVipLevel = PINGBACK_VIP_VIPOVRDUE;
            } else if (vipType == 3 && surplus > 0 && vipStatus == 1 || vipType == 3 && vipStatus == 1 && surplus == 0) {
                pingbackVipLevel = PINGBACK_VIP_SVIPOVRDUE;
            } else if (vipType == 4 && surplus > 0 && vipStatus == 1 || vipType == 4 && vipStatus == 1 && surplus == 0) {
                pingbackVipLevel = PINGBACK_VIP_GVIP;
            }
        }
        return pingbackVipLevel;
    }

    /**
     * Only regions tw and cn combined with languages zh_CN or zh_TW give a mode, for example tw
     * with zh_TW gives tw_t; every other combination returns null.
     */
    private static String getLanguageMode() {
        String mode = null;
        if ("tw".equals(PassportFacade.getClientInfo().getRegion())) {
            if ("zh_CN".equals(PassportFacade.getClientInfo().getLanguage())) {
                mode = "tw_s";
            } else if ("zh_TW".equals(PassportFacade.getClientInfo().getLanguage())) {
                mode = "tw_t";
            }

        } else if ("cn".equals(PassportFacade.getClientInfo().getRegion())) {
            if ("zh_CN".equals(PassportFacade.getClientInfo().getLanguage())) {
                mode = "cn_s";
            } else if ("zh_TW".equals(PassportFacade.getClientInfo().getLanguage())) {
                mode = "cn_t";
            }
        }
        return mode;
    }

    /**
     * 嵌入层pingback rpage
     */
    public static void sendLoginEmbedPingback(String rpage) {
        // Same fields as sendPagePingback plus the login_embed marker.
        buildAndSendPingback("http://pingback.example/v5/alt/act?", rpage, null, null, true);
    }

    /**
     * 嵌入层pingback rseat, 标示点击事件，rpage标示当前页面
     */
    public static void sendLoginEmbedSeatPingback(String rseat, String rpage) {
        // Type 20 with rpage and rseat, plus the login_embed marker.
        buildAndSendPingback("http://pingback.example/v5/alt/act?", rpage, rseat, null, true);
    }

    public static void sendPsprtEmbedPingback(String action, String... params) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("psprt");
        sb.append("_");

        for (String param : params) {
            if (null != param) {
                sb.append(param);
                sb.append("_");
            }
        }
        // Removes the trailing underscore. For params ("a", null, "b") the rseat is psprt_a_b;
        // with no non-null params it removes the separator after psprt, giving psprt. The action
        // becomes the rpage.
        sb.deleteCharAt(sb.length() - 1);
        sendLoginEmbedSeatPingback(sb.toString(), action);
    }


    //******************************* psprt *****************************

    public static void sendPsprtPingback(String action, String... params) {
        StringBuilder sb = new StringBuilder(100);
        sb.append("psprt");
        sb.append("_");

        for (String param : params) {
            if (null != param) {
                sb.append(param);
                sb.append("_");
            }
        }
        // Same joining as sendPsprtEmbedPingback, but sent without the embed marker.
        sb.deleteCharAt(sb.length() - 1);
        sendSeatPingback(sb.toString(), action);
    }

    public static void sendPopPingback(String rpage) {
        // Uses a different service prefix but the same fields and type rules as the other
        // pingbacks.
        buildAndSendPingback("http://pingback.example/pop?", rpage, null, null, false);
    }

    /**
     * 指纹登录失败原因pingback
     */
    public static void sendFingerprintFailPingback(String code, String usc) {
        // An empty code, a missing sender or missing preferences each end the call without sending
        // or recording anything.
        if (TextUtils.isEmpty(code) || PassportFacade.getPingbackSender() == null) {
            return;
        }
        PreferenceStore sharedPreferences = PassportFacade.getPreferences();
        if (null == sharedPreferences) {
            return;
        }
        // The sent flag is per failure code, so different codes are each reported once.
        String spKey = "psdk_finger_has_send_" + code;
        boolean hasSend = sharedPreferences.getBoolean(spKey, false, "com.iqiyi.passportsdk.SharedPreferences");
        if (hasSend) {
            return;
        }
        // The flag is written before the string is built and sent, so the code counts as sent even
        // if a later step throws.
        sharedPreferences.putBoolean(spKey, true, "com.iqiyi.passportsdk.SharedPreferences");
        // Builds its own field set instead of using buildAndSendPingback: no type, VIP or language
        // fields, and the device id is appended without encoding.
        StringBuilder sb = new StringBuilder("http://pingback.example/v5/yhy/ffail")
                .append("?")
                .append("pu=").append(UserStateUtils.getUserId2())
                .append("&os=").append(PassportSdkUtils.getOsVersion())
                .append("&agenttype=").append(PassportFacade.getClientInfo().getAgentType())
                .append("&appver=").append(PassportSdkUtils.getVersionName(PassportFacade.getAppContext()))
                .append("&device_id=").append(PassportFacade.getClientInfo().getDeviceId())
                .append("&device_type=").append(PassportSdkUtils.getDeviceType())
                .append("&freason=").append(code)
                .append("&usc=").append(usc);

        PassportFacade.getPingbackSender().pingback(String.valueOf(sb));
    }

    public static void sendFingerprintFailDefault(String code) {
        // Reports the failure with usc set to "0".
        sendFingerprintFailPingback(code, "0");
    }

    public static void sendStatPingback(String eventType, String type) {
        // Leaves the first five arguments of sendErrorPingback empty and fills only the event type
        // and type.
        PassportApiHelper.sendErrorPingback("", "", "", "", "", eventType, type);

    }

    public static void sendBlockPingback(String rseat, String rpage) {
        // Same as sendSeatPingback, with the arguments in the same order.
        sendSeatPingback(rseat, rpage);
    }

    public static void sendPingback(String rpage) {
        sendPagePingback(rpage);
    }
}
