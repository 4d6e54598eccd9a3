/*
 * Holds the result of a confirm request: response code and message, two flags and one product,
 * which WConfirmParser fills in place.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

public class WConfirmModel extends FinanceBaseModel {

    public String code = "";
    public String msg = "";
    public boolean confirmed;
    public boolean hasPhone;

    public WLoanProductModel product;

    /**
     * The product is created here so that a parser can fill it directly and callers never see a
     * null product.
     */
    public WConfirmModel() {
        product = new WLoanProductModel();
    }
}
