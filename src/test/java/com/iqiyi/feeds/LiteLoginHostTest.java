package com.iqiyi.feeds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The half-screen login host as a screen opens it for SMS login (action 10): with no phone stored
 * from an earlier login it shows the SMS login dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiteLoginHostTest {

    @Test
    public void smsActionShowsTheSmsLoginDialog() {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityMarker.class);
        intent.putExtra("actionid", 10);
        LoginActivityMarker host = Robolectric.buildActivity(LoginActivityMarker.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.getCurentLiteDialog() instanceof SmsLoginDialog);
        assertFalse(host.isFinishing());
    }
}
