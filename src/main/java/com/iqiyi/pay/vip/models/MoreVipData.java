package com.iqiyi.pay.vip.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The "more VIP" panel of the cashier: how many VIP types the user holds, their badges, and one
 * card per VIP type on offer.
 */
public class MoreVipData extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String openedVipTypeCount = "";
    public List<SuperScripts> superList;
    public List<VipTypeInfo> vipTypeInfoList;

    /** A badge of a VIP type the user holds. */
    public static class SuperScripts implements Serializable {
        public String icon = "";
    }

    /** One VIP type card: type "1" opens its cashier, "2" a web page, "3" a routed address. */
    public static class VipTypeInfo implements Serializable {
        public String type = "";
        public String vipType = "";
        public String pid = "";
        public String serviceCode = "";
        public String name = "";
        public String text = "";
        public String icon = "";
        public String url = "";
    }
}
