/*
 * Runs the lite nickname dialog on a LoginActivityMarker host, with a FakePassportServer standing
 * in for the passport back end. askForNickname puts a logged-in user in the fake server, starts
 * the host and shows the dialog. save() types a name and presses save. The main looper is idled
 * after each step because the activity, the dialog and the save result all arrive as posted work.
 * One test checks the saved request, the stored name and the finished host. The other checks that
 * a P00600 answer leaves the host running with the error shown.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.R;

/**
 * After a login the user is asked for a nickname (the lite nickname dialog over the login host):
 * the name is saved on the passport server, a saved name closes the flow and is kept, a name the
 * server says is taken shows the inline error and keeps the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NicknameSaveTest {

    private LoginActivityMarker askForNickname(FakePassportServer server) {
        // The user must be in the fake server before the host is built, so the host starts already
        // logged in. The empty LoginResponse gives the saved nickname a place to land, where the
        // first test reads it back as uname.
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        user.setLoginResponse(new UserInfo.LoginResponse());
        server.stored = user;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityMarker.class);
        intent.putExtra("actionid", 10);
        LoginActivityMarker host = Robolectric.buildActivity(LoginActivityMarker.class, intent).setup().get();
        // Runs the work that setup posted, so the host is fully started before the dialog is
        // shown.
        shadowOf(Looper.getMainLooper()).idle();
        // what SelfInfoShowHelper does once the login is done
        LiteSingleNicknameDialog.show(host);
        // Showing the dialog fragment is posted, so the looper is idled before save() looks it up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private static View save(LoginActivityMarker host, String nickname) {
        // The fragment is found by the tag "LiteSingleNicknameUI". Its view can be null when it
        // draws as a dialog, so the lookup falls back to the dialog window's decor view.
        View dialog = host.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI").getView();
        if (dialog == null) {
            dialog = ((LiteSingleNicknameDialog) host.getSupportFragmentManager().findFragmentByTag("LiteSingleNicknameUI"))
                    .getDialog().getWindow().getDecorView();
        }
        ((EditText) dialog.findViewById(R.id.psdk_half_info_edit_name)).setText(nickname);
        dialog.findViewById(R.id.psdk_half_info_save).performClick();
        // The save request and its answer run as posted work, so the looper is idled before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void savedNicknameIsKeptAndEndsTheFlow() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        server.answers.put("user/info/save.action", "{code:'A00000'}");
        LoginActivityMarker host = askForNickname(server);

        save(host, "Pianist42");
        // server.last gives the most recent save request, whose nickname parameter must be the
        // typed name.
        assertEquals("Pianist42", server.last("user/info/save.action").getParams().get("nickname"));
        assertEquals("Pianist42", PassportFacade.getUserInfoCopy().getLoginResponse().uname);
        // A finishing host is what ends the login flow.
        assertTrue(host.isFinishing());
    }

    @Test
    public void takenNicknameShowsTheInlineErrorAndKeepsTheDialog() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        server.answers.put("user/info/save.action", "{code:'P00600',msg:'nickname taken'}");
        LoginActivityMarker host = askForNickname(server);

        View dialog = save(host, "Pianist42");
        // The P00600 answer must show the "already used" view while the host keeps running.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.psdk_half_info_nickname_already_used).getVisibility());
        assertFalse(host.isFinishing());
    }
}
