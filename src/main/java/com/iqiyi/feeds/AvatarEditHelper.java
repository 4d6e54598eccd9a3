/*
 * Lets the user set a new avatar from a camera photo or a gallery image, square-cropped by the
 * system crop activity and handed to an AvatarEditCallback as a local file path. onImageClick asks
 * the host activity for the camera or storage permission and, once granted, starts the source. The
 * fragment sends results back through onActivityResult, which turns a camera or document-picker
 * result into a crop. A crop result or a legacy gallery result is then finished on a background
 * executor. The shared avatarPath field holds the file of the step in progress, and each launch
 * and each crop overwrites it before the next result reads it.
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
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import org.velreren.android.video.ui.account.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AvatarEditHelper {

    /**
     * Evaluated once per process. On KitKat and later the gallery uses the plain document picker
     * (request 5), and the crop asks for a fixed 200 by 200 output.
     */
    private static final boolean SDK_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    private AccountBaseActivity host;
    private Fragment fragment;
    private AvatarEditCallback presenter;
    private View view;
    /**
     * File of the pending step: written by launchSource and cropImage, and read back by
     * onActivityResult. A second launch before a result arrives replaces the path the first result
     * would read.
     */
    private String avatarPath;
    private boolean ready;
    /**
     * Base name passed to AvatarFileUtils.newImageFilePath for every temporary image this helper
     * creates.
     */
    private String tempFileName = "EditPersonalTemp";

    public AvatarEditHelper(AccountBaseActivity act, Fragment f, AvatarEditCallback avatarEditCallback, View v, Bundle savedInstanceState) {
        host = act;
        fragment = f;
        presenter = avatarEditCallback;
        view = v;
        // Restores the pending path under the key mAvatarPath, so a result delivered after the
        // activity is recreated still points to the file it was written to.
        if (savedInstanceState != null) {
            avatarPath = savedInstanceState.getString("mAvatarPath");
        }
        ready = true;
    }

    private void uploadAvatar() {
        // Called on the serial executor thread after a crop or legacy gallery result, so
        // setAvatarUrl receives the local file path off the main thread.
        presenter.setAvatarUrl(avatarPath);
    }

    private void cropImage(Uri uri) {

        // Asks the crop activity for a 1:1 square. Only on KitKat and later is the output pinned
        // to 200 by 200 pixels; earlier releases leave the size to the crop app.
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

        // A fresh output path is chosen before launching, so the crop writes to the file
        // avatarPath names, which is what request 2 later reads. If no uri can be built, the
        // storage toast is shown and no crop starts.
        avatarPath = AvatarFileUtils.newImageFilePath(host, tempFileName);

        Uri outUri = FileProviderUtils.getFileUri(host, avatarPath);
        if (outUri == null) {
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_half_info_enter_sdcard);
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

        // With return-data false the cropped JPEG is written to EXTRA_OUTPUT rather than returned
        // as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // The grant flags let the crop app read the source uri and write the output uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A missing crop activity is only logged; no callback is made for this attempt.
        try {
            fragment.startActivityForResult(intent, 2);
        } catch (Exception e) {
            PassportLog.log("EditNameIconViewHolder", e.toString());
        }
        // Runs after the launch with the same intent and output uri, also when the launch threw.
        FileProviderUtils.grantUriPermissionToApps(host, intent, outUri);
    }

    // which: 0 takes a photo, 1 picks one from the gallery
    private void launchSource(int which) {
        // Each launch picks a new target path and replaces avatarPath. The uri may be null, and
        // the camera branch passes that on as EXTRA_OUTPUT.
        avatarPath = AvatarFileUtils.newImageFilePath(host, tempFileName);
        //属于完整路径
        Uri uri = FileProviderUtils.getFileUri(host, avatarPath);

        switch (which) {
            case 1:
                // Before KitKat the picker itself is asked to crop to a 300 by 300 square and
                // write into the uri of avatarPath, so request 1 needs no separate crop step.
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
                    // From KitKat the document picker returns only a content uri, so its result
                    // (request 5) is copied into a temp file and then sent to cropImage.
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
                break;
            case 0:
                // Deletes any leftover file at the target first, because onActivityResult treats
                // an existing file at avatarPath as a finished photo for request 0.
                if (uri != null) {
                    if (AvatarFileUtils.isExistingFile(uri)) {
                        File imageFile = new File(uri.getPath());
                        imageFile.delete();
                    }

                }
                Intent takeVideoInt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takeVideoInt.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                takeVideoInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takeVideoInt.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    fragment.startActivityForResult(takeVideoInt, 0);
                } catch (Exception e) {
                    PassportLog.logFormatted("EditNameIconViewHolder", "startActivityForResult:%s", e.getMessage());
                }
                FileProviderUtils.grantUriPermissionToApps(host, takeVideoInt, uri);
                break;
        }
    }

    public void onImageClick(final int viewId) {
        // The left image starts the camera behind CAMERA, and the right image starts the gallery
        // behind WRITE_EXTERNAL_STORAGE. The codes 1 and 3 are permission request codes, not
        // activity request codes, and any other view id is ignored.
        if (viewId == R.id.psdk_half_info_images_left) {
            host.checkPermission(Manifest.permission.CAMERA, 1, new AccountBaseActivity.PermissionResultCallback() {
                @Override
                public void onPermissionResult(String permission, boolean granted, boolean hasDontAskAgain) {
                    // The listener hears the result whether or not it was granted; the source is
                    // launched only on a grant.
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

        // avatarPath decides the outcome here. For request 0 an existing file counts as success
        // whatever the result code, so a camera that saved its photo but returned a non-OK code
        // still goes on to crop.
        Uri currentImageUri = FileProviderUtils.getFileUri(host, avatarPath);
        if (requestCode == 0 && AvatarFileUtils.isExistingFile(currentImageUri)) {
            cropImage(currentImageUri);
        } else if (resultCode != Activity.RESULT_OK) {
            presenter.onPickCancelled();
        } else {
            //带裁剪的从外部图片
            if (requestCode == 5) {
                // A result with no intent ends without any callback.
                if (data == null) {
                    return;
                }
                // Resolves the content uri as a document first and falls back to a plain uri
                // lookup. An empty path, or a path with no file behind it, ends without a
                // callback.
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
                    // Copies the picked image into a temp file from newImageFilePath and crops its
                    // FileProviderUtils uri, and cropImage then picks its own output path. Only
                    // FileNotFoundException is caught here, and the stream is closed in finally
                    // either way.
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
                    // Request 2: avatarPath now names the crop output. The work runs on
                    // AsyncTask.SERIAL_EXECUTOR, which runs one task at a time in the order
                    // submitted, off the main thread.
                    if (currentImageUri != null) {

                        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (host == null) {
                                        return;
                                    }

                                    // The thumbnail is saved through BitmapCache under avatarPath
                                    // and recycled at once, so it must not be used after this
                                    // block. A null bitmap skips the save but still reports the
                                    // path.
                                    Bitmap bitmap = AvatarFileUtils.decodeThumbnail(host, avatarPath);
                                    if (bitmap != null) {
                                        BitmapCache.prepareBitmap(bitmap);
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
                    break;
                // Request 0 lands here only when the check at the top found no photo file at
                // avatarPath. It resets the EXIF orientation at avatarPath and hands the uri
                // computed above to cropImage.
                case 0:
                    AvatarFileUtils.resetExifOrientation(avatarPath);
                    cropImage(currentImageUri);
                    break;
                case 1:
                    // Request 1 (a pre-KitKat picker that already cropped into avatarPath) is
                    // finished like a crop. Throwable is caught here, so decoding errors such as
                    // OutOfMemoryError are logged too.
                    if (currentImageUri != null) {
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
                                }
                            }
                        });
                    }
                    break;

                default:
                    break;

            }
        }
    }
}
