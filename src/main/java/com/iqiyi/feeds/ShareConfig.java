/*
 * Reads per-channel share settings from JSON, then uses them to decide whether each channel is
 * shown and what opening it does. parse stores every item on the ShareConfig held by LoginSession,
 * and each show and open method reads that same object, so server settings apply only after parse
 * runs. Until then every channel counts as shown and every open method returns true. An open
 * method picks a text and either shows it or passes it to the UI handler, and it returns false
 * when it did so.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONObject;

public class ShareConfig {

    /**
     * Each field stays null until parse finds the matching key. The show checks treat null as
     * shown, and the open methods treat it as no action.
     */
    public ShareItem wx;
    public ShareItem qqSdk;
    public ShareItem qqWeb;
    public ShareItem wbWeb;
    public ShareItem wbSdk;

    /**
     * The keys qqweb, qqsdk, wx, wbweb and wbsdk are each optional. A missing key leaves the
     * earlier item in place, and a present key replaces it with a fresh item. Missing inner fields
     * read as 0 or an empty string, the optInt and optString fallbacks.
     */
    public static void parse(JSONObject json) {
        JSONObject qqWeb = json.optJSONObject("qqweb");
        if (qqWeb != null) {
            ShareItem item = new ShareItem();
            item.showFlag = qqWeb.optInt("show");
            item.actionType = qqWeb.optInt("action");
            item.message = qqWeb.optString("msg");
            // Only the two web channels read msg1 and msg2; the other items leave them null.
            item.message1 = qqWeb.optString("msg1");
            item.message2 = qqWeb.optString("msg2");
            // Each block fetches the shared ShareConfig again, so every write lands on
            // LoginSession's object and not on a new ShareConfig.
            ShareConfig stats = LoginSession.getInstance().getStats();
            stats.qqWeb = item;
        }

        JSONObject qqSdk = json.optJSONObject("qqsdk");
        if (qqSdk != null) {
            ShareItem item = new ShareItem();
            item.showFlag = qqSdk.optInt("show");
            item.actionType = qqSdk.optInt("action");
            item.message = qqSdk.optString("msg");
            ShareConfig stats = LoginSession.getInstance().getStats();
            stats.qqSdk = item;
        }

        JSONObject wx = json.optJSONObject("wx");
        if (wx != null) {
            ShareItem item = new ShareItem();
            item.showFlag = wx.optInt("show");
            item.actionType = wx.optInt("action");
            item.message = wx.optString("msg");
            ShareConfig stats = LoginSession.getInstance().getStats();
            stats.wx = item;
        }

        JSONObject wbWeb = json.optJSONObject("wbweb");
        if (wbWeb != null) {
            ShareItem item = new ShareItem();
            item.showFlag = wbWeb.optInt("show");
            item.actionType = wbWeb.optInt("action");
            item.message = wbWeb.optString("msg");
            item.message1 = wbWeb.optString("msg1");
            item.message2 = wbWeb.optString("msg2");
            ShareConfig stats = LoginSession.getInstance().getStats();
            stats.wbWeb = item;
        }

        JSONObject wbSdk = json.optJSONObject("wbsdk");
        if (wbSdk != null) {
            ShareItem item = new ShareItem();
            item.showFlag = wbSdk.optInt("show");
            item.actionType = wbSdk.optInt("action");
            item.message = wbSdk.optString("msg");
            ShareConfig stats = LoginSession.getInstance().getStats();
            stats.wbSdk = item;
        }
    }


    /**
     * Action types 1 and 2 are handled by the open methods, which then return false.
     */
    public static class ShareItem {
        /**
         * Only 1 makes the matching show check return true; any other value, including 0 when show
         * is absent, makes it return false.
         */
        public int showFlag;
        /**
         * A value other than 1 or 2 makes the open methods return true without acting.
         */
        public int actionType;
        public String message;
        public String message1;
        public String message2;
    }


    public static boolean isWxShow() {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.wx;
        // A missing item counts as shown, so a channel the server never mentioned stays visible.
        if (item == null || item.showFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isQqSdkShow() {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.qqSdk;
        if (item == null || item.showFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isQqWebShow() {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.qqWeb;
        if (item == null || item.showFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWbSdkShow() {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.wbSdk;
        if (item == null || item.showFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWbWebShow() {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.wbWeb;
        if (item == null || item.showFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-empty msg replaces defUrl. Action 2 shows that text through PassportSdkUtils.messenger
     * and action 1 passes it to the UI handler's handleAction, and both return false. With no
     * item, or with another action type, the method returns true and shows nothing.
     */
    public static boolean openWx(Activity activity, String defUrl) {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.wx;
        if (item != null) {
            String msg = item.message;
            if (!TextUtils.isEmpty(msg)) {
                defUrl = msg;
            }

            if (item.actionType == 2) {
                PassportSdkUtils.messenger.show(activity, defUrl, null);
                return false;
            } else if (item.actionType == 1) {
                PassportFacade.getUiHandler().handleAction(activity, defUrl);
                return false;
            }
        }
        return true;
    }

    /**
     * Same steps as openWx, against the qqSdk item.
     */
    public static boolean openQqSdk(Activity activity, String defUrl) {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.qqSdk;
        if (item != null) {
            String msg = item.message;
            if (!TextUtils.isEmpty(msg)) {
                defUrl = msg;
            }

            if (item.actionType == 2) {
                PassportSdkUtils.messenger.show(activity, defUrl, null);
                return false;
            } else if (item.actionType == 1) {
                PassportFacade.getUiHandler().handleAction(activity, defUrl);
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the text from login state and whether QQ is installed. Both true keeps defUrl, logged
     * in only uses message1, installed only uses message2, and neither uses message. An empty pick
     * falls back to defUrl. For example, a logged-out user with QQ installed and msg2 set sees
     * msg2, and action 1 or 2 then returns false.
     */
    public static boolean openQqWeb(Activity activity, String defUrl, String type, String id) {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.qqWeb;

        boolean isLogin = isLoggedIn(activity);
        boolean isQqInstalled = isQqInstalled(activity);

        if (item != null) {
            String msg = item.message;
            if (isLogin && isQqInstalled) {
                msg = defUrl;
            } else if (isLogin) {
                msg = item.message1;
            } else if (isQqInstalled) {
                msg = item.message2;
            }

            if (!TextUtils.isEmpty(msg)) {
                defUrl = msg;
            }

            if (item.actionType == 2) {
                PassportSdkUtils.messenger.show(activity, defUrl, null);
                return false;
            } else if (item.actionType == 1) {
                PassportFacade.getUiHandler().handleAction(activity, defUrl);
                return false;
            }
        }
        return true;
    }

    /**
     * Same steps as openWx, against the wbSdk item.
     */
    public static boolean openWbSdk(Activity activity, String defUrl) {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.wbSdk;
        if (item != null) {
            String msg = item.message;
            if (!TextUtils.isEmpty(msg)) {
                defUrl = msg;
            }

            if (item.actionType == 2) {
                PassportSdkUtils.messenger.show(activity, defUrl, null);
                return false;
            } else if (item.actionType == 1) {
                PassportFacade.getUiHandler().handleAction(activity, defUrl);
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the text as openQqWeb does, with the Weibo install check in place of the QQ check.
     */
    public static boolean openWbWeb(Activity activity, String defUrl, String type, String id) {
        ShareConfig stats = LoginSession.getInstance().getStats();
        ShareItem item = stats.wbWeb;
        boolean isLogin = isLoggedIn(activity);
        boolean isWbInstalled = isSinaWeiboInstalled(activity);

        if (item != null) {
            String msg = item.message;
            if (isLogin && isWbInstalled) {
                msg = defUrl;
            } else if (isLogin) {
                msg = item.message1;
            } else if (isWbInstalled) {
                msg = item.message2;
            }

            if (!TextUtils.isEmpty(msg)) {
                defUrl = msg;
            }

            if (item.actionType == 2) {
                PassportSdkUtils.messenger.show(activity, defUrl, null);
                return false;
            } else if (item.actionType == 1) {
                PassportFacade.getUiHandler().handleAction(activity, defUrl);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the package manager for the QQ package, and NameNotFoundException means it is not
     * installed. The returned info is only checked for null.
     */
    public static boolean isQqInstalled(Context context) {
        boolean installed = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.tencent.mobileqq",
                    PackageManager.GET_SIGNATURES
            );
            if (pi != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            installed = false;
        }
        return installed;
    }

    /**
     * Same lookup as isQqInstalled, for the Weibo package name.
     */
    public static boolean isSinaWeiboInstalled(Context context) {
        boolean installed = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.sina.weibo",
                    PackageManager.GET_SIGNATURES
            );
            if (pi != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            installed = false;
        }
        return installed;
    }


    /**
     * Delegates to the login API of PassportFacade's network module.
     */
    private static boolean isLoggedIn(Context context) {
        PassportHostApi.LoginApi loginApi = PassportFacade.getNetworkModule().sdkLogin();
        return loginApi.isLoggedIn(context);
    }
}
