package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Base activity that wraps the content in a StatusBarLayout with status bar, toolbar, sign overlay
 * and a content frame. Every setContentView variant routes through this decor.
 */
public class BaseActivity extends AppCompatActivity implements StatusBarHost, ActivityCompat.OnRequestPermissionsResultCallback, AvatarImageView.AccountCallbackListener, InterruptAble {

    private boolean isDecorInstalled;
    private StatusBarCompat mStatusBarCompat;
    protected boolean isResumed = false;
    public ViewGroup mContent;
    private OverlayContainer mErrorOverlay;
    private FloatingViewHelper mFloatingViewController;
    public StatusBarLayout mDecorView;
    public ViewGroup mSignContainer;
    public View mStatusBar;
    private ToolbarHelper mToolbarHelper;

    public Toolbar mToolbar;

    /**
     * The first call installs the decor as the window content. Later calls only notify the window
     * callback, because the decor is already attached.
     */
    private void dispatchContentChanged() {
        if (!isDecorInstalled) {
            super.setContentView(mDecorView);
            isDecorInstalled = true;
        } else {
            getWindow().getCallback().onContentChanged();
        }
    }

    /**
     * Built lazily on the first content call. onCreate must have run first, because its last step
     * uses mErrorOverlay, which is created there.
     */
    private void ensureDecorView() {
        if (mDecorView == null) {
            mDecorView = new StatusBarLayout(this);
            mStatusBar = mDecorView.getStatusBar();
            mToolbar = mDecorView.getToolbar();
            mSignContainer = mDecorView.getSignOverlay();
            mContent = new FrameLayout(this);
            mContent.setId(android.R.id.content);
            StatusBarLayout.LayoutParams params = new StatusBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setLayer(4096);
            mDecorView.addView(mContent, params);
            mErrorOverlay.setContainer(mSignContainer);
        }
    }

    /**
     * Passes mDecorView to the helper, so floating views should be added after a content view has
     * been set.
     */
    private void ensureFloatingViewController() {
        if (mFloatingViewController == null) {
            mFloatingViewController = new FloatingViewHelper(mDecorView, this);
        }
    }

