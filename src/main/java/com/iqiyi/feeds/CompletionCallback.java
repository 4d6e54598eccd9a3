package com.iqiyi.feeds;

/** A view or task told when a step completes: the login pages' hosts and split-install releases. */
public interface CompletionCallback extends LoginViewCallbacks.CompletionCallback {
}
