package com.iqiyi.feeds;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field of an IM database entity to a table column: its name, SQL constraints and
 * whether it is the row id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    String property() default "";

    boolean isId() default false;
}
