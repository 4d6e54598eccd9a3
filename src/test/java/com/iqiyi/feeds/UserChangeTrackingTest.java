package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's user observers (the account pages watch them to close on logout) hear each change of
 * the logged-in user, old user first; after unsubscribing they hear nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserChangeTrackingTest {

    @Test
    public void loginAndLogoutReachTheObserver() {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // The passport module installs the user tracker when it is made; the fallback module,
        // made by another test since, puts none, so it is installed again as the module does.
        PassportModule.getInstance();
        UserInfoNotifier.getInstance().setProvider(UserInfoTracker::new);
        final List<UserInfo[]> changes = new ArrayList<>();
        UserInfoObserver observer = new UserInfoObserver() {
            @Override
            protected void handleUserInfoChange(UserInfo oldInfo, UserInfo newInfo) {
                changes.add(new UserInfo[]{oldInfo, newInfo});
            }
        };

        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        user.setUserAccount("Li");
        PassportFacade.saveUserInfo(user, true);
        PassportFacade.saveUserInfo(null, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, changes.size());
        assertEquals("Li", changes.get(0)[1].getUserAccount());
        assertEquals(UserInfo.USER_STATUS.LOGIN, changes.get(1)[0].getUserStatus());
        assertNotNull(changes.get(1)[1]);
        assertEquals(UserInfo.USER_STATUS.LOGOUT, changes.get(1)[1].getUserStatus());

        observer.unsubscribe();
        PassportFacade.saveUserInfo(user, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.size());
    }
}
