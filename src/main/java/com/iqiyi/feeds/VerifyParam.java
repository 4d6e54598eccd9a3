package com.iqiyi.feeds;

/** A verify flow's end as the lite phone page names it. */
public interface VerifyParam extends VerifyAction {
    void onFinished();

    @Override
    default void onComplete() {
        onFinished();
    }
}
