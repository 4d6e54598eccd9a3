/*
 * Channel provider base whose transfer, bind and release hooks are empty defaults.
 */
package com.iqiyi.feeds;

public class BaseTransferHandler<T, TRANSFERKEY> implements ChannelProvider<T, TRANSFERKEY> {

    public void onTransfer(T parent, TRANSFERKEY key, boolean islazy) {

    }

    public void onBind() {

    }

    public void onRelease() {

    }

}
