package com.iqiyi.news;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON key of a bean field and whether it is read and written. The key may be given as
 * name, value or b; d is the short form of deserialize.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonField {
    String name() default "";

    String value() default "";

    String b() default "";

    boolean serialize() default true;

    boolean deserialize() default true;

    boolean d() default true;
}
