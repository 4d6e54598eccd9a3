/*
 * Declares the host values a passport component asks for, including language, device and network
 * identifiers, GPS as a pair of strings, an RSA modulus and network security parameters.
 */
package com.iqiyi.news.plugin.passport;

import android.support.annotation.Keep;
import android.util.Pair;

import com.iqiyi.feeds.ProxyTarget;

import java.util.Map;

/**
 * The annotation binds this interface to a passport-plugin class and names
 * PassportClassLoaderFactory as the source of its class loader.
 */
@ProxyTarget(targetClassName = "com.iqiyi.passportsdkplugin.bridge.PassportContextAgent", classLoaderFactory = PassportClassLoaderFactory.class)
@Keep
public interface IHostContext {
    String getQdsc(String secretKey);

    String getLang();

    String getAgentType();

    String getDfp();

    Pair<String, String> getGPSInfo();

    String getEnvinfo();

    String getRSAModulus();

    String getDeviceId();

    String getPtid();

    Map<String, String> getNetworkSecurityParams();

    String getQyidv2();

    String getMacAddress();

    String getApp_lm();

    String getIMEI();

    String getOpenUDID();

    String getPingbackPlatform();
}
