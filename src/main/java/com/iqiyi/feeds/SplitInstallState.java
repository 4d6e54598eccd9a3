package com.iqiyi.feeds;

import java.util.List;

/**
 * State of one install session as reported to the registered listeners.
 */
public class SplitInstallState {
    public static final int INSTALLED = 5;

    public final int sessionId;
    public final int status;
    public final List<String> moduleNames;

    public SplitInstallState(int sessionId, int status, List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.moduleNames = moduleNames;
    }

    /** This session's state with another status. */
    public SplitInstallState withStatus(int status) {
        return new SplitInstallState(sessionId, status, moduleNames);
    }
}
