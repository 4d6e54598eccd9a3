// Stand-in for the IM SDK's connection state holder (com.iqiyi.hcim.service.conn.ConnState).
package com.iqiyi.hcim.service.conn;

import android.content.Context;
import android.content.SharedPreferences;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * States: 6000 socket connected, 6001 logged in to IM, 6002 session invalid (relogin needed),
 * 6003 init (no socket). Any other code is an "other" state.
 */
public enum ConnState {
    INSTANCE;

    private static final int SOCKET = 6000, IM = 6001, INVALID = 6002, INIT = 6003;
    private volatile int state = INIT;
    private SharedPreferences prefs;
    private ConnStateListener listener;

    public static ConnState getInstance() {
        return INSTANCE;
    }

    public static void initConnState(Context context) {
        INSTANCE.prefs = context == null ? null : context.getSharedPreferences("hcim_conn_state", Context.MODE_PRIVATE);
        INSTANCE.state = INIT;
    }

    public static String getStateContent(int state) {
        switch (state) {
            case SOCKET: return "SOCKET_CONNECTED";
            case IM: return "IM_CONNECTED";
            case INVALID: return "INVALID";
            case INIT: return "INIT";
            default: return "OTHER(" + state + ")";
        }
    }

    public void setConnStateListener(ConnStateListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** The last state stored, kept across process restarts. */
    public int getConnStateCache() {
        return prefs == null ? state : prefs.getInt("state", INIT);
    }

    public void setConnState(int state) {
        this.state = state;
        if (prefs != null) {
            prefs.edit().putInt("state", state).apply();
        }
    }

    public boolean isInitState() {
        return state == INIT;
    }

    public boolean isInvalidState() {
        return state == INVALID;
    }

    public boolean isOtherState() {
        return state != SOCKET && state != IM && state != INVALID && state != INIT;
    }

    /** Network back: a live session must be checked again by a relogin. */
    public void setInvalid() {
        if (!isInitState()) {
            setConnState(INVALID);
        }
    }

    public void onNetworkDisconnected() {
        setConnState(INIT);
    }

    public void onSocketClosedOnError() {
        setConnState(INIT);
    }

    public void onPingSuccess() {
    }

    public void onPingFailure() {
        if (state == IM) {
            setConnState(INVALID);
        } else if (state == SOCKET) {
            setConnState(INIT);
        }
    }

    public void onLoginSuccess(ImLoginInfo info, ImDevice device) {
        if (listener != null) {
            listener.onLoginSuccess(info, device);
        }
    }

    public void onLoginIncorrect() {
        if (listener != null) {
            listener.onLoginIncorrect();
        }
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    public interface ConnStateListener {
        void onLoginSuccess(ImLoginInfo imLoginInfo, ImDevice imDevice);

        void onLoginIncorrect();

        void onLogout();
    }
}
