/*
 * Watches the lifecycle of two activities, matched by class name against primaryName and
 * secondaryName, and turns each lifecycle step into a holder event posted on a lazily built
 * MeasuringPoster. register installs callbacks that pass a stage number to onActivityLifecycle.
 * The primary activity gets one event per stage. The secondary activity's create and resume stages
 * go to dispatchMetroEvents, which posts once at once and again after 5, 10 and 30 seconds, both
 * on the main thread and through ThreadUtils async jobs. The instance is a process-wide singleton
 * reached through getInstance.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class EventMetroManager {
    private volatile MeasuringPoster eventBus;
    private MetroBuilder builder = MeasuringPoster.builder();
    private String primaryName;
    private String secondaryName;
    /**
     * Bound to the main looper, so postDelayedEvent runs its posts on the main thread whatever
     * thread schedules them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private EventMetroManager() {
    }

    /**
     * The nested holder class delays creating the instance until the first getInstance call, and
     * class initialization makes that creation thread-safe.
     */
    static class Holder {
        private static final EventMetroManager INSTANCE = new EventMetroManager();
    }

    public static EventMetroManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads the eventBus field directly instead of calling getEventBus, so the bus must already
     * exist when the delay ends; dispatchMetroEvents makes that hold. Seconds become milliseconds,
     * so 30 becomes 30000.
     */
    private void postDelayedEvent(long delaySeconds, final ActivityHolder activityHolder) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                eventBus.post(activityHolder);
            }
        }, delaySeconds * 1000L);
    }

    // stage: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private void onActivityLifecycle(Activity activity, byte stage) {
        final String activityClassName = activity.getClass().getName();
        // An activity whose class matches both names is handled as primary, because the primary
        // branch is checked first.
        boolean primary = activityClassName.equals(getInstance().getPrimaryName());
        boolean secondary = activityClassName.equals(getInstance().getSecondaryName());
        if (primary || secondary) {
            ActivityHolder activityHolder = null;
            if (primary) {
                // A stage outside 1 to 6 leaves activityHolder null, so nothing is posted.
                switch (stage) {
                    case 1:
                        activityHolder = new PrimaryCreatedHolder();
                        break;

                    case 2:
                        activityHolder = new PrimaryStartedHolder();
                        break;

                    case 3:
                        activityHolder = new PrimaryResumedHolder();
                        break;

                    case 4:
                        activityHolder = new PrimaryPausedHolder();
                        break;

                    case 5:
                        activityHolder = new PrimaryStoppedHolder();
                        break;

                    case 6:
                        activityHolder = new PrimaryDestroyedHolder();
                        break;
                }
            } else {
                // For the secondary activity, create and resume take the multi-post path and
                // return here, so they skip the single post below.
                switch (stage) {
                    case 1:
                    case 3:
                        dispatchMetroEvents(activity, stage);
                        return;

                    case 2:
                        activityHolder = new SecondaryStartedHolder();
                        break;

                    case 4:
                        activityHolder = new SecondaryPausedHolder();
                        break;

                    case 5:
                        activityHolder = new SecondaryStoppedHolder();
                        break;

                    case 6:
                        activityHolder = new SecondaryDestroyedHolder();
                        break;
                }
            }
            if (activityHolder != null) {
                activityHolder.setActivity(activity);
                getEventBus().post(activityHolder);
            }
        }
    }

    /**
     * Hands the post to ThreadUtils.runAsyncJob with the delay in milliseconds and the activity's
     * class name. Like postDelayedEvent, it reads the eventBus field directly and so needs the bus
     * already built.
     */
    private void scheduleEvent(long delaySeconds, final ActivityHolder activityHolder) {
        final String activityClassName = activityHolder.getActivity().getClass().getName();
        ThreadUtils.runAsyncJob(new Runnable() {
            @Override
            public void run() {
                eventBus.post(activityHolder);
            }
        }, 1, delaySeconds * 1000L, activityClassName, activityClassName);
    }

    private void dispatchMetroEvents(Activity activity, byte stage) {
        // The immediate post through getEventBus comes first because it builds the bus that the
        // delayed runnables later read from the field.
        if (stage == 1) {
            // 立即投递，并在主线程延时投递
            getEventBus().post(new SecondaryCreatedHolder().setActivity(activity));
            postDelayedEvent(5L, new CreatedDelay5Holder().setActivity(activity));
            postDelayedEvent(10L, new CreatedDelay10Holder().setActivity(activity));
            postDelayedEvent(30L, new CreatedDelay30Holder().setActivity(activity));

            // 通过异步任务延时投递
            scheduleEvent(0L, new CreatedAsyncHolder().setActivity(activity));
            scheduleEvent(5L, new CreatedAsyncDelay5Holder().setActivity(activity));
            scheduleEvent(10L, new CreatedAsyncDelay10Holder().setActivity(activity));
            scheduleEvent(30L, new CreatedAsyncDelay30Holder().setActivity(activity));
        } else if (stage == 3) {
            // 立即投递，并在主线程延时投递
            getEventBus().post(new SecondaryResumedHolder().setActivity(activity));
            postDelayedEvent(5L, new ResumedDelay5Holder().setActivity(activity));
            postDelayedEvent(10L, new ResumedDelay10Holder().setActivity(activity));
            postDelayedEvent(30L, new ResumedDelay30Holder().setActivity(activity));

            // 通过异步任务延时投递
            scheduleEvent(0L, new ResumedAsyncHolder().setActivity(activity));
            scheduleEvent(5L, new ResumedAsyncDelay5Holder().setActivity(activity));
            scheduleEvent(10L, new ResumedAsyncDelay10Holder().setActivity(activity));
            scheduleEvent(30L, new ResumedAsyncDelay30Holder().setActivity(activity));
        }
    }

    /**
     * Double-checked lazy creation. The volatile field lets the unlocked first check see a fully
     * built bus, and the locked second check stops two threads from each building one.
     */
    private MeasuringPoster getEventBus() {
        if (eventBus == null) {
            synchronized (this) {
                if (eventBus == null) {
                    eventBus = builder.build();
                }
            }
        }
        return eventBus;
    }

    public void register(Application application) {
        // In debug mode, a missing primary or secondary name stops registration with an exception
        // asking for the ComponentMarker annotation on the application class. Outside debug mode
        // registration goes ahead, and an empty or null name simply matches no activity.
        if (ModuleDebugLog.isDebug() && (TextUtils.isEmpty(getInstance().getPrimaryName()) || TextUtils.isEmpty(getInstance().getSecondaryName()))) {
            throw new RuntimeException(String.format("请在application类上使用%s", ComponentMarker.class.getName()));
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onActivityLifecycle(activity, (byte) 1);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onActivityLifecycle(activity, (byte) 2);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onActivityLifecycle(activity, (byte) 3);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onActivityLifecycle(activity, (byte) 4);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onActivityLifecycle(activity, (byte) 5);
            }

            // Saving instance state has no stage number, so it posts nothing.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onActivityLifecycle(activity, (byte) 6);
            }
        });
    }

    /**
     * Entry point for other events; builds the bus on first use.
     */
    public void post(Object obj) {
        getEventBus().post(obj);
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public String getSecondaryName() {
        return secondaryName;
    }


}
