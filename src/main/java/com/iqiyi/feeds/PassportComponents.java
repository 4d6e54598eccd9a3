/*
 * Bundles the collaborators the passport code is given into one object with final fields: app
 * config, HTTP executor, user store, host API, preference store and UI config. The nested Builder
 * collects them through chained setters, and build copies them across. A setter that is never
 * called leaves its field null.
 */
package com.iqiyi.feeds;

public class PassportComponents {
    public final PassportClientConfig appConfig;
    public final HttpExecutor httpExecutor;
    public final UserStore userStore;
    public final PassportHostApi passportApi;
    public final PreferenceStore preferenceStore;
    public final UiConfig uiHelper;

    /**
     * Reads the builder's fields at this moment, so later builder calls do not reach this
     * instance.
     */
    public PassportComponents(Builder builder) {
        appConfig = builder.appConfig;
        httpExecutor = builder.httpExecutor;
        userStore = builder.userStore;
        passportApi = builder.passportApi;
        preferenceStore = builder.preferenceStore;
        uiHelper = builder.uiHelper;
    }

    public static class Builder {
        private PassportClientConfig appConfig;
        private HttpExecutor httpExecutor;
        private UserStore userStore;
        private PassportHostApi passportApi;
        private PreferenceStore preferenceStore;
        private UiConfig uiHelper;

        public Builder setPreferenceStore(PreferenceStore preferenceStore) {
            this.preferenceStore = preferenceStore;
            return this;
        }

        public Builder setPassportApi(PassportHostApi passportApi) {
            this.passportApi = passportApi;
            return this;
        }

        public Builder setAppConfig(PassportClientConfig config) {
            this.appConfig = config;
            return this;
        }

        public Builder setUiHelper(UiConfig uiHelper) {
            this.uiHelper = uiHelper;
            return this;
        }

        public Builder setUserStore(UserStore userStore) {
            this.userStore = userStore;
            return this;
        }

        public Builder setHttpExecutor(HttpExecutor executor) {
            this.httpExecutor = executor;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new bundle from the builder's current
         * values.
         */
        public PassportComponents build() {
            return new PassportComponents(this);
        }
    }
}
