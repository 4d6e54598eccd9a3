/*
 * Base activity that hosts a stack of PayBaseFragment screens and up to two loading dialogs.
 * Fragments are swapped in by replace transactions tagged with the fragment's class string, which
 * is also the back-stack entry name, so getTopFragment can find the top one again by that name. A
 * back press goes first to the visible top fragment through consumesBackPress and onBackHandled,
 * otherwise to goBack, which pops or finishes. Dialogs live in two slots, and each show call
 * dismisses the slot's current dialog before creating a new one.
 */
package com.velreren.financesdk.forpay.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.iqiyi.feeds.ErrorLogger;
import com.iqiyi.feeds.PayUtils;
import com.iqiyi.feeds.WalletDialog;
import com.velreren.financesdk.forpay.R;

public class PayBaseActivity extends FragmentActivity {

    /**
     * Slot shared by showDialogAt with level 0 or below, showDialogWithMargins, showLoadingDialog
     * and showLoading.
     */
    public WalletDialog loadingDialog;
    public String fragmentTag;
    protected WalletDialog subLoadingDialog;
    /**
     * Read through isActivityDestroyed by PayBaseFragment.isActivityAlive.
     */
    private boolean destroyed;

    /**
     * Fallback used only when commit() throws IllegalStateException because state was already
     * saved. commitAllowingStateLoss avoids that exception, but the change may be lost if the
     * activity is later restored. This path adds no animations and always targets mainContainer.
     */
    private void commitFragment(PayBaseFragment fragment, boolean addBackStack) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Tag and back-stack name are the same class string, for example "class com.x.Foo";
            // getTopFragment depends on that match.
            transaction.replace(R.id.mainContainer, fragment, fragment.getClass().toString());
            if (addBackStack) {
                transaction.addToBackStack(fragment.getClass().toString());
            }

            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Pops only when more than one entry exists, so the first back-stacked fragment is never
     * popped. With entries [A, B], back pops B; with [A], the activity finishes. A
     * fragment-manager failure also finishes.
     */
    public void goBack() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    /**
     * Returns null when the back stack is empty, when the top entry's fragment is not visible, or
     * when the lookup or cast fails. Fragments shown without addBackStack are never found here.
     */
    public PayBaseFragment getTopFragment() {
        try {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                String topFragmentTag = getSupportFragmentManager().getBackStackEntryAt(
                        getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (isFragmentVisible(topFragmentTag)) {
                    return (PayBaseFragment) getSupportFragmentManager().findFragmentByTag(topFragmentTag);
                }
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
        return null;
    }

    protected void popAllBackStack() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack only enqueues the pop, so the count read by the loop does not drop
            // inside it and one pop is queued per entry.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }
    }

    public void setFragmentTag(String tag) {
        fragmentTag = tag;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public void clearFragmentTag() {
        fragmentTag = null;
    }

    /**
     * Defaults to an animated transition into mainContainer.
     */
    public void showFragment(PayBaseFragment fragment, boolean addBackStack) {
        showFragmentWithAnim(fragment, addBackStack, true);
    }

    public void showFragmentWithAnim(PayBaseFragment fragment, boolean addBackStack, boolean anim) {
        showFragmentInContainer(fragment, addBackStack, anim, R.id.mainContainer);

    }

    /**
     * On IllegalStateException it falls back to commitFragment, which drops the animations and
     * ignores contaninerId.
     */
    public void showFragmentInContainer(PayBaseFragment fragment, boolean addBackStack, boolean anim, int contaninerId) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (anim) {
                // Order is enter, exit, popEnter, popExit, so moving forward slides in from the
                // right and popping plays the reverse.
                transaction.setCustomAnimations(
                R.anim.fragment_slide_enter_right_in, R.anim.fragment_slide_exit_left_out,
                R.anim.fragment_slide_enter_left_in, R.anim.fragment_slide_exit_right_out);
            }
            transaction.replace(contaninerId, fragment, fragment.getClass().toString());
            //add to back stack
            if (addBackStack) {
                transaction.addToBackStack(fragment.getClass().toString());
            }
            transaction.commit();
        } catch (IllegalStateException e) {
            commitFragment(fragment, addBackStack);
            ErrorLogger.printStackTrace(e);
        }

    }

    /**
     * A level above 0 goes to subLoadingDialog and anything else to loadingDialog, so
     * dismissDialogs clears both slots. A new call dismisses and replaces the dialog held in that slot.
     */
    public void showDialogAt(String msg, int dialogType, int level, int backLock) {
        if (level > 0) {
            if (subLoadingDialog != null && subLoadingDialog.isShowing()) {
                subLoadingDialog.dismiss();
            }
            subLoadingDialog = WalletDialog.create(this);
            subLoadingDialog.showAt(msg, dialogType, level, backLock);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = WalletDialog.create(this);
            loadingDialog.showAt(msg, dialogType, level, backLock);
        }

    }

    /**
     * Always uses the loadingDialog slot whatever the level, so it replaces any dialog from
     * showLoading or showDialogAt with level 0 or below.
     */
    public void showDialogWithMargins(String msg, int dialogType, int level, int backLock, int topMargins, int bottomMargins) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = WalletDialog.create(this);
        loadingDialog.showWithMargins(msg, dialogType, level, backLock, topMargins, bottomMargins);
    }

    /**
     * dismiss loading-dialogs
     */
    public void dismissDialogs() {
        // Dismisses only dialogs that are showing and keeps both references, so later show calls
        // find them non-showing and simply replace them.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (subLoadingDialog != null && subLoadingDialog.isShowing()) {
            subLoadingDialog.dismiss();
        }
    }

    /**
     * Returns false for an empty tag, for a tag with no fragment (the null dereference is caught),
     * and for a fragment that is not a PayBaseFragment.
     */
    public boolean isFragmentVisible(String fragmentTag) {
        if (PayUtils.isEmpty(fragmentTag)) {
            return false;
        }
        try {
            PayBaseFragment currentFragment = (PayBaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            return currentFragment.isVisible();
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Replaces the slot with a new dialog and only sets its message, unlike showLoading, which
     * calls showLoading on it.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = WalletDialog.create(this);
        loadingDialog.setMessage(message);
    }

    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = WalletDialog.create(this);
        loadingDialog.showLoading();
    }
    @Override
    public void onBackPressed() {
        // The top fragment decides through consumesBackPress; when there is none or it declines,
        // goBack pops or finishes.
        if (getTopFragment() != null && getTopFragment().consumesBackPress()) {
            getTopFragment().onBackHandled();
        } else {
            goBack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the support library's saved fragment state before super.onCreate stops old
        // fragments from being recreated, so after a restore the container and back stack start
        // empty.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so fragments torn down during it already see the host as
        // destroyed.
        destroyed = true;
        super.onDestroy();
        dismissDialogs();
    }

}
