/*
 * Follow recommendation card for a single user. On bind it fills the avatar, name, brief and level
 * icon from the inherited followable and sets up the subscribe button. As that button's listener
 * it sends a click pingback on follow taps. After a successful result it scrolls the list and
 * adjusts the follow channel's unread count, posting a FollowSuccessEvent.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FollowCardViewHolder;
import com.iqiyi.feeds.FollowDataManager;
import com.iqiyi.feeds.FollowSuccessEvent;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;

import venus.FeedsInfo;
import venus.star.FollowListStarEntity;
import venus.wemedia.FollowEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

/**
 * 关注 - 推荐 - 卡片
 */

public class BlockFollowRecommendUser extends FollowCardViewHolder implements SubscribeTextView.Listener {

    @BindView(R.id.avatar)
    AvatarView mAvatar;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.desc)
    TextView mDesc;

    @BindView(R.id.subscribe_tv)
    SubscribeTextView mSubscribeTextView;

    @BindView(R.id.feeds_card_bg)
    View mContainer;

    public BlockFollowRecommendUser(Context c, ViewGroup parent) {
        super(c, parent, R.layout.cell_follow_recommend_user);
        // Registers as the subscribe button's listener once in the constructor, so later binds
        // only need to set the followable.
        mSubscribeTextView.addListener(this);
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);

        // A null followable hides the avatar and clears only the name; desc and the subscribe
        // button keep their earlier content.
        if (followable != null) {
            ViewUtil.setVisibility(mAvatar, View.VISIBLE);
            mAvatar.setImageURI(followable.getHeadImage());
            mName.setText(followable.getName());
            mDesc.setText(getBrief2());
            if (followable instanceof FollowEntity) {
                mAvatar.setLevelIcon((FollowEntity)followable);
            } else if (followable instanceof WeMediaEntity) {
                mAvatar.setLevelIcon((WeMediaEntity)followable);
            } else {
                // Any other followable type, FollowListStarEntity included, hides the level icon
                // and returns before setFollowable, so the subscribe button is left as it was.
                if (followable instanceof FollowListStarEntity) {
                    // 不处理星聚的情况
                }
                mAvatar.hideLevelIcon();
                return;
            }
            // Only FollowEntity and WeMediaEntity reach this line. The followed flag comes from
            // the entity itself for FollowEntity and from FeedsInfoAccessor for WeMediaEntity.
            mSubscribeTextView.setFollowable(followable,
                    mSubscribeTextView.getContext(),
                    followable instanceof FollowEntity ? ((FollowEntity)followable).isFollowed() : FeedsInfoAccessor.isFollowed(feedsInfo),
                    "", "", "", getCe(), 0L);
        } else {
            ViewUtil.setVisibility(mAvatar, View.GONE);
            mName.setText("");
        }
    }

    @Override
    public void onUnfollowClick(Followable followable, int position, HashMap<String, String> contents) {

    }

    @Override
    public void onFollowClick(Followable followable, int position, HashMap<String, String> contents) {
        ClickInfo pingbackContext = buildTrackParams(mSubscribeTextView);
        // A null tracking context still sends the pingback, with null rpage and block.
        String rpage = null;
        String block = null;
        if (pingbackContext != null) {
            rpage = pingbackContext.rpage;
            block = pingbackContext.block;
        }
        // Position 0 is reported as unfollow and any other value as follow.
        String rseat = position == 0 ? "unfollow" : "follow";
        // upid falls back to an empty string when no followable is given.
        ClickPbParam clickPbParam = new ClickPbParam(rpage).setCe(getCe())
                .setBlock(block)
                .setRseat(rseat)
                .setParam("upid", followable == null ? "" : String.valueOf(followable.getEntityId()));
        clickPbParam.send();
    }

    @Override
    public void onFollowResult(Followable followable, SubscribeTextView view, int position, int status, boolean fromCache, HashMap<String, String> contents) {
        // Only status 0 or 1 has an effect; fromCache and contents are not consulted.
        if (status == 0 || status ==1) {
            FollowSuccessEvent mFollowSuccessEvent = new FollowSuccessEvent();

            // For position 0 the list scrolls horizontally by this item's width. In the follow
            // channel the unread count then rises by one, for example 3 becomes 4, and the event
            // is posted.
            if (position == 0) {
                if (getCallback()!= null && itemView != null) {
                    getCallback().smoothScrollBy(itemView.getWidth(),0);
                }
                if (isFromFollowChannel()) {
                    FollowDataManager.setUnreadCount(FollowDataManager.getUnreadCount() + 1);
                    EventBus.post(mFollowSuccessEvent);
                }
            } else if (position == 1) {
                // Position 1 only lowers the unread count by one in the follow channel and posts
                // the event; it does not scroll. Other positions do nothing.
                if (isFromFollowChannel()) {
                    FollowDataManager.setUnreadCount(FollowDataManager.getUnreadCount() - 1);
                    EventBus.post(mFollowSuccessEvent);
                }
            }
        }
    }


    @OnClick({R.id.avatar, R.id.name})
    public void onViewClick(View v) {
        if (v.getId() == R.id.feed_avatar || v.getId() == R.id.feed_name) {
            navigateToProfile();
        }
    }

    /**
     * Opens the profile page built from the entity id; nothing happens when followable is null.
     */
    void navigateToProfile() {
        if (followable != null) {
            PageLauncher.buildDefaultPostcard(String.valueOf(followable.getEntityId()), "", "","").navigation();
        }
    }

    protected boolean isFromFollowChannel() {
        // Returns false when the card, its info or its temp info entity is missing, so outside
        // that context the unread count is never touched.
        if (card != null && getCardInfo() != null && getCardInfo()._getTempInfoEntity() != null) {
            return getCardInfo()._getTempInfoEntity().isFromFollowChannel;
        }
        return false;
    }
}
