/*
 * Requests a user's header data through UserFollowLoader and, when the matching event arrives on
 * the main thread, copies it into the activity's views. load registers this presenter with the
 * event bus on its first call and then sends the request. destroy unregisters it and drops the
 * activity, after which arriving events return early.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.wemedia.FollowEntity;

/**
 * Loads a user page's header (name, avatar, counts, follow state) and shows it.
 */
public class UserInfoPresenter {
    UserInfoActivity activity;
    final FollowItem params;
    /**
     * Keeps repeat calls to load, including those from refresh, from registering twice.
     */
    boolean registered;

    public UserInfoPresenter(UserInfoActivity activity, FollowItem params) {
        this.activity = activity;
        this.params = params;
    }

    public void load() {
        if (!registered) {
            EventBusUtils.register(this);
            registered = true;
        }
        UserFollowLoader.loadUserInfo(params.rxTaskId, params.userId);
    }

    public void refresh() {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(UserHeadInfo event) {
        // An answer with a different taskId belongs to another request on the shared bus and is
        // dropped. Failed or empty answers leave the header unchanged.
        if (activity == null || event.taskId != params.rxTaskId || !event.success
                || event.data == null || event.data.data == null) {
            return;
        }
        FollowEntity user = event.data.data;
        // A null nickname is shown as empty text.
        activity.setTitleText(user.nickname == null ? "" : user.nickname);
        activity.setUserIcon(user.imageUrl);
        activity.setFansCount(user.fansCountDisplay);
        activity.setFollowCount(user.followCountDisplay);
        activity.setLikeCount(user.likeTotalCountDisplay);
        activity.setDescription(user.brief);
        activity.setWemediaIcon(0);
        activity.updateFollowState(user);
    }

    public void destroy() {
        EventBusUtils.unregister(this);
        activity = null;
    }
}
