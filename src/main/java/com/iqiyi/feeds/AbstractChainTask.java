/*
 * Runs one step in a chain of checks. execute() posts checkCondition() to the main thread, and a
 * false result or any throwable calls cancel(). cancel() runs each registered fallback PopupAction
 * on a background thread and then starts the next task set through setNext(). The next task is
 * reached only when this step's condition fails; a true result stops here without starting it.
 * Fallbacks and the next task must be set before execute() so that cancel() sees them.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChainTask<T extends TaskEntityHolder> implements ChainedTask {
    /**
     * Holds the simple name of the runtime subclass, not of this base class.
     */
    final protected String name = this.getClass().getSimpleName();
    protected ChainedTask listener;
    protected List<PopupAction> callbacks;
    protected T model;

    public AbstractChainTask(T model) {
        this.model = model;
    }

    /**
     * Null when there is no model; otherwise whatever the model's getActivity() returns.
     */
    protected BaseFeedsActivity resolveResult() {
        return model == null ? null : model.getActivity();
    }

    @Override
    public void execute() {
        MainThreadHandler.post(new Runnable() {
                                   @Override
                                   public void run() {
                                       try {
                                           // A throwable from checkCondition is handled the same
                                           // as a false result, so a broken check still hands over
                                           // to the next task.
                                           boolean result = checkCondition();
                                           if (!result) {
                                               cancel();
                                           }
                                       } catch (Throwable t) {
                                           cancel();
                                       }
                                   }
                               }
        );
    }

    @Override
    public void setNext(ChainedTask listener) {
        this.listener = listener;
    }

    @Override
    public void setFallback(PopupAction fallback) {
        // Created lazily, so a task with no fallbacks keeps a null list and cancel() skips the
        // background post.
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(fallback);
    }

    abstract boolean checkCondition();

    @Override
    public void cancel() {
        if (callbacks != null && callbacks.size() > 0) {
            BackgroundHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < callbacks.size(); i++) {
                        PopupAction cb = callbacks.get(i);
                        // Null entries are skipped. Each fallback runs inside its own try, so one
                        // that throws does not stop the rest.
                        if (cb != null) {
                            try {
                                cb.execute();
                            } catch (Throwable t) {
                                // a failing fallback must not stop the others
                            }
                        }
                    }
                }
            });
        }
        // Runs whether or not any fallback exists, and on the calling thread, so the next task may
        // start before the posted fallbacks finish.
        if (listener != null) {
            listener.execute();
        }
    }
}