    /**
     * Appends to the content frame without clearing it. Unlike setContentView, it does not call
     * onSetContentView.
     */
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        ensureDecorView();
        mContent.addView(view, params);
        dispatchContentChanged();
    }

    public boolean addFloatingView(View view, FrameLayout.LayoutParams params) {
        ensureFloatingViewController();
        return mFloatingViewController.addFloatingView(view, params, 0, 1);
    }

    public void addToolbarView(int layoutId) {
        mToolbarHelper.inflateContent(layoutId);
    }

    public void addToolbarView(View view) {
        mToolbarHelper.addContentView(view);
    }

    public OverlayContainer getErrorOverlay() {
        return mErrorOverlay;
    }

    @Override
    public View getStatusBar() {
        return mStatusBar;
    }

    public StatusBarLayout getSubDecorView() {
        return mDecorView;
    }

    public ToolbarHelper getToolbarHelper() {
        return mToolbarHelper;
    }

    public void hideError() {
        mErrorOverlay.hideAll();
    }

    public boolean isResumeState() {
        return isResumed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies status bar styling after a configuration change, as onResume does.
        mStatusBarCompat.onResumed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isResumed is true only between onResume and the next onPause, onStop or onDestroy.
        isResumed = false;
        mStatusBarCompat = new StatusBarCompat(this, this);
        // Created before any content view, since ensureDecorView attaches it to the sign
        // container.
        mErrorOverlay = onCreateErrorOverlay(this);
        mToolbarHelper = new ToolbarHelper();
        mToolbarHelper.setBackPressListener(new ToolbarHelper.BackPressListener() {
            @Override
            public void onBackPressed() {
                finish();
            }

        });
    }

    /**
     * Subclass hook called during onCreate. Overrides cannot rely on fields set after
     * super.onCreate returns.
     */
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        return new OverlayContainer();
    }

    /**
     * Below API 21 no options menu is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        PassportFacade.getNetworkModule().listener().onActivityPause(this);

        synchronized (this.mWeakReferences) {
            // Stops live animatables while paused; onResume restarts them.
            for (WeakReference reference : this.mWeakReferences) {
                Animatable animatable = (Animatable) reference.get();
                if (animatable != null)
                    animatable.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        mStatusBarCompat.onResumed();
        PassportFacade.getNetworkModule().listener().onActivityResume((Context) this);
        synchronized (this.mWeakReferences) {
            for (WeakReference reference : this.mWeakReferences) {
                Animatable animatable = (Animatable) reference.get();
                if (animatable != null)
                    animatable.start();
            }
        }
    }

    /**
     * Runs after each setContentView, once the decor is attached. Overrides must call super so the
     * status bar helper is attached.
     */
    @CallSuper
    public void onSetContentView() {
        mStatusBarCompat.onAttached();
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }


    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        mToolbarHelper.setTitle(title);
    }

    public void removeFloatingView(View view) {
        ensureFloatingViewController();
        mFloatingViewController.removeFloatingView(view);
    }

    /**
     * Each setContentView variant replaces rather than appends. It clears the frame, installs or
     * refreshes the decor, then runs onSetContentView.
     */
    public void setContentView(int i) {
        ensureDecorView();
        mContent.removeAllViews();
        LayoutInflater.from(this).inflate(i, mContent);
        dispatchContentChanged();
        onSetContentView();
    }

    public void setContentView(View view) {
        ensureDecorView();
        mContent.removeAllViews();
        mContent.addView(view);
        dispatchContentChanged();
        onSetContentView();
    }


    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureDecorView();
        mContent.removeAllViews();
        mContent.addView(view, params);
        dispatchContentChanged();
        onSetContentView();
    }

    public void setDefaultToolbar() {
        setToolbar(mToolbar);
    }

    public void setDivider(int visibility) {
        mToolbarHelper.setDividerVisibility(visibility);
    }

    public void setStatusBarBackground(int color) {
        mStatusBarCompat.setBackgroundColor(color);
    }

    public void setStatusBarFontStyle(boolean fontDark) {
        mStatusBarCompat.setFontDark(fontDark);
    }

    public void setStatusBarStyle(boolean visible, int color, boolean fontDark) {
        mStatusBarCompat.setStyle(visible, color, fontDark);
    }

    public void setStatusBarVisibility(boolean visible) {
        mStatusBarCompat.setVisible(visible);
    }

    public void setToolbar(Toolbar toolbar) {
        setToolbar(toolbar, true);
    }

    /**
     * With init false the toolbar is only registered, and its views are not initialised.
     */
    public void setToolbar(Toolbar toolbar, boolean init) {
        mToolbarHelper.setToolbar(toolbar);
        if (init) {
            mToolbarHelper.initViews();
        }
    }

    public void setToolbarView(int layoutRes) {
        mToolbarHelper.setLayoutRes(layoutRes);
    }

    public void setToolbarView(View view) {
        mToolbarHelper.setCustomView(view);
    }

    /**
     * Hides every overlay first, so only the requested type is visible.
     */
    public void showError(int type) {
        hideError();
        mErrorOverlay.showOverlay(type);
    }


    private DialogFragment mCurentLiteDialog;
    Set<WeakReference<Animatable>> mWeakReferences = new HashSet();
    private LoadingProgressDialog mLoadingBar;
    private PermissionResultCallback mCallback;
    private String mPermissionLastRequested;
    private boolean mShouldShowBeforeRequest;

    protected static final String TAG = "AccountBaseActivity";

    @Override
    public void collectAnimatables(Animatable pAnimatable) {
        // Guarded by the same lock as onPause and onResume. Cleared references are pruned on each
        // add, so dead entries do not pile up.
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

    public void dismissLoadingBar() {
        if (this.mLoadingBar != null && this.mLoadingBar.isShowing()) {
            this.mLoadingBar.dismiss();
            // Dropping the dialog makes the next showLoadingBar build a new one.
            this.mLoadingBar = null;
        }
    }

    /**
     * Keeps the dialog, which plays the result and reports to l; it does nothing unless the dialog
     * is showing.
     */
    public void dismissLoadingBar(boolean success, String errorMessage, LoadingDrawable.LoadingListener l) {
        if (this.mLoadingBar != null && this.mLoadingBar.isShowing()) {
            this.mLoadingBar.playResult(success, errorMessage, l);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after finish() to replace the exit animation.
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
        ActivityUtils2.startPhoneAccountActivity(this, 2, bundle);
    }

    protected void jumpToNewDevicePage(int pageId, boolean navigate, boolean isAutoLogin, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isSetPrimaryDevice", false);

        ActivityUtils2.startPhoneAccountActivity(this, 9, false, -1);
        finish();
    }

    public void jumpToPageId(int pageId, boolean navigate, boolean isAutoLogin, Bundle bundle) {
        // Arguments pass by position, so navigate and isAutoLogin land in each handler's two
        // flags. Ids not listed here do nothing.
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
        // "security" is set only when the caller passes no bundle; a caller's bundle goes through
        // unchanged.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putBoolean("security", true);
        }

        ActivityUtils2.startPhoneAccountActivity(this, 44, bundle);
    }

    protected void jumpToSaftyInspectPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    protected void jumpToSetPwdPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    public void jumpToSmsVerifyPage(Context context, int pageId, boolean sendSmsImmediately, Bundle bundle) {
        ActivityUtils2.startPhoneAccountActivity(context, 36, bundle, false, -1);
    }

    protected void jumpToSmsVerifyUIPage(boolean forceLogoutAftExit, boolean isAutoLogin, Bundle bundle) {
    }

    protected void jumpToUnderLoginPage(boolean isLogout, boolean needLogout, Bundle bundle) {
        ActivityUtils2.startPhoneAccountActivity(this, 0, bundle);
    }

    protected void jumpToVerifyPhonePage(int pageId, boolean navigate, boolean isAutoLogin, Bundle bundle) {
        // Session flags are set before the next activity starts, and this activity is then
        // finished.
        LoginSession.getInstance().setPrivacyChecked(true);
        LoginSession.getInstance().setSmsLoginAllowed(false);
        ActivityUtils2.startPhoneAccountActivity(this, 16, false, -1);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The token is stored for every OK result that carries data,
        // even for request codes not listed below.
        if ((resultCode == -1) && (data != null)) {
            String token = data.getStringExtra("token");
            LoginManager2.getInstance().setSecret(token);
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignored without a pending callback or results, and only the first permission is looked
        // at.
        if ((this.mCallback == null) || (permissions == null) || (permissions.length <= 0) || (grantResults == null) || (grantResults.length <= 0)) {
            return;
        }

        // 0 is PackageManager.PERMISSION_GRANTED. Granted, or rationale still allowed, means the
        // request was answered. Otherwise the before and after rationale flags let the callback
        // spot a denial without further prompts.
        boolean granted = grantResults[0] == 0;
        boolean showAfterRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, this.mPermissionLastRequested);
        if ((granted) || (showAfterRequest))
            this.mCallback.onPermissionResult(permissions[0], granted, true);
        else
            this.mCallback.onPermissionRationale(this.mShouldShowBeforeRequest, showAfterRequest);
    }


    public void setCurentLiteDialog(DialogFragment dialog) {
        this.mCurentLiteDialog = dialog;
    }

    /**
     * One dialog is reused. If it is already showing, the call returns and the new msg is ignored.
     * Failures are logged, not thrown.
     */
    public void showLoadingBar(String msg, boolean cancel, boolean button) {
        try {
            if (this.mLoadingBar == null)
                this.mLoadingBar = new LoadingProgressDialog(this);


            if (this.mLoadingBar.isShowing()) {
                return;
            }

            if (StringUtils2.isEmpty(msg))
                msg = getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait);


            // 17 is Gravity.CENTER.
            this.mLoadingBar.getWindow().setGravity(17);

            this.mLoadingBar.setLoadingStyle(button);

            this.mLoadingBar.setMessage(msg);
            this.mLoadingBar.setCancelable(cancel);
            this.mLoadingBar.setCanceledOnTouchOutside(false);

            if (!(StringUtils2.isEmpty(msg)))
                this.mLoadingBar.setLoadingText(msg);

            this.mLoadingBar.show();
        }
        catch (Exception e) {
            Logger3.log("AccountBaseActivity", e.getMessage());
        }
    }

    public void showLoginLoadingBar(String msg) {
        // Cancelable, with button style.
        showLoadingBar(msg, true, true);
    }

    public void checkPermission(String permissionToRequest, int requestCode, PermissionResultCallback callback) {
        // Each call replaces the callback, so only the latest caller hears the result.
        this.mCallback = callback;
        String[] permissionList = new String[1];
        permissionList[0] = permissionToRequest;

        if (PermissionUtil.checkPermission(this, permissionToRequest))
            this.mCallback.onPermissionResult(permissionToRequest, true, false);
        else {
            this.mPermissionLastRequested = permissionToRequest;
            // Captured before the request so onRequestPermissionsResult can compare rationale
            // state before and after.
            this.mShouldShowBeforeRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, this.mPermissionLastRequested);

            ActivityCompat.requestPermissions(this, permissionList, requestCode);
        }
    }

    public static abstract interface PermissionResultCallback {
        abstract void onPermissionRationale(boolean showBeforeRequest, boolean showAfterRequest);

        abstract void onPermissionResult(String perm, boolean granted, boolean requested);
    }
}
