package org.velreren.basecore.jobquequ;

import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.JobManager;

/**
 * A job that runs onRun with the parameters given to execute on a JobManager consumer thread.
 * Unless setPostResult(false), a non-null result of the type given to the constructor is posted
 * on the app's EventBus.
 */
public abstract class AsyncJob<Params, Result> extends Job {
    private final Class<Result> resultClass;
    private boolean postResult = true;
    private Params[] params;

    public AsyncJob(Class<Result> resultClass) {
        this.resultClass = resultClass;
    }

    public abstract Result onRun(Params... params) throws Throwable;

    public void setPostResult(boolean postResult) {
        this.postResult = postResult;
    }

    /** Queues the job; returns its id. */
    @SafeVarargs
    public final long execute(Params... params) {
        this.params = params;
        return JobManager.addJob(this);
    }

    @Override
    protected Object onRunJob() throws Throwable {
        Result result = onRun(params);
        if (postResult && resultClass.isInstance(result)) {
            EventBus.post(result);
        }
        return result;
    }
}
