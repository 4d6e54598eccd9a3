/*
 * Creates a task already completed with the given value, so any listener added to it is dispatched
 * right away.
 */
package com.iqiyi.feeds;

public class Tasks {

    public  static  <TResult> PlayCoreTask<TResult> forResult(TResult result) {
        TaskImpl<TResult> tcs = new TaskImpl<>();
        tcs.setResult(result);
        return tcs;
    }

}
