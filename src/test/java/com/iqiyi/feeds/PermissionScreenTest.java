/*
 * Starts PermissionActivity from the Intent that MiPushMessageReceiver fires, then uses
 * Robolectric shadows to check which permissions the screen requests and when it finishes.
 * requestFromPush triggers the receiver, takes the next started activity from the application
 * shadow and asserts that it targets PermissionActivity, so each test builds the screen from that
 * exact Intent. The first test leaves both permissions ungranted; the second grants both first.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.iqiyi.mipush.receiver.MiPushMessageReceiver;
import com.iqiyi.pushservice.PushType;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The permission request screen: when Mi push asks for permissions, its receiver opens
 * PermissionActivity, which asks Android for the missing ones and closes on the user's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionScreenTest {
    /**
     * Order matters: the requested array is compared element by element with assertArrayEquals.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static Intent requestFromPush(Application app) {
        new MiPushMessageReceiver().onRequirePermissions(app, PERMISSIONS);
        // getNextStartedActivity consumes the recorded Intent and returns null if the receiver
        // started nothing, so the next line would then throw.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void missingPermissionsAreAskedForAndTheScreenClosesOnTheAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores Mi push as the push type list in the app's preferences before the screen is
        // built.
        QiyiPrefUtils.setPushTypes(app, Collections.singletonList(PushType.MI_PUSH));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, requestFromPush(app)).setup().get();

        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Request code 1 is the code the answer below is delivered with.
        assertEquals(1, asked.requestCode);
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);
        assertFalse(screen.isFinishing());

        // A mixed answer, one granted and one denied, is enough to close the screen.
        screen.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted beforehand, no request is recorded at all, so
        // getLastRequestedPermission returns null.
        shadowOf(app).grantPermissions(PERMISSIONS);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, requestFromPush(app)).setup().get();
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }
}
