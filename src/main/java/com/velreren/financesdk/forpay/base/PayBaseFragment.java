/*
 * Base fragment for screens hosted in a PayBaseActivity. It keeps a typed reference to such a host
 * and forwards navigation, back handling and loading dialogs to it, so those helpers do nothing
 * under any other host. It also times each start-to-stop span and manages an optional empty-state
 * view plus top-bar views (back, title, right text) looked up by id.
 */
package com.velreren.financesdk.forpay.base;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.ErrorLogger;
import com.iqiyi.feeds.PayUtils;
import com.iqiyi.feeds.WalletDialog;
import com.velreren.financesdk.forpay.R;

public abstract class PayBaseFragment extends Fragment {
    /**
     * Null when the host is not a PayBaseActivity; each forwarding method checks it.
     */
    protected PayBaseActivity activity;
    protected WalletDialog dialog;
    private View emptyView;
    protected Activity hostActivity;
    protected long lastDuration = 0L;
    /**
     * Set in onStart; onStop stores the elapsed milliseconds in lastDuration, so a start at 1000
     * and a stop at 4500 give 3500.
     */
    protected long startTime = 0L;

    @Override
    public void onAttach(Activity activity) {
        if (activity instanceof PayBaseActivity) {
            this.activity = (PayBaseActivity) activity;
        }
        this.hostActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.startTime = System.currentTimeMillis();
        // Reinstalls the default goBack handler on every start, after the view exists. A back
        // listener a subclass set before onStart is replaced here.
        this.setBackListener(null);
    }

    /**
     * True only while the fragment is added and the host is neither finishing nor destroyed;
     * always false under a host that is not a PayBaseActivity.
     */
    public boolean isActivityAlive() {
        if (this.activity == null) {
            return false;
        } else {
            return this.isAdded() && !this.activity.isFinishing() && !this.activity.isActivityDestroyed() ? true : false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        long end = System.currentTimeMillis();
        this.lastDuration = end - this.startTime;
    }

    /**
     * Looks the view up in the activity, not the fragment's view. The text depends on network
     * availability, and the view is shown and made clickable only when it contains phoneEmptyText.
     */
    protected void showEmptyView(@IdRes int resId, final View.OnClickListener listener) {
        if (this.getActivity() != null) {
            this.emptyView = this.getActivity().findViewById(resId);
            if (this.emptyView != null) {
                TextView emptyText = (TextView) this.emptyView.findViewById(R.id.phoneEmptyText);
                if (emptyText != null) {
                    String content = !PayUtils.isNetworkAvailable(this.getActivity()) ? this.getString(R.string.p_loading_data_not_network) : this.getString(R.string.p_loading_data_fail);
                    emptyText.setText(content);
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.emptyView.setOnClickListener(listener);
                }
            }
        }
    }

    /**
     * Acts only after showEmptyView has stored a view and while the host is alive.
     */
    public void hideEmptyView() {
        try {
            if(this.emptyView != null && this.isActivityAlive()) {
                this.emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.printStackTrace(e);
        }

    }

    /**
     * A null listener means a default that calls goBack. Nothing happens without a PayBaseActivity
     * host or a phoneTopBack view.
     */
    protected void setBackListener(View.OnClickListener listener) {
        View titleView;
        if(this.activity != null) {
            titleView = this.findRootView(R.id.phoneTopBack);
            if(titleView != null) {
                if(listener == null) {
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayBaseFragment.this.goBack();
                        }
                    };
                }

                titleView.setOnClickListener(listener);
            }
        }
    }

    protected View getBackView() {
        return this.activity != null?this.findRootView(R.id.phoneTopBack):null;
    }

    @Nullable
    public TextView getRightTextView() {
        return this.activity != null?(TextView)this.findRootView(R.id.phoneRightTxt):null;
    }

    public void setTitle(String title) {
        if(this.activity != null) {
            TextView titleView = (TextView)this.findRootView(R.id.phoneTitle);
            if(titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Searches this fragment's own view, so it returns null before onCreateView has produced one
     * or after the view is destroyed.
     */
    protected View findRootView(@IdRes int resId) {
        return this.getView() != null?this.getView().findViewById(resId):null;
    }

    /**
     * PayBaseActivity.onBackPressed calls this only when consumesBackPress returns true. With the
     * default false, back presses go to the activity's goBack.
     */
    public void onBackHandled() {
    }

    public boolean consumesBackPress() {
        return false;
    }

    /**
     * Delegates to the host, which pops one entry or finishes when at most one remains.
     */
    public void goBack() {
        if(this.activity != null) {
            this.activity.goBack();
        }
    }
    /**获取当前activity，再调用fragment跳转的对应方法*/
    public void showFragment(PayBaseFragment fragment, boolean addBackStack) {
        this.showFragmentWithAnim(fragment, addBackStack, true);
    }
    /**
     * Silently dropped when the fragment is null or the host is not a PayBaseActivity.
     */
    public void showFragmentWithAnim(PayBaseFragment fragment, boolean addBackStack, boolean anim) {
        if(fragment != null) {
            if(this.activity != null) {
                this.activity.showFragmentWithAnim(fragment, addBackStack, anim);
            }

        }
    }

    public void showLoading() {
        if(this.activity != null) {
            this.activity.showLoading();
        }
    }

    /**
     * Closes this fragment's own dialog if shown, then both dialog slots of the host.
     */
    public void dismissLoading() {
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if(this.activity != null) {
            this.activity.dismissDialogs();
        }
    }
}
