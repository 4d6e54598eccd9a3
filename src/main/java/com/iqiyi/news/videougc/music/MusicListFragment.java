/*
 * Shows the music category tabs. onViewCreated finds the pager, tab strip, search button and error
 * page, registers on the event bus and requests the category list under requestTaskId.
 * onGetClassifyList acts only on the reply whose taskId matches. It then either shows the error
 * page with a no-network or empty message, or builds a MusicDetailPageAdapter from the categories
 * and binds it to the pager and tab strip. Tapping the error page repeats the request with the
 * same id, the search button asks the interaction listener to switch pages, and tab clicks and
 * selections send pingbacks.
 */
package com.iqiyi.news.videougc.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.MusicApi;
import com.iqiyi.news.MusicDetailViewPager;
import com.iqiyi.news.MusicInteractionListener;
import com.iqiyi.news.videougc.R;
import com.iqiyi.news.videougc.network.event.GetClassifyListEvent;
import com.iqiyi.news.videougc.pingback.UGCPingBackBridge;
import com.iqiyi.news.videougc.venus.ClassifyEntity;
import com.iqiyi.news.videougc.venus.ClassifyListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class MusicListFragment extends BaseMusicFragment implements OnTabSelectedListener {
    /**
     * Static, so entries from every load and every instance stay for the process; a repeated id
     * keeps the latest name.
     */
    static Map<String, String> classifyMap = new HashMap();
    private ImageView errorIcon;
    private View errorPage;
    private TextView errorTips;
    private TextView feedbackBtn;
    /**
     * Set from outside and may be null, in which case the search button only sends its pingback.
     */
    MusicInteractionListener interactionListener;
    private MusicDetailPageAdapter pageAdapter;
    private MusicDetailViewPager pageContainer;
    private PagerSlidingTabStrip pageTitle;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetClassifyList(GetClassifyListEvent event) {
        // Replies for other task ids are ignored, and so is a null event.
        if (event != null && event.taskId == this.requestTaskId) {
            // Hidden first so a successful retry clears an earlier error.
            this.errorPage.setVisibility(View.GONE);
            // A failed reply shows the no-network error but still falls through to the data check
            // below, which either returns or builds tabs from whatever body the reply carries.
            if (!event.isSuccess()) {
                this.errorPage.setVisibility(View.VISIBLE);
                resetNoNetError();
            }
            // A missing layer anywhere from response to result is shown as a network error.
            if (event.data == null || ((retrofit2.Response) event.data).body() == null || ((ClassifyListBean) ((retrofit2.Response) event.data).body()).data == null || ((ClassifyListBean) ((retrofit2.Response) event.data).body()).data.result == null) {
                this.errorPage.setVisibility(View.VISIBLE);
                resetNoNetError();
                return;
            }
            List<ClassifyEntity> obtainTabTitles = new ArrayList<>();
            // The adapter gets this new list, not the response's own list.
            obtainTabTitles.addAll(((ClassifyListBean) ((retrofit2.Response) event.data).body()).data.result);
            // A non-null but empty result shows the no-content message instead of the network one.
            if (obtainTabTitles.isEmpty()) {
                this.errorPage.setVisibility(View.VISIBLE);
                resetNoContentError();
                return;
            }
            for (ClassifyEntity classifyEntity : obtainTabTitles) {
                classifyMap.put(classifyEntity.id, classifyEntity.name);
            }
            // A new adapter for each reply, so a retry sets fresh pages on the pager rather than
            // reusing the old adapter.
            this.pageAdapter = new MusicDetailPageAdapter(getChildFragmentManager());
            this.pageAdapter.setPageTitleDataset(obtainTabTitles);
            this.pageContainer.setAdapter(this.pageAdapter);
            this.pageTitle.setViewPager(this.pageContainer);
            // Page 0 is selected and one page on each side is kept alive.
            this.pageContainer.setCurrentItem(0);
            this.pageContainer.setOffscreenPageLimit(1);
            this.pageAdapter.notifyDataSetChanged();
            this.pageTitle.setTabClickListener(new TabClickListener(this));
        }
    }

    /**
     * Looks up the icon, tips and feedback views inside the error page; this must run before
     * either reset method, because both write to these views.
     */
    private void initErrorPage(View errorPageView) {
        this.errorIcon = (ImageView) errorPageView.findViewById(R.id.vc_error_errorIcon);
        this.errorTips = (TextView) errorPageView.findViewById(R.id.vc_error_tips);
        this.feedbackBtn = (TextView) errorPageView.findViewById(R.id.vc_feedback_icon);
    }

    private void resetNoNetError() {
        this.errorIcon.setImageResource(R.drawable.vc_no_network);
        this.errorTips.setText(R.string.vc_no_network_info);
    }

    private void resetNoContentError() {
        this.errorIcon.setImageResource(R.drawable.vc_pic_no_content);
        this.errorTips.setText(R.string.vc_no_music_empty);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vc_fragment_music_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down, so a reply arriving later is not delivered to
        // views that are being released.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.pageContainer = (MusicDetailViewPager) view.findViewById(R.id.music_detail_viewPager);
        this.pageTitle = (PagerSlidingTabStrip) view.findViewById(R.id.music_detail_tabLayout);
        view.findViewById(R.id.music_search).setOnClickListener(new SearchClickListener(this));
        this.errorPage = view.findViewById(R.id.vc_error_page);
        initErrorPage(this.errorPage);
        this.errorPage.setOnClickListener(new RetryClickListener(this));
        // Starts hidden; only a failed or empty reply shows it.
        this.errorPage.setVisibility(View.GONE);
        // Registered before the request goes out, so the reply cannot arrive before the fragment
        // is listening.
        EventBusHelper.register(this);
        MusicApi.getClassifyList(this.requestTaskId);
    }

    public void setInteractionListener(MusicInteractionListener mInteractionListener) {
        this.interactionListener = mInteractionListener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Sends the change_type pingback with the tab text as the title when that text is
        // non-empty; otherwise the map goes out empty.
        Map<String, String> map = new HashMap();
        if (tab.getText() != null && !TextUtils.isEmpty(tab.getText())) {
            map.put("title", tab.getText().toString());
        }
        UGCPingBackBridge.click("", "select_music", "top_bar", "change_type", map);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
