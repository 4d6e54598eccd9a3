/*
 * Holds a mutable static URL prefix and an enum of two protocols.
 */
package com.iqiyi.x_imsdk.core.utils;

public class NetworkProtocolControl {
    public static enum NetworkProtocol {
        HTTP, HTTPS;
    }


    public static String protocolPrefix = "http://";
}
