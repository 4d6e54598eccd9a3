/*
 * Base activity that swaps PayBaseFragment screens in a container and owns the dialogs they show.
 * Each fragment is replaced under a tag equal to its class's toString, and its back-stack entry
 * gets the same name. This lets getCurrentFragment find the top fragment by tag, and lets
 * onBackPressed offer the press to that fragment before goBack pops or finishes. The dialog
 * helpers dismiss whatever is showing in loadingDialog or secondaryDialog and store a fresh
 * PayDialog. onDestroy sets the destroyed flag that fragments consult through wasDestroyed before
 * calling back into the activity.
 */
package com.iqiyi.basepay.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.iqiyi.basepay.R;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayDialog;

/**
 * Base activity hosting pay fragments and their dialogs.
 */
public class PayBaseActivity extends FragmentActivity {


    /**
     * Only written by setCurrentTag and clearCurrentTag and read by getCurrentTag; no navigation
     * code here consults it.
     */
    public String currentTag;
    /**
     * Holds the most recent dialog from the loading, tip, default and custom helpers, and from
     * showDialogAt with a non-positive animStyle. Each of these replaces it.
     */
    public PayDialog loadingDialog;
    protected PayDialog secondaryDialog;

    /**
     * Set in onDestroy and exposed through wasDestroyed.
     */
    private boolean destroyed;


    private void commitFragmentSafely(PayBaseFragment fragment, boolean addToBackStack) {
        commitFragmentSafely(fragment, addToBackStack, R.id.mainContainer);
    }

    /**
     * Fallback used after a normal commit throws IllegalStateException. It performs the same
     * replace and back-stack step without animations, then commits with commitAllowingStateLoss,
     * which does not throw once state has been saved. Any further exception is logged and
     * swallowed.
     */
    private void commitFragmentSafely(PayBaseFragment fragment, boolean addToBackStack, int containerId) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The tag and the back-stack name are the same string, the class's toString (for
            // example "class a.b.X"). getCurrentFragment depends on this to look up the top
            // fragment.
            transaction.replace(containerId, fragment, fragment.getClass().toString());
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().toString());
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void pushFragment(PayBaseFragment fragment, boolean addToBackStack) {
        pushFragmentWithAnimation(fragment, addToBackStack, true);
    }

    public void pushFragmentWithAnimation(PayBaseFragment fragment, boolean addToBackStack, boolean animation) {
        pushFragmentToContainer(fragment, addToBackStack, animation, R.id.mainContainer);
    }

    /**
     * Null fragments are ignored. commit() throws IllegalStateException after the activity's state
     * is saved; in that case the transaction is retried through commitFragmentSafely, losing the
     * animation but keeping the back-stack entry.
     */
    public void pushFragmentToContainer(PayBaseFragment fragment, boolean addToBackStack, boolean animation, int containerId) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (animation) {
                // The four animations are, in order: enter and exit for the push, then popEnter
                // and popExit for going back.
                transaction.setCustomAnimations(R.anim.fragment_slide_enter_right_in,
                        R.anim.fragment_slide_exit_left_out, R.anim.fragment_slide_enter_left_in,
                        R.anim.fragment_slide_exit_right_out);
            }
            transaction.replace(containerId, fragment, fragment.getClass().toString());
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().toString());
            }
            transaction.commit();
        } catch (IllegalStateException e) {
            commitFragmentSafely(fragment, addToBackStack, containerId);
            ExceptionLogger.log(e);
        }
    }

    public void showDialogAt(String msg, int type, int animStyle, int uiStyle) {
        // A positive animStyle uses secondaryDialog, otherwise loadingDialog. The previous dialog
        // in that field is dismissed and replaced.
        if (animStyle > 0) {
            if (secondaryDialog != null && secondaryDialog.isShowing()) {
                secondaryDialog.dismiss();
            }
            secondaryDialog = PayDialog.create(this);
            secondaryDialog.showAt(msg, type, animStyle, uiStyle);
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = PayDialog.create(this);
            loadingDialog.showAt(msg, type, animStyle, uiStyle);
        }
    }

    /**
     * Always uses the loadingDialog slot, so it replaces any loading or tip dialog that is
     * showing.
     */
    public void showCustomDialog(String message, int buttonNumber, int dialogLayout, int animStyle, int leftContainer,
                                 int rightContainer) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = PayDialog.create(this);
        loadingDialog.show(message, buttonNumber, dialogLayout, animStyle, leftContainer, rightContainer);
    }

    public boolean isFragmentVisible(String tag) {
        if (CommonUtils.isEmpty(tag)) {
            return false;
        }
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(tag);
            // Returns true only for a visible PayBaseFragment. A missing tag makes f null, and a
            // fragment of another class fails the cast; both throw inside the try and end as
            // false.
            return ((PayBaseFragment) f).isVisible();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns true if this activity has been destroyed (by a call to {@link #onDestroy()}).
     */
    public boolean wasDestroyed() {
        return destroyed;
    }


    public PayBaseFragment getCurrentFragment() {
        PayBaseFragment currentFragment = null;
        try {
            // Reads the name of the top back-stack entry and uses it as a fragment tag, which
            // works because pushes use one string for both. The result is null when the back stack
            // is empty or that fragment is not visible; exceptions are logged.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0) {
                String tag = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                if (isFragmentVisible(tag)) {
                    currentFragment = (PayBaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
                }
            }

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return currentFragment;
    }

    public void setCurrentTag(String tag) {
        currentTag = tag;
    }

    protected void popAllBackStack() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count does not shrink during the loop; one pop
            // is queued per entry present at the start.
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void showLoadingDialog(String msg) {
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        loadingDialog = PayDialog.create(this);
        loadingDialog.showLoading(msg);
    }

    public void goBack() {
        try {
            // With exactly one entry, popping would empty the container, so the activity finishes
            // instead. For any other count, including zero, it calls popBackStack. Any exception
            // also finishes the activity.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            finish();
        }
    }

    public void showTipDialog(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = PayDialog.create(this);
        loadingDialog.showTip(msg);
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public void clearCurrentTag() {
        this.currentTag = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void showDefaultLoadingDialog() {
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

        loadingDialog = PayDialog.create(this);
        loadingDialog.showDefault();
    }

    public void dismissDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the top fragment the first chance to handle back. getCurrentFragment is
        // re-evaluated on each call here, rereading the back stack each time.
        if(getCurrentFragment()!=null && getCurrentFragment().consumeBackPress()){
            getCurrentFragment().onBackPressConsumed();
        }else{
            goBack();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Removing the support library's saved-fragments entry before super.onCreate stops
            // FragmentActivity from restoring old fragments after recreation, so the activity
            // starts with an empty container.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The flag is set before super.onDestroy, so fragments see the activity as destroyed
        // during teardown. Dialogs are dismissed afterwards.
        destroyed = true;
        super.onDestroy();
        dismissDialogs();
    }
}
