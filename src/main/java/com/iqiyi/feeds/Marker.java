/*
 * Empty runtime annotation; @Inherited makes it visible on subclasses of an annotated class.
 */
package com.iqiyi.feeds;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Marker {
}
