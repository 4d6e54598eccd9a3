/*
 * Holds the parsed loan entry response, filled field by field by WLoanParser: code and message,
 * account flags, agreement and help info, popup text, and lists of products and banners.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;
import java.util.List;

public class WLoanModel extends FinanceBaseModel {

    /**
     * entryPoint defaults to "0", and WLoanParser does not set it.
     */
    public String entryPoint = "0";
    public String code = "";
    public String msg = "";
    public boolean confirmed;
    public boolean hasPhone;
    public String channelId;
    public String imageUrl;
    public String agreementUrl;
    public String agreementName;
    public String promptContent;
    public String promptLink;
    public boolean hasMultiProduct;
    public int productSize;
    /**
     * Both lists start empty and are never null on a new instance. The parser replaces their
     * contents only when the response array is non-empty, so an absent array leaves them empty.
     */
    public List<WLoanProductModel> products = new ArrayList<>();
    public List<WLoanBannerModel> banners = new ArrayList<>();
    public String helpImage;
    public String helpLink;
    public String popupImage;
    public String popupText;

    /**
     * 协议按钮文案
     */
    public String agreementBtnText = "";
    /**
     * 协议按钮背景色
     */
    public String agreementBtnColor = "";
    /**
     * 协议按钮文字颜色
     */
    public String argeementBtnTextColor = "";

    public WLoanModel() {

    }
}
