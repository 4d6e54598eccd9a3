/*
 * Hosts a single bank-card list fragment. onCreate wires a new WPopBankCardListState to a
 * presenter, copies five string extras into its arguments and shows it. goBack pops the fragment
 * back stack. When only one entry remains, it also finishes the activity after 500 ms, and it
 * finishes immediately if popping throws.
 */
package com.velreren.financesdk.forpay.bankcard.activity;

import android.content.res.Resources;
import android.os.Bundle;

import com.iqiyi.feeds.ActivityUtils;
import com.iqiyi.feeds.LogUtils;
import com.iqiyi.feeds.PopBankCardListPresenter;
import com.iqiyi.feeds.ResourceLoader;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.bankcard.fragment.WPopBankCardListState;
import com.velreren.financesdk.forpay.base.WBaseActivity;

public class WPopBankCardListActivity extends WBaseActivity {
    private static final String TAG = WPopBankCardListActivity.class.getSimpleName();

    @Override
    public Resources getResources() {
        // Runs the resource loader before returning the base resources, as the other activities in
        // this package do.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_base_trans_maincontainer);
        registerFinishReceiver();
    }

    /**
     * 打开银行卡列表页
     */
    private void registerFinishReceiver() {
        // Despite its name, this method only builds and shows the list fragment.
        LogUtils.logDebug(TAG, "toBankCardListPage");
        WPopBankCardListState fragment = new WPopBankCardListState();
        new PopBankCardListPresenter(this, fragment);
        Bundle bundle = new Bundle();
        // The extras are copied under the same keys unchanged; a missing extra is stored as null.
        bundle.putString("fromPage", getIntent().getStringExtra("fromPage"));
        bundle.putString("cardId", getIntent().getStringExtra("cardId"));
        bundle.putString("isSetPwd", getIntent().getStringExtra("isSetPwd"));
        bundle.putString("orderCode", getIntent().getStringExtra("orderCode"));
        bundle.putString("partner", getIntent().getStringExtra("partner"));
        fragment.setArguments(bundle);
        showFragmentWithAnim(fragment, true, false);
    }

    @Override
    public void goBack() {
        try {
            // With one entry, the last page is popped and the activity finishes after 500 ms. With
            // more, only the top fragment is removed and the previous one reappears.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                getSupportFragmentManager().popBackStack();
                ActivityUtils.finishDelayed(this, 500);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            // Any failure while popping is logged and the activity finishes at once.
            LogUtils.logException(e);
            super.finish();
        }
    }
}
