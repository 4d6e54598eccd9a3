/*
 * Carries one proxied API call from RxApiProxyFactory to a CallExecutor: the reflected method, its
 * arguments and the service object to call it on. DefaultCallExecutor reads these through the
 * three getters, and instances come from Builder.build.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Method;
import java.util.Map;

import org.greenrobot.eventbus.BaseEvent;

public final class ApiRequest<T> {
   BaseEvent event;
   Class<T> apiClass;
    Object[] args;

   Method method;


    Map<String,String> headers;
    T target;
    /**
     * Copies each field from the builder at build time, so a later change to the builder's fields
     * does not reach a request that was already built.
     */
    ApiRequest(Builder<T> builder){
        event = builder.event;
        apiClass = builder.apiClass;
        args = builder.args;

        headers = builder.headers;
        method = builder.method;
        target = builder.target;

    }
    public T getTarget(){
        return target;
    }
    public Object[] getArgs(){
        return args;
    }
    public Method getMethod(){
        return method;
    }

    public   static class Builder<T>{

        BaseEvent event;
        Class<T> apiClass;
        Method method;
        Object[] args;
        Map<String,String> headers;
        T target;
        /**
         * Fills only method, args and target. Event, apiClass and headers stay null unless the
         * builder's package-private fields are set before build.
         */
        public Builder(Method method,Object[] args,T target){
                this.method = method;
                this.args = args;
                this.target = target;
        }

        public ApiRequest build(){
            ApiRequest request = new ApiRequest(this);
            return request;
        }

    }
}
