/*
 * Connection states the app can report, from none to Wi-Fi.
 */
package org.teldetix.newslib;

public enum NetworkStatus {
    OFF,
    MOBILE_3G,
    MOBILE_2G,
    WIFI,
    OTHER,
    MOBILE_4G
}
