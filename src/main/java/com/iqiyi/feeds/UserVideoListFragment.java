/*
 * Video tab of a user page. newInstance stores the user id and the type in the fragment arguments.
 * loadData parses userId as a number and asks the loader for one page of that type, starting after
 * the holder's last id. The adapter is built over listHolder's own feed list, so loaded pages show
 * in it.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.feeds.ui.profile.fragment.BaseUserInfoVideoListFragment;

/**
 * A user page's video tab: pages of the user's feeds of one type ("type"), each page asked after
 * the last record's time.
 */
public class UserVideoListFragment extends BaseUserInfoVideoListFragment {
    static final int PAGE_SIZE = 20;

    public static UserVideoListFragment newInstance(String userId, int type) {
        UserVideoListFragment fragment = new UserVideoListFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void loadData() {
        long targetId;
        try {
            // Long.parseLong also throws NumberFormatException for null, so a missing or
            // non-numeric id ends loading with no request.
            targetId = Long.parseLong(userId);
        } catch (NumberFormatException e) {
            hideLoading();
            return;
        }
        // Without arguments the type is 0; getInt also returns 0 when the key is absent.
        int type = getArguments() == null ? 0 : getArguments().getInt("type");
        // The holder's last id is the cursor, so each call continues after the records already
        // loaded.
        UserFollowLoader.loadUserVideoList(rxTaskId, targetId, type, listHolder.getLastId(), PAGE_SIZE);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected UserVideoAdapter createAdapter() {
        // The adapter shares the holder's list rather than a copy.
        return new UserVideoAdapter(getContext(), listHolder.getFeeds());
    }

    @Override
    protected String getEmptyHint() {
        return getString(R.string.user_videos_empty);
    }
}
