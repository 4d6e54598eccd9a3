/*
 * Gives the instance factory mechanism the shared IClientPassportCallbackImpl singleton instead of
 * a new object.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import android.support.annotation.Keep;

import com.iqiyi.feeds.InstanceFactory;

@Keep
public class IClientPassportCallbackInsFactory implements InstanceFactory {


    @Override
    public Object newInstance() {
        return IClientPassportCallbackImpl.getInstance();
    }
}
