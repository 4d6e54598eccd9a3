package com.iqiyi.feeds;

/**
 * Base of the debug tool's fragments. The task id tags the requests a screen starts, so their
 * answers reach this screen only.
 */
public class RxBaseFragment extends BaseDebugFragment {
    private static int sNextTaskId = 1;
    private final int mRxTaskId = sNextTaskId++;

    public int getRxTaskID() {
        return mRxTaskId;
    }
}
