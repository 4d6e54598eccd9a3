package com.iqiyi.feeds;

import org.velreren.annotation.module.v2.MethodType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The action id of a module API method, and whether it returns a value (GET) or only acts (SEND). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MethodDef {
    int id();

    MethodType method();
}
