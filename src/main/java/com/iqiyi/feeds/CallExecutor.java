/*
 * Turns an ApiRequest into the ApiCall that a proxied API method returns to its caller.
 */
package com.iqiyi.feeds;

import java.lang.reflect.InvocationTargetException;

public interface CallExecutor {

    public ApiCall execute(ApiRequest request) throws IllegalAccessException, InstantiationException, InvocationTargetException;


}
