// Stand-in for the IM SDK's login statistics (com.iqiyi.hcim.manager.IMPingBackManager): queues one record per login.
package com.iqiyi.hcim.manager;

public class IMPingBackManager {
    private static final IMPingBackManager INSTANCE = new IMPingBackManager();

    public static IMPingBackManager getInstance() {
        return INSTANCE;
    }

    public void addLoginPingBack(boolean okay, long networkMs, String code, String extra, String persona) {
        PingbackStore.INSTANCE.add("login ok=" + okay + " t=" + networkMs + " code=" + code + " extra=" + extra + " app=" + persona);
    }
}
