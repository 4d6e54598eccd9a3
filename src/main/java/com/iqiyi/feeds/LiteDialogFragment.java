/*
 * Base class for the login dialogs shown over a LoginActivityMarker host. Subclasses build their
 * content in onCreateDialog and pass it to createBottomDialog, which wraps it in a full-width
 * bottom dialog and routes the back key to onCloseRequested. onAttach captures the host, a
 * presenter and the input method manager, and onCreate registers this dialog with the host as its
 * current dialog. While the view exists, a keyboard listener compares the fixed content height
 * plus the keyboard height against the screen height minus a 16:9 strip of the screen width. It
 * sends a local broadcast each time the resulting cover flag flips. show and dismiss both tolerate
 * state loss and ignore calls that would repeat the current state.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public abstract class LiteDialogFragment extends DialogFragment {
    protected LoginActivityMarker hostActivity;
    protected Dialog dialog;
    protected SdkLoginPresenter pageHelper;
    protected InputMethodManager inputMethodManager;
    /**
     * Mirrors the last visibility reported by the keyboard listener registered in onCreateView.
     */
    protected boolean softKeyboardVisible;
    /**
     * Kept so onDestroyView can pass the same listener back to KeyboardHelper.removeListener.
     */
    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Screen height minus the height of a 16:9 box as wide as the screen, set in onCreateView; for
     * example, 1080x1920 gives 1920 - 1080*9/16 = 1920 - 607 = 1313 pixels.
     */
    private int keyboardThreshold;
    /**
     * Last value broadcast by setCoverPlayer; it starts false, so nothing is sent until the
     * keyboard first pushes past the threshold.
     */
    private boolean coverPlayer;

    /**
     * Fixed content height used to decide whether the keyboard pushes the dialog over the player.
     */
    private int getContentHeight() {
        return PassportSdkUtils.dipToPx(hostActivity, 183.5F);
    }

    /**
     * Shows the change-account link and sends its clicks to switchAccount, which subclasses may
     * override.
     */
    protected void bindChangeAccount(View rootView, String page) {
        TextView textView = (TextView) rootView.findViewById(R.id.tv_change_accout);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount();
            }
        });
    }

    /** Focuses the input and shows the keyboard for it. */
    protected void showKeyboard(View v) {
        onOtherWayClick(v);
    }

    protected void onOtherWayClick(View v) {
        if (dialog != null) {
            // Without a dialog only the focus and keyboard request run; ALWAYS_VISIBLE makes the
            // window show the keyboard whenever it gets input focus, and the focus request gives
            // showSoftInput its target.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        v.requestFocus();
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public void jumpAfterLogin(AccountBaseActivity hostActivity, boolean isCancelable) {
        LoginHelper.startFingerGuide(hostActivity, isCancelable);
    }

    protected abstract void showLoading();

    protected abstract void hideLoading();

    protected void hideKeyboard(View v) {
        if (dialog != null) {
            // Counterpart of onOtherWayClick: the window mode is set to always hidden, then the
            // keyboard is closed for the window that holds v.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected Dialog createBottomDialog(View rootView) {
        // Stores the dialog in the field the keyboard helpers read, so those only change the
        // window mode after this has run.
        dialog = new Dialog(hostActivity, R.style.psdk_passport_bottom_dialog);
        dialog.setContentView(rootView);
        if (null != dialog.getWindow()) {
            final Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A transparent window background leaves only the content layout visible, over a
            // screen dimmed by 0.2.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.getAttributes().dimAmount = 0.2f;
        }
        // Outside touches do not cancel, so closing is left to the back key handler below and to
        // the subclass's own buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both down and up, so the dialog's default cancel does not
                // run, and onCloseRequested fires once per press, on release.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onCloseRequested();
                    }
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void dismiss() {
        // Skips a fragment that is not added; dismissAllowingStateLoss lets this run after the
        // host has saved its state.
        if (!isAdded()) {
            return;
        }
        dismissAllowingStateLoss();
    }

    public void finishHostActivity() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finish();
        }
    }

    public void clearCallbackAndFinish() {
        // Any pending verify listener is answered with null before the host finishes.
        ResultCallback verifyListener = LoginSession.getInstance().getVerifyListener();
        if (verifyListener != null) {
            verifyListener.onResult(null);
        }
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finish();
        }
    }

    protected int getDialogHeight() {
        // Maps this dialog's type code (0 unless a subclass overrides getDialogType) through
        // VerifyTypeMapper; LiteReSmsLoginDialog passes the result as the first argument of its
        // SMS code requests.
        int actionId = getDialogType();
        int height = VerifyTypeMapper.mapActionType(actionId);
        return height;
    }

    protected void switchAccount() {
        // A still-valid prefetched number opens the one-tap mobile dialog, otherwise SMS login
        // opens; this dialog is dismissed after the new one is queued.
        if (LoginSession.getInstance().checkPrefetchValid()) {
            LiteMobileLoginDialog.show(hostActivity);
        } else {
            SmsLoginDialog.show(hostActivity);
        }
        dismiss();
    }

    protected int getDialogType() {
        return 0;
    }

    protected abstract void onCloseRequested();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any other host leaves hostActivity and pageHelper null, and onCreate dereferences
        // hostActivity, so these dialogs must be attached to a LoginActivityMarker.
        if (context instanceof LoginActivityMarker) {
            hostActivity = (LoginActivityMarker) context;
            pageHelper = new SdkLoginPresenter(hostActivity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity.setCurentLiteDialog(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        keyboardThreshold = height - width * 9 / 16;
        layoutListener = KeyboardHelper.addListener(hostActivity, new KeyboardHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                // Example: with a threshold of 1313, a content height of 550 and a keyboard of 800
                // pixels give 1350 > 1313, so the cover flag turns on.
                setCoverPlayer(getContentHeight() + keyboardHeight > keyboardThreshold);
            }

            @Override
            public void onKeyboardVisibilityChanged(boolean visible) {
                softKeyboardVisible = visible;
                if (visible) {
                    int keyboardHeight = KeyboardHelper.getKeyboardHeight(hostActivity);
                    setCoverPlayer(getContentHeight() + keyboardHeight > keyboardThreshold);
                } else {
                    // A hidden keyboard always clears the flag, whatever the last height was.
                    setCoverPlayer(false);
                }
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onCreateView; each view creation adds a new one, so each
        // destruction must remove it.
        KeyboardHelper.removeListener(hostActivity, layoutListener);
        super.onDestroyView();
    }

    private void setCoverPlayer(boolean coverPlayer) {
        // Broadcasts only on a change, through the local broadcast manager, with the new value
        // under isCoverPlayer.
        if (this.coverPlayer != coverPlayer) {
            this.coverPlayer = coverPlayer;
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            intent.putExtra("isCoverPlayer", this.coverPlayer);
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(intent);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already added is not added again; commitAllowingStateLoss lets show
        // run even after the host has saved its state.
        if (isAdded()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
