/*
 * Walks a logged-in user through the profile page's avatar and nickname step against
 * FakePassportServer, whose answers are keyed by URL fragments. The test picks a gallery picture,
 * answers the crop request by writing the cropped file where the app asked, and waits for the
 * upload and the fetch of the returned picture. It then checks that a short nickname sends nothing
 * and that a longer one is saved. It also checks that the stored login response gets the new name
 * and icon and that the gender fragment follows. The user is logged out after the test.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.R;

/**
 * The new user's profile page (UserInfoEditActivity, nickname and avatar step): a picture picked
 * from the gallery and cropped is uploaded as the avatar, then the typed nickname is saved on the
 * passport server and the gender step follows. A nickname under four characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoEditTest {

    @After
    public void logout() {
        // Clears the logged-in user so that later tests start signed out.
        PassportFacade.saveUserInfo(null, false);
    }

    /**
     * Writes a 40 by 40 PNG to the file, first creating its parent folders.
     */
    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void avatarAndNicknameAreSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        // Passport setup runs on the attached delegate before the fake server takes over its
        // requests.
        new PassportInitializer().onProcessInit(delegate, App.getCurrentProcess());
        FakePassportServer server = new FakePassportServer().start(app);
        // Answers: the avatar upload returns a picture URL, the picture host answers the page
        // fetching that URL, and "info/save" accepts the profile.
        server.answers.put("headpic_upload", "{code:'A00000',data:{picurl:'http://pic.example/a.jpg'}}");
        server.answers.put("pic.example", "{code:'A00000'}");
        server.answers.put("info/save", "{code:'A00000'}");
        Fresco.initialize(app);
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        // The later assertion expects this cookie to be sent as the upload's "authcookie".
        response.cookie_qencry = "c00kie";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
        // Storage permissions are granted so that the picker path is not stopped by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Save starts disabled.
        assertFalse(activity.findViewById(R.id.tv_save).isEnabled());

        // the avatar: gallery, then the cropper
        activity.findViewById(R.id.iv_avatar).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        // The second menu choice opens the gallery, as the GET_CONTENT assertion below confirms.
        menu.getContentView().findViewById(R.id.avatar_popup_menu_choice_two).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(app.getFilesDir(), "picked.png");
        picture(picked);
        // Returns the written file as the picked picture, which makes the page ask for a crop.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the cropper writes its picture where the app asked (the app's cache, through its file provider)
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop's output Uri path begins with "/cache/". The rest is taken as a path under the
        // app's cache folder, so "/cache/a.png" becomes cacheDir/a.png.
        picture(new File(app.getCacheDir(), cropped.getPath().substring("/cache/".length())));
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        // Each check idles the main looper so upload results can run. It ends once the uploaded
        // picture's URL has been fetched.
        ScreenApiServer.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return activity.findViewById(R.id.tv_save) != null && server.last("pic.example/a.jpg") != null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c00kie", server.last("headpic_upload").getBody().get("authcookie"));

        EditText nickname = activity.findViewById(R.id.et_nickname);
        // A three-character nickname is refused: Save sends no save request.
        nickname.setText("Mei");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(null, server.last("info/save.action"));
        nickname.setText("Mei Lin");
        // Save comes on once the upload's answer is in
        assertTrue(ScreenApiServer.waitUntil(() -> activity.findViewById(R.id.tv_save).isEnabled()));
        activity.findViewById(R.id.tv_save).performClick();
        // the "saved" notice shows for a moment before the next step
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        assertEquals("Mei Lin", server.last("info/save.action").getParams().get("nickname"));
        // Checks that the saved name and the uploaded picture URL are also written into the stored
        // login response.
        assertEquals("Mei Lin", PassportFacade.getUserInfo().getLoginResponse().uname);
        assertEquals("http://pic.example/a.jpg", PassportFacade.getUserInfo().getLoginResponse().icon);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MultiEditInfoGenderUI") instanceof GenderEditFragment);
    }
}
