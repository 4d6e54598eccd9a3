/*
 * Holder that picks the feed's followable entity on each bind and exposes its description through
 * getBrief2. Keys are checked in a fixed order, and FollowUtils is the fallback.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

import venus.FeedsInfo;
import venus.star.FollowListStarEntity;
import venus.wemedia.FollowEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

public class FollowCardViewHolder extends VideoFeedNavHolder {

    protected Followable followable;

    public FollowCardViewHolder(Context context, ViewGroup parent, int position) {
        super(context, parent, position);
    }

    @Override
    protected void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        // Reset first so a reused holder never keeps the previous feed's entity, including when
        // the feed is null.
        followable = null;
        if (feedsInfo != null) {
            // The first present key wins, in the order weMedia, star, user: a feed with both star
            // and user yields the star entity.
            if (feedsInfo.containsKey("weMedia")) {
                followable = (Followable) feedsInfo._getValue("weMedia", WeMediaEntity.class);
            } else if (feedsInfo.containsKey("star")) {
                followable = (Followable) feedsInfo._getValue("star", FollowListStarEntity.class);
            } else if (feedsInfo.containsKey("user")) {
                followable = (Followable) feedsInfo._getValue("user", FollowEntity.class);
            } else {
                followable = FollowUtils.getFollowEntity(feedsInfo);
            }
        }
    }

    protected String getBrief2() {
        // Null, or any other Followable type, gives an empty string. Star entities use description
        // rather than getBrief.
        if (followable == null) return "";
        else if (followable instanceof FollowEntity) {
            return ((FollowEntity) followable).getBrief();
        } else if (followable instanceof WeMediaEntity) {
            return ((WeMediaEntity) followable).getBrief();
        } else if (followable instanceof FollowListStarEntity){
            return ((FollowListStarEntity) followable).description;
        }
        return "";
    }
}
