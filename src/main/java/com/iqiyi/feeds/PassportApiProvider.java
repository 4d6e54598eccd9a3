package com.iqiyi.feeds;

public class PassportApiProvider {

    /**
     * Get {@link PassportApi5} component instance
     */
    public static PassportApi5 getPassportApi() {
        // Looks up the module registered under "passport", typed as PassportApi5.
        return ModuleLog.getModule("passport", PassportApi5.class);
    }

}
