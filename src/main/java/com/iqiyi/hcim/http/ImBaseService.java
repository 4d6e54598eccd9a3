/*
 * Resolves a domain through the IM base service's public DNS endpoint: dns posts the domain and
 * turns the dns array in the reply into a list of strings.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM基础服务
 */

public class ImBaseService implements ImBaseApi {


    @Override
    public HttpResult<List<String>> dns(String domain) {
        Bundle bundle = new Bundle();
        bundle.putString("domain", domain);

        return HttpResult.fill(HttpUtils.performPostRequest("https://im-base.example/apis/publicdns", bundle), new ResponseParser<List<String>>() {
            @Override
            public List<String> parse(String res) {
                // The list starts empty and is returned even when the body is not valid JSON or
                // has no dns array, so this parser gives an empty list rather than null. For
                // example, {"dns":["a","b"]} gives [a, b].
                List<String> result = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(res);
                    JSONArray array = jo.optJSONArray("dns");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        result.add(array.optString(i));
                    }

                } catch (JSONException e) {
                    L.e("ImBaseService dns", e);
                }
                return result;
            }
        });
    }
}
