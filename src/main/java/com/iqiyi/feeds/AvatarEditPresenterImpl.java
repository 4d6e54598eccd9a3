/*
 * Runs the same camera, gallery and crop flow as a presenter, but ends by uploading the cropped
 * image and reporting through the callback's loading and avatar hooks. onImageClick gates each
 * source on a runtime permission, and the fragment forwards results to onActivityResult. A crop
 * result or a legacy gallery result is decoded, cached and uploaded with PicRequester on a serial
 * background executor. Upload outcomes arrive as messages on uiHandler, which runs on the main
 * looper. It hides the loading indicator and shows a toast or an alert, and on success it stores
 * the returned picture id in the login data and passes it to the callback.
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
import android.view.View;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AvatarEditPresenterImpl {

    /**
     * Chooses between the KitKat document picker (request 5) and the older crop-capable picker
     * (request 1), and decides whether the crop asks for a fixed output size.
     */
    private static final boolean SDK_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    private AccountBaseActivity host;
    private Fragment fragment;
    private AvatarEditCallback presenter;
    /**
     * File of the step in progress: set by launchSource and again by cropImage, and read by
     * onActivityResult and uploadAvatar.
     */
    private String avatarPath;
    private boolean ready = true;
    /**
     * Base name given to AvatarFileUtils.newImageFilePath for every temporary image.
     */
    private String tempFileName = "EditPersonalTemp";

    public AvatarEditPresenterImpl(AccountBaseActivity act, Fragment f, AvatarEditCallback p, View v, Bundle savedInstanceState) {
        host = act;
        fragment = f;
        presenter = p;

        // Restoring the path under mAvatarPath lets a result delivered to a recreated fragment
        // find the file of the pending step.
        if (savedInstanceState != null) {
            avatarPath = savedInstanceState.getString("mAvatarPath");
        }
        ready = true;
    }


    /**
     * Set to true by uiHandler when message 1 (upload success) arrives.
     */
    private boolean uploading;

    private void uploadAvatar() {
        // A null or empty path returns before any request is built, so nothing is uploaded and no
        // message is sent.
        if (avatarPath == null) {
            return;
        }

        if (PassportSdkUtils.isEmpty(avatarPath)) {
            return;
        }

        // Runs on the serial executor thread. uiHandler is handed to the requester, and the
        // handler's cases 1 and 2 deal with success and failure.
        PicRequester task = new PicRequester();
        task.setHandler(uiHandler);

        if (!PassportSdkUtils.isEmpty(avatarPath)) {
            // The upload carries the cookie_qencry of the login response in the UserInfo the
            // passport module returns for message 101. A null UserInfo or login response throws
            // here; the calling runnable catches that and sends message 2, so the failure toast
            // appears.
            UserInfo userInfo = (UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(101));
            String cookie = userInfo.getLoginResponse().cookie_qencry;
            task.loadPic(avatarPath, cookie);
        }
    }

    private void launchCamera(Uri uri) {
        // Removes any old file at the target first, since onActivityResult counts an existing file
        // at avatarPath as a finished photo for request 0.
        if (uri != null) {
            if (AvatarFileUtils.isExistingFile(uri)) {
                File imageFile = new File(uri.getPath());
                imageFile.delete();
            }
        }

        // Request 0: the camera writes the full-size photo to the uri passed as EXTRA_OUTPUT, and
        // the flags let it write there.
        Intent takeVideoInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeVideoInt.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takeVideoInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takeVideoInt.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            fragment.startActivityForResult(takeVideoInt, 0);
        } catch (Exception e) {
            PassportLog.logFormatted("EditNameIconViewHolder", "startActivityForResult:%s", e.getMessage());
        }
        // Called after the launch with the capture intent and target uri, whether or not the
        // launch threw.
        FileProviderUtils.grantUriPermissionToApps(host, takeVideoInt, uri);
    }

    // which: 0 takes a photo, 1 picks one from the gallery
    private void launchSource(int which) {
        // Each launch picks a new target path, replacing whatever avatarPath held.
        avatarPath = AvatarFileUtils.newImageFilePath(host, tempFileName);
        Uri uri = FileProviderUtils.getFileUri(host, avatarPath);
        switch (which) {
            case 1:
                pickFromGallery(uri);
                break;
            case 0:
                launchCamera(uri);
                break;
        }
    }

    private void pickFromGallery(Uri uri) {
        // Before KitKat the picker itself crops to a 300 by 300 square and writes to uri, so its
        // result (request 1) goes straight to upload with no crop step.
        if (!SDK_KITKAT_OR_LATER) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.setType("image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);    // aspectX system uses for expectation of cropping, e.g., 1/1 is square for photo
            intent.putExtra("aspectY", 1);    // aspectY system uses for expectation of cropping, e.g., 1/1 is square for photo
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
            // From KitKat the plain document picker is used; its content uri is copied and cropped
            // when request 5 comes back.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            //photo selector
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                fragment.startActivityForResult(intent, 5);
            } catch (Exception e) {
                PassportLog.log("EditNameIconViewHolder", e.toString());
            }
        }

    }

    private void cropImage(Uri uri) {

        // Square 1:1 crop, with the output pinned to 200 by 200 pixels only on KitKat and later.
        // The crop writes a JPEG to EXTRA_OUTPUT instead of returning the bitmap in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (SDK_KITKAT_OR_LATER) {
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        }
        intent.putExtra("scale", true);
        // avatarPath moves to the crop output here, so request 2 decodes and uploads the cropped
        // file rather than the source. With no uri the storage toast is shown and no crop starts.
        avatarPath = AvatarFileUtils.newImageFilePath(host, tempFileName);
        Uri outUri = FileProviderUtils.getFileUri(host, avatarPath);
        if (outUri == null) {
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A failed launch is only logged, and avatarPath stays on the new, unwritten path.
        try {
            fragment.startActivityForResult(intent, 2);
        } catch (Exception e) {
            PassportLog.log("EditNameIconViewHolder", e.toString());
        }

        FileProviderUtils.grantUriPermissionToApps(host, intent, outUri);
    }

    public void onImageClick(final int viewId) {
        // Left image: camera behind CAMERA. Right image: gallery behind WRITE_EXTERNAL_STORAGE.
        // The codes 1 and 3 are permission request codes, and other view ids do nothing.
        if (viewId == R.id.psdk_half_info_images_left) {
            host.checkPermission(Manifest.permission.CAMERA, 1, new AccountBaseActivity.PermissionResultCallback() {
                @Override
                public void onPermissionResult(String permission, boolean granted, boolean hasDontAskAgain) {
                    // The listener is told the outcome either way; the source launches only on a
                    // grant.
                    PassportFacade.getNetworkModule().listener().onCameraPermissionResult(host, granted, hasDontAskAgain);
                    if (granted) {
                        launchSource(0);
                    }
                }

                @Override
                public void onPermissionState(boolean granted, boolean hasDontAskAgain) {
                    PassportFacade.getNetworkModule().listener().onCameraPermissionState(host, granted, hasDontAskAgain);
                }

            });
        } else if (viewId == R.id.psdk_half_info_images_right) {
            host.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3, new AccountBaseActivity.PermissionResultCallback() {
                @Override
                public void onPermissionResult(String permission, boolean granted, boolean hasDontAskAgain) {
                    PassportFacade.getNetworkModule().listener().onStoragePermissionResult(host, granted, hasDontAskAgain);
                    if (granted) {
                        launchSource(1);
                    }
                }

                @Override
                public void onPermissionState(boolean granted, boolean hasDontAskAgain) {
                    PassportFacade.getNetworkModule().listener().onStoragePermissionState(host, granted, hasDontAskAgain);
                }
            });
        }
    }

    // request codes: 0 camera, 1 gallery, 2 crop, 5 document picker
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 0 an existing photo at avatarPath is cropped whatever resultCode says. Any
        // other non-OK result calls onPickCancelled.
        Uri currentImageUri = FileProviderUtils.getFileUri(host, avatarPath);
        if (requestCode == 0 && AvatarFileUtils.isExistingFile(currentImageUri)) {
            cropImage(currentImageUri);
        } else if (resultCode != Activity.RESULT_OK) {
            presenter.onPickCancelled();
        } else {
            //带裁剪的从外部图片
            if (requestCode == 5) {
                // With no data, no resolvable path, or no file at that path, the method returns
                // with no callback and no loading indicator.
                if (data == null) {
                    return;
                }
                // Tries the document form of the uri first and falls back to a plain uri lookup
                // when that yields an empty path.
                String realPath = AvatarFileUtils.getPathFromDocumentUri(host.getContentResolver(), data.getData());

                if (PassportSdkUtils.isEmpty(realPath)) {
                    realPath = AvatarFileUtils.getPathFromUri(host.getContentResolver(), data.getData());
                }
                if (!PassportSdkUtils.isEmpty(realPath)) {
                    File imageFile = new File(realPath);
                    if (!imageFile.exists()) {
                        return;
                    }
                    //crop again
                    FileInputStream fin = null;
                    // Copies the picked file into a temp file from newImageFilePath and crops its
                    // file uri, and cropImage then moves avatarPath to its own output path. Only
                    // FileNotFoundException is caught, and the stream is closed in finally.
                    try {
                        fin = new FileInputStream(imageFile);
                        String inputFilePath = AvatarFileUtils.newImageFilePath(host, tempFileName);
                        AvatarFileUtils.copyStreamToFile(inputFilePath, fin);
                        Uri uri = FileProviderUtils.getFileUri(host, inputFilePath);
                        cropImage(uri);

                    } catch (FileNotFoundException e) {
                        PassportLog.logFormatted("EditNameIconViewHolder", "cropImageUri:%s", e.getMessage());
                    } finally {
                        if (fin != null) {
                            try {
                                fin.close();
                            } catch (IOException e) {
                                PassportLog.logFormatted("EditNameIconViewHolder", "inputStream.close:%s", e.getMessage());
                            }
                        }
                    }
                }
                return;
            }

            switch (requestCode) {
                case 2:
                    // Request 2: the loading indicator is shown on the main thread before the
                    // serial executor decodes, caches and uploads the crop output. The executor
                    // runs one task at a time in the order submitted.
                    if (currentImageUri != null) {
                        presenter.showLoading();
                        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (host == null) {
                                        return;
                                    }

                                    // The thumbnail is cached under avatarPath and recycled at
                                    // once, so it cannot be reused. A null bitmap skips caching
                                    // but the file is still uploaded.
                                    Bitmap bitmap = AvatarFileUtils.decodeThumbnail(host, avatarPath);
                                    if (bitmap != null) {
                                        BitmapCache.prepareBitmap(bitmap);
                                        BitmapCache.saveBitmap(avatarPath, bitmap);
                                        bitmap.recycle();
                                    }
                                    uploadAvatar();
                                } catch (Exception e) {
                                    // Any exception, including one from the user info lookup in
                                    // uploadAvatar, becomes message 2, so uiHandler hides the
                                    // loading indicator and shows the failure toast.
                                    PassportLog.log("EditNameIconViewHolder", e.toString());
                                    uiHandler.sendEmptyMessage(2);
                                }
                            }
                        });
                    }
                    break;
                case 0:
                    // Request 0 lands here only when no photo file was found at avatarPath above.
                    // EXIF orientation is reset before the crop starts.
                    AvatarFileUtils.resetExifOrientation(avatarPath);
                    cropImage(currentImageUri);
                    break;
                case 1:
                    // Request 1 (the pre-KitKat picker already cropped into avatarPath) is
                    // uploaded like a finished crop. Throwable is caught, so decoding errors such
                    // as OutOfMemoryError also reach message 2.
                    if (currentImageUri != null) {
                        presenter.showLoading();
                        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (host == null) {
                                        return;
                                    }

                                    Bitmap bitmap = AvatarFileUtils.decodeThumbnail(host, avatarPath);
                                    if (bitmap != null) {
                                        BitmapCache.prepareBitmap(bitmap);
                                        BitmapCache.saveBitmap(avatarPath, bitmap);
                                        bitmap.recycle();
                                    }
                                    uploadAvatar();
                                } catch (Throwable e) {
                                    PassportLog.log("EditNameIconViewHolder", e.toString());
                                    uiHandler.sendEmptyMessage(2);
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * As an instance field initializer it exists before the constructor body runs. It is bound to
     * the main looper, so messages sent from the executor thread are handled on the UI thread,
     * where the callback and toasts are touched.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With no host, the message is dropped and nothing is shown.
            if (host == null) {
                return;
            }
            switch (msg.what) {
                case 1: // upload succeeded
                    // Message 1 carries the picture id as a String in obj. It is written into the
                    // login data by updateIcon and then handed to setAvatarUrl.
                    uploading = true;
                    presenter.hideLoading();
                    PassportFacade.getUiHandler().showToast(host,
                            (R.string.psdk_tips_upload_avator_success));
                    final String picId = (String) msg.obj;
                    updateIcon(picId);
                    presenter.setAvatarUrl(picId);
                    break;
                case 2: // upload failed
                    presenter.hideLoading();
                    // A String obj starting with P00181 shows an alert with the text after the
                    // first '#'. For P00181#abc, indexOf gives 6 and substring(7) yields abc. With
                    // no '#', indexOf is -1 and the whole string is shown.
                    if (msg.obj instanceof String) {
                        if (String.valueOf(msg.obj).startsWith("P00181")) {
                            String obj = (String) msg.obj;
                            int index = obj.indexOf("#");
                            DialogHelper.showAlert(host, obj.substring(index + 1), null);
                            return;
                        }
                    }
                    // Any other failure, including a null or non-String obj, shows the generic
                    // failure toast.
                    PassportFacade.getUiHandler().showToast(host,
                            (R.string.psdk_tips_upload_avator_failure));
                    break;
                default:
                    break;
            }
        }
    };

    public void updateIcon(String url) {
        // Sets the icon on the login response of the UserInfo from getUserInfoCopy when it has
        // one, then passes that object to updateUserInfo. Without a login response the update
        // still runs, with the icon unchanged.
        UserInfo userInfo = PassportFacade.getUserInfoCopy();
        if (userInfo.getLoginResponse() != null) {
            userInfo.getLoginResponse().icon = url;
        }

        PassportFacade.updateUserInfo(userInfo);
    }
}
