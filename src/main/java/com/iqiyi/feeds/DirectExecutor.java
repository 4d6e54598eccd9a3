/*
 * Runs each submitted command at once on the calling thread, with no queue or hand-off.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {

    @Override
    public final void execute(@NonNull Runnable command) {
        command.run();
    }
}
