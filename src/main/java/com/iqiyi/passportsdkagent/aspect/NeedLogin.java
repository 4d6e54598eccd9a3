/*
 * Marks methods whose execution the login aspect gates. It carries the dialog's title resource,
 * title text and rseat, and runtime retention lets the aspect read it by reflection.
 */
package com.iqiyi.passportsdkagent.aspect;

import android.support.annotation.Keep;
import android.support.annotation.StringRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface NeedLogin {
    @StringRes
    int value() default 0;//指定 Title是什么 StringRS

    String rseat() default "";

    String strTitle() default "";


}
