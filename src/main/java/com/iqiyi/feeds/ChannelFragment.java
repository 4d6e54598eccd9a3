/*
 * Hosts one child fragment, built from a class name in the arguments, with a loading view over it
 * until that child exists. The child is created only once this fragment is user-visible: directly
 * from setUserVisibleHint(true), or from a task posted in onActivityCreated if the hint came
 * before the views existed. After the commit, a posted task fades the loading view out. The
 * handler, views and animator are cleared in onDestroyView and onDestroy so queued work finds
 * nothing to touch.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iqiyi.feeds.ui.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import venus.ChannelInfo;

public class ChannelFragment extends PageVisibilityFragment implements TaskIdProvider {

    RelativeLayout containerView;
    public Fragment subFragment;
    LinearLayout loadingView;
    ObjectAnimator fadeAnimator;
    Animator.AnimatorListener fadeListener;
    String subFragmentClassName;
    /**
     * Default tag; onCreate replaces it with "homepage_" plus the channel id for any channel whose
     * id is not 500.
     */
    String pageTag = HomeFragment.recommendPageKey;

    /**
     * Own copy of the visibility hint; getUserVisibleHint returns it, so loadSubFragment passes
     * this value on to the child.
     */
    boolean userVisible = false;
    Handler handler = new Handler();

    boolean deliverStayTime = true;

    /**
     * Runs only while attached to an activity, and pushes the hint to every child fragment, not
     * just the one tagged "sub_fragment".
     */
    void setChildrenUserVisible(boolean user) {
        if (super.getActivity() != null) {
            FragmentManager fm = super.getChildFragmentManager();
            List<Fragment> children = fm.getFragments();
            if (children != null && children.size() > 0) {
                for (Fragment fragment : children) {
                    fragment.setUserVisibleHint(user);
                }
            }
        }
    }

    ChannelInfo channelInfo;

    /**
     * True only when the arguments hold "hide_bg_loading_drawable" set to true; with no arguments
     * or no key the striped placeholder is shown.
     */
    boolean shouldHideLoading() {
        Bundle args = super.getArguments();
        if (args != null) {
            Boolean hide = args.getBoolean("hide_bg_loading_drawable", false);
            if (hide != null && hide) {
                return true;
            }
        }
        return false;
    }

    public int getLayoutId() {
        return R.layout.feed_channel_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = super.getArguments();
        if (args != null) {
            // Without arguments none of these are set, so subFragmentClassName stays null (no
            // child is ever created) and getTaskId returns 0.
            subFragmentClassName = args.getString("subfragment.class.name");
            long channelId = args.getLong("channel_id");
            String channelName = args.getString("channel_name");
            deliverStayTime = args.getBoolean("deliver_stay_time", true);
            channelInfo = (ChannelInfo) args.getSerializable("channel_info");
            // A serialized ChannelInfo wins; otherwise one is built from the separate id and name,
            // which default to 0 and null when absent.
            if (channelInfo == null) {
                channelInfo = new ChannelInfo(channelId, channelName);
            }
            pageTag = pageTag;
            if (channelInfo.id != 500l) {
                pageTag = "homepage_" + channelInfo.id;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(getLayoutId(), container, false);
        loadingView = root.findViewById(R.id.feed_loading_view);
        containerView = root.findViewById(R.id.feed_container_view);
        // A child already under the tag means loading finished earlier, so the fresh loading view
        // is hidden and its background dropped instead of showing the stripes again.
        if (super.getChildFragmentManager().findFragmentByTag("sub_fragment") != null) {
            if (loadingView.getVisibility() == View.GONE) {
                return root;
            }
            loadingView.setVisibility(View.GONE);
            loadingView.setBackground(null);
        } else if (!shouldHideLoading()) {
            loadingView.setBackground(new StripeDrawable());
        }

        return root;
    }

    void loadSubFragment() {
        // Both views exist only between onCreateView and onDestroyView; outside that window
        // nothing happens, and a later visible hint or onActivityCreated must retry.
        if (containerView != null && loadingView != null) {
            FragmentManager fm = super.getChildFragmentManager();
            if (fm.findFragmentByTag("sub_fragment") == null && subFragmentClassName != null) {
                FragmentTransaction ft = fm.beginTransaction();
                subFragment = Fragment.instantiate(super.getContext().getApplicationContext(), subFragmentClassName);
                if (getArguments() != null) {
                    subFragment.setArguments(getArguments());
                }
                ft.replace(R.id.feed_container_view, subFragment, "sub_fragment");
                // Committing now attaches the child before its hint is set and lets
                // findFragmentByTag see it, so a second call takes the else branch instead of
                // adding a duplicate.
                ft.commitNowAllowingStateLoss();
                subFragment.setUserVisibleHint(getUserVisibleHint());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutLoading();
                    }
                }, delayMillis);
            } else {
                // Reached when the child already exists or no class name was given; pending fades
                // or loads are dropped and the loading view is hidden at once.
                handler.removeCallbacksAndMessages(null);
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    protected int delayMillis = 0;

    protected void fadeOutLoading() {
        if (loadingView == null) {
            return;
        }

        float alpha = loadingView.getAlpha();
        // Animates to the mirror of the current alpha: from 1.0 to 0.0, from 0.3 to 0.7; the end
        // callback then sets the view to GONE either way.
        float target = Math.abs(alpha - 1.0f);
        fadeAnimator = ObjectAnimator.ofFloat(this.loadingView, "alpha", new float[]{alpha, target});
        fadeAnimator.setTarget(loadingView);
        fadeListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
        fadeAnimator.addListener(fadeListener);
        fadeAnimator.start();
    }

    void removeSubFragment() {
        FragmentManager fm = super.getChildFragmentManager();
        Fragment old = fm.findFragmentByTag("sub_fragment");
        if (old != null) {
            fm.beginTransaction().remove(old).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retries a load that setUserVisibleHint could not do before the views existed, posted
        // with 0 delay so it runs after this lifecycle call returns.
        if (!userVisible) {
            return;
        }
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSubFragment();
                }
            }, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the child and drops every queued load or fade before the base destroy, so no
        // posted task runs against a destroyed fragment.
        removeSubFragment();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fadeAnimator != null) {
            // Listeners go first so the end callback that cancel triggers does not run against the
            // view being released.
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        fadeListener = null;
        loadingView = null;
        containerView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Only becoming visible loads; turning invisible keeps the child and just forwards false
        // to the children.
        if (userVisible) {
            loadSubFragment();
        }
        setChildrenUserVisible(userVisible);
    }

    @Override
    public long getTaskId() {
        return channelInfo != null ? channelInfo.id : 0;
    }

    @Override
    public boolean getUserVisibleHint() {
        return userVisible;
    }

    @Override
    @NonNull
    public List<Fragment> getVisibleChildren() {
        List<Fragment> visible = new ArrayList<>();
        // subFragment is assigned in this class only when loadSubFragment creates the child, so
        // the list can be empty while a child restored under the tag exists.
        if (this.subFragment != null) {
            visible.add(subFragment);
        }
        return visible;
    }
}
