/*
 * Parameter annotation kept at runtime that attaches a string name to a method or constructor
 * parameter.
 */
package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface NamedParam {
    String name();
}
