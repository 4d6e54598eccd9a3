/*
 * Runtime interface annotation telling ProxyResolver which class implements it, either targetClass
 * directly or targetClassName loaded through the loader from classLoaderFactory. The Object
 * defaults stand for "not set", and leaving both at default makes resolveTarget return
 * Object.class.
 */
package com.iqiyi.feeds;

import com.iqiyi.apmq.adapter.ClassLoaderFactory;
import com.iqiyi.apmq.adapter.DefaultClassLoaderFactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ProxyTarget {

    Class<?> targetClass() default Object.class;

    String targetClassName() default "java.lang.Object";

    Class<? extends ClassLoaderFactory> classLoaderFactory() default DefaultClassLoaderFactory.class;
}
