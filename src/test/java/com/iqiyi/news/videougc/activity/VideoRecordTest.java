/*
 * Robolectric tests drive the record screen only through its views and the Android results it
 * produces. The record helper closes one segment per call, and the tests check three things: how
 * the total recorded time gates the next step, how the music icon's confirm dialog removes the
 * newest segment, and what leaving discards. Drafts are checked once DraftProvider is registered
 * under its authority: one test reads them back through DraftApi and another writes them through
 * DraftBridge. State that outlives one test, such as preference and context singletons, is reset
 * by reflection before the screen is built.
 */
package com.iqiyi.news.videougc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.news.plugin.bean.ImageItem;
import com.iqiyi.news.videougc.R;
import com.alibaba.fastjson.JSON;
import com.iqiyi.news.DraftApi;
import com.iqiyi.news.plugin.bridge.classbridge.DraftBridge;
import com.iqiyi.news.videougc.common.bean.DraftModel;
import com.iqiyi.news.videougc.common.draft.DraftProvider;
import venus.MusicEntity;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SPKitReset;

import java.util.ArrayList;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Recording a short video in segments on the record screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRecordTest {

    /**
     * Runs before every test, so each screen is built with image loading and the message proxy
     * initialised on the test application.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        ApmqProxy.init(app);
        // Camera and microphone are granted ahead of setup, so the screen finds both permissions
        // already held when it is created.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * A first click starts a segment, and idling the main looper moves the paused clock on by ms,
     * running whatever falls due. The second click ends the segment, so one call leaves exactly
     * one closed segment of about ms.
     */
    static void record(VideoRecordActivity activity, long ms) {
        View button = activity.findViewById(R.id.lottie_btn);
        button.performClick();
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        button.performClick();
    }

    @Test
    public void segmentsGateNextAndTheLastOneCanBeDeleted() {
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be found and clicked.
        ActivityController<VideoRecordActivity> controller = Robolectric.buildActivity(VideoRecordActivity.class).setup();
        VideoRecordActivity activity = controller.get();
        View next = activity.findViewById(R.id.next_step);
        View upload = activity.findViewById(R.id.img_upload);
        // With no segment recorded yet, the next-step button stays hidden.
        assertEquals(View.GONE, next.getVisibility());

        record(activity, 2000);
        // a drawn frame may move Robolectric's clock on by a frame's delay, so the kept time is read back
        long firstSegment = activity.recordController.getRecordTime();
        // Even with next shown, a single 2000 ms segment is too short to go on, so clicking next
        // only shows the refusal toast.
        assertTrue(firstSegment >= 2000L);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, upload.getVisibility());
        next.performClick();
        assertEquals(activity.getString(R.string.vc_can_not_next_toast), ShadowToast.getTextOfLatestToast());

        // Together the two segments last about 3500 ms, which is enough, so the cut-off lies
        // between firstSegment and that total.
        record(activity, 1500);
        assertTrue(activity.canNextStep);

        // While segments exist, the music icon opens a confirm dialog, and its positive button
        // drops the newest segment. The idle afterwards lets the work it posts run.
        activity.findViewById(R.id.img_music_icon).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.canNextStep);
        DraftModel draft = activity.recordController.getDraftModel();
        assertEquals(1, activity.recordController.getSegmentInfo().size());
        // The segment that remains keeps exactly the time read back earlier, so deleting one
        // segment leaves the others unchanged.
        assertEquals(firstSegment, activity.recordController.getSegmentInfo().get(0).currPlayTime);
        assertEquals(15000L, draft.extraInfo.maxRecordTime);

        // This removes the only segment left, which brings the local upload button back.
        activity.findViewById(R.id.img_music_icon).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, upload.getVisibility());
        // With nothing recorded, going back finishes the screen at once, with no dialog to
        // confirm.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Leaving while a segment records, and confirming, drops that segment's video with the kept ones. */
    @Test
    public void leavingWhileASegmentRecordsLeavesNoVideoBehind() {
        // After one closed 1000 ms segment, a second is started and left running for 1000 ms
        // before going back.
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        record(activity, 1000);
        activity.findViewById(R.id.lottie_btn).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Neither the closed segment nor the running one may leave a file in the ugc_record
        // folder. A folder that was never made lists as null and counts as empty.
        String[] left = new java.io.File(activity.getFilesDir(), "ugc_record").list();
        assertEquals(0, left == null ? 0 : left.length);
    }

    /** With no music picked, deleting the only segment brings the music picker back without an empty music cover. */
    @Test
    public void withNoMusicPickedNoMusicCoverShowsAfterTheSegmentIsDeleted() {
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        View cover = activity.findViewById(R.id.simple_music_cover);
        // The cover starts hidden when no music is picked.
        assertEquals(View.GONE, cover.getVisibility());

        record(activity, 2000);
        activity.findViewById(R.id.img_music_icon).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_upload).getVisibility());
        assertEquals(View.GONE, cover.getVisibility());
    }

    /** Opened as its caller opens it, a recording long enough is kept, with its video, as the user's draft on "next". */
    @Test
    public void aLongEnoughRecordingIsKeptAsADraftOnNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering the provider under this authority lets DraftApi's resolver calls reach it.
        Robolectric.setupContentProvider(DraftProvider.class, "com.iqiyi.news.videougc.draft");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the screen through start from a plain activity captures the intent a real caller
        // sends, extras included, and that intent is then used to build the screen.
        VideoRecordActivity.start(caller, null, null, null, 0, null);
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        record(activity, 3500);
        activity.findViewById(R.id.next_step).performClick();
        java.util.List<DraftModel> kept = new ArrayList<>();
        // The draft is written off the main thread, so the loop polls up to 100 times, 50 ms apart
        // (at most 5 s), and stops at the first non-empty result.
        for (int i = 0; i < 100 && kept.isEmpty(); i++) {
            Thread.sleep(50);
            kept = new DraftApi(app).queryDrafts("", true, false, false, null);
        }
        assertEquals(1, kept.size());
        // The stored video's duration is checked against the recorded 3500 ms, which shows the
        // draft points at a real written file and not just a path.
        assertTrue(com.iqiyi.news.MediaUtils.getDuration(kept.get(0).videoPath) >= 3500L);
    }

    @Test
    public void localVideoIsPickedWithTheUploadLimitsAndHandedToUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a screen test run before may have left the preference kit on its own application
        java.lang.reflect.Field kit = SPKit.class.getDeclaredField("mInstance");
        // Clearing the static mInstance forces getInstance to build a fresh kit bound to this
        // test's application.
        kit.setAccessible(true);
        kit.set(null, null);
        SPKit.getInstance().init(app);
        // The upload limit the screen reads from settings is set to 30000 ms, which the picker
        // intent is expected to carry.
        SPKit.getInstance().getSettingSharedPrefs().putLong("LONG_UGC_MAX_UPLOAD_TIME", 30000L);
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();

        activity.findViewById(R.id.img_upload).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.iqiyi.news.action.single.select.video", pick.intent.getAction());
        // The picker is opened for a result under request code 17, with the maximum taken from
        // settings and a minimum of 3000 ms.
        assertEquals(17, pick.requestCode);
        assertEquals(30000L, pick.intent.getLongExtra("INTENT_MAX_VIDEO_DURATION", 0));
        assertEquals(3000L, pick.intent.getLongExtra("INTENT_MIN_VIDEO_DURATION", 0));

        ImageItem video = new ImageItem();
        video.path = "/sdcard/DCIM/clip.mp4";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(video);
        // Returning one item under extra_result_items makes the screen start the upload screen at
        // once, carrying that same item.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_items", items));
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.iqiyi.news.plugin.user.local.video.upload", upload.getAction());
        assertEquals("/sdcard/DCIM/clip.mp4", ((ImageItem) upload.getParcelableExtra("INTENT_VIDEO_ITEM")).path);
    }

    @Test
    public void aRecordingWithAFilterAndMusicIsKeptAsADraftThroughTheDraftBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field context = com.iqiyi.App.class.getDeclaredField("sContext");
        context.setAccessible(true);
        // The static application context is set by reflection so code that reads it from the App
        // class finds this test's application.
        context.set(null, app);
        Robolectric.setupContentProvider(DraftProvider.class, "com.iqiyi.news.videougc.draft");
        VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();

        activity.findViewById(R.id.img_filter).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v4.app.Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("FilterOperateDialogFragment");
        ((android.view.ViewGroup) dialog.getView()).getChildAt(2).performClick();
        assertEquals("暖阳", ((android.widget.TextView) activity.findViewById(R.id.tv_filter)).getText().toString());

        java.io.File track = new java.io.File(app.getFilesDir(), "track.mp3");
        // An empty track file is created so the music's file path exists on disk.
        assertTrue(track.createNewFile());
        MusicEntity music = new MusicEntity();
        music.songName = "Rain";
        music.musicFilePath = track.getPath();
        activity.findViewById(R.id.img_music_icon).performClick();
        // With no segment recorded, the music icon starts the picker for result request 400 rather
        // than the delete dialog.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(400, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("musicEntity", (android.os.Parcelable) music));

        record(activity, 4000);
        activity.findViewById(R.id.next_step).performClick();
        // Idling after next lets the screen finish building its draft model before it is read.
        ShadowLooper.idleMainLooper();

        // The publish plug-in keeps the screen's draft through the host's draft bridge.
        DraftBridge bridge = DraftBridge.getInstance();
        assertFalse(bridge.isDraftExist("u1", null));
        assertTrue(bridge.saveDraft("u1", JSON.toJSONString(activity.recordController.getDraftModel())));
        assertTrue(bridge.isDraftExist("u1", null));
        // The stored draft keeps the picked music, the one recorded segment and one image path.
        DraftModel kept = new DraftApi(app).queryDrafts("u1", true, false, false, null).get(0);
        assertEquals("Rain", kept.musicEntity.songName);
        assertEquals(1, kept.recordInfos.size());
        assertEquals(1, kept.imagePaths.size());
        // a draft marked published (status 1) no longer counts
        kept.status = 1;
        assertTrue(bridge.updateDraft("u1", JSON.toJSONString(kept)));
        // Once its status is 1, the same draft no longer counts as existing for the user.
        assertFalse(bridge.isDraftExist("u1", null));
    }
}
