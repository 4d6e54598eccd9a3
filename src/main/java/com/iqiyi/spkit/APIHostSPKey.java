package com.iqiyi.spkit;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that is a key of the "qytt_api_host" preferences file.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface APIHostSPKey {
}
