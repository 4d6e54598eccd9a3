/*
 * Binds feeds to rows that show a cover image and a title. The adapter reads the list the caller
 * passed in, not a copy, so entries the owner adds appear once the adapter is notified. Each row's
 * text and image come from FeedsInfoAccessor, with fallbacks for missing data.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import venus.FeedJSONObject;
import venus.ImageEntity;
import venus.TitleEntity;

/**
 * The videos of a user page: cover and title of each feed the list holds.
 */
public class UserVideoAdapter extends RecyclerView.Adapter<UserVideoAdapter.VideoHolder> {
    final Context context;
    final List<FeedJSONObject> feeds;

    public UserVideoAdapter(Context context, List<FeedJSONObject> feeds) {
        this.context = context;
        this.feeds = feeds;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.feeds_item_user_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        FeedJSONObject feed = feeds.get(position);
        TitleEntity base = FeedsInfoAccessor.getBase(feed);
        // A missing base or display name gives an empty string, so a reused row does not keep an
        // earlier title.
        holder.title.setText(base == null || base.displayName == null ? "" : base.displayName);
        List<ImageEntity> covers = FeedsInfoAccessor.getCoverImage(feed);
        // Only the first cover is used; null is passed when the cover list is null or empty.
        holder.cover.setImageURI(covers == null || covers.isEmpty() ? null : covers.get(0).url);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return feeds == null ? 0 : feeds.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView cover;
        final TextView title;

        VideoHolder(View view) {
            super(view);
            cover = (SimpleDraweeView) view.findViewById(R.id.user_video_cover);
            title = (TextView) view.findViewById(R.id.user_video_title);
        }
    }
}
