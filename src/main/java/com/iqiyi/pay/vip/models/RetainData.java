package com.iqiyi.pay.vip.models;

import java.io.Serializable;

/**
 * What the cashier offers a user who leaves it: a strategy, its sub-strategy and plan, and the
 * plan's dialog texts, colours, icon and the fc code a payment after it carries.
 */
public class RetainData implements Serializable {
    public Content mData;

    public static class Content implements Serializable {
        public String code = "";
        public Strategy strategy;
    }

    public static class Strategy implements Serializable {
        public String code = "";
        public SubStrategy subStrategy;
    }

    public static class SubStrategy implements Serializable {
        public String code = "";
        public Plan plan;
    }

    public static class Plan implements Serializable {
        public String code = "";
        public String twFc = "";
        public PlanDetail detail;
    }

    public static class PlanDetail implements Serializable {
        public String iconUrl = "";
        public String fc = "";
        public String confirmText = "";
        public String cancelText = "";
        public String title1 = "";
        public String title1Color = "";
        public String title2 = "";
        public String title2Color = "";
        public String title3 = "";
        public String title3Color = "";
    }
}
