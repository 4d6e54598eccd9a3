// Stand-in for the Weibo SDK 4.x (the old com.sina.weibo.sdk:core is not served; the served 11.x has another API): the image of a share: g the thumbnail bytes, h the image path or URL; b(Bitmap) sets it from a bitmap.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] g;
    public String h;

    public void b(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        g = out.toByteArray();
    }
}
