/*
 * Runtime method annotation naming a Provider whose get() value ProxyResolver returns in place of
 * the zero or null default when a forwarded call yields no result.
 */
package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface InvokeErrorAdapter {

    Class<? extends Provider> adapterClass();
}
