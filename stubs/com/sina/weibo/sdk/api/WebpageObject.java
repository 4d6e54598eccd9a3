// Stand-in for the Weibo SDK 4.x (the old com.sina.weibo.sdk:core is not served; the served 11.x has another API): a shared web page: c id, d title, e description, f thumbnail bytes, a URL, g default text.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {
    public String a;
    public String c;
    public String d;
    public String e;
    public byte[] f;
    public String g;

    public void a(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        f = out.toByteArray();
    }
}
