/*
 * Loads and shows one kind of account list, follows or fans, fixed at construction. attach binds
 * the activity and the shared FollowPageState, registers on the event bus and asks for the first
 * page. requestData sends a loader request keyed by state.rxTaskId, and the answer comes back as a
 * FansList or FollowList event on the main thread. Only the handler that matches both kind and
 * task id passes the answer to onPage, which advances the page, appends the users and refreshes
 * the adapter. The loading flag keeps one request in flight, and destroy unregisters and drops the
 * activity.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.ui.profile.activity.BaseFollowableUserListActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.wemedia.FollowEntity;

/**
 * Loads a user's follow list or fans list page by page and shows each account with a follow
 * button.
 */
public class UserListPresenter {
    public static final int FOLLOWS = 0;
    public static final int FANS = 1;
    /**
     * Both loaders get this size, but onPage never compares a page's length with it; only the
     * server's hasMore flag ends paging.
     */
    static final int PAGE_SIZE = 20;

    final int kind;
    BaseFollowableUserListActivity activity;
    /**
     * Shared paging state that supplies user id, user type, page number, task id and hasMore;
     * onPage changes page and hasMore.
     */
    FollowPageState state;
    final List<FollowEntity> users = new ArrayList<>();
    final UserAdapter adapter = new UserAdapter();
    /**
     * True from a sent request until onPage, so a second call to requestData cannot ask for the
     * same page twice.
     */
    boolean loading;

    public UserListPresenter(int kind) {
        this.kind = kind;
    }

    public void attach(BaseFollowableUserListActivity activity, FollowPageState state) {
        this.activity = activity;
        this.state = state;
        EventBusUtils.register(this);
        requestData();
    }

    /** Asks for the next page, unless one is on its way or the last has come. */
    public void requestData() {
        // With no state, a request already out, or no pages left, nothing is sent, but the refresh
        // indicator is still closed.
        if (state == null || loading || !state.hasMore) {
            if (activity != null) {
                activity.finishRefresh();
            }
            return;
        }
        // Set before the loader call, so a requestData made during the load returns early.
        loading = true;
        if (kind == FANS) {
            UserFollowLoader.loadFansList(state.rxTaskId, state.userId, state.userType, state.page, PAGE_SIZE);
        } else {
            UserFollowLoader.loadFollowList(state.rxTaskId, state.userId, state.userType, state.page, PAGE_SIZE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFansList(FansList event) {
        // The task id filter drops answers for other tasks on the same bus, and the kind check
        // keeps a fans list from reaching a follows presenter.
        if (kind == FANS && event.taskId == state.rxTaskId) {
            // ok needs success and both nested data levels; on failure onPage gets a null list and
            // hasMore false.
            boolean ok = event.success && event.data != null && event.data.data != null;
            onPage(ok, ok ? event.data.data.list : null, ok && event.data.data.hasMore);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowList(FollowList event) {
        if (kind == FOLLOWS && event.taskId == state.rxTaskId) {
            boolean ok = event.success && event.data != null && event.data.data != null;
            onPage(ok, ok ? event.data.data.list : null, ok && event.data.data.hasMore);
        }
    }

    void onPage(boolean ok, List<FollowEntity> page, boolean hasMore) {
        // Cleared before the activity check, so a presenter that is attached again can still send
        // requests.
        loading = false;
        if (activity == null) {
            return;
        }
        activity.hideLoadingView();
        activity.finishRefresh();
        // A failed answer leaves page and hasMore unchanged, so the next requestData asks for the
        // same page again; if page 2 fails, state.page stays 2.
        if (ok) {
            // Grows by one for each successful answer, even one with a null list, so the next
            // request asks for the following page.
            state.page++;
            state.hasMore = hasMore;
            if (page != null) {
                users.addAll(page);
            }
            adapter.notifyDataSetChanged();
        }
        // Judged on all users collected so far, so a failed later page does not show the empty
        // view over earlier rows.
        activity.showEmptyView(users.isEmpty());
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Builds a new manager on each call, with the attached activity as its context.
        return new LinearLayoutManager(activity);
    }

    public void destroy() {
        // With the activity null, an onPage that still arrives returns before touching any views.
        EventBusUtils.unregister(this);
        activity = null;
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatar;
        final TextView name;
        final TextView brief;
        final SubscribeTextView follow;

        UserHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.user_icon_image_view);
            name = (TextView) view.findViewById(R.id.user_name_textview);
            brief = (TextView) view.findViewById(R.id.desc_textview);
            follow = (SubscribeTextView) view.findViewById(R.id.layout_follow_button);
        }
    }

    class UserAdapter extends RecyclerView.Adapter<UserHolder> {
        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feeds_item_follow_user, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            // The click listener captures this final entity, so a tap opens the user that was
            // bound at that position.
            final FollowEntity user = users.get(position);
            holder.avatar.setImageURI(user.imageUrl);
            holder.name.setText(user.nickname);
            holder.brief.setText(user.brief);
            holder.follow.setVisibility(user.showFollowButton ? View.VISIBLE : View.GONE);
            holder.follow.setFollowable(user, false, "", "", "", position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageLauncher.buildUserPostcard(user.uid, 0, "", "", "").navigation(v.getContext());
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }
}
