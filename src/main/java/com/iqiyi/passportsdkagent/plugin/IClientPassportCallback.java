package com.iqiyi.passportsdkagent.plugin;

import android.os.IInterface;

/**
 * Binder interface of the client's passport callback, which the passport SDK's service is handed
 * through IPassportSDKApi.registCallback.
 */
public interface IClientPassportCallback extends IInterface {
}
