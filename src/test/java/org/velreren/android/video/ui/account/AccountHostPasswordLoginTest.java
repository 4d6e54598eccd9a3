/*
 * Runs the account host's password login page against FakePassportServer, whose answers map holds
 * canned JSON replies keyed by request name and whose last method returns the latest request sent
 * to an action. openPasswordPage starts PhoneAccountActivity with actionid 23 and checks it shows
 * LoginByPhoneFragment. passwordPage sets the login_by_password reply, fills phone and password,
 * taps login and idles the main looper so the request and its reply are handled before the
 * assertions. Each test checks the request sent, the login state in PassportFacade and which page
 * or dialog is current.
 */
package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.LoginByPhoneFragment;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PhoneVerifyCodeFragment;
import com.iqiyi.feeds.PhoneVerifyDeviceFragment;
import com.iqiyi.feeds.VcodeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Log in by phone and password on the account host's password page (action 23): a wrong password
 * leaves no user (the right one, from the start: PhoneLoginFromStartTest). When
 * the server asks for a picture code, the code dialog opens and the typed code goes out with the
 * password. A login from a new device opens the device check, which sends the account's phone a
 * code and opens the code page. A number too short for its region, or none, keeps the login button off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountHostPasswordLoginTest {
    /**
     * Canned success reply with code A00000, an auth cookie and user info; swapped in before the
     * picture code is typed, so the login sent with that code succeeds.
     */
    private static final String USER = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'42',uname:'Li',phone:'13800000000',area_code:'86'}}}";

    @After
    public void logout() {
        // Saving null user info ends each test logged out, so one test's login does not carry into
        // the next.
        PassportFacade.saveUserInfo(null, false);
    }

    private PhoneAccountActivity passwordPage(FakePassportServer server, String answer) {
        server.answers.put("login_by_password", answer);
        PhoneAccountActivity activity = openPasswordPage();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret12");
        activity.findViewById(R.id.tv_login).performClick();
        // Runs the queued request and reply handling on the main looper so the page has reacted
        // before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PhoneAccountActivity openPasswordPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 23);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(activity.getCurrentPage() instanceof LoginByPhoneFragment);
        return activity;
    }

    @Test
    public void wrongPasswordLeavesNoUser() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // The P00117 reply makes the login fail: no user is saved and the password page stays
        // current.
        PhoneAccountActivity activity = passwordPage(server, "{code:'P00117',msg:'wrong password'}");

        assertNotNull(server.last("login_by_password.action"));
        assertFalse(PassportFacade.isLoggedIn());
        assertTrue(activity.getCurrentPage() instanceof LoginByPhoneFragment);
    }

    @Test
    public void pictureCodeGoesOutWithThePassword() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // the start's image pipeline, for the code picture
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // The P00107 reply makes the page ask for a picture code, shown as a VcodeDialog under the
        // tag LoginByPhoneUI.
        PhoneAccountActivity activity = passwordPage(server, "{code:'P00107',msg:'picture code'}");
        assertFalse(PassportFacade.isLoggedIn());
        VcodeDialog dialog = (VcodeDialog) activity.getSupportFragmentManager().findFragmentByTag("LoginByPhoneUI");
        assertNotNull("the code dialog opens", dialog);

        server.answers.put("login_by_password", USER);
        int[] blocks = {R.id.enter_pwd_block1, R.id.enter_pwd_block2, R.id.enter_pwd_block3, R.id.enter_pwd_block4};
        // Puts (i + 7) % 10 into the four blocks, giving 7, 8, 9 and 0, so the expected vcode is
        // "7890"; nothing is tapped afterwards, so filling the blocks alone sends the login.
        for (int i = 0; i < blocks.length; i++) {
            ((EditText) dialog.getDialog().findViewById(blocks[i])).setText(String.valueOf((i + 7) % 10));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("7890", server.last("login_by_password.action").getParams().get("vcode"));
        assertTrue(PassportFacade.isLoggedIn());
    }

    @Test
    public void shortOrEmptyNumberKeepsLoginOff() {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        PhoneAccountActivity activity = openPasswordPage();
        EditText phone = activity.findViewById(R.id.et_phone);
        assertEquals("the field starts empty, with its hint", "", phone.getText().toString());
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("secret12");
        // Ten digits, one short of the eleven-digit number used elsewhere, keeps login off even
        // with a password filled in.
        phone.setText("1380000000");
        assertFalse(activity.findViewById(R.id.tv_login).isEnabled());
        phone.setText("");
        assertFalse(activity.findViewById(R.id.tv_login).isEnabled());
        // Eleven digits with area code 86 is the case that turns login on.
        phone.setText("13800000000");
        assertTrue(activity.findViewById(R.id.tv_login).isEnabled());
    }

    @Test
    public void newDeviceIsCheckedWithACodeToTheAccountsPhone() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // The P00801 reply carries a token and the account's phone, which opens the device check
        // page instead of logging in.
        PhoneAccountActivity activity = passwordPage(server,
                "{code:'P00801',data:{token:'t-1',phone:'13900000000',area_code:'86'}}");
        assertFalse(PassportFacade.isLoggedIn());
        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyDeviceFragment);

        server.answers.put("send_phone_code", "{code:'A00000'}");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(server.last("send_phone_code.action"));
        assertTrue(activity.getCurrentPage() instanceof PhoneVerifyCodeFragment);
        // The code page gets the phone from the server's reply, 13900000000, not the typed
        // 13800000000.
        assertEquals("13900000000", ((android.os.Bundle) activity.getTransformData()).getString("phoneNumber"));
    }
}
