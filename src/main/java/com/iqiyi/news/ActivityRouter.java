package com.iqiyi.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts a screen of the app: the target class gets the extras of the intent it is handed on
 * from, the extras and data set here, and the flags added here.
 */
public class ActivityRouter {
    final Context context;
    final Intent intent = new Intent();

    ActivityRouter(Context context) {
        this.context = context;
    }

    public static ActivityRouter with(Context context) {
        return new ActivityRouter(context);
    }

    /** Hands on the extras of the given intent (if any). */
    public ActivityRouter intent(Intent source) {
        if (source != null && source.getExtras() != null) {
            intent.putExtras(source.getExtras());
        }
        return this;
    }

    public ActivityRouter target(Class<? extends Activity> target) {
        intent.setClass(context, target);
        return this;
    }

    public ActivityRouter extra(String key, long value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityRouter data(Uri data) {
        intent.setData(data);
        return this;
    }

    public ActivityRouter flag(int flag) {
        intent.addFlags(flag);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
