/*
 * Source-only IntDef that limits an annotated int to the three LOGIN_SEAT constants of
 * IPassportAgent, for lint checks.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
@IntDef({IPassportAgent.LOGIN_SEAT_DEFAULT,IPassportAgent.LOGIN_SEAT_FOLLOW_BTN,IPassportAgent.LOGIN_SEAT_LOGIN_BTN})
public @interface IPassportAgent$LoginSeat {

}
