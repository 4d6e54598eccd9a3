/*
 * Drives finger login end to end on a Robolectric phone with one enrolled fingerprint and canned
 * passport replies from a ScreenApiServer. The @Before method does a password login from the mine
 * tab, accepts the finger guide's offer, lets the sensor match so the registration is sent, logs
 * out through the settings screens, and reopens login on the finger way until the FIDO login
 * request goes out. Each test then only makes the sensor succeed or fail and checks the login
 * state, the requests and the mine tab. The server host reaches the app through the feeds.net.host
 * system property, set in setup and cleared with the saved user and session in @After.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdkagent.client.PassportUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Finger login from the start, on a phone with an enrolled finger: the start fetches the
 * passport's switch file (finger login on) and the server finds the phone able to do FIDO. After a
 * password login from the mine tab the guide offers finger login and registers this phone's
 * finger; after logout the login page offers the finger way, whose FIDO request is answered once
 * the finger matches. On a phone's window the login ways and the logout take a finger's tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FingerprintLoginTest {
    /**
     * Lenient JSON with single quotes; the uid 42 must reappear in the fido_auth request and the
     * uname on the mine tab after a finger login.
     */
    private static final String USER = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'42',uname:'Li',phone:'13800000000',area_code:'86'}}}";
    private ScreenApiServer server;
    private ShadowFingerprintManager sensor;
    private View mine;

    /**
     * Runs before each test and leaves the login page waiting on the sensor with the FIDO login
     * request already sent.
     */
    @Before
    public void fingerRegisteredAfterALoginThenLoggedOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fingerprint APIs need this permission before the sensor can be used.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        // The shadow controls what the app's FingerprintManager reports: hardware present, one
        // enrolled finger, and each match or mismatch.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // Canned replies for each passport path the flow calls, from the switch file through
        // login, registration, FIDO login and user info.
        server = new ScreenApiServer()
                .answer("/sdks/", "{default_login:1,finger_login_enable:'1'}")
                .answer("/apis/fingerprint_support.action", "{code:'A00000',data:{fido:'{\"uafRequest\":\"q-1\"}'}}")
                .answer("/apis/login_by_password.action", USER)
                .answer("/apis/get_account_info.action", "{code:'P00001'}")
                .answer("/apis/update_login_state.action", "{code:'P00001',msg:'finger login is off'}")
                .answer("/apis/verify_fido.action", "{code:'A00000',data:{fido:'{\"uafRequest\":\"reg-1\"}'}}")
                .answer("/apis/fido_login.action", "{code:'A00000',data:{needVerify:0,fido:'{\"uafRequest\":\"challenge-7\"}'}}")
                .answer("/apis/fido_auth.action", "{code:'A00000',data:{authcookie:'c00kie'}}")
                .answer("/apis/get_user_info.action", USER);
        // The app reads its host from this property, so every request of the flow goes to the
        // local server's port.
        System.setProperty("feeds.net.host", "http://127.0.0.1:" + server.server.getAddress().getPort());
        mine = MineTabStartTest.mineTab();

        PhoneAccountActivity login = (PhoneAccountActivity) MineTabStartTest.open(MineTabStartTest.tap(mine.findViewById(com.iqiyi.card.R.id.my_iqiyi)));
        Touch.tap(login.findViewById(R.id.other_way_view).findViewWithTag(13));
        View page = login.getCurrentPage().getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_pwd)).setText("secret12");
        // Clearing the queue leaves only activities started from the login click on for the loop
        // below to search.
        shadowOf(app).clearNextStartedActivities();
        page.findViewById(R.id.tv_login).performClick();
        assertTrue(ScreenApiServer.waitUntil(PassportUtil::isLogin));
        assertTrue(server.waitFor("/apis/get_account_info.action"));
        // Skips every started intent until the finger guide's, because the login starts other
        // activities too.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && !FingerLoginActivity.class.getName().equals(started.getComponent().getClassName()));
        Activity guide = MineTabStartTest.open(started);
        // the server has finger login off for the account: the guide offers it, and registers this phone's finger
        assertTrue(server.waitFor("/apis/update_login_state.action"));
        // The guide's offer is a dialog, which appears only after the login-state reply.
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(org.velreren.widget.R.id.confirm_btn).performClick();
        assertTrue(server.waitFor("/apis/verify_fido.action"));
        // A match completes the registration begun by the verify_fido reply, so its request must
        // carry an assertion.
        sensor.authenticationSucceeds();
        assertTrue(server.waitFor("/apis/check_verify_code.action"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/check_verify_code.action") && r.contains("assertion")));
        // The guide closes itself once the registration is answered.
        assertTrue(ScreenApiServer.waitUntil(guide::isFinishing));

        // After logout the registered finger becomes a login way for the next login page.
        logOutFromSettings();

        PhoneAccountActivity relogin = (PhoneAccountActivity) MineTabStartTest.open(MineTabStartTest.tap(mine.findViewById(com.iqiyi.card.R.id.my_iqiyi)));
        // the login page may still be settling its ways: tap the finger way that shows
        assertTrue(ScreenApiServer.waitUntil(() -> relogin.findViewById(R.id.other_way_view).findViewWithTag(16) != null
                && relogin.findViewById(R.id.other_way_view).findViewWithTag(16).isShown()));
        // Tapping only once the finger way is shown, because a tap on a view not yet shown may not
        // start the FIDO login.
        Touch.tap(relogin.findViewById(R.id.other_way_view).findViewWithTag(16));
        assertTrue(server.waitFor("/apis/fido_login.action"));
    }

    /** 设置 -> 账号与安全 -> log out. */
    private void logOutFromSettings() throws Exception {
        // The settings row is found by its position among the mine tab's rows, so reordering those
        // rows moves it.
        ViewGroup rows = mine.findViewById(com.iqiyi.card.R.id.item_container);
        Activity settings = MineTabStartTest.open(MineTabStartTest.touch(rows.getChildAt(3)));
        Activity account = MineTabStartTest.open(MineTabStartTest.touch(settings.findViewById(com.iqiyi.feeds.R.id.setting_item_one)));
        // Resets the shared click debounce so the exit tap, coming soon after the earlier taps, is
        // not dropped.
        butterknife.internal.ClickDebounce.reset();
        Touch.tap(account.findViewById(R.id.phone_my_setting_exit_login));
        // Logout finishes off the main thread's direct path, so the test waits for the login state
        // to clear.
        assertTrue(ScreenApiServer.waitUntil(() -> !PassportUtil.isLogin()));
    }

    @After
    public void logoutAndStopServer() throws Exception {
        // Clears the saved user and the session so the next test's setup starts logged out.
        PassportFacade.saveUserInfo(null, false);
        LoginSession.getInstance().reset();
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    /**
     * The sensor's match answers the challenge from the fido_login reply, so fido_auth must carry
     * the uid and an assertion.
     */
    @Test
    public void matchingFingerLogsTheLastUserIn() throws Exception {
        sensor.authenticationSucceeds();

        assertTrue(ScreenApiServer.waitUntil(PassportUtil::isLogin));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/fido_auth.action") && r.contains("uid=42") && r.contains("assertion")));
        // The user name comes from the get_user_info reply and shows on the mine tab once it is
        // bound.
        assertTrue(ScreenApiServer.waitUntil(() -> "Li".equals(((TextView) mine.findViewById(com.iqiyi.card.R.id.tv_user_name)).getText().toString())));
    }

    @Test
    public void logoutAfterAFingerLoginShowsTheMineTabsLoginButtons() throws Exception {
        sensor.authenticationSucceeds();
        // The not-logged-in header hides once the finger login completes, and shows again after
        // logout.
        assertTrue(ScreenApiServer.waitUntil(() -> mine.findViewById(com.iqiyi.card.R.id.layoutHeaderNoLogin).getVisibility() == View.GONE));
        logOutFromSettings();
        assertTrue(ScreenApiServer.waitUntil(() -> mine.findViewById(com.iqiyi.card.R.id.layoutHeaderNoLogin).getVisibility() == View.VISIBLE));
    }

    @Test
    public void fingerThatDoesNotMatchLogsNobodyIn() throws Exception {
        // A mismatch must stop before any FIDO auth request and only show the failure toast.
        sensor.authenticationFails();
        // Runs the posted sensor callback so the toast exists before it is read.
        ShadowLooper.idleMainLooper();

        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("/apis/fido_auth.action")));
        assertFalse(PassportUtil.isLogin());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.psdk_finger_auth_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(org.velreren.widget.R.id.message)).getText().toString());
    }
}
