/*
 * Extends PayBaseActivity with a main layout, a guard that can swallow back presses, and a
 * broadcast receiver that closes the activity. The receiver is registered in onCreate for
 * FINISH_PAY_ACTION and FINISH_LIST_ACTION and unregistered in onDestroy, so a broadcast of either
 * action finishes every live instance.
 */
package com.velreren.financesdk.forpay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.iqiyi.feeds.BackPressGuard;
import com.velreren.financesdk.forpay.R;

public class WBaseActivity extends PayBaseActivity {
    public static final String FINISH_PAY_ACTION = "receiver_action_finish_pay";
    public static final String FINISH_LIST_ACTION = "receiver_action_finish_list";
    private FinishReceiver finishReceiver;


    private void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISH_PAY_ACTION);
        filter.addAction(FINISH_LIST_ACTION);
        registerReceiver(finishReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // While the guard reports blocked, the press is dropped entirely, including the top
        // fragment's back hooks.
        if (BackPressGuard.isBackBlocked()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fragment transactions replace into R.id.mainContainer, so that id has to exist in the
        // content view set here before any fragment is shown.
        setContentView(R.layout.p_w_main_view);
        finishReceiver = new FinishReceiver();
        registerFinishReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only when onCreate did not reach the receiver's creation, so unregistering is
        // skipped for a receiver never registered.
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }
    class FinishReceiver extends BroadcastReceiver {
        private FinishReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (FINISH_PAY_ACTION.equals(intent.getAction()) || FINISH_LIST_ACTION.equals(intent.getAction())) {
                WBaseActivity.this.finish();
            }
        }
    }
}
