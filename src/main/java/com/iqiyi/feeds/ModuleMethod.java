/*
 * Method annotation kept at runtime that gives a MethodType and an integer id, both readable by
 * reflection.
 */
package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.velreren.annotation.module.v2.MethodType;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ModuleMethod {
    MethodType type();

    int id();
}
