package com.iqiyi.news;

import com.iqiyi.App;
import com.iqiyi.feeds.FavoriteFeedEvent;
import com.iqiyi.feeds.FavoriteManager;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.news.ui.activity.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page that holds a continuous-play list (VideoListFragmentV2): its player, its share, mood
 * and favorite panels, and whether the list it was opened from pages on (a source key).
 */
public class VideoListHostActivity extends SwipeBackActivity {
    VideoPlayPresenter presenter;
    long pendingFavoriteId;

    public VideoPlayPresenter getPresenter() {
        if (presenter == null) {
            presenter = new VideoPlayPresenter(this);
        }
        return presenter;
    }

    /** Whether the list this page continues can give more items. */
    public boolean canLoadMore() {
        return getIntent() != null && getIntent().getStringExtra(SourceKeyHelper.KEY_SOURCE_KEY) != null;
    }

    public ShareDialog createMoodDialog(ShareRequest request) {
        return new ShareDialog(this, request);
    }

    public void showShareDialog(ShareRequest request) {
        DetailShareDialogWrapper2.launchShareForFeed(request.rpage, request.feedsInfo);
    }

    /** Adds the request's feed to the favorites, or takes it out; a FavoriteEvent tells the outcome. */
    public void toggleFavorite(ShareRequest request) {
        if (request == null || request.feedsInfo == null) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pendingFavoriteId = request.feedsInfo._getNewsId();
        FavoriteManager.addFavoriteFeed(request.taskId, pendingFavoriteId, 0, !App.getFavoriteManager().isFavorite(pendingFavoriteId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteFeedEvent(FavoriteFeedEvent event) {
        if (event.isSuccess() && event.ids.contains(pendingFavoriteId)) {
            EventBus.getDefault().post(new FavoriteEvent(event.taskId, pendingFavoriteId, event.isFavorite));
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }
}
