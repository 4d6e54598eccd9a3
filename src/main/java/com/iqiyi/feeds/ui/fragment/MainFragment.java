/*
 * Hosts the bottom tab bar. It inflates its layout and builds a MainTabController over the child
 * fragment manager, which fills R.id.content_panel. It then selects the remembered tab and shows
 * the channel guide. Overlay views are handed to a FrameOverlayHost over R.id.overlay_panel.
 * Event-bus handlers react to a sticky module result, which triggers a pending upgrade check, and
 * to an OptionalText event, whose text is opened as a URL in WebViewActivity. When the view is
 * destroyed, the tab controller is released and the guide is dropped.
 */
package com.iqiyi.feeds.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.DynamicBeanEvent;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.EpisodeGuideView;
import com.iqiyi.feeds.FrameOverlayHost;
import com.iqiyi.feeds.OptionalText;
import com.iqiyi.feeds.OverlayHost;
import com.iqiyi.feeds.PingbackSwitch;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.TabFragmentController;
import com.iqiyi.feeds.UpgradeManager;
import com.iqiyi.feeds.jsbridge.WebViewActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFeedFragment implements OverlayHost, TabFragmentController.TabChangeListener {

    @BindView(R.id.vs_second_long_video_guide)
    ViewStub vsSecondLongVideoGuide;
    EpisodeGuideView secondLongVideoGuide;

    private View contentView;
    /**
     * Stored even before tabController exists, so onViewCreated can select it. It survives
     * onDestroyView, so a recreated view returns to the last chosen tab.
     */
    private int selectedTab = 0;

    FrameOverlayHost pageHelper;

    private MainTabController tabController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setFullscreen hides this view, so setFullscreen must not be called before the view is
        // created.
        contentView = view.findViewById(R.id.content);

        // setupTabs binds the tab views, adds one fragment per tab and registers for events. It
        // must run before setCurrentTab, which reads the fragment count.
        tabController = new MainTabController(getChildFragmentManager(), R.id.content_panel);
        tabController.setupTabs(view);
        tabController.addListener(this);

        // addOverlay and removeOverlay use pageHelper, so they work only after this point.
        pageHelper = new FrameOverlayHost((FrameLayout) view.findViewById(R.id.overlay_panel));


        setCurrentTab(selectedTab);

        showSecondLongVideoGuide();
    }

    /**
     * 频道页视频介绍
     */
    void showSecondLongVideoGuide() {
        // The guide is created once per view and reused; later calls only show it again.
        if (secondLongVideoGuide == null) {
            // The rpage comes from the fragment showing when the guide is created, which is why
            // setCurrentTab runs first. That fragment must be a BaseFeedFragment. Later tab
            // changes do not update the rpage.
            secondLongVideoGuide = new EpisodeGuideView(vsSecondLongVideoGuide,
                    ((BaseFeedFragment) tabController.getCurrentFragment()).getRpage(), getCe(), getS2(), getS3(), getS4());
        }
        secondLongVideoGuide.show();
    }

    public void setCurrentTab(int tab) {
        this.selectedTab = tab;
        if (tabController == null) {
            return;
        }
        // The raw value is stored before clamping; selectTab then overwrites it with the clamped
        // index.
        tabController.currentTab = tab;
        // Example with 4 tabs: setCurrentTab(7) clamps to 3 and selects it, and setCurrentTab(-2)
        // selects 0.
        if (tab < 0) {
            tab = 0;
        } else if (tab >= tabController.getFragmentCount()) {
            tab = tabController.getFragmentCount() - 1;
        }

        // With no fragments, the clamp gives -1, and this guard skips selection.
        if (tab >= 0 && tab < tabController.getFragmentCount()) {
            tabController.selectTab(tab);
        }
    }

    @Override
    public void onTabChanged(int oldIndex, Fragment oldFragment, int newIndex, Fragment newFragment) {

    }

    @Override
    public void removeOverlay(View overlay) {
        pageHelper.removeOverlay(overlay);
    }

    @Override
    public void addOverlay(View overlay, FrameLayout.LayoutParams layoutParams, int groupId) {
        pageHelper.addOverlay(overlay, layoutParams, groupId);
    }

    @Override
    public boolean autoSendPagePingback() {
        return false;
    }

    @Override
    public String getRpage() {
        return "";
    }

    public String getCurrentPage() {
        // Returns an empty key until the tabs exist.
        return tabController != null ? tabController.getCurrentPageKey() : "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tabController != null) {
            tabController.release();
        }
        // Cleared so that the next view builds a new guide from its own ViewStub instead of
        // reusing one tied to the destroyed view.
        secondLongVideoGuide = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFtechModules(DynamicBeanEvent event) {
        // Only a successful event that carries data stores and checks a pending upgrade, once.
        EventBusUtils.getEventBus().removeStickyEvent(event);
        // A successful event whose data or inner data is null skips the upgrade.
        if (event.isSuccess() && event.data != null && event.data.data != null) {
            UpgradeManager.setPendingUpgrade(event.data.data.upgrade);
            UpgradeManager.checkPendingUpgrade(super.getActivity());
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        super.setFullscreen(fullscreen);
        // While fullscreen, the tab content is GONE, so it also gives up its layout space.
        contentView.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        PingbackSwitch.getInstance().resetDelayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivacyShow(OptionalText event) {
        // Only non-null text opens a page; the text becomes the url extra, and INTENT_NO_GO_BACK
        // is set to true.
        if (event.getText() != null) {
            Intent intent = new Intent(super.getContext(), WebViewActivity.class);
            intent.putExtra("url", event.getText());
            intent.putExtra("INTENT_NO_GO_BACK", true);
            startActivity(intent);
        }
    }

}
