/*
 * Tests the account settings and personal info pages of PhoneAccountActivity for a logged-in user.
 * startLoggedIn runs first in each test: it attaches an App delegate to the Robolectric
 * application, runs PassportInitializer for the current process, starts FakePassportServer,
 * initializes Fresco and saves a logged-in UserInfo with a cookie and a name. open then starts the
 * activity with the given actionid and idles the main looper so requests made while the page opens
 * are answered. logout clears the saved user after every test.
 */
package org.velreren.android.video.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.feeds.AccountSettingsFragment;
import com.iqiyi.feeds.EditPersonalInfoFragment;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportInitializer;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account pages of a logged-in user, as the passport agent's showPage opens them: the account
 * settings (action 0) show the user's name and log out; the personal info page (action 2) loads
 * the user from the server, and a new gender and birthday are saved there and kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingsPageTest {

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
    }

    private static FakePassportServer startLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // the passport start module, then the passport server faked
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        // The delegate is attached to the app's base context before PassportInitializer receives
        // it.
        delegate.onBaseContextAttached(app.getBaseContext());
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        FakePassportServer server = new FakePassportServer().start(app);
        // the start's image pipeline, for the avatar
        Fresco.initialize(app);
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        response.uname = "Li";
        user.setLoginResponse(response);
        // Saved through PassportFacade so the pages find this user as the current one and show its
        // name "Li".
        PassportFacade.saveUserInfo(user, false);
        return server;
    }

    private static PhoneAccountActivity open(int actionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", actionId);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Lets the page's opening requests, such as the user info load, be answered before the
        // test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsShowTheUserAndLogOut() {
        startLoggedIn();
        PhoneAccountActivity activity = open(0);

        assertTrue(activity.getCurrentPage() instanceof AccountSettingsFragment);
        assertEquals("Li", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());

        // The exit button clears the login and finishes the activity.
        activity.findViewById(R.id.phone_my_setting_exit_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PassportFacade.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void genderAndBirthdayAreSaved() {
        FakePassportServer server = startLoggedIn();
        // The reply's gender '1' shows as male and its birthday is empty, so both edits below are
        // real changes.
        server.answers.put("get_user_info", "{code:'A00000',data:{userinfo:{uid:'42',uname:'Pianist',gender:'1',"
                + "birthday:'',self_intro:'hi'}}}");
        server.answers.put("user/info/save.action", "{code:'A00000'}");
        PhoneAccountActivity activity = open(2);

        assertTrue(activity.getCurrentPage() instanceof EditPersonalInfoFragment);
        TextView gender = (TextView) activity.findViewById(R.id.tv_sex);
        assertEquals(activity.getString(R.string.psdk_edit_info_male), gender.getText().toString());
        // The save button in the title bar stays off until a field changes.
        assertFalse(activity.getRightText().isEnabled());

        activity.findViewById(R.id.sex_layout).performClick();
        PopupWindow genderPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioButton) genderPopup.getContentView().findViewById(R.id.girl)).setChecked(true);
        genderPopup.getContentView().findViewById(R.id.tv_sexy_ok).performClick();
        assertEquals(activity.getString(R.string.psdk_edit_info_female), gender.getText().toString());

        activity.findViewById(R.id.birth_layout).performClick();
        PopupWindow birthdayPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePicker) birthdayPopup.getContentView().findViewById(R.id.datePicker)).updateDate(1990, 8, 5);
        birthdayPopup.getContentView().findViewById(R.id.tv_sexy_ok).performClick();
        assertEquals("1990-09-05", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());

        assertTrue(activity.getRightText().isEnabled());
        activity.getRightText().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, String> saved = server.last("user/info/save.action").getParams();
        // Choosing girl is saved as gender "0", and the stored login response keeps the same
        // value, so the saved user matches the request.
        assertEquals("0", saved.get("gender"));
        // The saved birthday's form is not asserted; it only has to be present and match what the
        // stored user keeps.
        assertFalse(saved.get("birthday").isEmpty());
        assertEquals("0", PassportFacade.getUserInfo().getLoginResponse().gender);
        assertEquals(saved.get("birthday"), PassportFacade.getUserInfo().getLoginResponse().birthday);
    }
}
