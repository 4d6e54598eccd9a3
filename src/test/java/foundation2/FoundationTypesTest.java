/*
 * Runs the shared foundation types under Robolectric. ClientExBean should split its constructor
 * value into a module and an action. ClientExBean and UserInfo should survive a Parcel round trip.
 * IOSSwitchView should report only real state changes to its listener. FastVideoView should report
 * an unplayable file through its error listener once its surface exists.
 */
package foundation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;

import com.iqiyi.passportsdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.teldetix.android.widgets.FastVideoView;
import org.teldetix.android.widgets.IOSSwitchView;
import org.velreren.video.module.client.exbean.ClientExBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the shared types that the module calls, the passport IPC and the settings switches
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FoundationTypesTest {

    /** Modules route on getModule and switch on getAction; both survive a trip through a Parcel. */
    @Test
    public void moduleBeanSplitsModuleIdFromActionCode() {
        // Only 200 is passed, yet the test expects getModule to report 0x2400000. That value must
        // therefore come from the constructor, not from the argument.
        ClientExBean bean = new ClientExBean(200);
        assertEquals(0x2400000, bean.getModule());
        assertEquals(200, bean.getAction());

        // 0x800000 | 311 is 8388919. After the round trip the test expects 0x800000 back as the
        // module and 311 as the action.
        ClientExBean passport = new ClientExBean(0x800000 | 311);
        Parcel parcel = Parcel.obtain();
        passport.writeToParcel(parcel, 0);
        // This rewinds the parcel to the start. Without it, createFromParcel would begin reading
        // at the end of what was just written.
        parcel.setDataPosition(0);
        ClientExBean read = ClientExBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(0x800000, read.getModule());
        assertEquals(311, read.getAction());
    }

    /** The user crosses processes as a Parcel: the login state, ids and every VIP kind stay. */
    @Test
    public void userInfoSurvivesParcel() {
        // The LoginResponse leaves sportVip unset, gives vip an empty object and gives tennisVip a
        // status. This covers null, empty and filled VIP kinds in one parcel.
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        user.setUserPhoneNum("13800000000");
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.setUserId("1234");
        response.imgtype = 4;
        response.vip = new UserInfo.Vip();
        response.tennisVip = new UserInfo.TennisVip();
        response.tennisVip.status = "1";
        user.setLoginResponse(response);

        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        UserInfo read = UserInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(UserInfo.USER_STATUS.LOGIN, read.getUserStatus());
        assertEquals("13800000000", read.getUserPhoneNum());
        assertEquals("1234", read.getLoginResponse().getUserId());
        assertEquals(4, read.getLoginResponse().imgtype);
        assertEquals("1", read.getLoginResponse().tennisVip.status);
        // A VIP kind that was null before writing must come back null, not as an empty object.
        assertNull(read.getLoginResponse().sportVip);
    }

    /** A tap or setOn tells the listener of a change; setStateOnly and a same-state setOn do not. */
    @Test
    public void iosSwitchTellsListenerOnlyOfChanges() {
        IOSSwitchView switchView = new IOSSwitchView(RuntimeEnvironment.getApplication());
        final List<Boolean> heard = new ArrayList<>();
        switchView.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(View view, boolean isOn) {
                heard.add(isOn);
            }
        });

        // setStateOnly changes the state without telling the listener. The following setOn(true)
        // then matches the current state, so the list stays empty.
        switchView.setStateOnly(true);
        switchView.setOn(true);
        assertTrue(heard.isEmpty());

        // The tap toggles the switch off and reports false. setOn(true) then reports true, so the
        // recorded order is false, true.
        switchView.performClick();
        assertFalse(switchView.isOn());
        switchView.setOn(true);
        assertEquals(2, heard.size());
        assertFalse(heard.get(0));
        assertTrue(heard.get(1));
    }

    /** A video that cannot be opened reaches the error listener, which lets the startup ad skip. */
    @Test
    public void fastVideoViewReportsUnplayableVideo() {
        FastVideoView videoView = new FastVideoView(RuntimeEnvironment.getApplication());
        // A one-element array is used because the anonymous listener cannot assign to a captured
        // local, but it can change an array slot.
        final int[] errors = {0};
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                errors[0]++;
                // Returning true tells MediaPlayer the error was handled, so the completion
                // listener is not called as well.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse("file:///missing/ad.mp4"));
        videoView.start();
        // start before any surface exists produces no error, which shows that opening the video
        // waits for the surface.
        assertEquals(0, errors[0]);

        // Calling onSurfaceTextureAvailable directly stands in for the surface arriving. Opening
        // the missing file then fails and reaches the listener exactly once.
        videoView.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertEquals(1, errors[0]);
    }
}
