/*
 * Base screen of the account pages. It keeps one loading dialog and one current lite dialog, and
 * holds animatables by weak reference so they start on resume and stop on pause. It routes page
 * ids to jump methods, and its activity results store a returned token before sending a verify
 * code or confirming a register. Permissions go one at a time: checkPermission must come first,
 * because it sets the callback and the requested permission that onRequestPermissionsResult reads.
 * The callback's default methods then turn the raw result into granted, denied or rationale
 * events.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AccountBaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback, AvatarImageView.AccountCallbackListener {
    private DialogFragment mCurentLiteDialog;
    /**
     * Weak references let an animatable be collected while it is still in the set; dead entries
     * are pruned on the next collectAnimatables. The set is locked in collect, pause and resume.
     */
    Set<WeakReference<Animatable>> mWeakReferences = new HashSet();
    private LoadingProgressDialog mLoadingBar;
    /**
     * State of the single pending permission request; a second checkPermission before the first
     * result overwrites all three fields.
     */
    private PermissionResultCallback mCallback;
    private String mPermissionLastRequested;
    private boolean mShouldShowBeforeRequest;

    protected static final String TAG = "AccountBaseActivity";

    @Override
    public void collectAnimatables(Animatable pAnimatable) {
        // Cleared references are dropped before the add, so the set does not fill with dead
        // entries. WeakReference compares by identity, so collecting the same animatable twice
        // keeps two entries, and it is started and stopped twice.
        synchronized (this.mWeakReferences) {
            Iterator iterator = this.mWeakReferences.iterator();

            while (iterator.hasNext()) {
                if ((Animatable) ((WeakReference) iterator.next()).get() == null) {
                    iterator.remove();
                }
            }
            this.mWeakReferences.add(new WeakReference(pAnimatable));
        }
    }

    /**
     * Drops the instance only when it was showing, so the next showLoadingBar builds a fresh
     * dialog; a hidden dialog is kept for reuse.
     */
    public void dismissLoadingBar() {
        if (this.mLoadingBar != null && this.mLoadingBar.isShowing()) {
            this.mLoadingBar.dismiss();
            this.mLoadingBar = null;
        }
    }

    /**
     * Unlike the no-argument form, this keeps the dialog and the field, and lets playResult show
     * the outcome and call the listener; nothing happens when no dialog is showing.
     */
    public void dismissLoadingBar(boolean success, String errorMessage, LoadingDrawable.LoadingListener l) {
        if (this.mLoadingBar != null && this.mLoadingBar.isShowing()) {
            this.mLoadingBar.playResult(success, errorMessage, l);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide transition is set after super.finish(); finish(int, int) lets a caller choose
        // other animations.
        overridePendingTransition(org.velreren.widget.R.anim.slide_in_front_global, org.velreren.widget.R.anim.slide_out_right_global);
    }

    public void finish(int enter_anim, int exit_anim) {
        super.finish();
        overridePendingTransition(enter_anim, exit_anim);
    }

    public void finishShowingDialog() {
        DialogFragment lastDialog = getCurentLiteDialog();
        if (lastDialog != null)
            lastDialog.dismiss();
    }

    public DialogFragment getCurentLiteDialog() {
        return this.mCurentLiteDialog;
    }

    public String getRpage() {
        return "";
    }

    protected void jumpToEditInfoPage(boolean gotoProfilePage, boolean removeCurrentPage, Bundle bundle) {
        PassportPageUtils.startPhoneAccountActivity(this, 2, bundle);
    }

    /**
     * The page id and flags do not change the target: this always opens action 9 and closes this
     * screen. A bundle passed in is changed in place, with isSetPrimaryDevice set to false.
     */
    protected void jumpToNewDevicePage(int pageId, boolean navigate, boolean isAutoLogin, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isSetPrimaryDevice", false);

        PassportPageUtils.startPhoneAccountActivity(this, 9, bundle, false, -1);
        finish();
    }

    /**
     * Ids not listed do nothing. Several targets are empty in this class (6003, 6005, 6008, 6009),
     * so those ids only act when a subclass overrides the method.
     */
    public void jumpToPageId(int pageId, boolean navigate, boolean isAutoLogin, Bundle bundle) {
        switch (pageId) {
            case 6000:
                jumpToVerifyPhonePage(pageId, navigate, isAutoLogin, bundle);
                break;
            case 6001:
                jumpToNewDevicePage(pageId, navigate, isAutoLogin, bundle);
                break;
            case 6003:
                jumpToSmsVerifyUIPage(navigate, isAutoLogin, bundle);
                break;
            case 6005:
                jumpToSetPwdPage(navigate, isAutoLogin, bundle);
                break;
            case 6006:
                jumpToEditInfoPage(navigate, isAutoLogin, bundle);
                break;
            case 6008:
                jumpToSaftyInspectPage(navigate, isAutoLogin, bundle);
                break;
            case 6100:
                jumpToQrVerifyPage(navigate, isAutoLogin, bundle);
                break;
            case 6007:
                jumpToUnderLoginPage(navigate, isAutoLogin, bundle);
                break;
            case 6009:
                jumpToPrimaryDevicePage(navigate, isAutoLogin, bundle);
        }
    }

    protected void jumpToPrimaryDevicePage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    protected void jumpToQrVerifyPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
        // The security flag is added only when the caller passed no bundle; a caller's bundle goes
        // to action 44 as it is.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("security", true);
        }

        PassportPageUtils.startPhoneAccountActivity(this, 44, bundle);
    }

    protected void jumpToSaftyInspectPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    protected void jumpToSetPwdPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    public void jumpToSmsVerifyPage(Context context, int pageId, boolean sendSmsImmediately, Bundle bundle) {
        PassportPageUtils.startPhoneAccountActivity(context, 36, bundle, false, -1);
    }

    protected void jumpToSmsVerifyUIPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    protected void jumpToUnderLoginPage(boolean isLogout, boolean needLogout, Bundle bundle) {
        PassportPageUtils.startPhoneAccountActivity(this, 0, bundle);
    }

    protected void jumpToVerifyPhonePage(int pageId, boolean navigate, boolean isAutoLogin, Bundle bundle) {
        // Both session flags are set before action 16 opens, so that page starts with privacy
        // checked and SMS login off.
        LoginSession.getInstance().setPrivacyChecked(true);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        PassportPageUtils.startPhoneAccountActivity(this, 16, false, -1);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The token is stored for every OK result that carries data,
        // even for request codes not listed below.
        if ((resultCode == Activity.RESULT_OK) && (data != null)) {
            String token = data.getStringExtra("token");
            LoginFlowManager.getInstance().setSecret(token);
            // Request codes pick the next step with the stored token: 30000 sends a code to the
            // user's phone and 30001 to the fingerprint phone number; 30003 confirms the register.
            switch (requestCode) {
                case 30000:
                    LoginHelper.sendVerifyCode(this, UserStateUtils.getPhone(), token, 32, "rpage");
                    return;
                case 30001:
                    LoginHelper.sendVerifyCode(this, UserStateUtils.getFingerPhoneNum(), token, 33, "rpage");
                    return;
                case 30003:
                    RegisterManager.getInstance().confirmRegister(this);
                    return;
            }
        } else if (requestCode == 30000)
            finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The network module hears the pause before the collected animatables are stopped.
        PassportFacade.getNetworkModule().listener().onActivityPause(this);

        synchronized (this.mWeakReferences) {
            for (WeakReference reference : this.mWeakReferences) {
                Animatable animatable = (Animatable) reference.get();
                if (animatable != null)
                    animatable.stop();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, such as an interrupted request, or a result with no callback set, is
        // ignored. Only the first permission and grant are read.
        if ((this.mCallback == null) || (permissions == null) || (permissions.length <= 0) || (grantResults == null) || (grantResults.length <= 0)) {
            return;
        }

        // Granted, or rationale still allowed, means the
        // request was answered. Otherwise the before and after rationale flags let the callback
        // spot a denial without further prompts.
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Example: denied with the rationale flag true before and false after gives
        // onPermissionRationale(true, false), whose default ends in onPermissionDenied(true,
        // true). Denied with the flag still true after gives onPermissionResult(perm, false, true)
        // and then onPermissionDenied(true, false).
        boolean showAfterRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, this.mPermissionLastRequested);
        if ((granted) || (showAfterRequest))
            this.mCallback.onPermissionResult(permissions[0], granted, true);
        else
            this.mCallback.onPermissionRationale(this.mShouldShowBeforeRequest, showAfterRequest);
    }

    @Override
    public void onResume() {
        super.onResume();

        PassportFacade.getNetworkModule().listener().onActivityResume((Context) this);
        synchronized (this.mWeakReferences) {
            for (WeakReference reference : this.mWeakReferences) {
                Animatable animatable = (Animatable) reference.get();
                if (animatable != null)
                    animatable.start();
            }
        }
    }

    public void setCurentLiteDialog(DialogFragment dialog) {
        this.mCurentLiteDialog = dialog;
    }

    /**
     * A dialog that is already showing is left as it is, so a new message does not replace the old
     * one. Any exception during set-up or show is logged, not thrown.
     */
    public void showLoadingBar(String msg, boolean cancel, boolean button) {
        try {
            if (this.mLoadingBar == null)
                this.mLoadingBar = new LoadingProgressDialog(this);


            if (this.mLoadingBar.isShowing()) {
                return;
            }

            // An empty message falls back to the default wait text, so the dialog gets a message
            // either way.
            if (PassportSdkUtils.isEmpty(msg))
                msg = getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait);


            // The window is set up before show(), so it opens centred.
            this.mLoadingBar.getWindow().setGravity(Gravity.CENTER);

            this.mLoadingBar.setLoadingStyle(button);

            this.mLoadingBar.setMessage(msg);
            this.mLoadingBar.setCancelable(cancel);
            this.mLoadingBar.setCanceledOnTouchOutside(false);

            if (!(PassportSdkUtils.isEmpty(msg)))
                this.mLoadingBar.setLoadingText(msg);

            this.mLoadingBar.show();
        }
        catch (Exception e) {
            PassportLog.log("AccountBaseActivity", e.getMessage());
        }
    }

    public void showLoginLoadingBar(String msg) {
        showLoadingBar(msg, true, true);
    }

    public void checkPermission(String permissionToRequest, int requestCode, PermissionResultCallback callback) {
        this.mCallback = callback;
        String[] permissionList = new String[1];
        permissionList[0] = permissionToRequest;

        // An already held permission is answered at once with requested false, so the default
        // chain calls onPermissionGranted(perm, false, false) and no dialog appears.
        if (AccountPermissionUtils.hasPermission(this, permissionToRequest))
            this.mCallback.onPermissionResult(permissionToRequest, true, false);
        else {
            this.mPermissionLastRequested = permissionToRequest;
            // The rationale flag is read before the request, so the result handler can compare it
            // with the flag after the request.
            this.mShouldShowBeforeRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, this.mPermissionLastRequested);

            ActivityCompat.requestPermissions(this, permissionList, requestCode);
        }
    }

    /**
     * Default methods turn the activity's two calls into finer events, so a page overrides only
     * the ones it needs.
     */
    public static abstract interface PermissionResultCallback {
        /** A denial without a further prompt; the pages hear it as onPermissionState or onPermissionDialog. */
        default void onPermissionRationale(boolean showBeforeRequest, boolean showAfterRequest) {
            onPermissionState(showBeforeRequest, showAfterRequest);
            onPermissionDialog(showBeforeRequest, showAfterRequest);
            onPermissionDenied(showBeforeRequest, !showAfterRequest);
        }

        /** Granted or answered; pages that only want the outcome hear onPermissionGranted or onPermissionDenied. */
        default void onPermissionResult(String perm, boolean granted, boolean requested) {
            if (granted) {
                // The requested flag is passed on as firstRequest: it is false for a permission
                // already held and true after a dialog.
                onPermissionGranted(perm, requested, false);
            } else {
                onPermissionDenied(requested, false);
            }
        }

        default void onPermissionGranted(String perm, boolean firstRequest, boolean neverAskAgain) {
        }

        default void onPermissionDenied(boolean firstRequest, boolean neverAskAgain) {
        }

        default void onPermissionState(boolean showBeforeRequest, boolean showAfterRequest) {
        }

        default void onPermissionDialog(boolean showBeforeRequest, boolean showAfterRequest) {
        }
    }
}
