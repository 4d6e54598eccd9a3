/*
 * Shows one category of the music library as a paged, pull-to-refresh list. onViewCreated builds
 * the SpringView and adapter and immediately requests page 1; MusicListRequester results return as
 * GetMusicListEvent on the main thread and are accepted only when their task id equals this
 * fragment's requestTaskId. pageNo holds the next page to fetch: a result while it is 1 replaces
 * the list, later results append, and an empty page stops further load-more. The fragment and its
 * adapter stay registered on the event bus while the view exists and are unregistered together in
 * onDestroyView.
 */
package com.iqiyi.news.videougc.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.MusicListRequester;
import com.iqiyi.news.videougc.R;
import com.iqiyi.news.videougc.event.PlayMusicEvent;
import com.iqiyi.news.videougc.network.event.GetMusicListEvent;
import com.iqiyi.news.videougc.venus.MusicListBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.springview.ISpringView;
import org.teldetix.android.widgets.springview.LoadingFooter;
import org.teldetix.android.widgets.springview.LoadingHeader;
import org.teldetix.android.widgets.springview.SpringView;

import venus.MusicEntity;

/**
 * des: 音乐库分类页面
 */

public class MusicDetailListFragment extends BaseMusicFragment implements ISpringView.OnFreshListener {
    private SpringView  contentSpringView;
    private RecyclerView content;
    private String materialType;
    private String pageTitle;
    /**
     * Next page to request; starts at 1 and advances by one after each non-empty page.
     */
    private int pageNo = 1;
    private MusicItemAdapter mMusicAdapter;
    /**
     * Created at the end of onViewCreated, so onStart and onStop depend on the view having been
     * created first.
     */
    RecyclerViewBlockPingBackTool pingBackTool;
    private boolean canLoadMore = true;

    /**
     * Sets the category id sent with every request and the title that decides whether rank numbers
     * are shown.
     */
    public static MusicDetailListFragment createFragment(String materialType, String pageTitle) {
        MusicDetailListFragment musicDetailListFragment = new MusicDetailListFragment();
        musicDetailListFragment.materialType = materialType;
        musicDetailListFragment.pageTitle = pageTitle;
        return musicDetailListFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBusHelper.register(this);
        return inflater.inflate(R.layout.vc_fragment_music_detail_list, container, false);
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(mMusicAdapter);
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMusicList(GetMusicListEvent event) {
        // Every registered subscriber receives each GetMusicListEvent, so the task id check drops
        // results requested by other fragments.
        if (event.taskId == requestTaskId && mMusicAdapter != null && contentSpringView != null) {
            List<MusicEntity> dataset = event.data.body().data.result;
            // Example: after a refresh pageNo is 1, so the result replaces the list and pageNo
            // becomes 2; the load-more result for page 2 is then appended and pageNo becomes 3.
            if (pageNo == 0 || pageNo == 1) {
                mMusicAdapter.setDataset(dataset);
            } else {
                mMusicAdapter.addDataset(dataset);
            }
            // A non-empty page allows further loading; an empty one marks the end and blocks
            // onLoadMore until a later result is non-empty again.
            if (!dataset.isEmpty()) {
                pageNo++;
                contentSpringView.changeFooter(512);
                canLoadMore = true;
            } else {
                contentSpringView.changeFooter(2048);
                canLoadMore = false;
            }
            // Ends both the pull-refresh and load-more animations, whichever one triggered the
            // request.
            contentSpringView.onFinishFreshAndLoad();
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the current pageNo, which already points one past the last page shown.
        if (canLoadMore) {
            MusicListRequester.request(requestTaskId, materialType, pageNo);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayMusicEvent(PlayMusicEvent event) {
        if (mMusicAdapter != null) {
            mMusicAdapter.findPlayItem(event.event);
        }
    }

    /**
     * Resetting to page 1 makes the next result replace the list instead of being appended.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        MusicListRequester.request(requestTaskId, materialType, pageNo);
    }

    @Override
    public void onStart() {
        super.onStart();
        pingBackTool.manualBlock(350L);
    }

    @Override
    public void onStop() {
        super.onStop();
        pingBackTool.cancelPBT();
    }

    /**
     * The adapter registered on the bus here is unregistered in onDestroyView alongside the
     * fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        contentSpringView = (SpringView) view.findViewById(R.id.music_detail_list_contentSpringView);
        contentSpringView.setCanPullRefresh(true);
        contentSpringView.setCanLoadmore(true);
        contentSpringView.setListener(this);
        contentSpringView.setHeader(new LoadingHeader());
        contentSpringView.setFooter(new LoadingFooter());

        content = (RecyclerView) view.findViewById(R.id.music_detail_list_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        content.setLayoutManager(layoutManager);
        mMusicAdapter = new MusicItemAdapter();
        // The block name "music_card" labels this list's pingback clicks.
        mMusicAdapter.setBlock("music_card");
        // 如果当前页面的最外层title是"热门", 需要根据卡片类型显示不同排名index
        mMusicAdapter.ignoreRankIndex(!TextUtils.equals("热门", pageTitle));
        content.setAdapter(mMusicAdapter);
        EventBusHelper.register(mMusicAdapter);

        // Starts the first page-1 load as soon as the views exist.
        onRefresh();
        pingBackTool = new RecyclerViewBlockPingBackTool(layoutManager, content, "music_card");
    }

    /**
     * A title set after onViewCreated no longer affects the adapter's rank setting, which is read
     * only once there.
     */
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
