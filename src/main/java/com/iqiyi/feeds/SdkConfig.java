/*
 * Holds SDK settings that SdkBuilder.build fills and the PingbackSdk constructor reads; any field
 * may be null.
 */
package com.iqiyi.feeds;

public class SdkConfig {
    ParamTagConfig pageStrategy;
    ParamTagConfig clickStrategy;
    PingbackValidator validator;
    PingbackSender sender;
    ParamKeyConfig config;
    SenderFactory factory;
    protected SdkConfig(){

    }
}
