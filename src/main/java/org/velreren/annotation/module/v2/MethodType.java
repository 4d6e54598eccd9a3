package org.velreren.annotation.module.v2;

/**
 * How a module method is called: GET returns data at once, SEND delivers through a callback.
 */
public enum MethodType {
    GET,
    SEND
}
