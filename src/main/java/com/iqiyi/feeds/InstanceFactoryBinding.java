/*
 * Runtime class annotation naming a factory that ProxyResolver instantiates reflectively and asks
 * for the implementation, instead of building the class itself.
 */
package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface InstanceFactoryBinding {

    Class<? extends InstanceFactory> factoryClass();
}
