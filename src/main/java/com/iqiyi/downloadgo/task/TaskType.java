package com.iqiyi.downloadgo.task;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 下载任务类型(静默或者显式)
 */
@Retention(RetentionPolicy.CLASS)
@Target( {ElementType.PARAMETER, ElementType.FIELD})
public @interface TaskType {
    // 显式下载
    int TYPE_EXPLICIT = 0;
    // 静默下载
    int TYPE_SILENT = 1;
}
