package com.iqiyi.feeds;

import android.os.Bundle;

import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.velreren.android.video.pay.R;

/**
 * The base of the wallet screens (balance, bank cards, pay password): the wallet's activity base
 * with its fragment container, under the name these screens use.
 */
public class PayBaseActivity extends com.velreren.financesdk.forpay.base.PayBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_base_trans_maincontainer);
    }

    /** Back goes through doBackPressed, which a wallet screen may take over. */
    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    public void doBackPressed() {
        super.onBackPressed();
    }

    public void replaceFragment(PayBaseFragment fragment, boolean addBackStack, boolean anim) {
        showFragmentWithAnim(fragment, addBackStack, anim);
    }
}
