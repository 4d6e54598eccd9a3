package com.iqiyi.feeds;

/**
 * Deferred task that only sends the client message, with no result awaited.
 */
class PassportModule$1 extends LazyInitTask{
    @Override
    public void execute() {
        PassportModule.sendClientExBean();
    }
}
