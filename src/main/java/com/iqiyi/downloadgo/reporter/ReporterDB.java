/*
 * Defines an annotation holding two string keys, kept in class files but not at runtime.
 */
package com.iqiyi.downloadgo.reporter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ReporterDB {
    String TASK_KEY = "task_key";
    String TASK_ENTITY = "task_entity";
}
