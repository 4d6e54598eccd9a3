/*
 * Delivers delayed rotation messages to a target held only weakly, so a pending message does not
 * keep the target alive; if the target has been collected, the message is dropped. It is built
 * with the no-argument Handler constructor, so it runs on the creating thread's looper, and the
 * arg1 orientation code is passed through unchanged.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RotationHandler extends Handler {
    public static final int ROTATION_CHANGED = 1000;
    WeakReference<RotationTarget> targetRef;

    public RotationHandler(RotationTarget target) {
        targetRef = new WeakReference<>(target);
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case ROTATION_CHANGED: {
                if(targetRef != null) {
                    RotationTarget target = targetRef.get();
                    if(target != null) {
                        target.onRotationCommitted(msg.arg1);
                    }
                }
                break;
            }

            default:{
                break;
            }
        }

    }

    interface RotationTarget {
        void onRotationCommitted(int orientation);
    }
}
