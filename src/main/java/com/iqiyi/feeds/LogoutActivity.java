/*
 * Tells the user they were logged out and offers to log in again. show builds the dialog directly
 * over an Activity context. From any other context, or from the app context when null is given, it
 * starts this activity with the message and code as extras. onCreate then builds the same dialog
 * and finishes the activity once the dialog is dismissed. buildLogoutDialog sends a seat pingback
 * on entry, a page pingback once shown and button pingbacks, using separate names for the codes
 * "A00001" and "unknow". The relogin button opens PhoneAccountActivity.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class LogoutActivity extends Activity {

    /**
     * Returns the shown dialog so onCreate can attach its dismiss listener.
     */
    private static Dialog buildLogoutDialog(final Activity activity, String logoutReason, final String code) {
        ModuleCommunication passportExecutor = ModuleCommunicationManager.getInstance().getPassportModule();
        StringBuilder sb = new StringBuilder();
        // With no code, the seat name takes its suffix from the passport module's message for
        // PassportExBean.obtain(127); otherwise the code is the suffix.
        if (PassportSdkUtils.isEmpty(code)) {
            sb.append("login_out_").append((Object) passportExecutor.getMessage(PassportExBean.obtain(127)));
        } else {
            sb.append("login_out_").append(code);
        }

        LoginPingback.sendSeatPingback(sb.toString(), "");

        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity)
                .setMessage(logoutReason)
                .setNegativeButton(R.string.psdk_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // block only selects the pingback; any code other than the two known ones
                        // sends nothing on cancel.
                        String block = "";
                        if ("A00001".equals(code)) {
                            block = "auth_expire";
                            LoginPingback.sendSeatPingback("auth_expire_cancel", block);
                        } else if ("unknow".equals(code)) {
                            block = "accguard_loggedout";
                            LoginPingback.sendSeatPingback("accguard_loggedout_cancel", block);
                        }
                    }
                })
                .setPositiveButton(activity.getString(R.string.psdk_logout_relogin), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if ("A00001".equals(code)) {
                            LoginPingback.sendSeatPingback("auth_expire_relogin", "auth_expire");
                        } else if ("unknow".equals(code)) {
                            LoginPingback.sendSeatPingback("accguard_loggedout_relogin", "accguard_loggedout");
                        }

                        Intent intent;
                        // "unknow" opens the account page with action id 13, and every other code,
                        // null included, uses 1.
                        if ("unknow".equals(code)) {
                            intent = new Intent(activity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 13);
                        } else {
                            intent = new Intent(activity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 1);
                        }
                        activity.startActivity(intent);
                    }
                })
                .setPositiveBold(true);
        DialogHelper.applyButtonColors(dialogBuilder);
        // Outside touches are disabled right after the dialog is shown.
        CustomDialog dialog = dialogBuilder.show();
        dialog.setCanceledOnTouchOutside(false);
        if ("A00001".equals(code)) {
            LoginPingback.sendPagePingback("auth_expire");
        } else if ("unknow".equals(code)) {
            LoginPingback.sendPagePingback("accguard_loggedout");
        }
        return dialog;
    }

    public static void show(Context context, String msg, String code) {
        // An empty message shows nothing and sends no pingback.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (context == null) {
            context = PassportFacade.getAppContext();
        }

        if (context instanceof Activity) {
            buildLogoutDialog((Activity) context, msg, code);
        } else {
            Intent intent = new Intent(context, LogoutActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("msg", msg);
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the activity appear and leave without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = PassportSdkUtils.getStringExtra(getIntent(), "msg");
        String code = PassportSdkUtils.getStringExtra(getIntent(), "code");
        // Without a message the activity closes at once, leaving nothing on screen.
        if (TextUtils.isEmpty(msg)) {
            finish();
            return;
        }

        // Both buttons dismiss the dialog, so either one also finishes this activity.
        buildLogoutDialog(this, msg, code).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The network listener is registered only while the activity is resumed and is removed on
        // every pause.
        PassportFacade.getNetworkModule().listener().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PassportFacade.getNetworkModule().listener().register((Context) this);
    }

}
