/*
 * Before each test a logged-in passport is prepared with a FakePassportServer whose sdkLogin is a
 * GphoneSdkLogin, and every local broadcast of the two finger actions is recorded into broadcasts
 * as action:KEY_FINGER_RESULT. Tests open FingerLoginActivity through host with a key_action, or
 * from the intent the passport module starts, then steer the dialogs it shows. They compare
 * broadcasts and server requests with what each outcome must produce.
 * openingFromTheGuideRegistersThisPhonesFinger also fakes a fingerprint sensor so a registration
 * can run to its end.
 */
package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.iqiyi.App;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.FingerLoginActivity;
import com.iqiyi.feeds.FingerLoginHelper;
import com.iqiyi.feeds.GphoneSdkLogin;
import com.iqiyi.feeds.ModuleCommunicationManager;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * Finger login's window-less host (FingerLoginActivity): after a login it turns finger login on
 * for the account on the server and tells the account page; a refusal offers the guide again; the
 * passport's guide-cancel request (module action 265) lets the user decline, which logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FingerLoginTest {
    /**
     * Filled by the receiver registered in startLoggedIn; tests compare its toString form whole,
     * so both the order and the count of broadcasts matter.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private FakePassportServer server;

    @Before
    public void startLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        server = new FakePassportServer();
        server.sdkLogin = new GphoneSdkLogin();
        server.start(app);
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra appends the text null, which decliningTheGuideLogsOut expects
                // for the cancel action.
                broadcasts.add(intent.getAction() + ":" + intent.getStringExtra("KEY_FINGER_RESULT"));
            }
        };
        // Only these two actions reach the receiver; no other passport broadcast is recorded.
        IntentFilter filter = new IntentFilter("IPassport.BroadCast.Finger.Register");
        filter.addAction("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    /**
     * Builds the host with the given key_action and idles the looper so its first server call and
     * reply are done before the test checks them.
     */
    private static FingerLoginActivity host(int action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FingerLoginActivity.class);
        intent.putExtra("key_action", action);
        FingerLoginActivity activity = Robolectric.buildActivity(FingerLoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fingerLoginIsTurnedOnForTheAccount() {
        server.answers.put("update_login_state", "{code:'A00000'}");
        FingerLoginActivity activity = host(FingerLoginActivity.ACTION_GUIDE_REGISTER);

        // containsValue checks that the saved cookie was sent under some parameter without tying
        // the test to its name.
        assertTrue(server.last("update_login_state.action").getParams().containsValue("c00kie"));
        assertTrue(activity.isFinishing());
        assertEquals("[IPassport.BroadCast.Finger.Register:FINGER_SET_RESULT_SUCCESS]", broadcasts.toString());
    }

    @Test
    public void refusedFingerLoginOffersTheGuideAgain() {
        // An answer with another code and a message; the host then stays open with its dialog and
        // sends no broadcast.
        server.answers.put("update_login_state", "{code:'P00001',msg:'no'}");
        FingerLoginActivity activity = host(FingerLoginActivity.ACTION_GUIDE_REGISTER);

        assertFalse(activity.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void openingFromTheGuideRegistersThisPhonesFinger() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and reports hardware with one enrolled fingerprint, so the device
        // appears able to register a finger.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        server.answers.put("update_login_state", "{code:'P00001',msg:'no'}");
        // The fido value is itself a JSON string, escaped inside the outer answer.
        server.answers.put("verify_fido", "{code:'A00000',data:{fido:'{\"uafRequest\":\"reg-1\"}'}}");
        server.answers.put("check_verify_code", "{code:'A00000'}");
        FingerLoginActivity activity = host(FingerLoginActivity.ACTION_GUIDE_REGISTER);

        // Confirming the dialog starts registration; idling runs what it queues before the sensor
        // is triggered.
        ShadowDialog.getLatestDialog().findViewById(org.velreren.widget.R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Completes the pending fingerprint prompt; the idle after it lets the result reach
        // check_verify_code.
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();

        // Only checks that the sent verify_code contains the word assertion, not its full value.
        assertTrue(server.last("check_verify_code.action").getParams().get("verify_code").contains("assertion"));
        assertTrue(FingerLoginHelper.isAlreadyRegistered());
        assertTrue(activity.isFinishing());
        assertEquals("[IPassport.BroadCast.Finger.Register:FINGER_SET_RESULT_SUCCESS]", broadcasts.toString());
    }

    @Test
    public void decliningTheGuideLogsOut() {
        // The module starts the host itself, so the intent is taken from the application's queue
        // of started activities.
        ModuleCommunicationManager.getInstance().getPassportModule().sendMessageNoCallback(PassportExBean.obtain(265));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built from that captured intent so the host gets the extras the module put in.
        FingerLoginActivity activity = Robolectric.buildActivity(FingerLoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(org.velreren.widget.R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(PassportFacade.isLoggedIn());
        // The cancel broadcast carries no KEY_FINGER_RESULT, hence null.
        assertEquals("[PASSPORT_FINGER_REGISTER_GUIDE_CANCEL:null]", broadcasts.toString());
    }
}
