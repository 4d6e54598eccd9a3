package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Opens the app's page that a card's business data names: its "url" (or the data itself when it
 * is a link), to the screen of this app that declares that address.
 */
public class BizRouter {
    private static final BizRouter INSTANCE = new BizRouter();

    public static BizRouter getInstance() {
        return INSTANCE;
    }

    public boolean dispatch(Context context, String bizData) {
        String link = bizData;
        try {
            link = new JSONObject(bizData).optString("url");
        } catch (Exception e) {
            ExceptionLogger.log("BizRouter", "not json: ", bizData);
        }
        if (CommonUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
