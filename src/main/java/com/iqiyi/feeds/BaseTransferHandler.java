package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

/**
 * Every hook is a no-op by default; subclasses override only what they need.
 */
public class BaseTransferHandler<T, TRANSFERKEY> implements ChannelProvider<T, TRANSFERKEY> {

    public void onTransfer(T parent, TRANSFERKEY key, boolean islazy) {

    }

    public void onBind() {

    }

    public void onRelease() {

    }

    /**
     * Extra params for a list request under the given key.
     */
    public Map<String, String> getRequestParams(Map<String, String> params, TRANSFERKEY key) {
        return params == null ? new HashMap<String, String>() : params;
    }

    public Map<String, String> buildParams(Map<String, String> params, TRANSFERKEY key) {
        return getRequestParams(params, key);
    }

    public void onRequestSent() {

    }

    /**
     * A loaded list response, handed on as card data and then transferred.
     */
    public void onFeedsLoaded(T data, TRANSFERKEY key, boolean fromCache) {
        onCardDataLoaded(data, key, fromCache);
    }

    public void onCardDataLoaded(T data, TRANSFERKEY key, boolean force) {
        onTransfer(data, key, force);
    }

    public void onRequestFailed() {

    }

}
