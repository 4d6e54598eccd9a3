package com.iqiyi.feeds;

/**
 * A task kept in the login session that reports a finished login back to its requester; the
 * account host sees one pending and, once logged in, answers its caller with RESULT_OK.
 */
public abstract class ObjectCallback extends TimedUiTask<Object> {
}
