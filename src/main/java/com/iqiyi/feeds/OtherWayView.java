/*
 * Shows alternative login ways as a paged grid of up to four items per page, with a row of dots
 * under it, and starts the login the user picks. At construction it inflates its layout and
 * resolves the host activity from the context. It then builds the item list from feature switches,
 * region and installed apps, splits it into pages, and binds a ViewPager adapter that gets this
 * view as its click listener. onClick reads an integer tag from the clicked view and opens another
 * page of the host or hands off to SdkLoginPresenter or a third-party handler. Success may lead to
 * startAccountCheck, and the login flows end in finishLogin, which closes the host with result
 * 1000.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.SNSType;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 其它登录方式视图
 */
public class OtherWayView extends RelativeLayout implements View.OnClickListener, LoginListeners.ProgressListener,
        LoginViewCallbacks.CompletionCallback {
    private ViewPager viewPager;
    /**
     * Maps each page index to its own list of up to four items; buildPages replaces the whole
     * array on every call.
     */
    private SparseArray<List<LoginWayItem>> pageItems;
    private TextView otherWayText;
    /**
     * Dots handed to the page listener. Filled only when there are at least two pages, left empty
     * for a single page, and not reassigned when there are no pages.
     */
    private List<View> pointViews;
    /**
     * Created anew by each Xiaomi login, so cancelPending reaches only the latest handler.
     */
    private ThirdPartyLoginHandler handler;
    private Fragment fragment;
    /**
     * Ceiling of item count divided by four; buildPages updates it only when the item list is
     * non-empty.
     */
    private int pageCount = 0;
    /**
     * Registered by loginWechat and set back to null in onDetachedFromWindow.
     */
    private LoginSuccessReceiver loginSuccessReceiver;
    /**
     * Paired with loginSuccessReceiver; registered, unregistered and cleared at the same points.
     */
    private LoginEndReceiver loginEndReceiver;
    /**
     * Set once initFacebook has run the presenter's startLogin; loginFacebook uses it to choose
     * between the SDK path and the SNS page.
     */
    private boolean facebookReady;
    /**
     * Created and shown by onResult on success; onError dismisses it before handling the error.
     */
    private MultiAccountDialogFragment multiAccountDialog;
    /**
     * Created by startAccountCheck, then given to the dialog and used by onError to continue with
     * a token.
     */
    private LoginListeners.ActionListener accountLoader;
    /**
     * -1 keeps every item; any other value removes items of that type, but only from the
     * non-Taiwan list built in buildLoginWays.
     */
    private int filterType = -1;
    /**
     * Source tag read from LoginSession during inflation. It drives getRpage and the pingback
     * choice in onClick, and it hides the type 14 and Facebook items when it equals
     * InterflowActivity.
     */
    private String pageName;
    /**
     * Resolved from the constructor's context; every navigation, dialog and loading bar in this
     * view goes through it.
     */
    private AccountBaseActivity hostActivity;
    private final String tag = "OtherWayView";
    /**
     * Created with this view as its callback; it runs the QQ, Weibo, Huawei, Facebook and WeChat
     * SDK steps and receives forwarded activity results.
     */
    private SdkLoginPresenter wayLoginHandler;
    /**
     * Kept so setupPager can detach the old listener before attaching one bound to the new dots.
     */
    private LoginWayPageListener pageListener;

    public OtherWayView(Context context) {
        super(context);
        // All setup runs here, so LoginSession's source tag and the feature switches are read
        // once, at construction.
        initViews(context);
    }

    public OtherWayView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    /**
     * 执行SNS相关登录
     *
     * @param activity 调用卡片的Activity
     * @param snsType  1表示qqWeb，3表示weibo，4表示xiaomi，6表示zhifubao，7表示facebook，8表示google
     */
    private void launchSnsLogin(Activity activity, int snsType) {
        SNSType snsCall = new SNSType();
        // Each case fills login_type and config_name for the SNS page. Only cases 3 and 1 also set
        // bind_type from an SNSBIND_TYPE ordinal, and only 8, 6 and 1 send a seat pingback here.
        // For example, type 8 sends ol_go_gg and then sets login_type 32 and config_name google.
        // An unlisted type leaves the SNSType at its defaults, but it is still forwarded. A host
        // that is neither InterflowActivity nor MultiPageAccountActivity gets no navigation.
        switch (snsType) {
            case 8:
                LoginPingback.sendSeatPingback("ol_go_gg", getRpage());
                snsCall.login_type = 32;
                snsCall.config_name = "google";
                break;
            case 7:
                snsCall.login_type = 28;
                snsCall.config_name = "facebook";
                break;
            case 6:
                LoginPingback.sendSeatPingback("ol_go_zfb", getRpage());
                snsCall.login_type = 5;
                snsCall.config_name = "zhifubao";
                break;
            case 4:
                snsCall.login_type = 30;
                snsCall.config_name = "xiaomi";
                break;
            case 3:
                snsCall.bind_type = SNSType.SNSBIND_TYPE.SINA.ordinal();
                snsCall.config_name = "weibo";
                snsCall.login_type = 2;
                break;
            case 1:
                LoginPingback.sendSeatPingback("ol_go_QQ", getRpage());
                snsCall.bind_type = SNSType.SNSBIND_TYPE.QZONE.ordinal();
                snsCall.config_name = "qqWeb";
                snsCall.login_type = 4;
                break;
            default:
                break;
        }
        // InterflowActivity receives the SNSType serialized under "BUNDLEKEY" with code 25.
        // MultiPageAccountActivity receives it directly as the page data.
        if (activity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) activity;
            Bundle data = new Bundle();
            data.putSerializable("BUNDLEKEY", snsCall);
            host.startPhoneAccount(25, data);
        } else if (activity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) activity;
            host.switchPage(PhoneAccountActivity.UiId.SNSLOGIN.ordinal(), snsCall);
        }
    }

    private void buildLoginWays(List<LoginWayItem> items) {
        // Items are appended in display order, so this sequence is the order the user sees, four
        // per page. The type 14 item needs the interflow switch, interflow support on the host,
        // and a page other than InterflowActivity.
        if (PassportFacade.getNetworkModule().sdkLogin().isInterflowEnabled()
                && InterflowSdk.isInterflowSupported(hostActivity)
                && !"InterflowActivity".equals(pageName)) {
            items.add(new LoginWayItem(14, R.string.psdk_sms_iqiyi, R.drawable.psdk_share_login_iqiyi));
        }
        addFingerprintWay(items);
        addOneKeyLogin(items);
        addFacebookWay(items);
        addWeixinWay(items);
        addQqWay(items);
        addScanLoginWay(items);
        addPwdLoginWay(items);
        addWeiboWay(items);
        // Baidu depends only on its switch.
        if (PassportFacade.getNetworkModule().sdkLogin().isBaiduLoginEnabled()) {
            items.add(new LoginWayItem(5, R.string.psdk_sns_title_baidu, R.drawable.psdk_share_baidu));
        }
        // When PassportPageUtils.isFeatureDisabled returns true, Huawei is offered and Xiaomi is not,
        // and the Huawei login is prepared before its button exists. Xiaomi needs both its switch
        // and a Xiaomi device.
        if (PassportPageUtils.isFeatureDisabled(getContext())) {
            LoginWayItem loginWayItem;
            wayLoginHandler.prepareHuaweiLogin(hostActivity);
            loginWayItem = new LoginWayItem(9, R.string.psdk_sns_title_huawei, R.drawable.psdk_share_huawei);
            items.add(loginWayItem);
        } else if (PassportFacade.getNetworkModule().sdkLogin().isXiaomiLoginEnabled()
                && PassportSdkUtils.isXiaomiDevice()) {
            items.add(new LoginWayItem(4, R.string.psdk_sns_title_xiaomi, R.drawable.psdk_share_xiaomi));
        }
        // Matches are collected first and removed after the loop, because removing inside the
        // for-each would throw ConcurrentModificationException. Every item of the filtered type
        // goes, so filterType 13 drops the password item and keeps the rest in order.
        if (filterType != -1) {
            List<LoginWayItem> needFilters = new ArrayList<>();
            for (LoginWayItem item : items) {
                if (filterType == item.type) {
                    needFilters.add(item);
                }
            }
            items.removeAll(needFilters);
        }
    }

    private void initViews(Context context) {
        // Inflation must come first because buildLoginWays reads pageName, hostActivity and
        // wayLoginHandler, all set in inflateLayout.
        inflateLayout(context);
        setupPager(context);
    }

    private void loginXiaomi(AccountBaseActivity activity) {
        // Replacing the field drops the reference to any earlier handler, so its queued work can
        // no longer be cancelled from here.
        handler = new ThirdPartyLoginHandler(activity);
        handler.startXiaomiLogin(activity);
    }

    /**
     * Taiwan mode list: it has no type 14, Weibo, Baidu, Huawei or Xiaomi item, WeChat and QQ come
     * after password, and filterType is never applied to it.
     */
    private void addTaiwanLoginWays(List<LoginWayItem> items) {
        addFingerprintWay(items);
        addOneKeyLogin(items);
        addFacebookWay(items);
        addScanLoginWay(items);
        addPwdLoginWay(items);
        addWeixinWay(items);
        addQqWay(items);
    }

    private void setupPager(Context context) {
        // Items, adapter and dots are rebuilt on every call, which is what lets setFilterType
        // refresh the view.
        buildPages();
        viewPager.setAdapter(new OtherLoginWayAdapter(context, pageItems, this));
        setupPointIndicator(context);
        // Without this removal, a second call would leave the old listener attached and still
        // updating the previous dot list.
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new LoginWayPageListener(pointViews);
        viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * Type 15 needs the mobile switch, availability on the host, and a valid prefetch in
     * LoginSession. If any of these fails, the type 11 SMS item is added instead, so exactly one
     * of the two appears.
     */
    private void addOneKeyLogin(List<LoginWayItem> items) {
        boolean isEnabled = PassportFacade.getNetworkModule().sdkLogin().isMobileLoginEnabled();
        boolean isAvailable = PassportPageUtils.isMobileLoginAvailable(hostActivity);
        boolean isPrefetchValid = LoginSession.getInstance().checkPrefetchValid();
        if (isEnabled && isAvailable && isPrefetchValid) {
            items.add(new LoginWayItem(15, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
        } else {
            addSmsLoginWay(items);
        }
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.psdk_other_login_way, this);
        // The tag is read here and never refreshed, so a later change in LoginSession does not
        // affect the item list or the rpage values.
        pageName = LoginSession.getInstance().getSourceTag();
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        otherWayText = (TextView) findViewById(R.id.ptv_other_way);
        // 此界面可能启动自各种activity
        if (context instanceof InterflowActivity) {
            hostActivity = (InterflowActivity) context;
        } else if (context instanceof LoginActivityMarker) {
            hostActivity = (LoginActivityMarker) context;
        } else {
            // The view must be hosted by one of these three activity kinds; any other context
            // makes this cast throw ClassCastException.
            hostActivity = (MultiPageAccountActivity) context;
        }
        // Created before setupPager runs, because buildLoginWays may call prepareHuaweiLogin and
        // addFacebookWay may call initFacebook, and both use this presenter.
        wayLoginHandler = new SdkLoginPresenter(this);
    }

    /**
     * Added unconditionally in both the normal and the Taiwan lists.
     */
    private void addPwdLoginWay(List<LoginWayItem> items) {
        items.add(new LoginWayItem(13, R.string.psdk_title_my_account_pwd_login, R.drawable.psdk_share_login_pwd));
    }

    /**
     * Opens the Weibo SNS page, type 3, only when ShareConfig.openWbWeb returns true; the three
     * strings are passed to it along with the activity.
     */
    private void loginWeibo(Activity activity) {
        boolean isSupport = ShareConfig.openWbWeb(activity, activity.getString(R.string.psdk_wbsdk_cant_login),
                activity.getString(R.string.psdk_login_shareplugin_not_installed_tips),
                activity.getString(R.string.psdk_wbweb_login_wb_not_installed_tips));
        if (isSupport) {
            launchSnsLogin(activity, 3);
        }
    }

    private void setupPointIndicator(Context context) {
        LinearLayout pointContainer = (LinearLayout) findViewById(R.id.ll_point);
        // Clearing first keeps a rebuild from setFilterType from doubling the dots.
        pointContainer.removeAllViews();
        // With no pages the whole dot row is hidden.
        if (this.pageCount == 0) {
            pointContainer.setVisibility(GONE);
            return;
        }
        pointViews = new ArrayList<>(pageCount);
        // A single page gets one invisible 14 by 14 view, which still takes layout space, and
        // pointViews stays empty, so the page listener has no dots to update.
        if (this.pageCount == 1) {
            View point = new View(context);
            LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(14, 14);
            point.setLayoutParams(pointParam);
            point.setVisibility(INVISIBLE);
            pointContainer.addView(point);
            return;
        }
        // Dot 0 starts fully opaque; each later dot gets a 16 pixel left margin and alpha 0.3.
        // Three pages give alphas 1, 0.3 and 0.3.
        for (int i = 0; i < pageCount; i++) {
            View point = new View(context);
            LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(14, 14);
            if (i != 0) {
                pointParam.leftMargin = 16;
                point.setAlpha(0.3f);
            }
            point.setLayoutParams(pointParam);
            point.setBackgroundResource(R.drawable.psdk_shape_other_login_way_point);
            pointContainer.addView(point);
            pointViews.add(point);
        }
    }

    /**
     * The QR item, type 12, appears only when its switch is on.
     */
    private void addScanLoginWay(List<LoginWayItem> items) {
        if (PassportFacade.getNetworkModule().sdkLogin().isQrLoginEnabled()) {
            items.add(new LoginWayItem(12, R.string.psdk_title_my_account_scan_login, R.drawable.psdk_share_login_qr));
        }
    }

    /**
     * QR counterpart of loginWeibo: openQqWeb must return true before the QQ SNS page, type 1,
     * opens and the attempt is logged.
     */
    private void loginQqWeb(Activity activity) {
        activity.getString(R.string.psdk_qqweb_login_tips);
        boolean isSupport = ShareConfig.openQqWeb(activity, activity.getString(R.string.psdk_qqsdk_cant_login),
                activity.getString(R.string.psdk_login_shareplugin_not_installed_tips),
                activity.getString(R.string.psdk_qqweb_login_qq_not_installed_tips));
        if (isSupport) {
            launchSnsLogin(activity, 1);
            PassportLog.log(tag, "do QQWeb login");
        }
    }

    /**
     * Shown only outside a mainland IP and off InterflowActivity. Adding it also calls
     * initFacebook, which does its setup at most once per view.
     */
    private void addFacebookWay(List<LoginWayItem> items) {
        if (!PassportFacade.getNetworkModule().isMainlandIP()
                && !"InterflowActivity".equals(pageName)) {
            initFacebook(hostActivity);
            items.add(new LoginWayItem(7, R.string.psdk_sns_title_facebook, R.drawable.psdk_share_facebook));
        }
    }

    /**
     * InterflowActivity hosts get code 23; MultiPageAccountActivity hosts switch to LOGIN_MAIL
     * with no data.
     */
    private void goEmailLogin(Activity activity) {
        if (activity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) activity;
            host.startPhoneAccount(23, null);
        } else if (activity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.switchPageWithData(PhoneAccountActivity.UiId.LOGIN_MAIL.ordinal(), null);
        }
    }

    /**
     * Type 16 needs all three FingerLoginHelper checks: the feature is enabled, a last user
     * exists, and registration is done.
     */
    private void addFingerprintWay(List<LoginWayItem> items) {
        boolean isFingerEnabled = FingerLoginHelper.isFingerEnabled();
        boolean hasLastUser = FingerLoginHelper.hasLastUser();
        boolean isRegistered = FingerLoginHelper.isAlreadyRegistered();
        if (isFingerEnabled && hasLastUser && isRegistered) {
            items.add(new LoginWayItem(16, R.string.psdk_login_by_finger, R.drawable.psdk_share_login_finger));
        }
    }

    /**
     * Maps the source tag to the rpage value sent with pingbacks and dialogs. The QR page reports
     * qr_login_ok once LoginSession says the QR login is confirmed, and any unlisted tag falls
     * back to other_loginpanel.
     */
    private String getRpage() {
        switch (pageName) {
            case "LoginByResmsUI":
                return "re_sms_login";
            case "LoginBySMSUI":
                return "sms_login";
            case "LoginByPhoneUI":
                return "account_login";
            case "LoginByQRCodeUI":
                return LoginSession.getInstance().isQrLoginConfirmed() ? "qr_login_ok" : "qr_login";
            case "InterflowActivity":
                return "sso_login";
            default:
                return "other_loginpanel";
        }
    }

    /**
     * InterflowActivity hosts get code 10; MultiPageAccountActivity hosts switch to LOGIN_SMS.
     */
    private void goSmsLogin(Activity activity) {
        if (activity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) activity;
            host.startPhoneAccount(10, null);
        } else if (activity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) activity;
            host.switchPageWithData(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), null);
        }
    }

    /**
     * Type 11 shares the psdk_once_login title and phone icon with type 15, so the two items look
     * the same while onClick routes 15 to goMobileLogin and 11 to goSmsLogin.
     */
    private void addSmsLoginWay(List<LoginWayItem> items) {
        items.add(new LoginWayItem(11, R.string.psdk_once_login, R.drawable.psdk_share_login_phone));
    }

    /**
     * Records qr_login as the session's login type before opening the QR page, code 11 or
     * LOGIN_QR_CODE.
     */
    private void goQrLogin(Activity activity) {
        LoginSession.getInstance().setLoginType("qr_login");
        if (activity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) activity;
            host.startPhoneAccount(11, null);
        } else if (activity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.switchPageWithData(PhoneAccountActivity.UiId.LOGIN_QR_CODE.ordinal(), null);
        }
    }

    /**
     * Passes false, so the installed-app check is skipped and only the switch and the ShareConfig
     * flag decide.
     */
    private void addWeixinWay(List<LoginWayItem> items) {
        if (isWxAvailable(false)) {
            items.add(new LoginWayItem(0, R.string.psdk_sns_title_weixin, R.drawable.psdk_share_login_wx));
        }
    }

    private void buildPages() {
        List<LoginWayItem> loginItems = new ArrayList<>();
        if (PassportFacade.getNetworkModule().isTaiwanMode()) {
            addTaiwanLoginWays(loginItems);
        } else {
            buildLoginWays(loginItems);
        }
        // Ceiling of size over four: 9 items give 9 / 4 = 2 with remainder 1, so 3 pages, while 8
        // items give exactly 2.
        if (loginItems.size() > 0) {
            pageCount = loginItems.size() % 4 == 0
                    ? loginItems.size() / 4
                    : loginItems.size() / 4 + 1;
        }
        // A fresh array each time, so no page from an earlier build survives.
        pageItems = new SparseArray<>();
        int itemFrom = 0;
        for (int i = 0; i < pageCount; i++) {
            if (loginItems.size() > 0) {
                // The last page takes everything from itemFrom to the end: subList up to size - 1
                // plus the final element equals subList(itemFrom, size). With 9 items, page 2
                // starts at index 8 and holds one item; with 8 items, page 1 holds indexes 4 to 7.
                if (itemFrom + 4 >= loginItems.size()) {
                    List<LoginWayItem> items = new ArrayList<>(loginItems.subList(itemFrom, loginItems.size() - 1));
                    items.add(loginItems.get(loginItems.size() - 1));
                    pageItems.put(i, items);
                } else {
                    // Each page is copied into its own ArrayList rather than kept as a view onto
                    // loginItems.
                    List<LoginWayItem> items = new ArrayList<>(loginItems.subList(itemFrom, itemFrom + 4));
                    pageItems.put(i, items);
                }
                itemFrom += 4;
            } else {
                pageItems.put(0, new ArrayList<LoginWayItem>(0));
            }
        }
    }

    /**
     * Shown when isQqLoginAvailable reports that either the SDK path or the web path can be used.
     */
    private void addQqWay(List<LoginWayItem> items) {
        if (isQqLoginAvailable()) {
            items.add(new LoginWayItem(1, R.string.psdk_sns_title_qq, R.drawable.psdk_share_login_qq));
        }
    }

    /**
     * Starts LoginHelper's finger guide for the user id and phone number that UserStateUtils keeps
     * for fingerprint login; onClick uses it for type 16.
     */
    private void openSdkLogin() {
        String userId = UserStateUtils.getFingerUserId();
        String phoneNumber = UserStateUtils.getFingerPhoneNum();
        LoginHelper.startFingerGuide(hostActivity, true, userId, phoneNumber, true);
    }

    /**
     * Shown when isWeiboAvailable reports that either the SDK path or the web path can be used.
     */
    private void addWeiboWay(List<LoginWayItem> items) {
        if (isWeiboAvailable()) {
            items.add(new LoginWayItem(3, R.string.psdk_sns_title_weibo, R.drawable.psdk_share_login_sina));
        }
    }

    /**
     * Type 14 path: the new InterflowActivity is started from the host before the host finishes,
     * while the host context is still usable.
     */
    private void restartLoginActivity() {
        Intent intent = new Intent(hostActivity, InterflowActivity.class);
        hostActivity.startActivity(intent);
        hostActivity.finish(0, 0);
    }

    /**
     * Uses the hostActivity field rather than a parameter. InterflowActivity hosts get code 33 and
     * MultiPageAccountActivity hosts switch to LOGIN_MOBILE; onClick sets carrier type 1 before
     * calling this.
     */
    private void goMobileLogin() {
        if (hostActivity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) hostActivity;
            host.startPhoneAccount(33, null);
        } else if (hostActivity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.switchPageWithData(PhoneAccountActivity.UiId.LOGIN_MOBILE.ordinal(), null);
        }
    }

    /**
     * Relies on prepareHuaweiLogin, which buildLoginWays calls whenever the type 9 item is listed.
     */
    private void loginHuawei() {
        wayLoginHandler.startHuaweiLogin();
    }

    /**
     * Reached from the WeChat end broadcast, from startAccountCheck outside the mainland or in
     * Taiwan mode, from onResult, and from the multi-account dialog's confirm button.
     */
    private void finishLogin() {
        LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).unregisterReceiver(loginSuccessReceiver);
        LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).unregisterReceiver(loginEndReceiver);
        hostActivity.setResult(1000);
        hostActivity.finish();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the fields lets a later loginWechat register fresh receivers, and the broadcast
        // manager stops holding receivers that reference this view.
        if (loginSuccessReceiver != null) {
            LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).unregisterReceiver(loginSuccessReceiver);
            loginSuccessReceiver = null;
        }
        if (loginEndReceiver != null) {
            LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).unregisterReceiver(loginEndReceiver);
            loginEndReceiver = null;
        }
    }

    /**
     * Shows the login loading bar with the psdk_loading_login text.
     */
    @Override
    public void onComplete() {
        hostActivity.showLoginLoadingBar(hostActivity.getString(R.string.psdk_loading_login));
    }

    @SuppressLint("StringFormatInvalid")
    public void onLoginFail(int loginType) {
        // Login type 28 is the value launchSnsLogin uses for facebook; that failure also logs the
        // Facebook session out before the message is shown.
        if (loginType == 28) {
            PassportFacade.getNetworkModule().sdkLogin().logoutFacebook();
        }
        PassportFacade.getUiHandler().showMessage(hostActivity, hostActivity.getString(R.string.psdk_sns_login_fail,
                hostActivity.getString(PassportPageUtils.getSnsTitleResId(loginType))));
        // The failure message names the SNS title that PassportPageUtils gives for the type, and a
        // PhoneAccountActivity host is told of the failure only when LoginSession asks for it.
        if (LoginSession.getInstance().shouldNotifyLoginFail() && hostActivity instanceof PhoneAccountActivity) {
            ((PhoneAccountActivity) hostActivity).handleThirdPartyLogin(false);
        }
    }

    /**
     * Passes results to the presenter unchanged; the host has to call this for SDK login results
     * to reach it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wayLoginHandler.onActivityResult(requestCode, resultCode, data);
    }

    public void loginQqEntry(Activity activity) {
        PassportLog.log(tag, "do doQQLogin");
        // Prefers the QQ SDK. SDK shown and installed: presenter login. SDK shown but not
        // installed, web shown: web login. Neither shown: nothing. If openQqSdk returns false,
        // nothing runs even when web is shown.
        if (ShareConfig.isQqSdkShow()) {
            boolean supported = ShareConfig.openQqSdk(activity, activity.getString(R.string.psdk_qqsdk_cant_login));
            if (!supported) {
                return;
            }
            boolean isSdkInstalled = PassportFacade.getNetworkModule().sdkLogin().isQqSdkInstalled(activity);
            if (isSdkInstalled) {
                PassportLog.log(tag, "do QQSDK login");
                wayLoginHandler.startQqLogin(activity);
                return;
            } else if (!ShareConfig.isQqWebShow()) {
                return;
            }
        } else if (!ShareConfig.isQqWebShow()) {
            return;
        }
        loginQqWeb(activity);
    }

    public void loginFacebook(Activity activity, Fragment fragment) {
        LoginPingback.sendSeatPingback("ol_go_fb", getRpage());
        // With the SDK ready, login runs from the fragment given to setFragment, which is null if
        // setFragment was never called. Otherwise the SNS page opens with type 7.
        if (facebookReady) {
            wayLoginHandler.startLoginFromFragment(fragment);
        } else {
            launchSnsLogin(activity, 7);
        }
    }

    public void loginWechat(Activity activity, boolean isFromQQMiniApp) {
        // Null network info is treated as offline, and a toast replaces the login.
        if (PassportSdkUtils.getNetworkInfo(activity) == null) {
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_toast_account_vip_net_failure);
            return;
        }
        // The status is 1 when isFromQQMiniApp is true and 0 otherwise; a PhoneAccountActivity
        // host overwrites it with 3, so the later call wins.
        LoginSession.getInstance().setStatusHolder(LoginSession.LoginStatus.of(isFromQQMiniApp ? 1 : 0));
        if (activity instanceof PhoneAccountActivity) {
            LoginSession.getInstance().setStatusHolder(LoginSession.LoginStatus.of(3));
        }
        boolean supported = ShareConfig.openWx(activity, activity.getString(R.string.psdk_wechat_cant_login));
        if (supported) {
            wayLoginHandler.startRegister(activity);
            // The result comes back by local broadcast. Each receiver is registered at most once,
            // which the null checks ensure; both are removed in finishLogin, or when the view is
            // detached, through the same app-context LocalBroadcastManager. Mini-app logins
            // register no receivers.
            if (!isFromQQMiniApp) {
                if (loginSuccessReceiver == null) {
                    loginSuccessReceiver = new LoginSuccessReceiver();
                    LocalBroadcastManager
                            .getInstance(PassportFacade.getAppContext())
                            .registerReceiver(loginSuccessReceiver,
                                    new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_SUCCESS"));
                }
                if (loginEndReceiver == null) {
                    loginEndReceiver = new LoginEndReceiver();
                    LocalBroadcastManager
                            .getInstance(PassportFacade.getAppContext())
                            .registerReceiver(loginEndReceiver,
                                    new IntentFilter("IPassportAction.BroadCast.WX_LOGIN_END"));
                }
            }
        }
    }

    public void initFacebook(Context activity) {
        // Runs startLogin at most once. It stays false when the app is not installed or the SDK
        // switch is off, and loginFacebook then uses the SNS page.
        if (!facebookReady
                && PassportPageUtils.isFacebookInstalled(activity)
                && PassportFacade.getNetworkModule().sdkLogin().isFacebookSdkEnabled(activity)) {
            wayLoginHandler.startLogin();
            facebookReady = true;
        }
    }

    @Override
    public void onResult(ResponseData response) {
        // Handles the multi-account check started in startAccountCheck. A successful response
        // shows the dialog, whose confirm button guides fingerprint registration and then
        // finishes; a null or failed response skips the dialog and finishes at once.
        hostActivity.dismissLoadingBar();
        if (response != null && response.success) {
            multiAccountDialog = new MultiAccountDialogFragment();
            multiAccountDialog.setConfirmListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginHelper.guideFingerRegister((Activity) hostActivity, false);
                    finishLogin();
                }
            });
            multiAccountDialog.configure(accountLoader, response, hostActivity);
            multiAccountDialog.show(hostActivity.getSupportFragmentManager(), "multiAccount");
        } else {
            LoginHelper.guideFingerRegister((Activity) hostActivity, false);
            finishLogin();
        }
    }

    /**
     * Weibo counterpart of loginQqEntry. SDK shown and installed: returns after openWbSdk whether
     * or not it accepted. SDK shown but not installed: goes to loginWeibo without checking the web
     * flag. SDK not shown: web flag required.
     */
    public void loginWithSdk(AccountBaseActivity activity) {
        if (ShareConfig.isWbSdkShow()) {
            if (PassportFacade.getNetworkModule().sdkLogin().isWbSdkInstalled(activity)) {
                boolean supported = ShareConfig.openWbSdk(activity, activity.getString(R.string.psdk_wbsdk_cant_login));
                if (supported) {
                    wayLoginHandler.startLoginFromContext(activity);
                }
                return;
            }
        } else if (!ShareConfig.isWbWebShow()) {
            return;
        }
        loginWeibo(activity);
    }

    public void startLoginWith(String errorMessage) {
        // The soft keyboard is hidden before each dialog here, in showLoginTip and in
        // showNoticeTip.
        PassportPageUtils.hideSoftInput(hostActivity);
        DialogHelper.showLoginErrorDialog(hostActivity, errorMessage, getRpage());
    }

    public void showLoginTip(String title, String message) {
        PassportPageUtils.hideSoftInput(hostActivity);
        DialogHelper.showTipDialog(hostActivity, message, null);
    }

    @Override
    public void onError(String failCode, String errorMessage, String token) {
        multiAccountDialog.dismiss();
        // Three outcomes: a token continues login through accountLoader.onStep, code P00606 opens
        // phone verification, and anything else shows a fail dialog or, when there is no message,
        // a network toast with a timeout pingback.
        if (token != null) {
            hostActivity.showLoginLoadingBar(hostActivity.getString(R.string.psdk_loading_wait));
            accountLoader.onStep(token, new PassportResultListener() {
                @Override
                public void onSuccess() {
                    hostActivity.dismissLoadingBar();
                    ResponseData.DataItem userInfo = LoginSession.getInstance().getScanInfo();
                    // The message embeds the scanned account id, or an empty string when
                    // LoginSession has no scan info.
                    String message = String.format(hostActivity.getString(R.string.psdk_use_account_login),
                            userInfo != null ? userInfo.id : "");
                    PassportFacade.getUiHandler().showMessage(hostActivity, message);
                    hostActivity.finish();
                }

                @Override
                public void onFailure(String code, String msg) {
                    hostActivity.dismissLoadingBar();
                    DialogHelper.showLoginFailDialog(hostActivity, null, null, getRpage());
                }

                @Override
                public void onCancel() {
                    hostActivity.dismissLoadingBar();
                    LoginPingback.sendSeatPingback("psprt_timeout", getRpage());
                    PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_tips_network_fail_and_try);
                }
            });
        } else if ("P00606".equals(failCode)) {
            // Sets the retry count to 4, then passes the scan info's type under the phoneNumber
            // key, empty when scan info is absent, to code 16 or VERIFICATION_PHONE_ENTRANCE.
            DeviceStore.getInstance().setRetryCount(4);
            Bundle bundle = new Bundle();
            String type = LoginSession.getInstance().getScanInfo() != null
                    ? LoginSession.getInstance().getScanInfo().type
                    : "";
            bundle.putString("phoneNumber", type);
            if (hostActivity instanceof InterflowActivity) {
                InterflowActivity host = (InterflowActivity) hostActivity;
                host.startPhoneAccount(16, bundle);
            } else if (hostActivity instanceof MultiPageAccountActivity) {
                MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
                host.switchPageWithOption(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), true, bundle);
            }
        } else {
            if (errorMessage != null) {
                DialogHelper.showLoginFailDialog(hostActivity, errorMessage, failCode, getRpage());
            } else {
                LoginPingback.sendSeatPingback("psprt_timeout", getRpage());
                PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_tips_network_fail_and_try);
            }
        }
    }

    public boolean isWxAvailable(boolean needApp) {
        boolean wxInstalled = true;
        // Only needApp true creates a WXAPI, registers it with the configured app id and asks
        // whether WeChat is installed; with false the installed flag stays true.
        if (needApp) {
            IWXAPI wechatApi = null;
            String appId = PassportFacade.getNetworkModule().sdkLogin().getWxAppId();
            wechatApi = WXAPIFactory.createWXAPI(hostActivity, appId, true);
            wechatApi.registerApp(appId);
            wxInstalled = wechatApi.isWXAppInstalled();
        }
        // True only when the WeChat switch is on, ShareConfig shows WeChat, and wxInstalled holds.
        return !PassportFacade.getNetworkModule().sdkLogin().isWxLoginEnabled()
                || !ShareConfig.isWxShow()
                || !wxInstalled ? false : true;
    }

    @SuppressLint("StringFormatInvalid")
    public void onSnsLoginSuccess(int snsType) {
        // Stores the type both as the last login type and, as a string, as the login way.
        UserStateUtils.saveLastLoginType(snsType);
        String snsName = String.valueOf(snsType);
        LoginConfig.setLoginWay(snsName);
        // Types 22, 28 and 2 get an extra named page pingback; every type then gets the rpage
        // pingback.
        if (snsType == 22) {
            LoginPingback.sendPagePingback("mba3rdlgnok_hw");
        } else if (snsType == 28) {
            LoginPingback.sendPagePingback("mba3rdlgnok_fb");
        } else if (snsType == 2) {
            LoginPingback.sendPagePingback("mba3rdlgnok_wb");
        }
        LoginPingback.sendPagePingback(getRpage());
        PassportFacade.getUiHandler().showMessage(hostActivity, hostActivity.getString(R.string.psdk_sns_login_success,
                hostActivity.getString(PassportPageUtils.getSnsTitleResId(snsType))));
        // Security status 1 or a false isAccountBound leads to the account check; otherwise the
        // user goes to phone binding, code 3 or BIND_PHONE_NUMBER.
        if (UserStateUtils.getSecurityStatus() == 1 || !PassportPageUtils.isAccountBound()) {
            startAccountCheck();
            return;
        }
        //只有第三方登录成功情况下，才能走到此处
        if (hostActivity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) hostActivity;
            host.startPhoneAccount(3, null);
        } else if (hostActivity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.switchPageWithOption(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
        }
    }

    public void loginQqSdk(Activity activity) {
        PassportLog.log(tag, "do doQQSDK Login single");
        // SDK-only QQ login with no web fallback. The conditions short-circuit, so openQqSdk runs
        // only when the SDK is shown and installed.
        if (ShareConfig.isQqSdkShow()
                && PassportFacade.getNetworkModule().sdkLogin().isQqSdkInstalled(activity)
                && ShareConfig.openQqSdk(activity, activity.getString(R.string.psdk_qqsdk_cant_login))) {
            PassportLog.log(tag, "do QQSDK login");
            wayLoginHandler.startQqLogin(activity);
        }
    }

    @Override
    public void onClick(View v) {
        int type = -1;
        // A null tag fails unboxing and a non-Integer tag fails the cast; both are logged and
        // leave type -1, which matches no case.
        try {
            type = (int) v.getTag();
        } catch (Exception ex) {
            PassportLog.log(tag, ex.getMessage());
        }
        switch (type) {
            case 15:
                LoginSession.getInstance().setCarrierType(1);
                LoginPingback.sendSeatPingback("psprt_qkln_btn", "psprt_qkln");
                goMobileLogin();
                break;
            case 12:
                LoginPingback.sendSeatPingback("psprt_go2qr", getRpage());
                goQrLogin(hostActivity);
                break;
            case 14:
                LoginPingback.sendSeatPingback("psprt_go2sso", getRpage());
                restartLoginActivity();
                break;
            case 11:
                // On LoginByMobileUI, types 11, 1, 0 and 13 send a quick-login pingback with
                // indexes 2, 4, 3 and 5 instead of their seat pingback.
                if ("LoginByMobileUI".equals(pageName)) {
                    LoginPingback.sendQuickLoginPingback(2);
                } else {
                    LoginPingback.sendSeatPingback("psprt_go2sl", getRpage());
                }
                goSmsLogin(hostActivity);
                break;
            case 16:
                openSdkLogin();
                break;
            case 9:
                LoginPingback.sendSeatPingback("ol_go_hw", getRpage());
                loginHuawei();
                break;
            case 3:
                LoginPingback.sendSeatPingback("ol_go_wb", getRpage());
                loginWithSdk(hostActivity);
                break;
            case 1:
                if ("LoginByMobileUI".equals(pageName)) {
                    LoginPingback.sendQuickLoginPingback(4);
                } else {
                    LoginPingback.sendSeatPingback("ol_go_qq", getRpage());
                }
                loginQqEntry((Activity) hostActivity);
                break;
            case 0:
                if ("LoginByMobileUI".equals(pageName)) {
                    LoginPingback.sendQuickLoginPingback(3);
                } else {
                    LoginPingback.sendSeatPingback("ol_go_wx", getRpage());
                }
                loginWechat(hostActivity, false);
                break;
            case 13:
                if ("LoginByMobileUI".equals(pageName)) {
                    LoginPingback.sendQuickLoginPingback(5);
                } else {
                    LoginPingback.sendSeatPingback("psprt_go2al", getRpage());
                }
                goPhoneLogin(hostActivity);
                break;
            case 5:
                LoginPingback.sendSeatPingback("ol_go_bd", getRpage());
                goBaiduLogin(hostActivity);
                break;
            case 4:
                LoginPingback.sendSeatPingback("ol_go_xm", getRpage());
                loginXiaomi(hostActivity);
                break;
            case 6:
            case 8:
                // The type is passed straight through, so launchSnsLogin's own switch decides
                // login_type, config_name and any pingback.
                launchSnsLogin(hostActivity, type);
                break;
            case 7:
                loginFacebook(hostActivity, fragment);
                break;
            case 10:
                LoginPingback.sendSeatPingback("psprt_go2mil", getRpage());
                goEmailLogin(hostActivity);
                break;
        }
    }

    public void setFragment(Fragment fragment) {
        // Must be set before a Facebook click on the SDK path, since loginFacebook hands this
        // fragment to the presenter.
        this.fragment = fragment;
    }

    public void showNoticeTip(String title, String message) {
        // Unlike showLoginTip, the title is passed to the dialog.
        PassportPageUtils.hideSoftInput(hostActivity);
        DialogHelper.showTitleTipDialog(hostActivity, title, message, null);
    }

    public boolean isQqLoginAvailable() {
        // True when QQ login is switched on and either the SDK is shown and installed or the web
        // option is shown.
        return PassportFacade.getNetworkModule().sdkLogin().isQqLoginEnabled()
                && ((ShareConfig.isQqSdkShow()
                && PassportFacade.getNetworkModule().sdkLogin().isQqSdkInstalled(hostActivity))
                || ShareConfig.isQqWebShow());
    }

    public void setFilterType(int filterType) {
        // Rebuilds every page at once; -1 restores the unfiltered list.
        this.filterType = filterType;
        setupPager(getContext());
    }

    public void goBaiduLogin(Activity activity) {
        // InterflowActivity hosts get code 6; MultiPageAccountActivity hosts navigate to
        // BAIDU_LOGIN.
        if (activity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) activity;
            host.startPhoneAccount(6, null);
        } else if (activity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) activity;
            host.navigateTo(PhoneAccountActivity.UiId.BAIDU_LOGIN.ordinal());
        }
    }

    public boolean isWeiboAvailable() {
        // Same shape as isQqLoginAvailable, using the Weibo switch, SDK and web flags.
        return PassportFacade.getNetworkModule().sdkLogin().isWbLoginEnabled()
                && ((ShareConfig.isWbSdkShow()
                && PassportFacade.getNetworkModule().sdkLogin().isWbSdkInstalled(hostActivity))
                || ShareConfig.isWbWebShow());
    }

    public void cancelPending() {
        // Before any Xiaomi login there is no handler and nothing is removed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void goPhoneLogin(Activity activity) {
        // MultiPageAccountActivity hosts switch to LOGIN_REPWD from LoginByResmsUI and to
        // LOGIN_PHONE otherwise. InterflowActivity hosts ignore target and get 24 when
        // LoginSession has no UI task, 30 otherwise.
        PhoneAccountActivity.UiId target = "LoginByResmsUI".equals(pageName)
                ? PhoneAccountActivity.UiId.LOGIN_REPWD
                : PhoneAccountActivity.UiId.LOGIN_PHONE;
        if (activity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) activity;
            host.startPhoneAccount(LoginSession.getInstance().getUiTask() == null ? 24 : 30, null);
        } else if (activity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) activity;
            host.switchPageWithData(target.ordinal(), null);
        }
    }

    public void dismissLoading() {
        hostActivity.dismissLoadingBar();
    }

    public void goVerifyDevice() {
        PassportPageUtils.hideSoftInput(hostActivity);
        Bundle bundle = new Bundle();
        // Both branches pass isSetPrimaryDevice false, with code 9 or VERIFY_DEVICE.
        bundle.putBoolean("isSetPrimaryDevice", false);
        if (hostActivity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) hostActivity;
            host.startPhoneAccount(9, bundle);
        } else if (hostActivity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
        }
    }

    public void goVerifyDeviceH5() {
        PassportPageUtils.hideSoftInput(hostActivity);
        if (hostActivity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) hostActivity;
            // Code 29 or VERIFY_DEVICE_H5, with no data.
            host.startPhoneAccount(29, null);
        } else if (hostActivity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal(), (Object) null);
        }
    }

    public void goPhoneVerify() {
        PassportPageUtils.hideSoftInput(hostActivity);
        // Marks privacy as checked and disallows SMS login before opening phone verification, code
        // 16 or VERIFICATION_PHONE_ENTRANCE, with no bundle.
        LoginSession.getInstance().setPrivacyChecked(true);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        if (hostActivity instanceof InterflowActivity) {
            InterflowActivity host = (InterflowActivity) hostActivity;
            host.startPhoneAccount(16, null);
        } else if (hostActivity instanceof MultiPageAccountActivity) {
            MultiPageAccountActivity host = (MultiPageAccountActivity) hostActivity;
            host.navigateTo(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }
    }

    protected void startAccountCheck() {
        // Outside a mainland IP, or in Taiwan mode, there is no multi-account step: it guides
        // fingerprint registration and then finishes.
        if (!PassportFacade.getNetworkModule().isMainlandIP() || PassportFacade.getNetworkModule().isTaiwanMode()) {
            LoginHelper.guideFingerRegister((Activity) hostActivity, false);
            finishLogin();
            return;
        }

        hostActivity.showLoginLoadingBar(hostActivity.getString(R.string.psdk_loading_wait));
        // A new MultiAccountPresenter with this view as callback replaces any earlier one, and its
        // onSuccess starts the check while the loading bar shows.
        accountLoader = new MultiAccountPresenter(this);
        accountLoader.onSuccess();
    }

    /**
     * One grid cell: type is the number onClick switches on and filterType compares, and the two
     * ints are string and drawable resource ids. It has no equals override, so removeAll matches
     * items by identity.
     */
    public class LoginWayItem {
        int iconRes;
        int titleRes;
        int type;

        LoginWayItem(int type, int titleRes, int iconRes) {
            this.type = type;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }
    }

    class LoginEndReceiver extends BroadcastReceiver {
        private LoginEndReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes the host directly on WX_LOGIN_END, with no account check.
            finishLogin();
        }
    }

    class LoginSuccessReceiver extends BroadcastReceiver {
        private LoginSuccessReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the account check on WX_LOGIN_SUCCESS, which may show the multi-account dialog
            // before the host finishes.
            startAccountCheck();
        }
    }
}
