/*
 * userWithDevices starts a FakePassportServer, saves a logged-in user and loads answers for the
 * two device requests; openTrustDevices opens PhoneAccountActivity with actionid 31 and idles the
 * looper so the page's requests finish. The first test checks the request and what DeviceStore
 * keeps. The second opens the page twice so the second start finds DeviceStore already filled.
 * logout clears the user and both DeviceStore lists, since the DeviceStore singleton would
 * otherwise carry the devices into later tests.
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
import android.view.View;

import com.iqiyi.feeds.DeviceStore;
import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.TrustDeviceFragment;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account's trusted devices (action 31 for a logged-in user): the page loads the list from
 * the server with the user's cookie and keeps it for the page's list. Opened again, with the
 * devices known and protection off, the page is drawn and no loading bar stays over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrustDevicePageTest {

    @After
    public void logout() {
        PassportFacade.saveUserInfo(null, false);
        DeviceStore.getInstance().setProtectDevices(null);
        DeviceStore.getInstance().setOnlineDeviceInfo(null);
    }

    private static PhoneAccountActivity openTrustDevices() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class);
        intent.putExtra("actionid", 31);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FakePassportServer userWithDevices() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
        // Only this answer gives d1 a platformInfo, so Android 14 in the store proves the online
        // list came from here.
        server.answers.put("get_online_devices_for_add_trust", "{code:'A00000',data:[{deviceId:'d1',deviceName:'Pixel',platform:'2',platformInfo:'Android 14'}]}");
        // Two devices and trust_limit 3: the numbers the first test reads back from the protect
        // list.
        server.answers.put("list_trust_device", "{code:'A00000',data:{open_protect:true,trust_limit:3,"
                + "device_list:[{deviceId:'d1',deviceName:'Pixel',platform:'2'},{deviceId:'d2',deviceName:'iPad',platform:'3'}]}}");
        return server;
    }

    @Test
    public void trustedDevicesAreLoadedForTheUser() {
        FakePassportServer server = userWithDevices();
        PhoneAccountActivity activity = openTrustDevices();

        assertTrue(activity.getCurrentPage() instanceof TrustDeviceFragment);
        assertNotNull(server.last("list_trust_device.action"));
        // The cookie must appear among the request's parameter values; its key is not checked.
        assertTrue(server.last("list_trust_device.action").getParams().containsValue("c00kie"));
        // The protect list and the online list are separate DeviceStore entries, filled from
        // list_trust_device and get_online_devices_for_add_trust respectively.
        OnlineDeviceInfo devices = DeviceStore.getInstance().getProtectDevices();
        assertEquals(2, devices.deviceList.size());
        assertEquals("Pixel", devices.deviceList.get(0).deviceName);
        assertEquals(3, devices.trustLimit);
        assertEquals("Android 14", DeviceStore.getInstance().getOnlineDeviceInfo().deviceList.get(0).platformInfo);
    }

    @Test
    public void openedAgainWithProtectionOffThePageShowsWithoutALoadingBar() {
        userWithDevices();
        // This first open only fills DeviceStore; its activity is not kept.
        openTrustDevices();

        PhoneAccountActivity again = openTrustDevices();

        assertTrue(again.getCurrentPage() instanceof TrustDeviceFragment);
        // A visible rl_content_layout means the content was shown rather than left hidden.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_content_layout).getVisibility());
        assertFalse("the loading bar is gone", ShadowDialog.getLatestDialog().isShowing());
    }
}
