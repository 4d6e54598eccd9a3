package com.iqiyi.pay.monthly.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.io.Serializable;

/**
 * What the pay server shows before a monthly plan is cancelled: dialog type 3 (a price line), 13
 * (three privileges), 14 (a carousel of three pages) or the privileges already used; its texts,
 * images and links.
 */
public class MonthlyCancelStepOneResult extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public Data data;

    public static class Data implements Serializable {
        public int dialogType;
        public String monthType = "";
        public Content content;
    }

    public static class Content implements Serializable {
        public String text1 = "";
        public String text2 = "";
        public String text3 = "";
        public String text4 = "";
        public String text5 = "";
        public String text6 = "";
        public String text7 = "";
        public String text8 = "";
        public String text9 = "";
        public String image1 = "";
        public String image2 = "";
        public String image3 = "";
        public String link1 = "";
        public String link2 = "";
        public String link3 = "";
    }
}
