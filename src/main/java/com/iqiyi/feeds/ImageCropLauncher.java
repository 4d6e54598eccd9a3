/*
 * Builds a crop intent for the image at path and grants read access to its FileProviderUtils URI.
 * The crop screen is opened for a result only when some app can handle the intent.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system crop screen for a picked image. A width or height of 0 takes the picker's
 * crop size.
 */
public class ImageCropLauncher {

    public static void startCrop(Activity activity, String path, int width, int height, int requestCode) {
        ImagePicker picker = ImagePicker.getInstance();
        // The ratio and the output use the same numbers: width 0 and height 400 with the default
        // crop width of 300 give a 300×400 output and a 300:400 ratio.
        int outputX = width > 0 ? width : picker.getCropWidth();
        int outputY = height > 0 ? height : picker.getCropHeight();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileProviderUtils.getFileUri(activity, path), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With no crop app installed, startActivityForResult would throw
        // ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            TextToastUtil.showToast(activity.getApplicationContext(), activity.getString(com.iqiyi.imagepicker.R.string.p_pub_no_crop));
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
