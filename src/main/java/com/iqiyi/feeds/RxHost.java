/*
 * Names the HostResolver class, the host index passed to it, and retryCount (default 2), which
 * RxApiProxyFactory hands to RetrofitFactory as maxRequest.
 */
package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RxHost {
    Class<? extends HostResolver> hostResolver();
    int host();
    int retryCount() default 2;
}
