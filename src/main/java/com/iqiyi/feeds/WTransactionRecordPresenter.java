/*
 * Requests one page of wallet transaction records and turns the reply's data object into a
 * WTransactionRecordModel for WTransactionRecordFragment.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import com.iqiyi.pay.wallet.balance.models.WRecordModel;
import com.iqiyi.pay.wallet.balance.models.WTransactionRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

/** The wallet's transaction records, a page at a time, from the pay server ("/pay/wallet/records"). */
public class WTransactionRecordPresenter {
    private final WTransactionRecordFragment view;

    public WTransactionRecordPresenter(Activity activity, WTransactionRecordFragment view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loadRecords(final int page) {
        WalletPayRequests.post("/pay/wallet/records", new WalletPayRequests.Callback() {
            @Override
            public void onResult(boolean ok, String msg, JSONObject data) {
                // A failing code, a transport error or absent data all go to showLoadError with
                // whatever msg came back, which may be empty.
                if (!ok || data == null) {
                    view.showLoadError(msg);
                    return;
                }
                WTransactionRecordModel records = new WTransactionRecordModel();
                // Falls back to the requested page when the reply has no page field. For example,
                // asking for page 2 with no page in data gives records.page = 2.
                records.page = data.optInt("page", page);
                records.total = data.optString("total");
                JSONArray rows = data.optJSONArray("rows");
                // A missing rows array leaves the list empty, and the fragment then shows its
                // empty notice.
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    records.rows.add(new WRecordModel().paras(rows.optJSONObject(i)));
                }
                view.showRecords(records);
            }
        }, "page", String.valueOf(page));
    }
}
