/*
 * Holds one page of transaction records; rows is a raw list, so the types of its elements are not
 * checked.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

import java.util.ArrayList;

public class WTransactionRecordModel extends PayBaseModel{
    public String code = "";
    public String msg = "";
    public int page;
    public String total = "";
    public ArrayList rows=new ArrayList();
}
