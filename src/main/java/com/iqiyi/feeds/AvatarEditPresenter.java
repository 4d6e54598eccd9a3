/*
 * Drives avatar and nickname editing for a host screen: a full-screen popup offers camera or
 * gallery, and a permission check runs before each choice. The chosen image then passes through
 * activities started from the fragment, and onActivityResult routes each result by request code (0
 * camera, 1 pre-KitKat gallery, 5 KitKat+ gallery, 2 crop). A crop or gallery result is decoded
 * into BitmapCache on a background serial executor and uploaded, and uploadHandler on the main
 * looper applies the outcome to the callback, the stored user info and the avatar view. avatarPath
 * is the shared state: each step writes a fresh temp path into it, the next result reads it back,
 * and it is saved and restored across recreation.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AvatarEditPresenter implements View.OnClickListener {

    /**
     * Selects the gallery flow in launchImageChooser (a crop-capable GET_CONTENT that writes to
     * the output file, or a plain openable picker followed by a separate crop) and whether
     * startCropActivity fixes a 200x200 output.
     */
    private static final boolean isKitKatOrLater =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private AccountBaseActivity activity;
    private Fragment fragment;
    /**
     * Path of the current temp image. launchImageChooser and startCropActivity assign it,
     * onActivityResult, the background decode and uploadAvatar read it, and the saved-state bundle
     * carries it under mAvatarPath.
     */
    private String avatarPath;
    private AvatarEditCallback callback;

    /**
     * onSaveState sets this false so clearTempImage keeps the temp files that a restored
     * avatarPath may still point to; the constructor resets it to true.
     */
    private boolean shouldClearTemp = true;
    /**
     * Name of the temp subdirectory. newImageFilePath and clearTempFiles both use it, so cleanup
     * empties the same directory that new images are written to.
     */
    private String tempFileName = "EditPersonalTemp";

    PopupWindow popupWindow;
    public AvatarImageView avatarView;
    public EditText nameEditText;

    private View anchorView;

    public AvatarEditPresenter(AccountBaseActivity activity, Fragment fragment, AvatarEditCallback callback, View view, Bundle savedState) {
        this.activity = activity;
        this.fragment = fragment;
        this.callback = callback;

        anchorView = view;

        // Restoring the path lets a result that arrives after the host was recreated still find
        // the file written by the camera or the crop.
        if (savedState != null) {
            avatarPath = savedState.getString("mAvatarPath");
        }
        shouldClearTemp = true;
    }

    private void launchImageChooser(int type) {

        // Every launch generates a new timestamped path, and onActivityResult later rebuilds its
        // URI from this field.
        avatarPath = AvatarFileUtils.newImageFilePath(activity, tempFileName);
        Uri outputFile = FileProviderUtils.getFileUri(activity, avatarPath);
        Intent intent;
        switch (type) {
            case 0:
                // Removes a leftover non-empty file at the target path. onActivityResult treats an
                // existing non-empty file under request code 0 as a finished capture whatever the
                // result code.
                if (outputFile != null && AvatarFileUtils.isExistingFile(outputFile)) {
                    new File(outputFile.getPath()).delete();
                }

                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    fragment.startActivityForResult(intent, 0);
                } catch (Exception e) {
                    PassportLog.log("EditNameIconViewHolder", "startActivityForResult:%s", e.getMessage());
                }
                FileProviderUtils.grantUriPermissionToApps(activity, intent, outputFile);
                break;

            case 1:
                // Before KitKat the picker is asked to crop to 1:1 and write a 300x300 JPEG
                // straight to outputFile, so its result (code 1) goes directly to decoding. From
                // KitKat on, the picker only returns a content URI (code 5), which
                // handlePickedImage copies and sends to crop.
                if (!isKitKatOrLater) {
                    intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFile);
                    intent.setType("image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("scale", false);
                    intent.putExtra("return-data", false);
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        fragment.startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        PassportLog.log("EditNameIconViewHolder", e.toString());
                    }
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        fragment.startActivityForResult(intent, 5);
                    } catch (Exception e) {
                        PassportLog.log("EditNameIconViewHolder", e.toString());
                    }
                }
                break;
        }
    }

    /**
     * Turns a picker result into a crop request. It resolves the URI to a file path, first by
     * document id and then by scheme, copies that file to a new temp path and starts the crop on
     * the copy. Missing data, an unresolvable path or an absent file ends silently, with no
     * callback.
     */
    private void handlePickedImage(Intent data) {
        if (data == null) {
            return;
        }
        String picturePath = AvatarFileUtils.getPathFromDocumentUri(activity.getContentResolver(), data.getData());
        if (PassportSdkUtils.isEmpty(picturePath))
        {
            picturePath = AvatarFileUtils.getPathFromUri(activity.getContentResolver(), data.getData());
        }

        if (PassportSdkUtils.isEmpty(picturePath))
            return;
        File sourceFile = new File(picturePath);
        if (!sourceFile.exists())
            return;

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(sourceFile);
            // The copy gives the crop a file inside the temp directory that FileProviderUtils can
            // turn into a URI; startCropActivity then assigns avatarPath a further new path for
            // the crop output.
            final String resizePath = AvatarFileUtils.newImageFilePath(activity, tempFileName);
            AvatarFileUtils.copyStreamToFile(resizePath, stream);
            Uri selectedImage = FileProviderUtils.getFileUri(activity, resizePath);
            startCropActivity(selectedImage);
        } catch (FileNotFoundException e) {
            PassportLog.log("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    PassportLog.log("EditNameIconViewHolder", "inputStream.close:%s", e.getMessage());
                }
            }
        }
    }

    /**
     * Handles request code 1, where the pre-KitKat picker already wrote the cropped image to the
     * output path. The URI only gates on null; the file itself is read from avatarPath.
     */
    private void processGalleryImage(final Uri outputUri) {
        if (outputUri == null) {
            return;
        }
        // Only uploadHandler dismisses the loading state, after PicRequester posts a message.
        callback.showLoading();
        // The serial executor runs decode and upload off the main thread, one job at a time.
        // avatarPath is read when the job runs, not when it is submitted.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity == null) {
                        return;
                    }
                    // If the decode fails, caching is skipped but uploadAvatar is still called for
                    // the file at avatarPath.
                    Bitmap bitmap = AvatarFileUtils.decodeThumbnail(activity, avatarPath);
                    if (bitmap != null) {
                        BitmapCache.setBitmap(bitmap);
                        BitmapCache.saveBitmap(avatarPath, bitmap);
                        bitmap.recycle();
                    }
                    uploadAvatar();
                } catch (Exception e) {
                    PassportLog.log("EditNameIconViewHolder", e.toString());
                }
            }
        });
    }

    /**
     * Handles request code 2, the crop result, with the same decode, cache and upload sequence as
     * processGalleryImage. It reads from avatarPath, which startCropActivity pointed at the crop
     * output.
     */
    private void processCropImage(final Uri mOutputUri) {
        if (mOutputUri == null) {
            return;
        }
        callback.showLoading();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity == null)
                        return;
                    Bitmap bitmap = AvatarFileUtils.decodeThumbnail(activity, avatarPath);
                    if (bitmap != null) {
                        BitmapCache.setBitmap(bitmap);
                        BitmapCache.saveBitmap(avatarPath, bitmap);
                        bitmap.recycle();
                    }
                    uploadAvatar();
                } catch (Exception e) {
                    PassportLog.log("EditNameIconViewHolder", e.toString());
                }
            }
        });
    }

    /**
     * Sends the image at uri to a crop activity for a square JPEG written to a new temp path, and
     * the result returns as request code 2. The 200x200 output size is set only on KitKat and
     * later.
     */
    private void startCropActivity(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        if (isKitKatOrLater) {
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        }
        intent.putExtra("scale", true);
        // avatarPath switches to the crop output here, before the activity starts, so
        // processCropImage later decodes the cropped file rather than the source.
        avatarPath = AvatarFileUtils.newImageFilePath(activity, tempFileName);
        Uri outputUri = FileProviderUtils.getFileUri(activity, avatarPath);
        // Without an output URI the crop has nowhere to write, so the user gets a toast and no
        // activity starts; avatarPath already holds the new path at this point.
        if (outputUri == null) {
            PassportFacade.getUiHelper().showToast(activity, ("请插入内存卡后重试"));
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            fragment.startActivityForResult(intent, 2);
        } catch (Exception e) {
            PassportLog.log("EditNameIconViewHolder", e.toString());
        }
        FileProviderUtils.grantUriPermissionToApps(activity, intent, outputUri);
    }

    /**
     * Receives PicRequester results on the main looper. what 1 carries the new icon URL in obj;
     * what 2 carries an error string or some other object.
     */
    private Handler uploadHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // Marks the upload done, so onBackPressed may finish the activity once
                    // setCanFinish(true) has also been called.
                    avatarUploaded = true;
                    callback.dismissLoading();

                    PassportFacade.getUiHelper().showToast(activity, R.string.psdk_tips_upload_avator_success);
                    String iconUrl = (String) msg.obj;
                    // setAvatarUrl receives the URL even when it is empty, while onAvatarChanged
                    // fires only for a non-empty one.
                    callback.setAvatarUrl(iconUrl);
                    if (!PassportSdkUtils.isEmpty(iconUrl)) {
                        callback.onAvatarChanged();
                    }

                    updateAvatar(iconUrl);
                    break;
                case 2:
                    callback.dismissLoading();

                    // Messages starting with P00181 show the text after the first '#' in a dialog.
                    // For example "P00181#abc" shows "abc", and with no '#' indexOf gives -1, so
                    // substring(0) shows the whole string.
                    if (msg.obj instanceof String && ((String) msg.obj).startsWith("P00181")) {
                        String str = (String) msg.obj;
                        int index = str.indexOf("#");
                        DialogHelper.showTipDialog(activity, str.substring(index + 1), null);
                    } else {
                        PassportFacade.getUiHelper().showToast(activity, R.string.psdk_tips_upload_avator_failure);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the upload of the file at avatarPath with the login response's cookie_qencry, taken
     * from the user info the passport module returns; PicRequester reports to uploadHandler. This
     * runs on the executor thread, so a null user info or login response throws there and the
     * exception is only logged.
     */
    private void uploadAvatar() {
        if (avatarPath == null || PassportSdkUtils.isEmpty(avatarPath)) {
            return;
        }

        PicRequester fileUpLoader = new PicRequester();
        fileUpLoader.setHandler(uploadHandler);

        if (!PassportSdkUtils.isEmpty(avatarPath)) {

            UserInfo userInfo =
                    (UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(
                            101));

            fileUpLoader.loadPic(avatarPath, userInfo.getLoginResponse().cookie_qencry);
        }
    }

    /**
     * Routes every result by request code. A camera result (0) whose output file exists and is
     * non-empty goes to crop even when resultCode is not RESULT_OK. Otherwise, RESULT_OK results
     * go to their handler and any other result reports onPickCancelled. outputUri is rebuilt from
     * avatarPath, so that path must survive recreation through onSaveState.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri outputUri = FileProviderUtils.getFileUri(activity, avatarPath);

        if (requestCode == 0 && AvatarFileUtils.isExistingFile(outputUri)) {
            startCropActivity(outputUri);

        } else if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 0:
                    // Reached only when the first branch did not match, that is, when the capture
                    // file is missing or empty.
                    AvatarFileUtils.resetExifOrientation(avatarPath);
                    startCropActivity(outputUri);
                    break;
                case 1:
                    processGalleryImage(outputUri);
                    break;
                case 5:
                    // Takes the Intent because the picker's result URI is in data, not at
                    // avatarPath.
                    handlePickedImage(data);
                    break;
                case 2:
                    processCropImage(outputUri);
                    break;
                default:
                    break;
            }
        } else {
            callback.onPickCancelled();
        }
    }

    /**
     * Must be called from the host's state saving so avatarPath survives recreation; it also stops
     * clearTempImage from deleting the files that path refers to.
     */
    public void onSaveState(Bundle outState) {
        outState.putString("mAvatarPath", avatarPath);
        shouldClearTemp = false;
    }

    /**
     * Stores the icon URL in the current user info's login response, writes the user info back and
     * shows the URL in avatarView. The user info is written back even when it has no login
     * response.
     */
    public void updateAvatar(String icon) {
        UserInfo userInfo = PassportFacade.getUserInfo();

        if (userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().icon = icon;
        }
        PassportFacade.setUserInfo(userInfo);

        avatarView.setImageURI(Uri.parse(icon));
    }

    public void setCanFinish(boolean canFinish) {
        this.canFinish = canFinish;
    }

    public boolean isAvatarUploaded() {
        return avatarUploaded;
    }

    private boolean canFinish;
    private boolean avatarUploaded;

    /**
     * Requires avatarView and nameEditText to be assigned. Shows the default head icon, attaches
     * NicknameWatcher and moves the cursor to the end of any existing text.
     */
    public void initView() {
        avatarView.setImageResource(R.drawable.psdk_edit_head_icon);

        nameEditText.addTextChangedListener(new NicknameWatcher());
        nameEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        nameEditText.setSelection(nameEditText.getText().length());
    }

    public void setAvatarUploaded(boolean avatarUploaded) {
        this.avatarUploaded = avatarUploaded;
    }

    /**
     * Builds the full-screen popup once and reuses it. onClick nulls it after a camera or gallery
     * choice, so the next call inflates it again.
     */
    public void showAvatarMenu() {
        if (popupWindow == null) {
            View popupContentView = LayoutInflater.from(activity).inflate(R.layout.psdk_avatar_modify_popup_menu_layout, null);
            popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //拍照
            popupContentView.findViewById(R.id.avatar_popup_menu_choice_one).setOnClickListener(this);
            //相册
            popupContentView.findViewById(R.id.avatar_popup_menu_choice_two).setOnClickListener(this);
            //点击菜单以外的区域
            popupContentView.findViewById(R.id.avatar_root_layout).setOnClickListener(this);

        }
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Deletes every file in the temp directory, unless onSaveState has run since construction.
     */
    public void clearTempImage() {
        if (shouldClearTemp) {
            AvatarFileUtils.clearTempFiles(activity, tempFileName);
        }
    }

    /**
     * Returns true when it consumed the back press, either by closing a showing popup or by
     * finishing the activity once canFinish and avatarUploaded are both set; otherwise the host
     * handles back itself.
     */
    public boolean onBackPressed() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
        }

        if (canFinish && avatarUploaded) {
            activity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the root layout dismisses the popup but keeps the instance for reuse.
        if (id == R.id.avatar_root_layout) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.avatar_popup_menu_choice_one) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            //check camera permission
            activity.checkPermission(Manifest.permission.CAMERA, 1, new AccountBaseActivity.PermissionResultCallback() {
                @Override
                public void onPermissionResult(String permission, boolean grantResult, boolean isLast) {
                    PassportFacade.getClient().listener().onCameraPermissionResult(activity, grantResult, isLast);
                    if (grantResult) {
                        launchImageChooser(0);
                    }
                }

                @Override
                public void onPermissionDialog(boolean onlyDialog, boolean clickOk) {
                    PassportFacade.getClient().listener().onCameraPermissionDialog(activity, onlyDialog, clickOk);
                }
            });
        } else if (id == R.id.avatar_popup_menu_choice_two) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            //check storage permission
            activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, new AccountBaseActivity.PermissionResultCallback() {
                @Override
                public void onPermissionResult(String permission, boolean grantResult, boolean isLast) {
                    PassportFacade.getClient().listener().onStoragePermissionResult(activity, grantResult, isLast);
                    if (grantResult)
                        launchImageChooser(1);
                }

                @Override
                public void onPermissionDialog(boolean onlyDialog, boolean clickOk) {
                    PassportFacade.getClient().listener().onStoragePermissionDialog(activity, onlyDialog, clickOk);
                }
            });
        }
    }

    /**
     * Checks the nickname on every text change and forwards only values that pass to the callback.
     */
    class NicknameWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String nickname = nameEditText.getText().toString();
            if (!TextUtils.isEmpty(nickname)) {
                // Length is measured in bytes of the platform default charset, within 4 to 30
                // inclusive. "abc" (3 bytes) shows a toast and is not forwarded; "abcd" is
                // forwarded.
                if (nickname.getBytes().length > 30 || nickname.getBytes().length < 4) {
                    PassportFacade.getUiHelper().showToast(activity,  R.string.psdk_half_info_nickname_within_number);
                    return;
                }
            }

            // An empty field skips the length check and is forwarded as an empty string.
            callback.onNicknameChanged(nickname);

        }
    }

}
