/*
 * showDialog makes the fragment and sets its source type, request code and callback as fields. The
 * s2/s3/s4 source values and the item id go into its arguments before it is shown under TAG.
 * onCreateDialog reports the dialog as showing. Pressing login sets loginStarted and subscribes to
 * the event bus, so onDismiss stays quiet and the login result handlers end the flow. Each handler
 * acts only on events that carry this dialog's request code, and unregisters before calling back.
 */
package com.iqiyi.news.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.news.app.passport.LoginEventCallback;
import com.iqiyi.passportsdkagent.client.login.LoginFailedEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * Asks the user to log in before an action that needs an account. "登录" opens the passport login
 * with the request code; the callback hears the login's outcome for that request code, a cancel, and
 * the dialog's dismissal.
 */
public class LoginHintDialogFragment extends DialogFragment {
    /**
     * Tag the dialog is added under in the activity's support fragment manager.
     */
    static final String TAG = "LoginHintDialogFragment";

    int fromType;
    int requestCode;
    LoginEventCallback callback;
    /**
     * Set when the login button is pressed. From then on, the final onDismiss callback comes from
     * the login event handlers, not from the dialog closing.
     */
    boolean loginStarted;

    public static void showDialog(Context context, int fromType, String s2, String s3, String s4,
                                  long itemId, LoginEventCallback callback, int requestCode) {
        // Only a FragmentActivity has a support fragment manager. For any other context no dialog
        // appears, and the callback is told at once that it was dismissed, so the caller is not
        // left waiting.
        if (!(context instanceof FragmentActivity)) {
            if (callback != null) {
                callback.onDismiss(requestCode);
            }
            return;
        }
        LoginHintDialogFragment fragment = new LoginHintDialogFragment();
        fragment.fromType = fromType;
        fragment.requestCode = requestCode;
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putString("s2", s2);
        args.putString("s3", s3);
        args.putString("s4", s4);
        args.putLong("itemId", itemId);
        fragment.setArguments(args);
        fragment.show(((FragmentActivity) context).getSupportFragmentManager(), TAG);
    }

    /** The source of a login (page, block, seat) as pingback parameters s2, s3, s4. */
    public static void addSourcePingback(Map<String, String> params, String rpage, String block, String rseat) {
        params.put("s2", rpage);
        params.put("s3", block);
        params.put("s4", rseat);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before the AlertDialog is built, so the callback hears of the dialog before it
        // appears.
        if (callback != null) {
            callback.onLoginShowing();
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage("登录后才能继续")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginStarted = true;
                        // Registers before starting the login, so a result posted for this request
                        // code finds a subscriber.
                        EventBusUtils.register(LoginHintDialogFragment.this);
                        // The request code travels inside the login params, and the result
                        // handlers below compare against it.
                        PassportAgent.getInstance().login(fromType, 0, LoginParams.create(0, 2, requestCode, 0));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After onLoginCancel, the dialog's own dismissal also reports onDismiss,
                        // because loginStarted is still false.
                        if (callback != null) {
                            callback.onLoginCancel(requestCode);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // While the login runs, the callback waits for its outcome instead.
        if (!loginStarted && callback != null) {
            callback.onDismiss(requestCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Events with no data or another request code are ignored, and the subscription stays. For
        // example, a dialog with request code 7 skips a success carrying 3.
        if (event.data != null && event.data.requestCode == requestCode) {
            EventBusUtils.unregister(this);
            if (callback != null) {
                callback.onLoginSuccess(requestCode);
                callback.onDismiss(requestCode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(LoginFailedEvent event) {
        if (event.returnParamsHelper != null && event.returnParamsHelper.requestCode == requestCode) {
            // Unregisters before calling back, so a later event with the same code is not handled
            // a second time.
            EventBusUtils.unregister(this);
            if (callback != null) {
                callback.onLoginFailed(requestCode);
                callback.onDismiss(requestCode);
            }
        }
    }
}
