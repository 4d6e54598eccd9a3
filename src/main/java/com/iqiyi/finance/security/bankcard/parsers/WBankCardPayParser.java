/*
 * Parses a bank-card payment response into WBankCardPayModel and keeps the whole response text in
 * jsonData. Which data fields are read depends on code: order details for A00000, SMS verification
 * fields for RISK00001, and nothing for any other code.
 */
package com.iqiyi.finance.security.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.security.bankcard.models.WBankCardPayModel;

import org.json.JSONObject;

public class WBankCardPayParser extends PayBaseParser<WBankCardPayModel> {

    @Nullable
    @Override
    public WBankCardPayModel parse(@NonNull JSONObject jsonObject) {
        WBankCardPayModel walletModel = new WBankCardPayModel();
        // jsonData is set before any field is read, so it holds the full response whatever code
        // comes back.
        walletModel.jsonData = jsonObject.toString();
        walletModel.code = readString(jsonObject, "code");
        walletModel.msg = readString(jsonObject, "msg");
        // data is read once and shared by all branches, and the branch is picked from code alone,
        // not from whether data is present.
        JSONObject dataJsonObject = readObj(jsonObject, "data");
        // Codes are compared exactly, so a code with a different case or extra spaces matches no
        // branch and leaves every data field unset.
        if (walletModel.code.equals("A00000")) {
            walletModel.order_code = readString(dataJsonObject, "order_code");
            walletModel.create_time = readString(dataJsonObject, "create_time");
            walletModel.order_status = readString(dataJsonObject, "order_status");
            walletModel.fee = readString(dataJsonObject, "fee");
            walletModel.uid = readString(dataJsonObject, "uid");
            walletModel.pay_type = readString(dataJsonObject, "pay_type");
            walletModel.subject = readString(dataJsonObject, "subject");
            walletModel.partner = readString(dataJsonObject, "partner");
            walletModel.mobile = readString(dataJsonObject, "mobile");
            walletModel.partner_order_no = readString(dataJsonObject, "partner_order_no");
            walletModel.extra_common_param = readString(dataJsonObject, "extra_common_param");
            walletModel.service_id = readString(dataJsonObject, "service_id");
            walletModel.pid = readString(dataJsonObject, "pid");
        } else if (walletModel.code.equals("CARD00006") || walletModel.code.equals("SMS00002")) {
            // nothing to read from data for these codes
        } else if (walletModel.code.equals("RISK00001")) {
            // For RISK00001 the only data fields read are mobile plus the SMS key, code length and
            // template, and sms_code_length stays a string.
            walletModel.mobile = readString(dataJsonObject, "mobile");
            walletModel.sms_key = readString(dataJsonObject, "sms_key");
            walletModel.sms_code_length = readString(dataJsonObject, "sms_code_length");
            walletModel.sms_template = readString(dataJsonObject, "sms_template");
        } else if (walletModel.code.equals("RISK00002")) {
            // nothing to read from data for this code
        }

        return walletModel;
    }

}
