/*
 * Turns a popup response JSON into a WResponseLoanDialogModel. It reads code and message, then
 * walks the data array. For each object entry it builds a WLoanDialogModel with its string fields
 * and a BizModel route that contains a params model. Entries that are not objects are skipped. The
 * frequency day and time counts are not read here, so parsed popups keep their defaults.
 */
package com.iqiyi.pay.finance.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.pay.biz.BizModel;
import com.iqiyi.pay.finance.models.WLoanDialogModel;
import com.iqiyi.pay.finance.models.WResponseLoanDialogModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WLoanDialogParser extends PayBaseParser<WResponseLoanDialogModel> {
    @Nullable
    @Override
    public WResponseLoanDialogModel parse(@NonNull JSONObject rawData) {

        WResponseLoanDialogModel model = new WResponseLoanDialogModel();

        List<WLoanDialogModel> listModel = new ArrayList<>();

        model.setCode(readString(rawData, "code"));
        model.setMsg(readString(rawData, "msg"));
        // The list is attached before it is filled. The early return on a missing data array
        // therefore still gives a non-null empty list, and later adds appear in the model.
        model.setData(listModel);

        JSONArray arrData = readArr(rawData, "data");

        if (arrData == null) {
            return model;
        }

        for (int i = 0; i < arrData.length(); i++) {
            JSONObject jsonData = readObj(arrData, i);

            // Entries for which readObj gives null are skipped, so the result can be shorter than
            // the array. For example, 3 entries with one non-object give 2 popups.
            if (jsonData == null) {
                continue;
            } else {
                WLoanDialogModel dialogModel = new WLoanDialogModel();
                dialogModel.setPopupType(readString(jsonData, "popup_type"));
                dialogModel.setPopupId(readString(jsonData, "popup_id"));
                dialogModel.setImageUrl(readString(jsonData, "image_url"));
                dialogModel.setButtonDesc(readString(jsonData, "button_desc"));
                dialogModel.setFreqType(readString(jsonData, "freq_type"));
                dialogModel.setFreqValue(readString(jsonData, "freq_value"));
                dialogModel.setType(readString(jsonData, "type"));
                dialogModel.setJumpUrl(readString(jsonData, "jump_url"));

                JSONObject objData = readObj(jsonData, "biz_data");
                // A BizModel and its params model are built for every popup, whether or not
                // biz_data or biz_params exist, so each parsed popup has a non-null bizData.
                BizModel bizModel = new BizModel();
                bizModel.setBizId(readString(objData, "biz_id"));
                bizModel.setBizPlugin(readString(objData, "biz_plugin"));

                // The route parameters sit one level deeper, in biz_data.biz_params, and that
                // object has its own biz_params key as well.
                JSONObject objParams = readObj(objData, "biz_params");
                BizModel.BizParamsModel paramsModel = new BizModel.BizParamsModel();
                paramsModel.setBizSubId(readString(objParams, "biz_sub_id"));
                paramsModel.setBizParams(readString(objParams, "biz_params"));
                paramsModel.setBizDynamicParams(readString(objParams, "biz_dynamic_params"));
                paramsModel.setBizExtendParams(readString(objParams, "biz_extend_params"));
                paramsModel.setBizStatistics(readString(objParams, "biz_statistics"));

                bizModel.setBizParamsModel(paramsModel);
                dialogModel.setBizData(bizModel);

                listModel.add(dialogModel);
            }
        }

        return model;
    }
}
