/*
 * Hosts one debug screen per launch, picked by an intent extra. The static launchers pack a
 * fragment class name, a title and an argument bundle into an intent. onCreate reads them back in
 * initParams, shows the title, then has initFragment attach the matching fragment to the content
 * holder. The fragment is tagged by its name, so a fragment the fragment manager restored is
 * reused instead of being duplicated. The back button finishes the activity unless a listener has
 * been set to take over, and every resource lookup goes through ResourceLoader first.
 */
package com.iqiyi.debugdog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.debugdog.fragments.DebugDistributionsBoxFragment;
import com.iqiyi.debugdog.fragments.DebugDocumentManagementFragment;
import com.iqiyi.debugdog.fragments.DebugFragment;
import com.iqiyi.debugdog.fragments.DebugModuleFragment;
import com.iqiyi.debugdog.fragments.DebugNewsArticleFragment;
import com.iqiyi.debugdog.fragments.DebugVideoFragment;
import com.iqiyi.debugdog.fragments.DeviceInfoFragment;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.feeds.ResourceLoader;

/**
 * Names not in the createFragment chain still open a screen, because that chain falls back to
 * DebugFragment.
 */
@Keep
public class DebugActivity extends SwipeBackActivity {

    /**
     * Set by the generated binder, and must be set before setTitle runs or that call fails with a
     * null dereference.
     */
    @BindView(R.id.p_pecker_title)
    TextView title;

    /**
     * Nullable; hideTitleBar checks it before use.
     */
    @BindView(R.id.p_pecker_titlebar)
    RelativeLayout mTitlebar;

    /**
     * These keys are shared by both launchers and initParams, so a rename must stay in step in all
     * three places.
     */
    static final String ARG_TITLE = "title";
    static final String ARG_TARGET_FRAGMENT = "target_fragment";
    static final String ARG_FRAGMENT_ARGUMENT = "argument";

    /**
     * Falls back to a fixed default title when the extra is missing or empty.
     */
    String mTitle;
    String mTargetFragmentName;
    /**
     * Either the fragment restored under the target tag or a newly created one.
     */
    Fragment mFragment;

    /**
     * May be null when the caller passed no bundle, and is then handed to the fragment as is.
     */
    Bundle mFragmentArgument;
    /**
     * When null, back finishes the activity; when set, it replaces finishing entirely.
     */
    BackClickListener mOnBackBtnClickListener;

    /**
     * Resolves to the String overload below, which writes into the bound title view rather than
     * the window title.
     */
    private void initParams(Intent intent) {
        this.mTitle = intent.getStringExtra(ARG_TITLE);
        if (TextUtils.isEmpty(this.mTitle)) {
            this.mTitle = "调试设置";
        }
        setTitle(mTitle);
        mFragmentArgument = intent.getBundleExtra(ARG_FRAGMENT_ARGUMENT);

        this.mTargetFragmentName = intent.getStringExtra(ARG_TARGET_FRAGMENT);
    }

    /**
     * @param targetFragmentName Fragment name which should be instantiate
     * @param title              activity title
     * @param arguments          data which pass to target fragment
     */
    static public void showFragment(Context context, String targetFragmentName, String title, Bundle arguments) {
        // Starting an activity from a context other than an Activity needs the new-task flag,
        // which only showFragmentInNewTask sets.
        if (context == null)
            throw new IllegalArgumentException("context is null");
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putExtra(ARG_TARGET_FRAGMENT, targetFragmentName);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_FRAGMENT_ARGUMENT, arguments);

        context.startActivity(intent);
    }

    /**
     * Same extras as showFragment, plus FLAG_ACTIVITY_NEW_TASK, so it can start from an
     * application or service context.
     */
    static public void showFragmentInNewTask(Context context, String targetFragmentName, String title, Bundle arguments) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putExtra(ARG_TARGET_FRAGMENT, targetFragmentName);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_FRAGMENT_ARGUMENT, arguments);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Matches the full class name exactly, so a simple name such as "DebugVideoFragment" falls
     * through to the default. A null name also fails every TextUtils.equals check and yields a
     * DebugFragment.
     */
    public Fragment createFragment(String fragmentName) {
        Fragment fragment = null;
        if (TextUtils.equals(fragmentName, DebugFragment.class.getName())) {
            fragment = new DebugFragment();
        } else if (TextUtils.equals(fragmentName, DebugDocumentManagementFragment.class.getName())) {
            fragment = new DebugDocumentManagementFragment();
        } else if (TextUtils.equals(fragmentName, DebugModuleFragment.class.getName())) {
            fragment = new DebugModuleFragment();
        } else if (TextUtils.equals(fragmentName, DebugNewsArticleFragment.class.getName())) {
            fragment = new DebugNewsArticleFragment();
        } else if (TextUtils.equals(fragmentName, DebugVideoFragment.class.getName())) {
            fragment = new DebugVideoFragment();
        } else if (TextUtils.equals(fragmentName, DeviceInfoFragment.class.getName())) {
            fragment = new DeviceInfoFragment();
        } else if (TextUtils.equals(fragmentName, DebugDistributionsBoxFragment.class.getName())){
            fragment = new DebugDistributionsBoxFragment();
        } else {
            // Catches unknown and null names, so the method never returns null.
            fragment = new DebugFragment();
        }
        return fragment;
    }

    /**
     * The loader is given the base resources on every call, before the same base object is
     * returned.
     */
    @Override
    public Resources getResources() {
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    public void hideTitleBar() {
        if (mTitlebar != null) {
            mTitlebar.setVisibility(View.GONE);
        }
    }

    /**
     * The name doubles as the fragment tag, which is how a fragment the system restored after
     * recreation is found again.
     */
    void initFragment(String targetFragmentName, Bundle arguments) {
        this.mFragment = super.getSupportFragmentManager().findFragmentByTag(targetFragmentName);
        if (this.mFragment == null) {
            FragmentTransaction transaction = super.getSupportFragmentManager().beginTransaction();
            this.mFragment = createFragment(targetFragmentName);
            // Arguments reach only a fragment created here; a restored fragment keeps the
            // arguments it had before.
            this.mFragment.setArguments(arguments);
            // The fragment goes into the content holder of the layout set in onCreate, so
            // setContentView must run first.
            transaction.replace(R.id.m_content_holder, this.mFragment, targetFragmentName);
            // commit is asynchronous, so the fragment is not attached yet when this method
            // returns.
            transaction.commit();
        }
    }

    @OnClick({R.id.toolbar_back_btn})
    public void onBackClick() {
        if (this.mOnBackBtnClickListener == null) {
            super.finish();
        } else {
            this.mOnBackBtnClickListener.onBackClicked();
        }
    }

    /**
     * Order matters here: the layout must exist before the title is set and before the fragment is
     * placed in its holder.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.p_debug_activity_debug_plugin);
        initParams(getIntent());
        // Any failure while creating the fragment is only printed, so the activity still opens,
        // without content.
        try {
            initFragment(this.mTargetFragmentName, this.mFragmentArgument);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarFontStyle(true);
    }

    /**
     * Overload that takes a String and writes into the bound title view.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public interface BackClickListener {
        void onBackClicked();
    }

    /**
     * Passing null restores the default behaviour of finishing on back.
     */
    public void setOnBackBtnClickListener(BackClickListener listener) {
        this.mOnBackBtnClickListener = listener;
    }
}
