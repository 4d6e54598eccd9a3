/*
 * Keeps the account type code of the signed-in user in memory and in LocalPrefStore under the key
 * UserAccountTypeSp. The static init must run before getInstance, which otherwise throws
 * IllegalStateException. The store is fetched lazily on first use.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.feeds.LocalPrefStore;

public class UserStateCache {

    final String SP_ACCOUNT_TYPE = "UserAccountTypeSp";
    private static Context mContext;
    private static volatile UserStateCache mInstance;
    private String mAccountType;
    private LocalPrefStore spHelper;

    private UserStateCache() {

    }

    public static UserStateCache getInstance() {
        if (mContext == null) {
            throw new IllegalStateException("call init and set context first");
        }
        if (mInstance == null) {
            synchronized (UserStateCache.class) {
                if (mInstance == null) {
                    mInstance = new UserStateCache();
                }
            }
        }
        return mInstance;
    }

    private LocalPrefStore getSp() {
        if (spHelper == null) {
            spHelper = LocalPrefStore.getInstance(mContext);
        }
        return spHelper;

    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }


    public void clearPbAccountType() {
        mAccountType = null;
        getSp().remove(SP_ACCOUNT_TYPE);
    }

    public String getPbAccountType() {
        // A null or empty in-memory value is refilled from the store, so a stored empty value
        // causes a store read on every call.
        if (TextUtils.isEmpty(mAccountType))
            mAccountType = getSp().load(SP_ACCOUNT_TYPE);
        return mAccountType;
    }

    public void savePbAccountType(String accountType) {
        mAccountType = accountType;

        getSp().save(SP_ACCOUNT_TYPE, accountType);
    }

}
