/*
 * Both tests open UserInfoActivity for user 42 against a local answer server and wait until the
 * header answer has set the page title. Each then taps the avatar and builds the started intent
 * into a GalleryLiteActivity. The first checks that the gallery holds one page labelled 1/1 and
 * that a short tap on the picture finishes it. The second puts an entry into the image cache under
 * the avatar's key and taps save, expecting a storage permission request. The server field is
 * shared so tearDown can stop whichever server a test started.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.cache.common.WriterCallback;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** A user's avatar, tapped on the user page, opens full screen in the gallery; a tap there closes it. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void theAvatarOpensInTheGalleryAndATapClosesIt() throws Exception {
        // The header answer gives the avatar address the gallery opens with; the feeds answer is
        // an empty list.
        server = new ScreenApiServer().answer("/api/news/v1/haoduo/user/roompage/head",
                "{\"code\":\"A00000\",\"data\":{\"uid\":\"42\",\"nickname\":\"Pia\",\"imageUrl\":\"http://127.0.0.1:9/a.png\"}}")
                .answer("/api/news/v1/haoduo/user/roompage/feeds", "{\"code\":\"A00000\",\"data\":{\"feeds\":[]}}");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", "42")).setup().get();
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/head?targetId=42"));
        // The avatar is tapped only after the header answer has been applied, which a non-empty
        // title shows.
        assertTrue(ScreenApiServer.waitUntil(() -> page.getTitle().length() > 0));

        page.findViewById(R.id.mUserIconImageView).performClick();
        // Robolectric does not launch the started activity; the intent is taken from the page's
        // shadow and built by hand below.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(GalleryLiteActivity.class.getName(), opened.getComponent().getClassName());

        GalleryLiteActivity gallery = Robolectric.buildActivity(GalleryLiteActivity.class, opened).setup().get();
        // Runs what setup posted to the main looper, so the pager has its adapter and the counter
        // its text before they are read.
        ShadowLooper.idleMainLooper();
        ZoomViewPager pager = gallery.findViewById(com.iqiyi.gallery.R.id.media_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // 1/1 is the first of one page, since only the avatar is in the gallery.
        assertEquals("1/1", ((TextView) gallery.findViewById(com.iqiyi.gallery.R.id.not_content_page_num)).getText().toString());

        View picture = gallery.findViewById(com.iqiyi.gallery.R.id.view_pager_gesture_imageview);
        // Down and up at the same point 50 ms apart, sharing one downTime, make a tap rather than
        // a drag.
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idles the main looper for one second of simulated time, so work the tap posted with a
        // delay has run before isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gallery.isFinishing());
    }

    /** Save, on a picture whose address has no file extension, goes on to ask for the storage it saves to. */
    @Test
    public void savingAPictureWithoutAnExtensionAsksForStorage() throws Exception {
        // The same address string is parsed again for the cache key below, so the two must match
        // exactly.
        server = new ScreenApiServer().answer("/api/news/v1/haoduo/user/roompage/head",
                "{\"code\":\"A00000\",\"data\":{\"uid\":\"42\",\"nickname\":\"Pia\",\"imageUrl\":\"http://localhost:9/avatar\"}}")
                .answer("/api/news/v1/haoduo/user/roompage/feeds", "{\"code\":\"A00000\",\"data\":{\"feeds\":[]}}");
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", "42")).setup().get();
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/head?targetId=42"));
        assertTrue(ScreenApiServer.waitUntil(() -> page.getTitle().length() > 0));
        page.findViewById(R.id.mUserIconImageView).performClick();
        GalleryLiteActivity gallery = Robolectric.buildActivity(GalleryLiteActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // the picture the page showed is in the image cache
        ImagePipelineFactory.getInstance().getMainFileCache().insert(ImageCacheHelper.buildCacheKey(Uri.parse("http://localhost:9/avatar")),
                (WriterCallback) os -> os.write(new byte[]{1}));

        // With the picture in the cache, save should reach the permission request; the assert
        // message says where it stopped otherwise.
        gallery.findViewById(com.iqiyi.gallery.R.id.image_viewer_save_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(gallery).getLastRequestedPermission();
        assertNotNull("the save stopped before it asked", asked);
        // Only the first requested permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
    }
}
