/*
 * Opens a screen whose behaviour is chosen by an integer action in its launch intent, and drives a
 * fingerprint-login flow from there. The two static starters build that intent, and onCreate reads
 * the action back. Depending on the action, it updates the login state and reports success, shows
 * a guide dialog for turning on fingerprint login, or starts SMS verification of the fingerprint
 * auth. A failed state update falls back to the same guide dialog, but without the cancel
 * broadcast.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import org.velreren.android.video.ui.account.R;

public class FingerLoginActivity extends AccountBaseActivity {
    public static final String TAG = "PassportFingerLoginActivity: ";
    /**
     * Action codes that onCreate reads back; each selects one of the three flows.
     */
    public static final int ACTION_GUIDE_REGISTER = 1000;
    public static final int ACTION_GUIDE_CANCEL = 1001;
    public static final int ACTION_SMS_VERIFY = 1002;

    /**
     * Intent extra keys shared by the starters and onCreate.
     */
    private static final String keyAction = "key_action";
    private static final String keyUafRequest = "key_uafRequest";
    private static final String keyIsFido = "key_is_fido";

    public static void startAction(Context context, int actionId) {
        Intent launchIntent = new Intent(context, FingerLoginActivity.class);
        launchIntent.putExtra(keyAction, actionId);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Works like startAction, but also puts the UAF string and the FIDO flag into the intent as
     * extras.
     */
    public static void startWithUaf(Context context, String uafResponse, boolean isFido, int actionId) {
        Intent launchIntent = new Intent(context, FingerLoginActivity.class);
        launchIntent.putExtra(keyUafRequest, uafResponse);
        launchIntent.putExtra(keyIsFido, isFido);
        launchIntent.putExtra(keyAction, actionId);
        if (!(context instanceof Activity)) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    private void setupFingerAction(final AccountBaseActivity activity) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // The verify flag picks the state type passed on: true gives 1 and false gives 2.
        int type = LoginFlowManager.getInstance().getVerifyFlag() ? 1 : 2;
        LoginFlowManager.getInstance().updateLoginState(type, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                activity.finish();
                // The broadcast goes out after finish; finish only schedules destruction, so the
                // activity still works as the broadcast's context.
                LoginHelper.broadcastFingerResult(activity, "FINGER_SET_RESULT_SUCCESS");
            }

            @Override
            public void onFailure(String code, String msg) {
                activity.dismissLoadingBar();
                // Falls back to the guide with sendCancelBroadcast false, so cancelling from this
                // path closes the screen without logging the user out.
                FingerLoginActivity.this.showGuide(activity);
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                activity.finish();
            }
        });
    }

    private void showGuideDialog(final AccountBaseActivity activity, final boolean sendCancelBroadcast) {
        // Clears the registered flag before the user picks either button.
        FingerLoginHelper.setAlreadyRegistered(false);

        DialogHelper.showGuideDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginPingback.sendSeatPingback("psprt_cncl", "open_finger");
                activity.finish();
                // Only the ACTION_GUIDE_CANCEL launch passes true; cancelling from that launch
                // also tells local listeners and logs the user out.
                if(sendCancelBroadcast){
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
                    PassportFacade.logout(false);
                }
                PassportLog.log(TAG, "user cancel register finger");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button shows the loading bar and hands off to setupFinger; this
                // method does not dismiss the bar.
                activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
                LoginPingback.sendSeatPingback("open_fingerbtn", "open_finger");
                LoginHelper.setupFinger(activity, null);
            }
        });
    }

    private void openSmsVerify(AccountBaseActivity activity) {
        LoginHelper.verifyFingerAuth(activity, "");
    }

    private void showGuide(AccountBaseActivity activity) {
        showGuideDialog(activity, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportLog.log(TAG, "on create");
        try {
            Intent launchIntent = this.getIntent();
            if (launchIntent != null) {
                // The extra defaults to 0 when missing, which matches no action, so the screen
                // stays open with nothing started.
                int actionId = launchIntent.getIntExtra(keyAction, 0);
                if (actionId == ACTION_GUIDE_REGISTER) {
                    setupFingerAction(this);
                } else if (actionId == ACTION_GUIDE_CANCEL) {
                    showGuideDialog(this, true);
                } else if (actionId == ACTION_SMS_VERIFY) {
                    openSmsVerify(this);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while dispatching is logged, and the screen is closed rather
            // than left open with no flow running.
            PassportLog.log(TAG, e.getMessage());
            this.finish();
        }
    }

}
