/*
 * Two login-view callback shapes: a no-argument completion signal, and lifecycle hooks with empty
 * defaults, so implementers override only what they need.
 */
package com.iqiyi.feeds;

public interface LoginViewCallbacks {
    public interface CompletionCallback {
        void onComplete();
    }

    /** A presenter that follows its host activity. */
    public interface EmptyCallback {
        default void onViewAttach(android.app.Activity activity) {
        }

        default void onViewDetach() {
        }

        default void onActivityDestroy(android.app.Activity activity) {
        }
    }
}
