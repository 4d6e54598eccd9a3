package com.iqiyi.news;

import android.content.Context;
import android.content.Intent;

/** Opens the page of an interest tag (by name, or by id), with a source extension. */
public class InterestJumpLauncher {
    public static final String ACTION = "com.iqiyi.news.action.interest";

    public static void launch(Context context, String tagName, long tagId, String s2, String s3, String s4, String ext) {
        Intent intent = PageIntents.create(context, ACTION, tagId, tagName, s2, s3, s4);
        intent.putExtra("ext", ext);
        PageIntents.start(context, intent);
    }
}
