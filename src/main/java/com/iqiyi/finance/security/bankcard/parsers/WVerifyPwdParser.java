/*
 * Parses a password-verification response into WVerifyPwdModel: code and message come from the top
 * level, and uid and wallet_pwd_token come from data when it is present.
 */
package com.iqiyi.finance.security.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.finance.security.bankcard.models.WVerifyPwdModel;

import org.json.JSONObject;

public class WVerifyPwdParser extends PayBaseParser<WVerifyPwdModel> {

    @Override
    @Nullable
    public WVerifyPwdModel parse(@NonNull JSONObject jsonObject) {
        WVerifyPwdModel walletModel = new WVerifyPwdModel();
        walletModel.code = readString(jsonObject, "code");
        // This response uses the key "message", not "msg" as the other card parsers do.
        walletModel.message = readString(jsonObject, "message");
        JSONObject dataJason = readObj(jsonObject, "data");
        if (null != dataJason) {
            walletModel.uid = readString(dataJason, "uid");
            walletModel.wallet_pwd_token = readString(dataJason, "wallet_pwd_token");
        }
        return walletModel;
    }
}
