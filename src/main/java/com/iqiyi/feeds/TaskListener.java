/*
 * Callback the ListenerQueue invokes with the completed task, once per queued listener.
 */
package com.iqiyi.feeds;

interface TaskListener<TResult> {
    void onComplete(PlayCoreTask<TResult> task);
}
