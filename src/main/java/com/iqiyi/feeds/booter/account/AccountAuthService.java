/*
 * A bound service that hands the system a stub authenticator. onCreate builds the authenticator,
 * and onBind returns its binder for every intent.
 */
package com.iqiyi.feeds.booter.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The authenticator of the sync account type "com.iqiyi.feeds.account". SyncAccountManager adds
 * that account itself (addAccountExplicitly), which Android allows only to the app that declares
 * the type's authenticator. The account holds no credentials, so nothing here signs in.
 */
public class AccountAuthService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        // Android calls onCreate before onBind, so the authenticator is set by the time a binder
        // is requested.
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    /**
     * Of its seven operations, addAccount and confirmCredentials return null and the other five
     * throw UnsupportedOperationException.
     */
    static class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Returns null and never calls response, so the system's add-account flow for this
            // type creates nothing.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
