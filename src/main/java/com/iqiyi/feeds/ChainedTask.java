/*
 * Step in a task chain that runs, links a next step, accepts a fallback action and can be
 * cancelled.
 */
package com.iqiyi.feeds;

public interface ChainedTask {

    void execute();

    void setNext(ChainedTask task);

    void setFallback(PopupAction action);

    void cancel();

}
