/*
 * Turns an API interface into a dynamic proxy whose calls go through Retrofit and a CallExecutor.
 * On each call the handler reads @RxHost, resolves the host, asks the RetrofitFactory for a
 * Retrofit and creates the real service. It then wraps the method, the arguments and that service
 * in an ApiRequest and returns the executor's ApiCall.
 */
package com.iqiyi.feeds;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit2.Retrofit;

public class RxApiProxyFactory {

    private final String tag = RxApiProxyFactory.class.getSimpleName();


    RetrofitFactory retrofitFactory;
    CallExecutor callExecutor;

    private <T> ApiRequest buildRequest(Method method,Object[] args,T target){

        return  new ApiRequest
                .Builder<>(method,args,target)
                .build();

    }

    /**
     * A DefaultCallExecutor is created on first use. The executor is looked up on every call, so
     * setCallExecutor also affects proxies created earlier.
     */
    private CallExecutor getCallExecutor(){

        if(callExecutor==null) {

            callExecutor = new DefaultCallExecutor();
        }
        return callExecutor;

    }

    public <T> T create(RetrofitFactory retrofitFactory,final Class<T> apiClass){
        // The factory is stored on this instance. Each proxy keeps the factory it was created with.
        this.retrofitFactory = retrofitFactory;
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass},new ApiInvocationHandler(apiClass));
    }


    /**
     * A null executor is ignored and the current one is kept.
     */
    public void setCallExecutor(CallExecutor callExecutor){
        if(callExecutor==null){
           return;
        }
        this.callExecutor = callExecutor;

    }


    class ApiInvocationHandler<T> implements InvocationHandler {

        private  Class<T> apiClass;

        /**
         * This initializer reads the outer field when create builds the handler, right after
         * create has stored the factory.
         */
        private final RetrofitFactory retrofitFactory = RxApiProxyFactory.this.retrofitFactory;

        public ApiInvocationHandler(Class<T> apiClass){
            this.apiClass = apiClass;
        }

        private Retrofit createRetrofit(Class apiClass,Method method) throws IllegalAccessException, InstantiationException {

            RxHost rxHost =  method.getAnnotation(RxHost.class);
            if(rxHost==null){
                rxHost = (RxHost)apiClass.getAnnotation(RxHost.class);
            }
            if(rxHost==null){
                throw new IllegalStateException("api接口类或接口方法中中必须设置@RxHost,请检查") ;
            }
            //实例化HostSolver
            HostResolver hostResolver = rxHost.hostResolver().newInstance();
            //获得host
            int  hostType = rxHost.host();
            String host = hostResolver.resolve(hostType);
            int maxRequest = rxHost.retryCount();
            return retrofitFactory.getRetrofit(host,maxRequest);

        }

        @Override
        public Object invoke(Object proxy, Method method,Object[] args) throws Throwable {


            // Object methods such as toString, equals and hashCode run on the handler itself and
            // skip the host lookup.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }

            Retrofit retrofit = createRetrofit(apiClass,method);
            // A Retrofit lookup and service creation happen on every invocation; any caching is up
            // to the RetrofitFactory.
            T target = retrofit.create(apiClass);

            // The declared return type must be exactly ApiCall. Any other type throws
            // IllegalStateException before the request is built or executed.
            Class methodReturn = method.getReturnType();
            if( !methodReturn.equals( ApiCall.class)){
                throw new IllegalStateException("接口返回值必须是io.reactivex.Observable");
            }

            ApiRequest apiRequest = buildRequest(method,args,target);
            CallExecutor executor= getCallExecutor();
            return  executor.execute(apiRequest);

        }
    }
}
