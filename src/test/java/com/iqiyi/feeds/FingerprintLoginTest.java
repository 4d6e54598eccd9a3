package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in by fingerprint from the half-screen SMS login dialog: on a phone with an enrolled finger,
 * where the last user turned finger login on, the dialog offers the finger way; the server's FIDO
 * request is answered once the finger matches, and its answer logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerprintLoginTest {
    private FakePassportServer server;
    private ShadowFingerprintManager sensor;
    private LoginActivityMarker host;

    @Before
    public void lastUserTurnedFingerLoginOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        server = new FakePassportServer();
        server.sdkLogin = new GphoneSdkLogin();
        server.start(app);
        // what the server's switches, the FIDO check and the last finger login left stored
        LoginSpStore.setFingerLoginEnabled(app, true);
        LoginSpStore.setFidoLogin(true);
        LoginSpStore.setCheckFingerTime(System.currentTimeMillis());
        PassportFacade.getUiHandler().putString("KEY_FINGER_USER_ID", "42", "com.iqiyi.passportsdk.SharedPreferences");
        PassportFacade.getUiHandler().putString("KEY_FINGER_PHONE_NUM", "13800000000", "com.iqiyi.passportsdk.SharedPreferences");
        FingerLoginHelper.setAlreadyRegistered(true);
        server.answers.put("fido_login", "{code:'A00000',data:{needVerify:0,fido:'{\"uafRequest\":\"challenge-7\"}'}}");
        server.answers.put("fido_auth", "{code:'A00000',data:{authcookie:'c00kie'}}");
        server.answers.put("get_user_info", "{code:'A00000',data:{userinfo:{uid:'42',uname:'Li',phone:'13800000000'}}}");

        Intent intent = new Intent(app, LoginActivityMarker.class).putExtra("actionid", 10);
        host = Robolectric.buildActivity(LoginActivityMarker.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View fingerWay = ((SmsLoginDialog) host.getCurentLiteDialog()).getDialog().findViewById(
                org.velreren.android.video.ui.account.R.id.rl_finger_login);
        assertEquals(View.VISIBLE, fingerWay.getVisibility());
        fingerWay.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
        LoginSession.getInstance().reset();
    }

    @Test
    public void matchingFingerLogsTheLastUserIn() {
        assertEquals("42", server.last("fido_login.action").getParams().get("data"));
        assertFalse(PassportFacade.isLoggedIn());

        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        String uafResponse = server.last("fido_auth.action").getParams().get("uaf_response");
        assertTrue(uafResponse, uafResponse.contains("assertion"));
        assertEquals("42", server.last("fido_auth.action").getParams().get("uid"));
        assertTrue(server.last("get_user_info.action").getParams().containsValue("c00kie"));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("42", PassportFacade.getUserInfo().getLoginResponse().getUserId());
        assertTrue(host.isFinishing());
    }

    @Test
    public void fingerThatDoesNotMatchLogsNobodyIn() {
        sensor.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(server.last("fido_auth.action"));
        assertFalse(PassportFacade.isLoggedIn());
        assertEquals(host.getString(org.velreren.android.video.ui.account.R.string.psdk_finger_auth_failed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(org.velreren.widget.R.id.message)).getText().toString());
    }
}
