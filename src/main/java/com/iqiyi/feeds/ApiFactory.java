/*
 * Hands out cached API service proxies and keeps one cached Retrofit client per base URL.
 * ApiFactory.init must run first with a context, and getInstance then lazily builds the single
 * instance; it throws IllegalStateException while no context has been kept. service and rxService
 * build one proxy per interface through one of two RxApiProxyFactory objects and pass the factory
 * itself as the RetrofitFactory. getRetrofit and getClient look up or create the RetrofitClient
 * for a host, and synchronized instance methods guard all the cache maps.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;

public class ApiFactory implements RetrofitFactory {

    /**
     * Volatile, so the double-checked test in getInstance sees a fully built instance from any
     * thread.
     */
    private static volatile ApiFactory instance;
    public static Context appContext;


    /**
     * Keyed by the host string only; createClient and getClient share this map.
     */
    Map<String, RetrofitClient> clients = new HashMap<>();
    /**
     * Nothing in this class changes it, and it is passed to every client this class builds.
     */
    boolean signEnabled = true;

    /**
     * Starts at 1, so the first nextTaskId call returns 1.
     */
    AtomicInteger taskIds = new AtomicInteger(1);
    Map<Class, Object> services = new HashMap<>() ;

    Map<Class, Object> rxServices = new HashMap<>();

    /**
     * Builds the proxies behind service; unlike rxProxyFactory, it is given no call executor in
     * the constructor.
     */
    RxApiProxyFactory proxyFactory = new RxApiProxyFactory();

    RxApiProxyFactory rxProxyFactory = new RxApiProxyFactory();

    private ApiFactory() {
        // Only the Rx proxies run their calls through ProxyCallAdapter.
        rxProxyFactory.setCallExecutor(new ProxyCallAdapter());
        RetrofitClient.init(appContext);
    }

    public static ApiFactory getInstance(){
        if ( instance == null) {
            synchronized (ApiFactory.class) {
                if (instance == null) {
                    if(appContext == null) {
                        throw new IllegalStateException("please init NetworkApi first !!");
                    }
                    instance = new ApiFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, not the one passed in; null is ignored and keeps any earlier
     * value. The instance is made here, so the signing interceptors are registered before any
     * start module (e.g. the pingback channels) builds the shared default client.
     */
    public static void init(Context context) {
        if(context != null) {
            appContext = context.getApplicationContext();
        }
        getInstance();
    }

    /**
     * The port is used only when the host has no client yet; a later call for the same host with
     * another port gets the client made first.
     */
    private synchronized RetrofitClient createClient(String host, int port){
        RetrofitClient client = clients.get(host);
        if(client == null) {
            client = new RetrofitClient(host, signEnabled, true, port);
            clients.put(host, client);
        }
        return client;
    }

    public static <T> T rxService(Class<T> clazz){
        return getInstance().createRxService(clazz);
    }

    public static <T> T service(Class<T> clazz){
        return getInstance().createService(clazz);
    }

    /** The API proxy whose calls the caller subscribes to. */
    public static <T> T create(Class<T> clazz) {
        return service(clazz);
    }

    public static <T> T getRetrofitApi(Class<T> clazz) {
        return service(clazz);
    }

    /** A service on a host that no @RxHost names, e.g. builder().baseUrl(url).create(Api.class). */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        String baseUrl;

        public Builder baseUrl(String url) {
            baseUrl = url;
            return this;
        }

        /** Served by the host's cached client, so its signing and interceptors apply. */
        public <T> T create(Class<T> clazz) {
            return getInstance().getClient(baseUrl).createService(clazz);
        }
    }

    public synchronized RetrofitClient getClient(String host){
        RetrofitClient client = clients.get(host);
        if(client == null) {
            client = new RetrofitClient(host, signEnabled, true);
            clients.put(host, client);
        }
        return client;
    }

    synchronized <T> T createService(Class<T> clazz){
        if(services.get(clazz) == null) {
            // Created once per interface; later calls return the same proxy object.
            services.put(clazz, proxyFactory.create(this, clazz));
        }
        return (T) services.get(clazz);
    }

    @Override
    public Retrofit getRetrofit(String host, int port) {
        RetrofitClient client = createClient(host, port);
        return client.getRetrofit();
    }

    public int nextTaskId() {
        // Returns the value before adding, so ids run 1, 2, 3 and concurrent callers get distinct
        // ids until the int wraps.
        return taskIds.getAndAdd(1);
    }

    synchronized <T> T createRxService(Class<T> clazz) {
        if(rxServices.get(clazz) == null) {
            rxServices.put(clazz, rxProxyFactory.create(this, clazz));
        }
        return (T) rxServices.get(clazz);
    }
}
