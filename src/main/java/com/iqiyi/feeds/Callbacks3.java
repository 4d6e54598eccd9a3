package com.iqiyi.feeds;

public interface Callbacks3 {
    public interface CompletionCallback {
        void onComplete();
    }

    public interface EmptyCallback {
    }
}
