/*
 * Lazy-init task that asks PassportModule to send its client-module message.
 */
package com.iqiyi.feeds;

class SendClientExBeanTask extends LazyInitTask{
    @Override
    public void execute() {
        PassportModule.sendClientExBean();
    }
}
