/*
 * Fans out player events to named PlayerView listeners held in a HashMap keyed by view name. Most
 * callbacks loop over the map synchronously on the caller's thread. onInfo is posted to a
 * main-looper Handler, and canStart runs inline through runOrPost. Tag changes and the seek
 * queries go through postTask, which keeps only the latest such task queued. Views join through
 * indexOfPlayer and leave through indexOfName, and clear drops every queued callback; the map
 * itself is a plain HashMap with no locking.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EventHub implements PlayerGroup {

    /**
     * Keyed by PlayerView.getName(), so registering a second view with the same name replaces the
     * first.
     */
    Map<String, PlayerView> listeners = new HashMap<>();

    /**
     * Extended in the constructor with a per-instance index, e.g. VideoEventHub|index=3, so log
     * lines from several hubs can be told apart.
     */
    String tag = "VideoEventHub";

    Handler handler;
    /**
     * The task most recently queued by postTask, kept so the next postTask can cancel it if it has
     * not run yet.
     */
    Runnable pendingTask;

    public EventHub(Context context) {
        // Bound to the main looper, so posted listener calls run on the main thread whichever
        // thread raised the event.
        handler = new Handler(context.getMainLooper());
        long index = HubIndexCounter.next();
        tag += "|index="+index;
    }

    @Override
    public void onStateChanged(final Player player, int eventId) {
        String opString = "null";
        // Maps the numeric event id to a name for the log only. Ids outside 0..5, such as 6 sent
        // by VideoController.resume, log as null but are still dispatched.
        switch (eventId) {
            case 0:
                opString = "setdatasource";
                break;
            case 1:
                opString = "prepare";
                break;
            case 2:
                opString = "start";
                break;
            case 3:
                opString = "pause";
                break;
            case 4:
                opString = "stop";
                break;
            case 5:
                opString = "seek";
                break;
        }
        DebugLogger.debug(tag,"onUserOperation,op=" + opString);
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            // Entries from entrySet are not null, so every registered view receives the call. The
            // order is HashMap iteration order, not registration order.
            if (cb != null) {
                cb.getValue().onStateChanged(player, eventId);
            }
        }
    }

    @Override
    public void onProgress(final Player player, int percent, int current) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onProgress(player, percent, current);
            }
        }
    }


    @Override
    public void onErrorDetail(Player player, int errorCode, long errorSubCode, long errorTime, String msg) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onErrorDetail(player, errorCode, errorSubCode, errorTime, msg);
            }
        }
    }

    @Override
    public void onInfo(final Player player, final int what, final Object extra, final Object extra2) {
        // Posted with sync=false, so listeners see onInfo on the main thread after this method
        // returns rather than inline.
        runOrPost(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
                    if (cb != null) {
                        cb.getValue().onInfo(player, what, extra, extra2);
                    }
                }
            }
        }, false);
    }

    @Override
    public void onMessage(final Player player, int what, String msg) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onMessage(player, what, msg);
            }
        }
    }

    @Override
    public void onResult(Player player, Object result) {

        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onResult(player, result);
            }
        }
    }

    @Override
    public void onTagChanged(final Player player, final String key, final String value) {
        // Goes through postTask, so if two tag changes arrive before the main thread runs, only
        // the later one is delivered.
        postTask(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
                    if (cb != null) {
                        cb.getValue().onTagChanged(player, key, value);
                    }
                }
            }
        });

    }

    @Override
    public void onViewAttached(PlayerViewState view) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onViewAttached(view);
            }
        }

    }

    /**
     * Cancels the previously posted task before posting the new one, so at most one postTask task
     * is pending. Tasks from canSeek, canSeekRange, canSeekForward and onTagChanged share this one
     * slot, and a later task of any kind drops an earlier one that has not run. A null task or
     * null handler leaves the slot untouched.
     */
    void postTask(Runnable task) {
        if (handler == null || task == null) {
            return;
        }

        if (pendingTask != null) {
            handler.removeCallbacks(pendingTask);
        }

        pendingTask = task;
        handler.post(pendingTask);
    }


    /**
     * Runs the task inline when sync is true or no handler exists, otherwise posts it. Unlike
     * postTask, it never cancels earlier posts.
     */
    void runOrPost(Runnable task, boolean sync) {
        if (handler == null || sync) {
            task.run();
            return;
        }
        handler.post(task);
    }

    @Override
    public boolean isActive() {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {

            if (cb == null) {
                continue;
            }
            if (cb.getValue().isActive()) {
                return true;
            }
        }
        return true;
    }

    @Override
    public boolean canStart(final Player player) {
        DebugLogger.debug(tag,"onCompletion start");
        // Dispatch is synchronous (sync=true), so every view's canStart has run before this
        // returns. The views' answers are only logged, and the method returns true.
        runOrPost(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {

                    if (cb != null && cb.getValue().canStart(player)) {
                        DebugLogger.debug(tag,"onCompletion true!");
                    }
                }
            }
        }, true);
        DebugLogger.debug(tag,"onCompletion end");
        return true;
    }

    @Override
    public boolean canSeek(final Player player, final long percent) {
        // Each view's canSeek result is discarded, and true is returned at once, before the posted
        // task runs.
        postTask(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
                    if (cb != null ) {
                        cb.getValue().canSeek(player, percent);
                    }
                }
            }
        });
        return true;

    }

    @Override
    public boolean canSeekRange(final Player player, final long start, final long end) {
        postTask(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
                    if (cb != null ) {
                        cb.getValue().canSeekRange(player, start, end);
                    }
                }
            }
        });
        return true;

    }

    @Override
    public int indexOfName(String name) {
        // Removes the view registered under name. Returns -1 when no view has that name, otherwise
        // removes it and returns 0.
        if (!listeners.containsKey(name)) {
            return -1;
        }
        listeners.remove(name);

        logListeners();
        return 0;
    }

    @Override
    public void clear() {
        // Only queued handler work is dropped; registered views stay in the map.
        clearPendingTask();
    }

    /**
     * Process-wide counter shared by all hubs. addAndGet makes indices start at 1 and stay unique
     * across threads.
     */
    static class HubIndexCounter {
        static AtomicLong counter = new AtomicLong(0L);
        static public long next() {
            return counter.addAndGet(1L);
        }
    }

    @Override
    public int indexOfPlayer(PlayerView listener) {
        // Adds or replaces the view under its name and returns size minus one, e.g. the third
        // distinct name returns 2. Re-registering an existing name returns the unchanged size
        // minus one. A null listener adds nothing but still logs and returns the current size
        // minus one.
        if (listener != null) {
            listeners.put(listener.getName(), listener);
        }
        logListeners();
        return listeners.size() - 1;
    }

    @Override
    public PlayerView findPlayer(String viewId) {
        if (listeners.containsKey(viewId)) {
            return listeners.get(viewId);
        }
        // 返回 一个 空实现，防止调用方 NPE
        return new AdPlayerBase(null) {
            @Override
            public String getName() {
                return "null";
            }
        };
    }

    @Override
    public void onPrepare(Player player) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onPrepare(player);
            }
        }
    }

    @Override
    public void onBufferUpdate(Player player, int percent) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onBufferUpdate(player, percent);
            }
        }

    }

    @Override
    public void onProgressUpdate(Player player, int percent, int current) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onProgressUpdate(player, percent, current);
            }
        }
    }

    @Override
    public void onViewDetached(PlayerViewState view) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onViewDetached(view);
            }
        }
    }

    @Override
    public boolean canSeekForward(final Player player, final long from, final long to) {
        postTask(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
                    if (cb != null ) {
                        cb.getValue().canSeekForward(player, from, to);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int width1, int height1) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {

            if (cb == null) {
                continue;
            }
            cb.getValue().onVideoSizeChanged(width,height,width1,height1);
        }
    }

    void clearPendingTask() {
        if (handler != null) {
            // Passing null removes every callback and message on this handler, including ones
            // posted by runOrPost, not just pendingTask.
            handler.removeCallbacksAndMessages(null);
        }
        pendingTask = null;
    }

    @Override
    public void onStop(Player player) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onStop(player);
            }
        }
    }

    @Override
    public void onSizeChanged(Player player, int width, int height) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().onSizeChanged(player, width, height);
            }
        }
    }

    /**
     * Debug dump of the current name-to-view map, called after each registration change.
     */
    public void logListeners() {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                DebugLogger.debug(tag,"key=" + cb.getKey()+",cb=" + cb.getValue());
            }
        }
    }

    @Override
    public void addPlayer(Player player) {
        for (Map.Entry<String, PlayerView>cb: EventHub.this.listeners.entrySet()) {
            if (cb != null) {
                cb.getValue().setPlayer(player);
            }
        }
    }
}
