package com.iqiyi.pay.monthly.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The monthly-plan page's data: the plan's state (autoRenew) and what the plan gives: privileges,
 * welfare, services, the protocol and help links, and the fun-VIP cancel dialog.
 */
public class MonthlyRights extends PayBaseModel {
    public String code = "";
    public MonthlyStatus autoRenew;
    public Icon mTimePrompt;
    public List<Item> mRightList;
    public List<Item> mWelfareList;
    public List<Item> mServiceList;
    public List<Item> mProtocolAndProblemList;
    public FunCancelDialog mFunCancelDialog;

    public static class Icon implements Serializable {
        public String url = "";
    }

    public static class Item implements Serializable {
        public String sectionTitle = "";
        public String title = "";
        public String subtitle = "";
        public String icon = "";
        public String url = "";
    }

    public static class FunCancelDialog implements Serializable {
        public String leftIcon = "";
        public String rightIcon = "";
        public String title1 = "";
        public String title2 = "";
        public String notice1 = "";
        public String notice2 = "";
    }
}
