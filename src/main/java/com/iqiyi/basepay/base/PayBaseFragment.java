/*
 * Base fragment for screens hosted in PayBaseActivity. onAttach keeps the host as payActivity when
 * it is one, and the dialog, navigation and title helpers forward to it. The dialog helpers are
 * gated by isActivityAvailable (added, not finishing, not destroyed), while the navigation and
 * title helpers only need payActivity non-null. onStart records a start time and installs the back
 * handler on the top-bar back view; onStop turns that time into visibleDuration. Subclasses
 * override consumeBackPress and onBackPressConsumed to intercept the activity's back handling.
 */
package com.iqiyi.basepay.base;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.basepay.R;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.ResourceIdUtils;

/**
 * Base fragment hosted by {@link PayBaseActivity}.
 */
public abstract class PayBaseFragment extends Fragment {


    /**
     * Milliseconds between the latest onStart and onStop, and 0 until the first stop. For example,
     * a start at 1000 and a stop at 6000 gives 5000.
     */
    protected long visibleDuration = 0;
    /**
     * Set for any host activity. For a host that is not a PayBaseActivity, payActivity stays null
     * and the forwarding helpers do nothing.
     */
    protected Activity attachedActivity;
    public PayBaseActivity payActivity;
    public PayDialog loadingDialog;

    private View emptyView;
    protected long startTime = 0;

    protected View findViewInFragment(@IdRes int id) {
        // Null before the view is created or after it is destroyed, so callers must handle a null
        // result.
        return (getView() != null ? getView().findViewById(id) : null);
    }

    /**
     * Searches the activity's hierarchy, not the fragment's. The view is shown and the listener
     * attached only when it contains R.id.phoneEmptyText; the text says loading failed or that
     * there is no network, depending on connectivity.
     */
    protected void showEmptyView(int emptyViewId, View.OnClickListener clickListener) {
        if (getActivity() != null) {
            emptyView = getActivity().findViewById(emptyViewId);
            if (emptyView != null) {
                TextView emptyText = (TextView) emptyView.findViewById(R.id.phoneEmptyText);
                if (emptyText != null) {
                    emptyText.setText(getString(CommonUtils.isNetworkAvailable(getActivity()) ? R.string.p_loading_data_fail : R.string.p_loading_data_not_network));
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setOnClickListener(clickListener);
                }
            }
        }
    }

    public void setViewVisible(int viewId, boolean visible) {
        // A missing view makes findViewInFragment return null; the resulting exception is caught
        // and logged. Hiding uses GONE, so the view stops taking space.
        try {
            if (isActivityAvailable()) {
                if (visible) {
                    findViewInFragment(viewId).setVisibility(View.VISIBLE);
                } else {
                    findViewInFragment(viewId).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
           ExceptionLogger.log(e);
        }
    }

    /**
     * A null listener means the default, which calls goBack. Nothing happens without payActivity
     * or without the back view in this fragment's layout.
     */
    protected void setBackClickListener(View.OnClickListener clickListener) {
        if (payActivity != null) {
            View view = findViewInFragment(R.id.phoneTopBack);
            if (view != null) {
                if(clickListener==null){
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayBaseFragment.this.goBack();
                        }
                    };
                }
                view.setOnClickListener(clickListener);
            }
        }
    }

    public void pushFragment(PayBaseFragment fragment, boolean addToBackStack) {
        pushFragmentWithAnimation(fragment, addToBackStack, true);
    }

    /**
     * Ignores a null fragment. Pushes into the host's main container, and silently does nothing
     * when not attached to a PayBaseActivity.
     */
    public void pushFragmentWithAnimation(PayBaseFragment fragment, boolean addToBackStack, boolean animation) {
        if (fragment == null) {
            return;
        }
        if (payActivity != null) {
            payActivity.pushFragmentWithAnimation(fragment, addToBackStack, animation);
        }
    }

    public void showDialogAt(String msg, int type, int animStyle, int uiStyle) {
        if (isActivityAvailable()) {
            payActivity.showDialogAt(msg, type, animStyle, uiStyle);
        }
    }

    /**
     * Colours are parsed by ColorUtils and the back drawable is resolved by name. The drawable is
     * applied only when its id is positive, so an unknown name leaves the current background.
     */
    public void setTitleBar(String titleCaption, String titleColor, String bgColor, String backResName) {
        if (payActivity != null) {
            TextView titleView = (TextView) findViewInFragment(R.id.phoneTitle);
            if (titleView != null) {
                titleView.setText(titleCaption);
                titleView.setTextColor(ColorUtils.parseColor(titleColor));
            }
            RelativeLayout titleBar = (RelativeLayout) findViewInFragment(R.id.phone_pay_title);
            if (titleBar != null) {
                titleBar.setBackgroundColor(ColorUtils.parseColor(bgColor));
            }

            ImageView imageView = (ImageView) findViewInFragment(R.id.phoneTopBack);
            if (imageView != null) {
                int backResId = ResourceIdUtils.getDrawableId(backResName);
                if (backResId > 0) {
                    imageView.setBackgroundResource(backResId);
                }
            }
        }
    }

    public void goBack(){
        if (payActivity != null) {
            payActivity.goBack();
        }
    }

    /**
     * isAdded turns false once the fragment is detached, so a stale payActivity reference alone
     * does not count as available.
     */
    public boolean isActivityAvailable() {
        if (payActivity == null) {
            return false;
        }
        return isAdded() && !payActivity.isFinishing() && !payActivity.wasDestroyed();
    }

    public void showDefaultLoadingDialog() {
        if (isActivityAvailable()) {
            payActivity.showDefaultLoadingDialog();
        }
    }

    /**
     * The default false makes the activity fall back to goBack. Returning true makes the activity
     * call onBackPressConsumed instead.
     */
    public boolean consumeBackPress() {
            return false;
    }

    public void onBackPressConsumed() {
    };

    public void showTipDialog(String msg) {
        if (isActivityAvailable()) {
            payActivity.showTipDialog(msg);
        }
    }

    public void setTitleText(String text) {
        if (payActivity != null) {
            TextView titleView = (TextView) findViewInFragment(R.id.phoneTitle);
            if (titleView != null) {
                titleView.setText(text);
            }
        }
    }

    public void hideEmptyView() {
        try {
            if (emptyView != null && isActivityAvailable()) {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void showLoadingDialog(String msg) {
        if (isActivityAvailable()) {
            payActivity.showLoadingDialog(msg);
        }
    }

    public void dismissDialogs() {
        // Closes this fragment's own dialog, then every dialog the host activity holds.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (payActivity != null) {
            payActivity.dismissDialogs();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // payActivity is only assigned for PayBaseActivity hosts and is never cleared here.
        if(activity instanceof PayBaseActivity){
            payActivity = (PayBaseActivity)activity;
        }
        attachedActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
        // Reinstalled on every start with the default goBack handler, replacing any listener set
        // on the back view before.
        setBackClickListener(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Measured from the startTime set in the matching onStart.
        visibleDuration = System.currentTimeMillis() - startTime;
    }




}
