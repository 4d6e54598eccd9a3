/*
 * Invokes the request's method on its target by reflection, then schedules the resulting ApiCall.
 */
package com.iqiyi.feeds;

import java.lang.reflect.InvocationTargetException;

public class DefaultCallExecutor implements CallExecutor{

    @Override
    public ApiCall execute(ApiRequest request) throws IllegalAccessException, InvocationTargetException {

        // Reflection wraps any exception thrown by the service method in
        // InvocationTargetException. The cast relies on RxApiProxyFactory having checked that the
        // return type is ApiCall.
        ApiCall apiCall = (ApiCall) request.getMethod().invoke( request.getTarget(), request.getArgs());
        ApiCall apiCall1 = apiCall.subscribeOn(RxSchedulers.scheduler()).observeOn(RxSchedulers.scheduler());
        return apiCall1;
    }
}
