package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** How ApiProxy protects a request's parameters: 1 adds the app's extra params before signing, 2 encrypts. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CryptMode {
    int value();
}
