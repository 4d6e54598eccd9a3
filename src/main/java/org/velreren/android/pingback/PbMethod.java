package org.velreren.android.pingback;

/**
 * The HTTP method a pingback is sent with.
 */
public enum PbMethod {
    GET, POST
}
