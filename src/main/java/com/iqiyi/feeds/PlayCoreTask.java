/*
 * Handle to a result that arrives later: callers attach success or failure listeners and, after
 * completion, read the result or the exception.
 */
package com.iqiyi.feeds;

public abstract class PlayCoreTask<Result> {

    public abstract  PlayCoreTask<Result> addOnFailureListener(OnFailureListener failureListener);
    public abstract PlayCoreTask<Result> addOnSuccessListener(OnSuccessListener<? super Result> listener);
    public abstract Result getResult();
    public abstract boolean isSuccessful();
    public abstract Exception getException();

}
