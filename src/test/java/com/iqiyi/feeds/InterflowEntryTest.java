package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The entry for other apps' login requests: a caller that is not on the white list gets
 * TOKEN_FAILED back and no account page opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterflowEntryTest {

    @Test
    public void unknownCallerGetsTokenFailed() {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        Intent request = new Intent(RuntimeEnvironment.getApplication(), InterflowTransferActivity.class);
        request.putExtra("EXTRA_INTERFLOW_PACKAGE", "com.example.caller");

        InterflowTransferActivity entry = Robolectric.buildActivity(InterflowTransferActivity.class, request).create().get();

        ShadowActivity shadow = shadowOf(entry);
        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(InterflowTransferActivity.TOKEN_FAILED_RESULT, shadow.getResultIntent().getStringExtra("token"));
        assertNull(shadow.getNextStartedActivity());
    }
}
