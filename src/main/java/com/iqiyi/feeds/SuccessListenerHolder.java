/*
 * Task listener that reacts only to successful tasks and forwards the result to an
 * OnSuccessListener on a chosen executor.
 */
package com.iqiyi.feeds;

import java.util.concurrent.Executor;

final class SuccessListenerHolder<TResult> implements TaskListener<TResult> {
    final Object lock=new Object();
    private final Executor executor;
    final OnSuccessListener<? super TResult> successListener;
    SuccessListenerHolder(Executor executor,OnSuccessListener<? super TResult> successListener){
        this.executor=executor;
        this.successListener=successListener;
    }
    @Override
    public void onComplete(PlayCoreTask<TResult> task) {
        // Failed tasks are ignored here; FailureListenerHolder handles that side.
        if (task.isSuccessful()) {
            synchronized (this.lock){
                if(successListener==null){
                    return;
                }
            }
            // The executor decides the thread, so with the main-thread executor onSuccess runs
            // later and not inside onComplete.
            this.executor.execute(new SuccessNotifier(this,task));
        }
    }
}
