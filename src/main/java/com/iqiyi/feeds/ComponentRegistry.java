package com.iqiyi.feeds;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The components the app hands the passport at start (device config, HTTP executor, preference
 * store, client API, UI config), each found by its type, and the request interfaces the passport
 * code calls: each is built once by ApiProxy from its annotations.
 */
public class ComponentRegistry {
    private static final ComponentRegistry INSTANCE = new ComponentRegistry();

    private PassportClientConfig appConfig;
    private HttpExecutor httpExecutor;
    private PreferenceStore preferenceStore;
    private PassportHostApi passportApi;
    private UiConfig uiConfig;
    private final ConcurrentHashMap<Class<?>, Object> modules = new ConcurrentHashMap<>();

    public static ComponentRegistry getInstance() {
        return INSTANCE;
    }

    public void registerObject(Object component) {
        if (component instanceof PassportClientConfig) {
            appConfig = (PassportClientConfig) component;
        }
        if (component instanceof HttpExecutor) {
            httpExecutor = (HttpExecutor) component;
        }
        if (component instanceof PreferenceStore) {
            preferenceStore = (PreferenceStore) component;
        }
        if (component instanceof PassportHostApi) {
            passportApi = (PassportHostApi) component;
        }
        if (component instanceof UiConfig) {
            uiConfig = (UiConfig) component;
        }
    }

    public void registerModule(Class<?> api) {
        if (!modules.containsKey(api)) {
            modules.put(api, ApiProxy.createApi(api));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getModule(Class<T> api) {
        registerModule(api);
        return (T) modules.get(api);
    }

    public PassportClientConfig getAppConfig() {
        return appConfig;
    }

    public HttpExecutor getHttpExecutor() {
        return httpExecutor;
    }

    public PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }

    public PassportHostApi getPassportApi() {
        return passportApi;
    }

    public UiConfig getUiConfig() {
        return uiConfig;
    }
}
