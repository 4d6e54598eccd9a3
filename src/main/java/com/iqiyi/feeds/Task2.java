package com.iqiyi.feeds;

/**
 * Outcome of an asynchronous call, holding either a result or an exception, with completion
 * listeners.
 */
public abstract class Task2<Result> {

    public abstract  Task2<Result> addOnFailureListener(OnFailureListener failureListener);
    public abstract Task2<Result> addOnSuccessListener(OnSuccessListener<? super Result> listener);
    public abstract Result getResult();
    public abstract boolean isSuccessful();
    public abstract Exception getException();

}
