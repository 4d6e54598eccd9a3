package com.iqiyi.news;

import android.app.Activity;
import android.widget.Toast;

import com.iqiyi.feeds.R;
import com.iqiyi.news.widgets.TextToast;

/** Tells the user that the content a page was opened for is gone. */
public class ErrorPageHelper {
    public static void showDeletedHint(Activity activity) {
        if (activity != null) {
            TextToast.makeText(activity, R.string.content_deleted, Toast.LENGTH_SHORT).show();
        }
    }
}
