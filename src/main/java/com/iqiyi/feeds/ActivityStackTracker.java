/*
 * Tracks live activities through Application lifecycle callbacks in a list ordered oldest first,
 * holding each activity by weak reference. Creation appends an entry and trims the list,
 * destruction removes matching entries, and start submits a PingbackManager task built from the
 * activity's decor view. Once more than seven entries are tracked, trimming finishes the
 * third-oldest activity.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public class ActivityStackTracker implements Application.ActivityLifecycleCallbacks{

    final static String TAG = "clq";

    LinkedList<ActivityItem> activityStack = new LinkedList<ActivityItem>();

    private void trimStack() {
        // Runs after each push and removes at most one entry, index 2, so the two oldest entries
        // are never trimmed. Example: an eighth push finishes the third-oldest live activity and
        // drops it, which leaves seven. A live entry with reported set stops the trim, so the list
        // can grow past eight.
        if (activityStack.size() > 7) {
            ActivityItem item = activityStack.get(2);
            Activity activity = item.activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                if (item.reported == false) {
                    finishActivity(activity);
                } else {
                    return;
                }
            }
            // An entry whose activity was already collected or is finishing is dropped without
            // calling finish.
            activityStack.remove(2);
        }
    }

    private void push(Activity activity) {
        activityStack.offer(new ActivityItem(activity));
        trimStack();
    }

    private void remove(Activity activity) {
        Iterator<ActivityItem> iterator = activityStack.iterator();
        // Removes every entry for this activity. An entry whose referent was collected doesn't
        // match a non-null activity, so it stays in the list.
        while (iterator.hasNext()) {
            ActivityItem item = iterator.next();
            if (item.activityRef != null) {
                if (item.activityRef.get() == activity) {
                    iterator.remove();
                }
            } else {
                iterator.remove();
            }
        }
    }

    private void finishActivity(Activity activity) {
        if (activity == null)
            return;
        activity.finish();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        // A MAIN/LAUNCHER intent that carries both the brought-to-front and reset-task-if-needed
        // flags makes the new activity finish at once and keeps it out of the list.
        boolean isMainActivity = Intent.ACTION_MAIN.equals(intent.getAction()) &&
                intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) &&
                ((intent.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
        if (isMainActivity) {
            activity.finish();
        } else {
            push(activity);
        }
        PingbackLog.debug(TAG, "Stack:" + activityStack);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) return;
        try {
            // Passes the window's decor view and its string form to PingbackManager.createTask and
            // submits the result; any exception is printed and ignored, so the lifecycle callback
            // returns normally.
            PingbackManager.getInstance().submit(PingbackManager.createTask(activity.getWindow().getDecorView(), activity.getWindow().getDecorView().toString()));
            PingbackLog.debug(TAG, "onActivityStarted: " + activity);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        PingbackLog.debug(TAG, "onActivityStopped: " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
        PingbackLog.debug(TAG, "Stack:" + activityStack);
    }

    static class ActivityItem {
        WeakReference<Activity> activityRef;
        /**
         * Starts false; trimStack never finishes an entry that has this set, and it stops trimming
         * at that entry.
         */
        boolean reported;

        ActivityItem(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public String toString() {
            return "ActivityItem:" + activityRef.get();
        }
    }

    static final Set<Class<Activity>> excludedActivities = new HashSet<Class<Activity>>();
}
