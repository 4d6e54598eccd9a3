/*
 * Drives ImageGridActivity under Robolectric the way the comment box opens it, with a content
 * provider registered under the media store authority that serves three fixed image rows. setUp
 * initialises the libraries the activity uses, registers that provider and subscribes the test to
 * the event bus, so each ImageSelectEvent the picker posts lands in results; tearDown
 * unsubscribes. Each test builds the activity from commentPick, waits for the folder scan, acts on
 * the views and then checks the single event: a grid pick, a camera photo, or a cancel when
 * storage permission is missing.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.imagepicker.R;
import com.iqiyi.imagepicker.imagepicker.event.ImageSelectEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Picking an image for a comment: the picker lists the device's images by folder and hands the choice back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickerTest {

    /** The media store, holding three images in two folders. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored, so every query gets these same
            // three rows in this order, highest date_added first.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_data", "_size", "width", "height", "mime_type", "date_added"});
            // c.jpg and a.jpg share the Camera folder and b.png sits alone in Pictures, which
            // gives the two-plus-one folder split the first test expects.
            cursor.addRow(new Object[]{"c.jpg", "/sdcard/DCIM/Camera/c.jpg", 300L, 40, 30, "image/jpeg", 3L});
            cursor.addRow(new Object[]{"b.png", "/sdcard/Pictures/b.png", 200L, 40, 30, "image/png", 2L});
            cursor.addRow(new Object[]{"a.jpg", "/sdcard/DCIM/Camera/a.jpg", 100L, 40, 30, "image/jpeg", 1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Filled by onImageSelected; JUnit makes a new test instance per test, so each test starts
     * with an empty list.
     */
    final List<ImageSelectEvent> results = new ArrayList<>();

    /**
     * The tests read results right after a click or back press without idling the looper, so they
     * rely on the event having arrived by then.
     */
    @Subscribe
    public void onImageSelected(ImageSelectEvent event) {
        results.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        ApmqProxy.init(app);
        // What the start's modules set up before a screen opens (CoreInitModule).
        AppContextHolder.init(app);
        com.iqiyi.libraries.utils.Utils.init(app);
        com.iqiyi.spkit.SPKit.getInstance().init(app);
        com.iqiyi.datasource.network.api.PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        com.iqiyi.App delegate = new com.iqiyi.App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, com.iqiyi.App.getCurrentProcess());
        // Creating the provider with MediaStore.AUTHORITY routes the activity's media store
        // queries to MediaStoreProvider.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
        // Paired with the unregister in tearDown so a finished test's instance receives no later
        // events.
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        EventBusUtils.unregister(this);
    }

    /**
     * Polls at most 200 times, 10 ms apart, about two seconds, idling the main looper each round
     * so work posted back to the main thread runs; it stops once folders is set and never fails on
     * timeout, leaving that to the asserts.
     */
    static void waitForFolders(ImageGridActivity activity) throws InterruptedException {
        for (int i = 0; i < 200 && activity.folders == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As the comment box opens it (CommentPresenterUtils.openImagePicker). */
    static Intent commentPick() {
        // The task id 7 set here is what every test expects back in the event's taskId.
        return new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class)
                .setAction("action.publish.single.select")
                .putExtra("TASK_ID", 7).putExtra("REMOTE", true)
                .putExtra("SHOW_CROP", false).putExtra("OUTPUT_X", 0).putExtra("OUTPUT_Y", 0);
    }

    @Test
    public void anImageOfAFolderIsPickedAndHandedBackToTheWaitingTask() throws Exception {
        // Only storage is granted; picking from the grid needs no camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, commentPick()).setup().get();
        waitForFolders(activity);

        GridView grid = (GridView) activity.findViewById(R.id.p_pub_gridview);
        TextView ok = (TextView) activity.findViewById(R.id.p_pub_btn_ok);
        // Three cells, one per row, because the grid opens on the all-images folder.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(activity.getString(R.string.p_pub_all_images), ((TextView) activity.findViewById(R.id.p_pub_tv_folder_name)).getText().toString());
        // The OK button stays disabled until at least one image is checked.
        assertFalse(ok.isEnabled());

        // The folder list: all images, then Camera (2) and Pictures (1), newest first.
        activity.findViewById(R.id.p_pub_ll_dir).performClick();
        assertEquals(3, activity.folderAdapter.getCount());
        // Position 1 is Camera, the first entry after all images.
        activity.folderPopup.folderList.performItemClick(null, 1, 1);
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.p_pub_tv_folder_name)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        // In Camera, position 0 holds c.jpg (date 3) and position 1 holds a.jpg (date 1), which is
        // why the path checked below is a.jpg.
        View cell = grid.getAdapter().getView(1, null, grid);
        ((CheckBox) cell.findViewById(R.id.p_pub_cb_check)).performClick();
        assertTrue(ok.isEnabled());
        ok.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertEquals(7, results.get(0).taskId);
        assertEquals("/sdcard/DCIM/Camera/a.jpg", results.get(0).data.selectedImages.get(0).path);
    }

    @Test
    public void aPhotoTakenWithTheCameraIsHandedBack() throws Exception {
        // Camera is granted as well so the take-photo button launches the capture request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, commentPick()).setup().get();
        waitForFolders(activity);

        activity.findViewById(R.id.p_pub_iv_take_photo).performClick();
        // The capture request is only recorded, not run; the test plays the camera app itself.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The camera app writes the photo to the file behind the handed-over uri.
        java.io.File photo = new java.io.File(ImagePicker.getInstance().getCameraPath());
        // An empty file is enough for the path to exist when the result comes back.
        new java.io.FileOutputStream(photo).close();
        // The result carries no data intent, so the picker must take the photo from its own camera
        // path, as the path check below confirms.
        shadowOf(activity).receiveResult(capture.intent, android.app.Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(1, results.size());
        assertEquals(photo.getPath(), results.get(0).data.selectedImages.get(0).path);
    }

    @Test
    public void withoutStorageNothingIsReadAndLeavingAnswersACancel() throws Exception {
        // No permission is granted here, so the activity is expected to ask for storage instead of
        // scanning.
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, commentPick()).setup().get();
        // A short wait and idle give any scan a chance to run before asserting that none did.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.folders);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Leaving without a choice still posts one event for task 7, with null selectedImages
        // standing for the cancel.
        activity.onBackPressed();
        assertEquals(1, results.size());
        assertEquals(7, results.get(0).taskId);
        assertNull(results.get(0).data.selectedImages);
    }
}
