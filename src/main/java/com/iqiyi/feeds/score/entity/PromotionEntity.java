/*
 * Extends BaseEntity with two NewUserRedBagEntity fields, redPacket and popUp, plus an Icon.
 */
package com.iqiyi.feeds.score.entity;

import android.support.annotation.Keep;

import venus.BaseEntity;
import venus.startup.NewUserRedBagEntity;

@Keep
public class PromotionEntity extends BaseEntity {
    public NewUserRedBagEntity redPacket;
    public NewUserRedBagEntity popUp;
    public Icon icon;

    @Keep
    public static class Icon {
        /**
         * This is a boxed Boolean, so it can hold null as well as true or false; check it before
         * unboxing.
         */
        public Boolean flag;
        public String jumpSchema;
    }
}
