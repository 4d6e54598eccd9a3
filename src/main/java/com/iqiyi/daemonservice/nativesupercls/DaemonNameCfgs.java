/*
 * Pairs two name sets, one for each process of the keep-alive. Both are held in final fields set
 * once by the constructor. Either may be null, and DaemonClient does nothing when daemonCfg is
 * null.
 */
package com.iqiyi.daemonservice.nativesupercls;

/**
 * The two processes of the push keep-alive: the IM push service and its daemon service.
 */
public class DaemonNameCfgs {
    public final DaemonNameCfg persistentCfg;
    public final DaemonNameCfg daemonCfg;

    public DaemonNameCfgs(DaemonNameCfg persistentCfg, DaemonNameCfg daemonCfg) {
        this.persistentCfg = persistentCfg;
        this.daemonCfg = daemonCfg;
    }

    /**
     * Names one process together with the service and receiver class names that run in it.
     */
    public static class DaemonNameCfg {
        public final String processName;
        public final String serviceName;
        public final String receiverName;

        public DaemonNameCfg(String processName, String serviceName, String receiverName) {
            this.processName = processName;
            this.serviceName = serviceName;
            this.receiverName = receiverName;
        }
    }
}
