/*
 * Adds code and msg strings, each starting empty rather than null, to PayBaseModel.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;

public class WBaseModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
}
