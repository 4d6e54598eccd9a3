package com.iqiyi.feeds;

/**
 * Checks that the passport was started (the start module PassportInitializer starts its client)
 * before a module call uses it. Where a plug-in host put the start off (LazyInitState), it runs
 * now, once; otherwise a call that comes first is logged and finds no user.
 */
public class PassportInitChecker {
    /** fromModule: the call comes from a module message rather than from the app start. */
    public static synchronized void ensureInit(boolean fromModule) {
        if (!PassportFacade.isInitialized()) {
            LazyInitTask task = LazyInitState.initTask;
            LazyInitState.initTask = null;
            if (task != null) {
                task.execute();
                return;
            }
            PassportLog.log("PassportInitChecker", "passport not started yet, fromModule=" + fromModule);
        }
    }
}
