/*
 * Exercises the interflow login paths against a FakePassportServer started on the application. One
 * test stubs another installed app through InterflowSdk.setLendingApp with a logged-in account and
 * an opt token, opens PhoneAccountActivity, follows its hand-over to InterflowActivity and clicks
 * login, expecting an opt_login call and a logged-in user. The other sends
 * InterflowTransferActivity a request from an unlisted package and expects an immediate result.
 * noOtherApp clears the lending app, the login flag and the saved user after each test so no state
 * carries into the next.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The entry for other apps' login requests: a caller that is not on the white list gets
 * TOKEN_FAILED back and no account page opens. Login through the maker's other installed app: the
 * login page hands over to the interflow screen, which shows that app's account, and its login
 * button exchanges the app's token for the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterflowEntryTest {

    @After
    public void noOtherApp() {
        InterflowSdk.setLendingApp(null, null);
        PassportFacade.getUiHandler().putBoolean("IS_IQIYI_LOGIN", false, "com.iqiyi.passportsdk.SharedPreferences");
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void theOtherAppsAccountLogsIn() {
        Application app = RuntimeEnvironment.getApplication();
        FakePassportServer server = new FakePassportServer().start(app);
        // A success answer for opt_login carrying a cookie and uid 8, which the test later reads
        // back as the logged-in user's id.
        server.answers.put("opt_login", "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'8',uname:'Mei'}}}");
        Fresco.initialize(app);
        Bundle other = new Bundle();
        other.putBoolean("KEY_INFO_ISLOGIN", true);
        // The name the interflow screen is expected to show for the other app's account.
        other.putString("KEY_INFO_UNAME", "Mei");
        // opt-1 is the token expected to reach the server as the opt parameter.
        InterflowSdk.setLendingApp(other, "opt-1");
        // the host's note that the user logs in through the other app
        PassportFacade.getUiHandler().putBoolean("IS_IQIYI_LOGIN", true, "com.iqiyi.passportsdk.SharedPreferences");

        Intent login = new Intent(app, PhoneAccountActivity.class).putExtra("actionid", 1);
        // Only create is needed: the login page starts InterflowActivity from there, and the
        // application's shadow records that start.
        Robolectric.buildActivity(PhoneAccountActivity.class, login).create();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InterflowActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent so the interflow screen gets exactly the extras the login
        // page passed.
        InterflowActivity interflow = Robolectric.buildActivity(InterflowActivity.class, started).setup().get();
        assertEquals("Mei", ((TextView) interflow.findViewById(R.id.tv_interflow_name)).getText().toString());

        interflow.findViewById(R.id.tv_btn1).performClick();
        // Idling lets the login reply be handled on the main thread before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("opt-1", server.last("opt_login.action").getParams().get("opt"));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("8", PassportFacade.getUserInfo().getLoginResponse().getUserId());
        assertTrue(interflow.isFinishing());
    }

    @Test
    public void unknownCallerGetsTokenFailed() {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        Intent request = new Intent(RuntimeEnvironment.getApplication(), InterflowTransferActivity.class);
        // A package absent from the white list.
        request.putExtra("EXTRA_INTERFLOW_PACKAGE", "com.example.caller");

        // Only create runs, because the entry decides and finishes inside it.
        InterflowTransferActivity entry = Robolectric.buildActivity(InterflowTransferActivity.class, request).create().get();

        ShadowActivity shadow = shadowOf(entry);
        assertTrue(entry.isFinishing());
        // The result code is RESULT_OK even on refusal; the failure travels in the token extra.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(InterflowTransferActivity.TOKEN_FAILED_RESULT, shadow.getResultIntent().getStringExtra("token"));
        assertNull(shadow.getNextStartedActivity());
    }
}
