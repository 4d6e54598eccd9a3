/*
 * Turns raw sensor degrees into screen orientation codes and hands them, after a delay, to the
 * first active callback. Each reading is snapped to a quarter turn, converted to an ActivityInfo
 * code and posted through RotationHandler; a newer code replaces a pending one, so only the last
 * code in the delay window commits. suspend and resume lock and unlock notification, and a commit
 * dropped while locked is re-sent on resume. start enables the sensor listener only with an active
 * callback and no orientation lock, and pins a process-wide flag so later detectors create their
 * listener in the constructor.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Message;
import android.view.OrientationEventListener;

import java.util.List;
import java.util.Vector;

public class OrientationDetector
        implements OrientationControl
        , SensorOrientationListener.DegreesCallback
        , RotationHandler.RotationTarget {
    protected List<OrientationCallback> callbacks;
    protected Context context;
    protected RotationHandler handler;
    /**
     * While true, notifyCallback refuses to notify; suspend sets it and resume clears it.
     */
    protected boolean locked = false;
    /**
     * Set when a commit arrives while locked; resume replays rotation once and clears it.
     */
    private boolean commitDropped = false;
    /**
     * Last orientation code accepted; onDegreesChanged updates it before the commit, so repeated
     * readings in the same sector schedule nothing.
     */
    protected int rotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    SensorOrientationListener listener;

    public OrientationDetector(Context context) {
        this.context = context;
        handler = new RotationHandler(this);
        // Once any detector has started, the flag stays pinned and new detectors create their
        // listener here; the listener stays disabled until start or resume enables it.
        if(OrientationStateHolder.isOrientationPinned())
            listener = createListener(context, this);
    }

    // snaps sensor degrees to 0/90/180/270, or -1 when between sectors
    public int mapToRotation(int degrees, int threshold) {
        // With threshold 60, preferLandscape is 30 and preferPortrait is 20. So 0 to 20 or above
        // 340 gives 0, 61 to 119 gives 90, 151 to 209 gives 180, and 241 to 299 gives 270, while
        // readings such as 45 or 130 give -1.
        int preferLandscape = threshold / 2;
        int preferPortrait = threshold / 3;
        int ret = -1;
        if ((degrees >= 0 && degrees <= preferPortrait) || degrees > 360 - preferPortrait) {
            ret = 0;
        } else if (degrees > 90 - preferLandscape && degrees < 90 + preferLandscape) {
            ret = 90;
        } else if (degrees > 180 - preferLandscape && degrees < 180 + preferLandscape) {
            ret = 180;
        } else if (degrees > 270 - preferLandscape && degrees < 270 + preferLandscape) {
            ret = 270;
        }

        return ret;
    }

    public static boolean isLandscape(int orientation) {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation
                || ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == orientation;
    }

    SensorOrientationListener createListener(Context context, SensorOrientationListener.DegreesCallback callback) {
        return new SensorOrientationListener(context, callback);
    }

    @Override
    public void suspend() {
        locked = true;
        stopListener();
    }

    @Override
    public void onDegreesChanged(int degrees) {
        // Unknown readings and a locked orientation are ignored. When system auto-rotate is off,
        // an active callback can veto the reading through canRotate; with no active callback, the
        // reading goes through.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        if (FullScreenUtils.isOrientationLocked(context)) return;
        if(!FullScreenUtils.isSystemRotationEnabled(context)) {
            OrientationCallback callback = getActiveCallback();
            if (callback != null && !callback.canRotate()) return;
        }

        // Readings between sectors are dropped, and a code equal to the current rotation schedules
        // nothing.
        int raw = mapToRotation(degrees, 60);
        if (raw == -1) return;
        int target = toRotationCode(raw);
        if (target == rotation) return;
        rotation = target;
        scheduleRotation(target);
    }

    @Override
    public void addCallback(OrientationCallback callback) {
        if (callbacks == null) {
            // A Vector, so each add here and each read in getActiveCallback is synchronized.
            callbacks = new Vector<>();
        }

        callbacks.add(callback);
    }

    /**
     * Returns false without notifying only when the callback is null or the detector is locked;
     * the raw orientation is always passed as 0.
     */
    protected boolean notifyCallback(OrientationCallback callback, int orientation) {
        if (callback != null && !locked) {
            callback.onOrientationChanged(orientation, 0);
            return true;
        }

        return false;
    }

    @Override
    public void resume() {
        locked = false;
        // A commit refused while locked is scheduled again with the last rotation, then the
        // listener is re-enabled through the handler.
        if (commitDropped) {
            commitDropped = false;
            scheduleRotation(rotation);
        }
        reenableListener();
    }

    @Override
    public void release() {
        // Disables the listener, clears the callbacks and drops the context; exceptions are
        // printed, not thrown.
        try {
            if (listener != null) {
                listener.disable();
            }

            if (NullSafeCollections.isNotEmpty(callbacks)) {
                callbacks.clear();
            }

            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void scheduleRotation(int orientation) {
        Message message = new Message();
        message.what = RotationHandler.ROTATION_CHANGED;
        message.arg1 = orientation;

        // Removing the pending message first means a quick change, such as landscape then portrait
        // within 750 ms, commits only portrait.
        handler.removeMessages(RotationHandler.ROTATION_CHANGED);
        // Portrait codes wait 500 ms; every other code waits 750 ms.
        int delay = (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) ? 500 : 750;
        handler.sendMessageDelayed(message, delay);
    }

    @Override
    public void start() {
        // Returns without enabling anything unless an active callback exists and the orientation
        // lock is off.
        if (getActiveCallback() == null) return;
        if (getActiveCallback() != null && !getActiveCallback().isActive()) return;
        if (FullScreenUtils.isOrientationLocked(context)) return;


        if (listener == null) {
            listener = createListener(context, this);
        }

        if (listener != null) {
            listener.enable();
            OrientationStateHolder.pinOrientation();
        }

        // With auto-rotate on and the stored rotation already landscape, the callback is told
        // right away instead of waiting for a new reading.
        if (FullScreenUtils.isSystemRotationEnabled(context) && isLandscape(rotation)) {
            notifyCallback(getActiveCallback(), rotation);
        }
    }

    @Override
    public void onRotationCommitted(int orientation) {
        OrientationCallback callback = getActiveCallback();
        // With no callback, the rotation is only stored. A refused notify, which here happens only
        // while locked, marks the commit as dropped so resume can replay it.
        if (callback == null || notifyCallback(callback, orientation)) {
            rotation = orientation;
        } else {
            commitDropped = true;
        }
    }

    // maps snapped sensor degrees to a screen orientation code
    public int toRotationCode(int orientation) {
        // Sensor 90 maps to reverse landscape and 270 to landscape; any value other than 0, 90,
        // 180 or 270 falls back to portrait.
        switch (orientation) {
            case 0: {
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }

            case 90: {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }

            case 180: {
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }

            case 270: {
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }

        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void reenableListener() {
        if (handler != null) {
            // Enabling is posted to the handler instead of done inline, so it runs after the
            // current message.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.enable();
                    }
                }
            });
        }
    }

    public void stopListener() {
        if (listener != null) {
            listener.disable();
        }
    }

    /**
     * Returns the first callback in insertion order whose isActive is true, or null.
     */
    protected OrientationCallback getActiveCallback() {
        synchronized (this) {
            if (!NullSafeCollections.isEmpty(callbacks)) {
                int size = callbacks.size();

                for (int i = 0; i < size; i++) {
                    OrientationCallback item = callbacks.get(i);
                    if (item.isActive()) return item;
                }
            }
        }

        return null;
    }
}
