/*
 * Base activity that ties each feeds screen into shared services. On create it registers with the
 * activity registry and the event bus, draws an Rx task id, and attaches a growth UI controller
 * when the subclass provides one. On resume and pause it refreshes the ce value and reports the
 * page as shown or hidden to pingback and Umeng analytics. Views are bound with ButterKnife once
 * content is set, and onDestroy unregisters from the bus and detaches the growth controller. Error
 * overlays route retry and direct actions to empty hooks that subclasses override.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class BaseFeedsActivity extends BaseActivity implements PingbackPageInfo, DefaultErrorOverlay.ErrorDirectListener, DefaultErrorOverlay.ErrorRetryListener, FullscreenHost, RxTaskIdProvider {
    /**
     * Regenerated on every onResume, so getCe returns null before the first resume.
     */
    String ce;
    int mActivityTaskId;
    protected GrowthUIController mGrowthUIController;
    private PagePingbackHandler mPagePbHandler;
    protected Unbinder mUnbinder;

    public GrowthUIController getGrowthUIController() {
        return this.mGrowthUIController;
    }

    public int getRxTaskID() {
        return this.mActivityTaskId;
    }

    @Override
    public boolean autoSendPagePingback() {
        return true;
    }

    @Override
    public String getCe() {
        return this.ce;
    }

    // no-op subscriber
    @Subscribe
    public void Empty(Object obj) {
    }

    /**
     * Returns null when the intent lacks the extra, and "" only when there is no intent at all.
     */
    private String getArgValue(String key) {
        if (getIntent() != null) {
            return getIntent().getStringExtra(key);
        }
        return "";
    }

    @Override
    public String getS2() {
        return getArgValue("s2");
    }

    @Override
    public String getS3() {
        return getArgValue("s3");
    }

    @Override
    public String getS4() {
        return getArgValue("s4");
    }

    @Override
    public String getRpage() {
        return "";
    }

    @Override
    public void onSetContentView() {
        super.onSetContentView();
        // Binding runs after super.onSetContentView so the inflated views exist for ButterKnife to
        // look up.
        this.mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance().register(this);
        this.mPagePbHandler = new PagePingbackHandler(this);
        EventBusHelper.register(this);
        // Each activity instance draws a new id from ApiFactory, which getRxTaskID hands out.
        this.mActivityTaskId = ApiFactory.getInstance().nextTaskId();
        // mGrowthUIController stays null for pages that provide no growth UI, so onDestroy checks
        // it before detaching.
        if (this instanceof GrowthUIControllerProvider) {
            this.mGrowthUIController = ((GrowthUIControllerProvider) this).initGrowthUIController();
            this.mGrowthUIController.attach();
        }
    }

    @Override
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        // The activity is both listener, and its onErrorRetry and onErrorDirect stay empty unless
        // a subclass overrides them.
        DefaultErrorOverlay view = new DefaultErrorOverlay();
        view.setRetryListener(this);
        view.setDirectListener(this);
        return view;
    }

    @Override
    public void onErrorRetry() {
    }

    @Override
    public void onErrorDirect() {
    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        return PingbackSdk.newBuilder().getParams();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mPagePbHandler.onPageHidden();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh ce is made before the page tracker and the handler see the page as shown.
        this.ce = PingbackHelper.get().newCe();
        PingbackSdk.pageTrackerStatic().setPage(this, getWindow().getDecorView());
        this.mPagePbHandler.onPageShown();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBusHelper.unregister(this);
        GrowthUIController growthUIController = this.mGrowthUIController;
        if (growthUIController != null) {
            growthUIController.detach();
        }
    }

    @Override
    public void setFullscreen(boolean enabled) {
        // Flag changes take effect only once the params are passed back through setAttributes
        // below.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (enabled) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            // leaving fullscreen also clears the 0x08000000 flag
            attrs.flags &= -1025;
            // Same masking pattern: -134217729 equals ~134217728.
            attrs.flags &= -134217729;
        }
        getWindow().setAttributes(attrs);
    }
}
