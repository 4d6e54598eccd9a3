/*
 * Writes signed-in users through UserInfoTable on a Robolectric application and reads back the
 * most recent one with getLatestUser. The single test checks an empty table, then one insert, then
 * a second insert that becomes the latest.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The signed-in user is kept in the app's user table (through its table provider) and the latest
 * one is read back; a later sign-in replaces it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserStoreTest {

    /**
     * Builds a signed-in user whose id and cookie both derive from the account. For example,
     * "13800000000" gives "u-13800000000" and "cookie-13800000000", so each field read back can be
     * matched to its insert.
     */
    static UserInfo user(String account, String name) {
        UserInfo user = new UserInfo();
        user.setUserAccount(account);
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        user.setLoginResponse(new UserInfo.LoginResponse());
        user.getLoginResponse().setUserId("u-" + account);
        user.getLoginResponse().uname = name;
        user.getLoginResponse().cookie_qencry = "cookie-" + account;
        return user;
    }

    @Test
    public void signedInUserIsKeptAndTheLatestReadBack() {
        Application app = RuntimeEnvironment.getApplication();
        UserInfoTable store = new UserInfoTable(app);
        // On an empty table, getLatestUser still returns an object, with a null account.
        assertEquals(null, store.getLatestUser().getUserAccount());

        store.insert2(user("13800000000", "Lin"));
        UserInfo latest = store.getLatestUser();
        assertEquals("13800000000", latest.getUserAccount());
        assertEquals("Lin", latest.getLoginResponse().uname);
        assertEquals("cookie-13800000000", latest.getLoginResponse().cookie_qencry);
        assertEquals(UserInfo.USER_STATUS.LOGIN, latest.getUserStatus());

        store.insert2(user("13900000000", "Wu"));
        assertEquals("Wu", store.getLatestUser().getLoginResponse().uname);
    }
}
