/*
 * Base fragment that ties page pingback reporting, EventBus registration, view binding, an
 * optional growth UI controller and a shared error overlay to the fragment lifecycle. onCreate
 * builds the pingback handler, takes a task id and asks the fragment itself for a growth
 * controller. onViewCreated registers for events, attaches that controller and binds views, and
 * onDestroyView undoes those three steps. Page start and stop go to the pingback handler, and the
 * pingback getters read s2, s3 and s4 from the fragment arguments.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iqiyi.news.videougc.event.NullEvent;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提供pingback上报和fragment生命周期,页面级错误处理(网络错误,接口请求失败等)
 */
public class BaseFeedFragment extends ToolbarPageFragment implements PingbackPageInfo,
        DefaultErrorOverlay.ErrorDirectListener, DefaultErrorOverlay.ErrorRetryListener, FullscreenHost,
        RxTaskIdProvider {
    protected Unbinder mUnbinder;
    protected PagePingbackHandler mPagePbHandler;
    /**
     * A new value is made on every onViewCreated, so each view of the same fragment reports under
     * a fresh ce; it is null until the first view is created.
     */
    String pingbackCe;
    /**
     * Taken once per fragment instance in onCreate and returned unchanged by getRxTaskID.
     */
    int taskId;

    protected GrowthUIController mGrowthUIController;

    public GrowthUIController getGrowthUIController() {
        return mGrowthUIController;
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBusHelper.register(this);

        if (mGrowthUIController != null) {
            mGrowthUIController.attach();
        }

        mUnbinder = ButterKnife.bind(this, view);
        pingbackCe = PingbackHelper.getInstance().newCe();
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        EventBusHelper.unregister(this);

        if (mGrowthUIController != null) {
            mGrowthUIController.detach();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator.getInstance().inject(this);
        mPagePbHandler = new PagePingbackHandler(this);
        taskId = ApiFactory.getInstance().nextTaskId();

        // The growth controller exists only when the subclass implements
        // GrowthUIControllerProvider; otherwise it stays null and the attach and detach calls are
        // skipped.
        if (this instanceof GrowthUIControllerProvider) {
            mGrowthUIController = ((GrowthUIControllerProvider) this).initGrowthUIController();
        }
    }

    @CallSuper
    @Override
    public void onPageStart() {
        super.onPageStart();
        // The page tracker is pointed at this fragment and its current view before the handler
        // reports the start.
        PingbackSdk.pageTrackerStatic().setPage(this, getView());
        mPagePbHandler.onPageStart();
    }

    @CallSuper
    @Override
    public void onPageStop() {
        super.onPageStop();
        mPagePbHandler.onPageStop();
    }

    @Override
    public boolean autoSendPagePingback() {
        return true;
    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        return PingbackSdk.newBuilder().getParams();
    }

    @Override
    public String getRpage() {
        return "";
    }

    @Override
    public String getCe() {
        return pingbackCe;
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

    /**
     * Gives an empty string when the fragment has no arguments; when arguments exist but lack the
     * key, Bundle.getString returns null, so s2, s3 and s4 can be null.
     */
    private String getArgValue(String key) {
        String value = "";
        if (getArguments() != null) {
            value = getArguments().getString(key);
        }
        return value;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNullEvent(NullEvent event) {

    }

    @Override
    public int getRxTaskID() {
        return taskId;
    }

    /**
     * 用于公共错误的处理，比如网络错误，接口错误
     */
    @Override
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        // The fragment is both retry and direct listener, so overlay clicks land in onErrorRetry
        // or onErrorDirect below.
        DefaultErrorOverlay errorOverlay = new DefaultErrorOverlay();
        errorOverlay.setRetryListener(this);
        errorOverlay.setDirectListener(this);
        return errorOverlay;
    }

    /**
     * 默认点击刷新事件，子类可重写该方法
     */
    @Override
    public void onErrorRetry() {

    }

    /**
     * 默认点击图标事件，子类可重写该方法
     */
    @Override
    public void onErrorDirect() {
    }

    @Override
    public void setFullscreen(boolean enabled) {
        Object parentFragment = getParentFragment();
        // A parent fragment takes precedence: when one exists but is not a FullscreenHost the
        // request is dropped instead of being passed to the activity.
        if (parentFragment != null) {
            if (parentFragment instanceof FullscreenHost) {
                ((FullscreenHost) parentFragment).setFullscreen(enabled);
            }
        } else {
            Object activity = getActivity();
            if (activity != null) {
                if (activity instanceof FullscreenHost) {
                    ((FullscreenHost) activity).setFullscreen(enabled);
                }
            }
        }
    }
}
