/*
 * Supplies the shared PassportAgentMQPluginImpl whenever a new instance is requested, building it
 * from the context that attachContext stored beforehand. Any failure is printed and yields null.
 */
package com.iqiyi.passportcore.bridge.mq;

import android.content.Context;
import android.support.annotation.Keep;

import com.iqiyi.feeds.InstanceFactory;

/**
 * 提供PassportAgentMQPluginImpl单例的工厂
 */
@Keep
public class PassportInstanceFactory implements InstanceFactory {
    static Context mContext;

    public static void attachContext(Context context) {
        mContext = context;
    }

    @Override
    public Object newInstance() {
        try {
            PassportAgentMQPluginImpl.initInstance(mContext);
            return PassportAgentMQPluginImpl.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
