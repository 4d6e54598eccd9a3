package com.iqiyi.spkit;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that is a key of the "setting_config" preferences file.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface SettingSharedPrefsKey {
}
