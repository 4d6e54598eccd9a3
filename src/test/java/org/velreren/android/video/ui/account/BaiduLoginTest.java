/*
 * Drives PhoneAccountActivity under Robolectric with a Baidu account preset on SapiWebView and a
 * FakePassportServer that records each request and replies from its answers map, keyed by request
 * name. Each test starts the server, loads answers if any, opens the page through baiduPage, then
 * checks the recorded save_auth_token request, the passport's login state and the latest toast.
 * signOut clears the preset account, the saved user and the LoginSession after every test, so a
 * login left in these static holders cannot carry into the next test.
 */
package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.sapi2.SapiWebView;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.LoginSession;
import com.iqiyi.feeds.PassportFacade;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Third-party login with Baidu on the account host's Baidu page (action 6): the Baidu account that
 * signs in on the page is saved on the passport server as a type 1 login, which logs the user in;
 * a login the server refuses shows the failure and leaves no user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaiduLoginTest {

    @After
    public void signOut() {
        SapiWebView.setSignedInAccount(null, null, null);
        PassportFacade.saveUserInfo(null, false);
        LoginSession.getInstance().reset();
    }

    private PhoneAccountActivity baiduPage() {
        // Set before the activity is built so the page finds a signed-in account as it starts. The
        // id and token come back as the ouid and atoken parameters checked in baiduAccountLogsIn.
        SapiWebView.setSignedInAccount("bd-77", "Bai", "bd-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 6);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Runs the main-thread work queued during setup, so the login request and its result have
        // been handled before the tests assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void baiduAccountLogsIn() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // One body answers both requests, so the uid '8' in the saved login matches the user info
        // the passport gets back.
        String user = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'8',uname:'Bai'}}}";
        server.answers.put("save_auth_token", user);
        server.answers.put("get_user_info", user);

        PhoneAccountActivity activity = baiduPage();

        // last gives the most recent recorded request with that name.
        Map<String, String> params = server.last("save_auth_token.action").getParams();
        assertEquals("1", params.get("source"));
        assertEquals("bd-77", params.get("ouid"));
        assertEquals("bd-token", params.get("atoken"));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("8", PassportFacade.getUserInfo().getLoginResponse().getUserId());
        // The expected text is psdk_sns_login_success filled with the Baidu title, so changing
        // either resource changes this expectation too.
        assertEquals(activity.getString(R.string.psdk_sns_login_success, activity.getString(R.string.psdk_sns_title_baidu)),
                toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLoginShowsTheFailure() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());

        // No answers are put here, so the server holds no answer for save_auth_token when the page
        // sends it.
        PhoneAccountActivity activity = baiduPage();

        // The request must still go out; the failure comes from the reply, not from the page
        // skipping the call.
        assertTrue(server.last("save_auth_token.action") != null);
        assertFalse(PassportFacade.isLoggedIn());
        assertEquals(activity.getString(R.string.psdk_sns_login_fail, activity.getString(R.string.psdk_sns_title_baidu)),
                toast());
    }

    private static String toast() {
        // Reads the message view of the latest toast; with no toast shown, getLatestToast returns
        // null and this throws a NullPointerException.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(org.velreren.widget.R.id.message)).getText().toString();
    }
}
