package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Phone login in the app as it starts, from the mine tab, and the signed-in account's pages: the
 * passport requests go to the passport server (here on 127.0.0.1, the setting feeds.net.host)
 * through the network library. On a phone's window, the page's controls lie inside it and take a
 * finger's tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PhoneLoginFromStartTest {
    private static final String USER = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'42',uname:'Li',phone:'13800000000',area_code:'86'}}}";
    private ScreenApiServer server;

    /** The app's servers on 127.0.0.1, the passport's too (feeds.net.host), answering a login of USER. */
    static ScreenApiServer passportServer() throws Exception {
        ScreenApiServer server = new ScreenApiServer()
                .answer("/apis/user/check_account.action", "{code:'A00000',data:{isRegistered:true}}")
                .answer("/apis/send_phone_code.action", "{code:'A00000'}")
                .answer("/apis/auth_login.action", "{code:'A00000',data:{authcookie:'c00kie',isNewUser:false}}")
                .answer("/apis/get_user_info.action", USER)
                // the passport's switch file, fetched as the app starts: login protection, main device, change phone
                .answer("/sdks/", "{default_login:1,dev_admin:'1',master_dev:'1',mod_phone_num:'1'}")
                .answer("/apis/user/account_mdevice_info.action", "{code:'A00000',data:{device_state:1,area_code:'86'}}")
                .answer("/apis/user/get_online_device.action", "{code:'A00000',data:{open_protect:true,device_list:["
                        + "{deviceId:'d1',deviceName:'Pixel',platform:'2',platformInfo:'Android 14'},{deviceId:'d2',deviceName:'iPad',platform:'3',platformInfo:'iPadOS 17'}]}}")
                .answer("/apis/user/list_trust_device.action", "{code:'A00000',data:{open_protect:true,trust_limit:3,device_list:["
                        + "{deviceId:'d1',deviceName:'Pixel 7',platform:'2'},{deviceId:'d3',deviceName:'MacBook',platform:'1'}]}}")
                // the devices that may be added as trusted
                .answer("/apis/user/get_online_devices_for_add_trust_list.action", "{code:'A00000',data:[{deviceId:'d4',deviceName:'Mate',platform:'2',platformInfo:'Android 13'},"
                        + "{deviceId:'d5',deviceName:'Tab',platform:'3',platformInfo:'Android 12'},{deviceId:'d6',deviceName:'ThinkPad',platform:'1',platformInfo:'Windows 11'}]}");
        System.setProperty("feeds.net.host", "http://127.0.0.1:" + server.server.getAddress().getPort());
        return server;
    }

    @Before
    public void startServer() throws Exception {
        server = passportServer();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    private static PhoneAccountActivity loginPage(View mine) throws Exception {
        return (PhoneAccountActivity) MineTabStartTest.open(MineTabStartTest.tap(mine.findViewById(com.iqiyi.card.R.id.my_iqiyi)));
    }

    /**
     * The lite SMS login, as the app opens it (its host at action 10, the way a failed WeChat
     * login comes back to it), closes with its close.
     */
    @Test
    public void theLiteSmsLoginClosesWithItsClose() throws Exception {
        LoginActivityMarker.launch(MineTabStartTest.start().getActivity(), 10);
        LoginActivityMarker host = (LoginActivityMarker) MineTabStartTest.open(
                EarnMoneyJumpsTest.nextStarted(org.robolectric.RuntimeEnvironment.getApplication()));
        assertTrue(host.getCurentLiteDialog() instanceof SmsLoginDialog);

        host.getCurentLiteDialog().getDialog().findViewById(R.id.iv_close).performClick();
        assertTrue(host.isFinishing());
    }

    /**
     * The passport's lite login (page 3), opened in the started app: Get code refuses an empty
     * number; for a typed one the server sends a code, whose dialog shows the number and takes the
     * code typed in its boxes, and the mine tab then shows the user.
     */
    @Test
    public void theLiteSmsLoginsCodeDialogTakesTheCodeAndSignsIn() throws Exception {
        View mine = MineTabStartTest.mineTab();
        PassportAgent.getInstance().nav(PassportAgent.LOGIN_DIALOG);
        LoginActivityMarker host = (LoginActivityMarker) MineTabStartTest.open(
                EarnMoneyJumpsTest.nextStarted(org.robolectric.RuntimeEnvironment.getApplication()));
        Dialog login = host.getCurentLiteDialog().getDialog();
        // Get code holds its label; its loading text shows only while sending
        View getCode = login.findViewById(R.id.rl_btl);
        assertTrue(getCode.findViewById(R.id.tv_submit).isShown());
        assertFalse(getCode.findViewById(R.id.tv_submit2).isShown());
        Touch.tap(getCode);
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("/apis/send_phone_code.action")));
        EditText phone = login.findViewById(R.id.et_phone);
        Touch.tap(phone);
        phone.setText("13800000000");
        Touch.tap(getCode);
        assertTrue(ScreenApiServer.waitUntil(() -> host.getCurentLiteDialog() instanceof SmsVerifyDialog));

        Dialog code = host.getCurentLiteDialog().getDialog();
        assertEquals("+86 138****0000", ((TextView) code.findViewById(R.id.tv_sms_phone)).getText().toString());
        int[] blocks = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3,
                R.id.enter_pwd_block4, R.id.enter_pwd_block5, R.id.enter_pwd_block6};
        for (int i = 0; i < blocks.length; i++) {
            EditText block = code.findViewById(blocks[i]);
            Touch.tap(block);
            block.setText(String.valueOf(i + 1));
        }
        assertTrue(ScreenApiServer.waitUntil(() -> "Li".equals(((TextView) mine.findViewById(com.iqiyi.card.R.id.tv_user_name)).getText().toString())));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/auth_login.action") && r.contains("extra=123456")));
    }

    /** A back key press (its down and its up) on the lite login's code dialog brings back one SMS login. */
    @Test
    public void backOnTheLiteCodeDialogBringsBackOneSmsLogin() throws Exception {
        MineTabStartTest.mineTab();
        PassportAgent.getInstance().nav(PassportAgent.LOGIN_DIALOG);
        LoginActivityMarker host = (LoginActivityMarker) MineTabStartTest.open(
                EarnMoneyJumpsTest.nextStarted(org.robolectric.RuntimeEnvironment.getApplication()));
        Dialog login = host.getCurentLiteDialog().getDialog();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        Touch.tap(login.findViewById(R.id.rl_btl));
        assertTrue(ScreenApiServer.waitUntil(() -> host.getCurentLiteDialog() instanceof SmsVerifyDialog));
        long before = host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SmsLoginDialog).count();

        Dialog code = host.getCurentLiteDialog().getDialog();
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(host.getCurentLiteDialog() instanceof SmsLoginDialog);
        assertEquals(before + 1, host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SmsLoginDialog).count());
    }

    @Test
    public void smsLoginSendsTheTypedCodeAndTheMineTabShowsTheUser() throws Exception {
        View mine = smsSignIn(server);
        assertTrue(server.requests.stream().filter(r -> r.startsWith("/apis/user/check_account.action")).allMatch(r -> r.contains("cellphoneNumber=13800000000")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/auth_login.action") && r.contains("extra=123456")));
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowToast.showedCustomToast("Login success", com.iqiyi.feeds.R.id.message)));
        assertTrue(ScreenApiServer.waitUntil(() -> "Li".equals(((TextView) mine.findViewById(com.iqiyi.card.R.id.tv_user_name)).getText().toString())));
    }

    /**
     * The SMS login's "+86" opens the area-code page: with the server's 21 regions its title bar
     * and back lie inside the window over the list; a region picked there comes back to the login
     * page, which sends its code with the typed number.
     */
    @Test
    public void theSmsLoginsAreaCodePickIsSentWithGetCode() throws Exception {
        StringBuilder regions = new StringBuilder("{code:'A00000',data:[{name:'China',code:'86'}");
        for (char c = 'A'; c <= 'T'; c++) regions.append(",{name:'").append(c).append("land',code:'").append(300 + c).append("'}");
        server.answer("/apis/regions.action", regions.append("]}").toString());
        PhoneAccountActivity login = loginPage(MineTabStartTest.mineTab());
        Intent pick = MineTabStartTest.touch(login.findViewById(R.id.phone_my_account_region_choice));
        Activity area = MineTabStartTest.open(pick);
        android.support.v7.widget.RecyclerView list = area.findViewById(R.id.rv);
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter() != null));
        Touch.assertInWindow(area.findViewById(R.id.phoneTitleLayout));
        Touch.assertInWindow(((ScreenTopBar) area.findViewById(R.id.phoneTitleLayout)).getLeftBackImgView());
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollToPosition(29);
        Touch.assertInWindow(list);
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        list.findViewsWithText(rows, "Tland  +384", View.FIND_VIEWS_WITH_TEXT);
        Touch.tap(rows.get(0));
        assertTrue(area.isFinishing());
        org.robolectric.Shadows.shadowOf(login).receiveResult(pick, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(area).getResultIntent());
        assertEquals("Tland", ((TextView) login.findViewById(R.id.phone_my_account_region_choice)).getText().toString());
        ((EditText) login.findViewById(R.id.et_phone)).setText("5551234");
        Touch.tap(login.findViewById(R.id.tv_submit));
        assertTrue(server.waitFor("/apis/send_phone_code.action"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/user/check_account.action") && r.contains("area_code=384") && r.contains("cellphoneNumber=5551234")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/send_phone_code.action") && r.contains("area_code=384")));
    }

    /** From the start, the mine tab's SMS login: the typed number gets a code, whose digits sign USER in; the mine tab stays open. */
    static View smsSignIn(ScreenApiServer server) throws Exception {
        View mine = MineTabStartTest.mineTab();
        PhoneAccountActivity login = loginPage(mine);
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof SmsLoginFragment);
        // with no number Get code is off: a tap sends nothing and stays on the page
        View getCode = login.findViewById(R.id.tv_submit);
        Touch.tap(getCode);
        assertFalse(getCode.isEnabled());
        assertTrue(login.getCurrentPage() instanceof SmsLoginFragment);
        EditText phone = login.findViewById(R.id.et_phone);
        Touch.tap(phone);
        assertTrue(phone.hasFocus());
        phone.setText("13800000000");
        Touch.tap(getCode);
        assertTrue(ScreenApiServer.waitUntil(() -> login.getCurrentPage() instanceof PhoneVerifyCodeFragment));

        View page = login.getCurrentPage().getView();
        int[] blocks = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3,
                R.id.enter_pwd_block4, R.id.enter_pwd_block5, R.id.enter_pwd_block6};
        for (int i = 0; i < blocks.length; i++) {
            ((EditText) page.findViewById(blocks[i])).setText(String.valueOf(i + 1));
        }
        assertTrue(server.waitFor("/apis/get_user_info.action"));
        assertTrue(ScreenApiServer.waitUntil(PassportUtil::isLogin));
        return mine;
    }

    @Test
    public void theQrLoginPagePollsItsTokenOnceItsCodeShowsAndShowsTheScanPanelWhenScanned() throws Exception {
        server.answer("/apis/qrcode/gen_login_token.action", "{code:'A00000',data:{token:'t0ken'}}")
                .answer("/apis/qrcode/is_token_login.action", "{code:'P01006'}")
                .picture("/apis/qrcode/token_login.action", 240, 240);
        PhoneAccountActivity login = loginPage(MineTabStartTest.mineTab());
        Touch.tap(wayLabel(login, R.string.psdk_title_my_account_scan_login));
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof LoginByQrFragment);
        // once the code's picture shows, its tip shows too and the page asks after 2 s whether the code was scanned
        View tip = login.getCurrentPage().getView().findViewById(R.id.tv_qrlogin_tip);
        View scanned = login.getCurrentPage().getView().findViewById(R.id.pl_qr_scan_success);
        assertTrue(ScreenApiServer.waitUntil(() -> tip.getVisibility() == View.VISIBLE));
        View code = login.getCurrentPage().getView().findViewById(R.id.iv_qrlogin);
        Touch.assertInWindow(code);
        assertEquals("a square code", code.getWidth(), code.getHeight());
        assertEquals(View.GONE, scanned.getVisibility());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(server.waitFor("/apis/qrcode/is_token_login.action?token=t0ken"));
        // the server says the code was scanned (P01006): the scan panel shows
        assertTrue(ScreenApiServer.waitUntil(() -> scanned.getVisibility() == View.VISIBLE));
    }

    /** The SMS login page's other way "password login" opens the password page, whose login the server answers with user. */
    static PhoneAccountActivity passwordLogin(ScreenApiServer server, View mine, String user) throws Exception {
        server.answer("/apis/login_by_password.action", user);
        PhoneAccountActivity login = loginPage(mine);
        login.findViewById(R.id.other_way_view).findViewWithTag(13).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof LoginByPhoneFragment);
        View page = login.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("secret12");
        Touch.tap(page.findViewById(R.id.tv_login));
        assertTrue(server.waitFor("/apis/login_by_password.action"));
        return login;
    }

    /** A login that a module caller waits for (action 2202) answers OK as its page closes signed in. */
    @Test
    public void aLoginTheModuleWaitsForAnswersOkAsItsPageCloses() throws Exception {
        server.answer("/apis/login_by_password.action", USER);
        PhoneAccountActivity login = loginPage(MineTabStartTest.mineTab());
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(com.iqiyi.passportsdk.model.PassportExBean.obtain(2202));
        login.findViewById(R.id.other_way_view).findViewWithTag(13).performClick();
        ShadowLooper.idleMainLooper();
        View page = login.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("secret12");
        Touch.tap(page.findViewById(R.id.tv_login));
        // the server's linked accounts are offered; the user keeps this one
        assertTrue(ScreenApiServer.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("multiAccount") != null));
        Touch.tap(login.getSupportFragmentManager().findFragmentByTag("multiAccount").getView().findViewById(R.id.tv_cancel));
        assertTrue(ScreenApiServer.waitUntil(login::isFinishing));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
    }

    /** The label beside a way's icon in the login page's other ways, found by its words. */
    private static View wayLabel(Activity login, int title) {
        java.util.ArrayList<View> labels = new java.util.ArrayList<>();
        login.findViewById(R.id.other_way_view).findViewsWithText(labels, login.getString(title), View.FIND_VIEWS_WITH_TEXT);
        return labels.get(0);
    }

    /** The password login, opened by its way's label, and its "forgot password" entrance page. */
    private static PhoneAccountActivity forgottenPassword(View mine) throws Exception {
        PhoneAccountActivity login = loginPage(mine);
        Touch.tap(wayLabel(login, R.string.psdk_title_my_account_pwd_login));
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof LoginByPhoneFragment);
        login.getCurrentPage().getView().findViewById(R.id.tv_forget_pwd).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }

    /**
     * Password login's "forgot password": its two ways say which they take; the email way opens the
     * email page. By phone, no number or a short one keeps Next off; a full one has the server
     * check the phone.
     */
    @Test
    public void forgottenPasswordIsResetByPhoneOrEmail() throws Exception {
        View mine = MineTabStartTest.mineTab();
        PhoneAccountActivity login = forgottenPassword(mine);
        TextView byPhone = login.getCurrentPage().getView().findViewById(R.id.tv_submit);
        TextView byEmail = login.getCurrentPage().getView().findViewById(R.id.tv_submit2);
        assertEquals("Verify by phone", byPhone.getText().toString());
        assertEquals("Verify by email", byEmail.getText().toString());
        Touch.tap(byEmail);
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof ModifyPwdEmailFragment);
        login = forgottenPassword(mine);
        Touch.tap(login.getCurrentPage().getView().findViewById(R.id.tv_submit));
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof ModifyPwdPhoneFragment);
        View page = login.getCurrentPage().getView();
        assertFalse(page.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) page.findViewById(R.id.et_phone)).setText("1380000");
        assertFalse(page.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(server.waitFor("/apis/secure/device_code.action"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/secure/device_code.action") && r.contains("cellphoneNumber=13800000000")));
    }

    /** Forgotten password by email: the typed address goes on to the safety check, not straight to a code. */
    @Test
    public void theEmailWayTakesTheAddressToTheSafetyCheck() throws Exception {
        PhoneAccountActivity login = forgottenPassword(MineTabStartTest.mineTab());
        Touch.tap(login.getCurrentPage().getView().findViewById(R.id.tv_submit2));
        View page = login.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.phoneMyAccountEmail)).setText("li@example.com");
        Touch.tap(page.findViewById(R.id.tv_sendemail));
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof PhoneSafetyInspectionFragment);
        assertEquals("li@example.com", ((android.os.Bundle) login.getData()).getString("email"));
    }

    /** The SMS login page's "User agreement" opens the app's web page on that link. */
    @Test
    public void theSmsLoginsUserAgreementOpensItsWebPage() throws Exception {
        PhoneAccountActivity login = loginPage(MineTabStartTest.mineTab());
        TextView protocol = login.findViewById(R.id.psdk_tv_protocol);
        Touch.assertInWindow(protocol);
        android.text.Spanned text = (android.text.Spanned) protocol.getText();
        int word = text.toString().indexOf("User agreement");
        android.text.style.ClickableSpan[] links = text.getSpans(word, word + 1, android.text.style.ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(protocol);
        Intent page = EarnMoneyJumpsTest.nextStarted(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://127.0.0.1/agreement.html", page.getStringExtra(H5WebViewActivity.KEY_H5_URL));
    }

    @Test
    public void passwordLoginLogsTheUserInAndOpensNoWebPage() throws Exception {
        View mine = MineTabStartTest.mineTab();
        passwordLogin(server, mine, USER);
        assertTrue(ScreenApiServer.waitUntil(() -> "Li".equals(((TextView) mine.findViewById(com.iqiyi.card.R.id.tv_user_name)).getText().toString())));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/login_by_password.action") && r.contains("phone=13800000000") && !r.contains("secret12")));
        // the login tap opens no page over the app
        for (Intent started; (started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started), started.getComponent() != null && H5WebViewActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    /** From the start, the mine tab's password login signs USER in; the mine tab stays open. */
    static View signIn(ScreenApiServer server) throws Exception {
        View mine = MineTabStartTest.mineTab();
        passwordLogin(server, mine, USER);
        assertTrue(ScreenApiServer.waitUntil(PassportUtil::isLogin));
        return mine;
    }

    @Test
    public void signedInTheMineHeaderOpensTheUsersOwnPage() throws Exception {
        Intent page = MineTabStartTest.tap(signIn(server).findViewById(com.iqiyi.card.R.id.user_info_rl));
        assertEquals(UserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("42", page.getStringExtra("userId"));
    }

    @Test
    public void passwordLoginWithoutAPhoneOpensTheBindPhonePage() throws Exception {
        PhoneAccountActivity login = passwordLogin(server, MineTabStartTest.mineTab(), USER.replace("phone:'13800000000',", ""));
        assertTrue(ScreenApiServer.waitUntil(() -> login.getCurrentPage() instanceof BindPhoneFragment));
        android.webkit.WebView page = (android.webkit.WebView) login.getCurrentPage().getView();
        String address = org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(address, address.contains("setPhone.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=c00kie"));
    }

    /** Signed in, 设置 -> 隐私与安全: account deletion asks for a confirm; its recovery takes an application number and a phone. */
    @Test
    public void privacyPagesDeletionAsksToConfirmAndRecoveryTakesTheApplication() throws Exception {
        View mine = signIn(server);
        ViewGroup rows = mine.findViewById(com.iqiyi.card.R.id.item_container);
        Activity settings = MineTabStartTest.open(MineTabStartTest.tap(rows.getChildAt(3)));
        Activity privacy = MineTabStartTest.open(MineTabStartTest.tap(settings.findViewById(com.iqiyi.feeds.R.id.setting_item_three)));

        Activity delete = MineTabStartTest.open(MineTabStartTest.tap(privacy.findViewById(com.iqiyi.article.R.id.register_account)));
        Dialog before = ShadowDialog.getLatestDialog();
        delete.findViewById(R.id.tv_confirm_logout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());

        Activity recover = MineTabStartTest.open(MineTabStartTest.tap(privacy.findViewById(com.iqiyi.article.R.id.recover_account)));
        TextView progress = recover.findViewById(R.id.psdk_query_process_tv);
        assertFalse(progress.isEnabled());
        ((TextView) recover.findViewById(R.id.psdk_et_appid)).setText("A-17");
        ((TextView) recover.findViewById(R.id.psdk_et_username)).setText("13800000000");
        assertTrue(progress.isEnabled());
    }

    /** Signed in, 设置 -> 账号与安全: the account page, its rows offered by the switch file the start fetched. */
    private PhoneAccountActivity accountAndSecurity() throws Exception {
        return accountAndSecurity(signIn(server));
    }

    private PhoneAccountActivity accountAndSecurity(View mine) throws Exception {
        ViewGroup rows = mine.findViewById(com.iqiyi.card.R.id.item_container);
        Activity settings = MineTabStartTest.open(MineTabStartTest.tap(rows.getChildAt(3)));
        PhoneAccountActivity account = (PhoneAccountActivity) MineTabStartTest.open(MineTabStartTest.tap(settings.findViewById(com.iqiyi.feeds.R.id.setting_item_one)));
        assertTrue(server.waitFor("/apis/user/get_online_device.action"));
        // its protection and device rows act at once when the device status and the primary device have come
        assertTrue(ScreenApiServer.waitUntil(() -> DeviceStore.getInstance().getOnlineDeviceInfo() != null
                && DeviceStore.getInstance().getMdeviceInfo() != null));
        return account;
    }

    /** The texts (view id) a device list's rows show, laid out as on a screen. */
    private static String deviceTexts(PhoneAccountActivity account, int id) {
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                ((ViewGroup) account.getCurrentPage().getView().findViewById(R.id.rcv_online_device)).getChildAt(0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null) names.append(name.getText()).append(';');
        }
        return names.toString();
    }

    /**
     * The account page's rows each show their word inside the window (no fingerprint row: the
     * switch file has finger login off); the password and personal-info rows' taps open their pages,
     * the top bar's back comes back from each and then closes the account page.
     */
    @Test
    public void accountPageRowsShowTheirWords() throws Exception {
        PhoneAccountActivity account = accountAndSecurity();
        View page = account.getCurrentPage().getView();
        for (int id : new int[]{R.id.edit_info_layout, R.id.bind_phone_layout, R.id.ll_user_pwd, R.id.ll_user_protect,
                R.id.ll_user_device, R.id.ll_login_protect, R.id.phone_my_setting_exit_login}) {
            View row = page.findViewById(id);
            TextView word = row instanceof TextView ? (TextView) row : (TextView) ((ViewGroup) row).getChildAt(0);
            Touch.assertInWindow(row);
            assertTrue(account.getResources().getResourceEntryName(id), word.getText().length() > 0);
        }
        assertEquals(View.GONE, page.findViewById(R.id.ll_login_finger_switch).getVisibility());
        Touch.tap(page.findViewById(R.id.ll_user_pwd));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof PhoneSafetyInspectionFragment);
        Touch.tap(account.getTitleLayout().getLeftBackImgView());
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof AccountSettingsFragment);
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.edit_info_layout));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof EditPersonalInfoFragment);
        Touch.tap(account.getTitleLayout().getLeftBackImgView());
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof AccountSettingsFragment);
        Touch.tap(account.getTitleLayout().getLeftBackImgView());
        assertTrue(account.isFinishing());
    }

    @Test
    public void loginProtectionListsTheServersDevices() throws Exception {
        PhoneAccountActivity account = accountAndSecurity();
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_user_protect));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof LoginProtectFragment);
        assertEquals("Pixel;iPad;", deviceTexts(account, R.id.tv_device_name));
        // each row shows the server's platform and its details, none "null"
        assertEquals("2  Android 14;3  iPadOS 17;", deviceTexts(account, R.id.tv_device_platform));
        // the account's log holds no auth cookie
        assertFalse(DebugLogger.getInstance().getLogText().contains("c00kie"));
    }

    @Test
    public void trustedDevicesListTheServersTrustedDevices() throws Exception {
        PhoneAccountActivity account = accountAndSecurity();
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_login_protect));
        assertTrue(server.waitFor("/apis/user/list_trust_device.action"));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof TrustDeviceFragment);
        assertTrue(ScreenApiServer.waitUntil(() -> "Pixel 7;MacBook;".equals(deviceTexts(account, R.id.tv_device_name))));
    }

    /**
     * Signed in by SMS, login protection (three trusted of five) -> Add trusted device: the dialog
     * lists the server's addable devices, Add is off until a pick, a third pick is past the limit;
     * the two picked are added and listed as trusted; the close closes.
     */
    @Test
    public void addTrustedDeviceSendsThePickedDevicesUpToTheLimit() throws Exception {
        server.answer("/apis/user/list_trust_device.action", "{code:'A00000',data:{open_protect:true,trust_limit:5,device_list:["
                        + "{deviceId:'d1',deviceName:'Pixel 7',platform:'2'},{deviceId:'d2',deviceName:'iPad',platform:'3'},{deviceId:'d3',deviceName:'MacBook',platform:'1'}]}}")
                .answer("/apis/user/add_trust_device.action", "{code:'A00000',data:[]}");
        PhoneAccountActivity account = accountAndSecurity(smsSignIn(server));
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_login_protect));
        assertTrue(server.waitFor("/apis/user/get_online_devices_for_add_trust_list.action"));
        Dialog dialog = addTrustedDevice(account);
        ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ptr_device_list)).getChildAt(0);
        Touch.assertInWindow(rows.getChildAt(2));
        String[] texts = {"Mate", "2  Android 13", "Tab", "3  Android 12", "ThinkPad", "1  Windows 11"};
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[2 * i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_device_name)).getText().toString());
            assertEquals(texts[2 * i + 1], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_device_platform)).getText().toString());
        }
        View addButton = dialog.findViewById(R.id.btn_add_device);
        Touch.tap(addButton);
        assertFalse(addButton.isEnabled());
        Touch.tap(dialog.findViewById(R.id.img_close));
        assertFalse(dialog.isShowing());

        Dialog again = addTrustedDevice(account);
        ViewGroup picks = (ViewGroup) ((ViewGroup) again.findViewById(R.id.ptr_device_list)).getChildAt(0);
        Touch.tap(picks.getChildAt(0));
        Touch.tap(picks.getChildAt(1));
        Touch.tap(picks.getChildAt(2));
        assertTrue(ShadowToast.showedCustomToast("At most 5 trusted devices", com.iqiyi.feeds.R.id.message));
        Touch.tap(again.findViewById(R.id.btn_add_device));
        assertTrue(server.waitFor("/apis/user/add_trust_device.action"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/user/add_trust_device.action") && r.contains("add_device_id=d4%2Cd5")));
        assertTrue(ScreenApiServer.waitUntil(() -> !again.isShowing()));
        assertEquals("Pixel 7;iPad;MacBook;Mate;Tab;", deviceTexts(account, R.id.tv_device_name));
    }

    /** Add trusted device: a device picked in the dialog is still shown picked when the user leaves the app and comes back. */
    @Test
    public void aDevicePickedToTrustStaysPickedAfterLeavingTheApp() throws Exception {
        PhoneAccountActivity account = accountAndSecurity();
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_login_protect));
        assertTrue(server.waitFor("/apis/user/get_online_devices_for_add_trust_list.action"));
        Dialog dialog = addTrustedDevice(account);
        Touch.tap(((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ptr_device_list)).getChildAt(0)).getChildAt(0));

        android.app.Instrumentation app = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(account);
        app.callActivityOnStop(account);
        app.callActivityOnRestart(account);
        app.callActivityOnStart(account);
        app.callActivityOnResume(account);
        ShadowLooper.idleMainLooper();

        View row = ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ptr_device_list)).getChildAt(0)).getChildAt(0);
        assertTrue("still picked", row.findViewById(R.id.img_check_status).isEnabled());
    }

    /** The trusted-device page's "Add trusted device" entry, touched: its dialog. */
    private static Dialog addTrustedDevice(PhoneAccountActivity account) throws InterruptedException {
        java.util.ArrayList<View> add = new java.util.ArrayList<>();
        // The entry shows once the server's device list has rendered.
        assertTrue(ScreenApiServer.waitUntil(() -> {
            account.getCurrentPage().getView().findViewsWithText(add, "Add trusted device", View.FIND_VIEWS_WITH_TEXT);
            return !add.isEmpty();
        }));
        Touch.tap(add.get(0));
        return ((AddTrustDeviceDialog) account.getSupportFragmentManager().findFragmentByTag("addTrustDevice")).getDialog();
    }

    /**
     * 账号与安全 -> password: the inspection (level 1) leads to the new password page; the server
     * refusing the new password for the account's risk (P00159) shows the inspection's block page.
     */
    @Test
    public void aNewPasswordRefusedForRiskShowsTheBlockPage() throws Exception {
        server.answer("/apis/secure/device_code.action", "{code:'A00000',data:{level:1}}")
                .answer("/apis/phone_credential.action", "{code:'P00159',msg:'Risky'}");
        PhoneAccountActivity account = accountAndSecurity();
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_user_pwd));
        assertTrue(server.waitFor("/apis/secure/device_code.action"));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        account.getCurrentPage().getView().findViewById(R.id.tv_inspect_btn1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof ModifyPwdApplyFragment);
        View page = account.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_passwd)).setText("abc12345");
        ((EditText) page.findViewById(R.id.et_passwd2)).setText("abc12345");
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(server.waitFor("/apis/phone_credential.action"));
        assertTrue(ScreenApiServer.waitUntil(() -> account.getCurrentPage() instanceof PhoneSafetyInspectionFragment));
        ShadowLooper.idleMainLooper();
        TextView button = account.getCurrentPage().getView().findViewById(R.id.tv_inspect_btn1);
        assertEquals(account.getString(R.string.psdk_inspect_pwd_level3),
                ((TextView) account.getCurrentPage().getView().findViewById(R.id.tv_inspect)).getText().toString());
        assertEquals(account.getString(R.string.psdk_iknown), button.getText().toString());
    }

    /** 账号与安全 -> main device -> change phone: after the server's security check the typed number becomes the account's. */
    @Test
    public void changePhoneGivesTheAccountTheNewNumber() throws Exception {
        server.answer("/apis/secure/device_code.action", "{code:'A00000',data:{level:1}}");
        PhoneAccountActivity account = accountAndSecurity();
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_user_device));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof PrimaryDeviceFragment);
        account.getCurrentPage().getView().findViewById(R.id.tv_not_verify_modify_phone).performClick();
        assertTrue(server.waitFor("/apis/secure/device_code.action"));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        account.getCurrentPage().getView().findViewById(R.id.tv_inspect_btn1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof ChangePhoneNumberFragment);
        View page = account.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13900000000");
        page.findViewById(R.id.tv_submit).performClick();
        assertTrue(server.waitFor("/apis/register_by_phone.action"));
        assertTrue(ScreenApiServer.waitUntil(() -> "13900000000".equals(UserStateUtils.getPhone())));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof AccountSettingsFragment);
        TextView bound = account.getCurrentPage().getView().findViewById(R.id.tv_bind_phone);
        // the page shows the number again when its primary-device request answers
        ScreenApiServer.waitUntil(() -> "+86 139****0000".equals(bound.getText().toString()));
        assertEquals("+86 139****0000", bound.getText().toString());
    }

    /** 账号与安全 -> main device while a change of main device waits: cancelled, the page shows this main device without the waiting change's notice. */
    @Test
    public void cancellingAWaitingMainDeviceChangeDropsItsNotice() throws Exception {
        server.answer("/apis/user/account_mdevice_info.action", "{code:'A00000',data:{device_state:1,area_code:'86',account_in_process:{status:2}}}")
                .answer("/apis/user/undo_modify_mdevice.action", "{code:'A00000'}");
        PhoneAccountActivity account = accountAndSecurity();
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.ll_user_device));
        View page = account.getCurrentPage().getView();
        TextView tip = page.findViewById(R.id.tv_tip_bottom);
        assertEquals("After unbinding, this device is no longer your main device", tip.getText().toString());
        Touch.tap(page.findViewById(R.id.tv_submit));
        assertTrue(server.waitFor("/apis/user/undo_modify_mdevice.action"));
        TextView title = page.findViewById(R.id.tv_primarydevice_text1);
        assertTrue(ScreenApiServer.waitUntil(() -> "Your main device".equals(title.getText().toString())));
        assertEquals("", tip.getText().toString());
    }
}
