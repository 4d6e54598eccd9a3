package com.iqiyi.news;

import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.news.mq.MQContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * This process's end of the older message queue: its own context (routing to the handlers set
 * here) and, in the host process, the contexts that the other processes connected with.
 */
public class MQManager {

    private static final MQManager INSTANCE = new MQManager();

    private final Map<ProcessInfo, MQContext> contexts = new HashMap<>();
    private MQHandlerRouter router;
    private MQContextImpl localContext;

    public static MQManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setHandlerRouter(MQHandlerRouter router) {
        this.router = router;
        localContext = null;
    }

    public synchronized MQContext getLocalContext() {
        if (localContext == null) {
            localContext = new MQContextImpl(router);
        }
        return localContext;
    }

    public synchronized void registerContext(ProcessInfo process, MQContext context) {
        contexts.put(process, context);
    }

    public synchronized MQContext getContext(ProcessInfo process) {
        return process == null ? null : contexts.get(process);
    }
}
