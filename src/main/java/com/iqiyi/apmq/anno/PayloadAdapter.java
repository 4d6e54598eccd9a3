/*
 * Runtime-retained annotation naming an MQContentAdapter class for a type, method or parameter;
 * being @Inherited, a use on a class also applies to its subclasses.
 */
package com.iqiyi.apmq.anno;

import android.support.annotation.Keep;

import com.iqiyi.apmq.codec.MQContentAdapter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
@Inherited
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PayloadAdapter {
    /**
     * 指定序列化话或反序列化方式
     *
     * @return the adapter class
     */
    Class<? extends MQContentAdapter> value();
}
