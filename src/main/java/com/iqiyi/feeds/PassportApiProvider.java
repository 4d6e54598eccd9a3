package com.iqiyi.feeds;

public class PassportApiProvider {

    /**
     * Get {@link PassportModuleApi} component instance
     */
    public static PassportModuleApi getPassportApi() {
        // Looks up the module registered under "passport", typed as PassportModuleApi.
        return ModuleLog.getModule("passport", PassportModuleApi.class);
    }

}
