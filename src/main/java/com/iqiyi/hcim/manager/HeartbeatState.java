/*
 * Runs a heartbeat state machine that decides how often the connection is pinged and what a ping
 * does. App and network events are queued on one named single-thread executor and applied under
 * STATE_LOCK, and ping() takes the same lock, so transitions and per-state counters never change
 * at the same time. The states share static counters that updateState clears on every real
 * transition before it notifies the optional listener. In EXPLORE the interval grows while pings
 * succeed and settles into STABLE. Repeated failures in STABLE send it back to EXPLORE, and user,
 * message and network events move it back to the shorter-interval states.
 */
package com.iqiyi.hcim.manager;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public enum HeartbeatState {
    ACTIVE {
        @Override
        public void pingImple() {
            sendPingPacket();
        }
    },
    SEC_ACTIVE {
        @Override
        public void pingImple() {
            // Counts successes only; failures do not reset the count. The third success moves to
            // EXPLORE.
            if (sendPingPacket())
                secActiveSuccessCount++;

            if (secActiveSuccessCount >= 3) {
                updateState(EXPLORE);
            }
        }
    },
    EXPLORE {
        @Override
        public long getPeriodSeconds() {
            return exploreCurrentHeart;
        }

        @Override
        public void pingImple() {
            boolean needChange = false;
            if (sendPingPacket()) {
                // The interval grows by 180 s per success from 180 s: 360, 540, … 1080, then 1260,
                // which is over 1200 and is capped below.
                exploreCurrentHeart += HEART_STEP;
            } else {
                exploreFailureCount++;
            }

            // Failures here add up across successes. After the fifth, whatever interval has been
            // reached is kept, e.g. 540 s gives a stable interval of 530 s.
            if (exploreFailureCount >= 5) {
                needChange = true;
            }

            if (exploreCurrentHeart > TimeUnit.MINUTES.toSeconds(20)) {
                exploreCurrentHeart = TimeUnit.MINUTES.toSeconds(19);
                needChange = true;
            }

            if (needChange) {
                // Set before updateState because clearRecord does not reset stableHeart but does
                // reset exploreCurrentHeart. At the cap this gives 1140 − 10 = 1130 s.
                stableHeart = exploreCurrentHeart - 10;
                updateState(STABLE);
            }
        }
    },
    STABLE {
        @Override
        public long getPeriodSeconds() {
            return stableHeart;
        }

        @Override
        public void pingImple() {
            if (sendPingPacket()) {
                // Only consecutive failures count; five in a row restart exploration from 180 s.
                stableFailureCount = 0;
            } else {
                stableFailureCount++;
            }

            if (stableFailureCount >= 5) {
                updateState(EXPLORE);
            }
        }
    },
    IDLE {
        @Override
        public void pingImple() {
            sendPingPacket();
        }
    };

    /**
     * Counters and the growing interval are valid only for the current state; clearRecord resets
     * them on each transition.
     */
    private static int secActiveSuccessCount;
    private static int exploreFailureCount;
    private static int stableFailureCount;
    private static long stableHeart;
    private static ExecutorService eventThread;
    private static final long MIN_HEART = TimeUnit.MINUTES.toSeconds(3);
    /**
     * 180 seconds, the same amount as MIN_HEART.
     */
    private static final long HEART_STEP = TimeUnit.SECONDS.toSeconds(180);
    private static long exploreCurrentHeart = MIN_HEART;
    private static final Object STATE_LOCK = new Object();
    private static int pingCount;

    private static HeartbeatState state = ACTIVE;
    private static HeartbeatCallback listener;
    private static void clearRecord() {
        exploreCurrentHeart = MIN_HEART;
        secActiveSuccessCount = 0;
        exploreFailureCount = 0;
        stableFailureCount = 0;
    }

    /**
     * Created on first use and then reused, so all queued events run one at a time in submission
     * order on the "HeartbeatState-single" thread.
     */
    private static synchronized ExecutorService getEventThread() {
        if (eventThread == null) {
            eventThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "HeartbeatState-single");
                }
            });
        }
        return eventThread;
    }

    public static int getPingCount() {
        return pingCount;
    }

    public static HeartbeatState getState() {
        return state;
    }

    public static void onBackgroundUnlock() {
        getEventThread().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (STATE_LOCK) {
                    L.d("HeartbeatState onBackgroundUnlock.");
                    // ACTIVE is left unchanged; SEC_ACTIVE moves up to ACTIVE and every other
                    // state drops to SEC_ACTIVE.
                    switch (state) {
                        case EXPLORE:
                        case STABLE:
                        case IDLE:
                            updateState(SEC_ACTIVE);
                            break;
                        case SEC_ACTIVE:
                            updateState(ACTIVE);
                            break;
                    }
                }
            }
        });
    }

    public static void onForegroundUnlock() {
        getEventThread().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (STATE_LOCK) {
                    L.d("HeartbeatState onForegroundUnlock.");
                    switch (state) {
                        case SEC_ACTIVE:
                        case EXPLORE:
                        case STABLE:
                        case IDLE:
                            updateState(ACTIVE);
                            break;
                    }
                }
            }
        });
    }

    public static void onLoginSuccess() {
        getEventThread().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (STATE_LOCK) {
                    L.d("HeartbeatState onLoginSuccess.");
                    // Only IDLE reacts: it resumes to ACTIVE if the app is in the foreground,
                    // otherwise to SEC_ACTIVE.
                    switch (state) {
                        case IDLE:
                            resumeState();
                            break;
                    }
                }
            }

            private void resumeState() {
                updateState(HCTools.isRunningForeground(HCSDK.INSTANCE.getSDKContext()) ? ACTIVE : SEC_ACTIVE);
            }
        });
    }

    public static void onMessageReceived() {
        // This check runs on the caller's thread without the lock and only avoids queueing work;
        // the state is checked again under the lock, since it may have changed before the task
        // runs.
        if (!EXPLORE.equals(state) && !STABLE.equals(state)) {
            return;
        }

        getEventThread().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (STATE_LOCK) {
                    L.d("HeartbeatState onMessageReceived.");
                    switch (state) {
                        case EXPLORE:
                        case STABLE:
                            updateState(SEC_ACTIVE);
                            break;
                    }
                }
            }
        });
    }

    public static void onNetworkDisconnected() {
        getEventThread().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (STATE_LOCK) {
                    L.d("HeartbeatState onNetworkDisconnected.");
                    updateState(IDLE);
                }
            }
        });
    }

    private static void onPingFailure() {
        ConnState.getInstance().onPingFailure();
        // Both checks run after ConnState has recorded the failure, so they see the state that the
        // failure produced.
        if (ConnState.getInstance().isInitState()) {
            Connector.INSTANCE.connectSocket();
        }
        if (ConnState.getInstance().isInvalidState()) {
            HCLogin.getInstance().asyncRestart();
        }
    }

    private static void onPingSuccess() {
        ConnState.getInstance().onPingSuccess();
    }

    public static void onScreenOff() {
        getEventThread().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (STATE_LOCK) {
                    L.d("HeartbeatState onScreenOff.");
                    switch (state) {
                        case ACTIVE:
                            updateState(SEC_ACTIVE);
                            break;
                    }
                }
            }
        });
    }

    public static boolean sendPingPacket() {
        int socketState = ConnState.getInstance().getState();
        boolean flag = false;
        // pingCount is incremented inside the log arguments, so every call counts, including ones
        // that send nothing.
        QuillHelper.write(String.format("Ping send, @%s, [%s][%s](%s)",
                Thread.currentThread().getName(), ConnState.getStateContent(socketState), state, ++pingCount));
        // connection state codes as reported by ConnState
        switch (socketState) {
            case 6000:
                // Without always-keep-alive nothing is sent and the ping counts as a success.
                // Socket states other than the two handled leave flag false and take the failure
                // path.
                if (HCSDK.INSTANCE.getConfig().isAlwaysKeepAlive()) {
                    flag = Connector.INSTANCE.ping();
                } else {
                    flag = true;
                }
                break;
            case 6001:
                // The IM-level ping is used only when the cached state matches as well; otherwise
                // it acts like the first state.
                if (ConnState.getInstance().getConnStateCache() == 6001) {
                    flag = Connector.INSTANCE.pingIm();
                } else {
                    if (HCSDK.INSTANCE.getConfig().isAlwaysKeepAlive()) {
                        flag = Connector.INSTANCE.ping();
                    } else {
                        flag = true;
                    }
                }
                break;
        }
        if (flag) {
            onPingSuccess();
        } else {
            onPingFailure();
        }
        return flag;
    }

    public static void setOnStateChangedListener(HeartbeatCallback listener) {
        HeartbeatState.listener = listener;
    }

    /**
     * Setting the current state again does nothing, so counters are not cleared and the listener
     * is not called. The listener runs on the calling thread while STATE_LOCK is held.
     */
    private static void updateState(HeartbeatState dest) {
        if (state != dest) {
            L.d("HeartbeatState updateState: " + dest);
            clearRecord();
            state = dest;
            if (listener != null)
                listener.onStateChanged(dest);
        }
    }

    /**
     * 180 s for ACTIVE, SEC_ACTIVE and IDLE; EXPLORE and STABLE return their own changing
     * intervals.
     */
    public long getPeriodSeconds() {
        return MIN_HEART;
    }

    /**
     * Holds STATE_LOCK so the state logic cannot run during an event transition; a transition made
     * inside pingImple takes effect for the next call.
     */
    public void ping() {
        synchronized (STATE_LOCK) {
            pingImple();
        }
    }

    abstract void pingImple();

    public interface HeartbeatCallback {
        void onStateChanged(HeartbeatState state);
    }
}
