package com.iqiyi.news;

import android.content.Context;
import android.content.Intent;

/**
 * The older version's tag, star and music pages, which are not in the app: an intent to the page
 * by its action, with the page's id, name and source (s2, s3, s4). Starting one that nothing
 * answers does nothing.
 */
class PageIntents {
    static Intent create(Context context, String action, long id, String name, String s2, String s3, String s4) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("s4", s4);
        return intent;
    }

    static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
