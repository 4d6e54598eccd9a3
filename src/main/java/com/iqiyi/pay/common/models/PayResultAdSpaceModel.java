package com.iqiyi.pay.common.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import java.util.ArrayList;
import java.util.List;

/** The marketing space of a pay result page: whether it shows, its picture and its cards. */
public class PayResultAdSpaceModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public boolean display;
    public String picLink = "";
    public List<PayResultAdSpaceItemModel> markets = new ArrayList<>();
}
