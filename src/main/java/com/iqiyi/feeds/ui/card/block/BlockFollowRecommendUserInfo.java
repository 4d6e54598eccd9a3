/*
 * Fills one recommended-user block with an avatar, a name, an optional description and a subscribe
 * button, all from the followable field read after super.onBindFeedsInfo. A search highlight list
 * on the item decides whether the name and description are highlighted. It also sets the
 * highlighted flag, which picks the follow state and extra params given to the button. The button
 * calls back into this holder: onFollowClick sends a click pingback, and onFollowResult adjusts
 * the shared unread count in FollowDataManager and posts a FollowSuccessEvent, but only for
 * non-highlighted cards from the follow channel.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfo;
import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FollowCardViewHolder;
import com.iqiyi.feeds.FollowDataManager;
import com.iqiyi.feeds.FollowSuccessEvent;
import com.iqiyi.feeds.HighlightTextHelper;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;
import java.util.List;

import venus.FeedsInfo;
import venus.card.entity.BlockEntity;
import venus.star.FollowListStarEntity;
import venus.wemedia.FollowEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

public class BlockFollowRecommendUserInfo extends FollowCardViewHolder implements SubscribeTextView.Listener {

    @BindView(R.id.feed_avatar_31a)
    AvatarView mAvatar;
    @BindView(R.id.feed_name_31e)
    TextView mName;
    @BindView(R.id.feed_desc_31b)
    TextView mDesc;
    @BindView(R.id.feed_subscribe_text_view)
    SubscribeTextView mSubscribeTextView;
    @BindView(R.id.feed_guideline_end)
    Guideline mGuidelineEnd;

    /**
     * Reset on each bind that has a followable; true only when a description is shown and a
     * highlight list is present, and onFollowResult reads it to skip unread-count updates.
     */
    boolean highlighted = false;

    public BlockFollowRecommendUserInfo(Context context, ViewGroup root) {
        super(context, root, R.layout.feed_block_follow_recommend_user_info);
        // Registers this holder so the button's follow click and follow result callbacks land in
        // the overridden listener methods below.
        mSubscribeTextView.addListener(this);
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo item) {
        // The code below reads followable and feedsInfo only after this call.
        super.onBindFeedsInfo(item);

        if (followable != null) {
            ViewUtil.setVisibility(mAvatar, View.VISIBLE);
            mAvatar.setImageURI(followable.getHeadImage());
            // A null or empty list under this key means plain, unhighlighted text for both the
            // name and the description.
            List<String> highlightList = item._getListValue("SEARCH_HIGH_LIGHT_LIST", String.class);
            if (highlightList != null && !highlightList.isEmpty()) {
                mName.setText(HighlightTextHelper.highlight(followable.getName(), highlightList));
            } else {
                mName.setText(followable.getName());
            }

            // Passed to setFollowable as the extra parameter; it stays empty unless a description
            // is shown without highlighting, in which case it becomes "homepage_followed".
            String appendParams = "";
            String desc = "";
            // FollowEntity and WeMediaEntity show a level icon and use their brief; star entities
            // hide the icon and use their description field; any other type hides the icon and
            // leaves desc empty, so the description is hidden.
            if (followable instanceof FollowEntity) {
                mAvatar.setLevelIcon(((FollowEntity) followable));
                desc = ((FollowEntity) followable).getBrief();
            } else if (followable instanceof WeMediaEntity) {
                mAvatar.setLevelIcon((WeMediaEntity) followable);
                desc = ((WeMediaEntity) followable).getBrief();
            } else if (followable instanceof FollowListStarEntity) {
                mAvatar.hideLevelIcon();
                desc = ((FollowListStarEntity) followable).description;
            } else {
                mAvatar.hideLevelIcon();
            }
            // An empty or null brief hides the description. In that case highlighted is false,
            // and appendParams stays empty.
            if (TextUtils.isEmpty(desc)) {
                highlighted = false;
                ViewUtil.setVisibility(mDesc, View.GONE);
            } else {
                ViewUtil.setVisibility(mDesc, View.VISIBLE);
                // Example: desc "abc" with list ["a"] gives highlighted true and appendParams "";
                // desc "abc" with no list gives highlighted false and "homepage_followed".
                if (highlightList != null && !highlightList.isEmpty()) {
                    highlighted = true;
                    appendParams = "";
                    mDesc.setText(HighlightTextHelper.highlight(desc, highlightList));
                } else {
                    highlighted = false;
                    appendParams = "homepage_followed";
                    mDesc.setText(desc);
                }
            }

            // The default follow state comes from feedsInfo; only a highlighted FollowEntity uses
            // the entity's own isFollowed instead.
            boolean isSubed = FeedsInfoAccessor.isFollowed(feedsInfo);
            if (highlighted && followable instanceof FollowEntity) {
                isSubed = ((FollowEntity) followable).isFollowed();
            }

            mSubscribeTextView.setFollowable(followable, mSubscribeTextView.getContext(), isSubed, appendParams, "", "", getCe(), 0L);
        } else {
            // Without a followable, the avatar is hidden and the texts are cleared; the subscribe
            // button and the highlighted flag are not touched here.
            ViewUtil.setVisibility(mAvatar, View.GONE);
            mName.setText("");
            mDesc.setText("");
        }
    }

    @Override
    public void bindBlock(BlockEntity b) {
        super.bindBlock(b);

        // Moves the end guideline so it sits at the sum of two dimension resources from the
        // parent's end; the float sum is truncated to int, and other layout param types are left
        // alone.
        ViewGroup.LayoutParams layoutParams = mGuidelineEnd.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            Resources resources = mGuidelineEnd.getContext().getResources();
            ((ConstraintLayout.LayoutParams) layoutParams).guideEnd = (int) (
                    resources.getDimension(R.dimen.feed_dimen_7f0700d3) +
                            resources.getDimension(R.dimen.feed_dimen_7f0700d2)
            );
            mGuidelineEnd.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onFollowResult(Followable followable, SubscribeTextView subscribeTextView, int requestFollowState, int resultCode, boolean followStatus, HashMap<String, String> params) {
        // Highlighted cards end here, so they never change the unread count or post an event.
        if (highlighted) {
            return;
        }
        // Acts only for follow-channel cards with result code 0 or 1; request state 0 adds one to
        // the unread count, state 1 subtracts one, and any other state does nothing.
        if (isFromFollowChannel() && (resultCode == 0 || resultCode == 1)) {
            FollowSuccessEvent followSuccessEvent = new FollowSuccessEvent();
            switch (requestFollowState) {
                case 0: {
                    FollowDataManager.setUnreadCount(FollowDataManager.getUnreadCount() + 1);
                    EventBusUtils.post(followSuccessEvent);
                    break;
                }
                case 1: {
                    FollowDataManager.setUnreadCount(FollowDataManager.getUnreadCount() - 1);
                    EventBusUtils.post(followSuccessEvent);
                    break;
                }
            }
        }
    }

    /**
     * Intentionally empty; unfollow clicks send no pingback from this block.
     */
    @Override
    public void onUnfollowClick(Followable followable, int followStatus, HashMap<String, String> params) {

    }

    @Override
    public void onFollowClick(Followable followable, int followStatus, HashMap<String, String> params) {
        // rpage and block stay null when no tracking context is built, and the pingback is still
        // sent.
        ClickInfo pingbackContext = buildTrackParams(mSubscribeTextView);
        String rpage = null;
        String block = null;
        if (pingbackContext != null) {
            rpage = pingbackContext.rpage;
            block = pingbackContext.block;
        }
        // A followStatus of 0 gives rseat "unfollow", and any other value gives "follow"; upid is
        // the entity id, or "" when followable is null.
        String rseat = followStatus == 0 ? "unfollow" : "follow";
        new ClickPbParam(rpage)
                .setCe(getCe())
                .setBlock(block)
                .setRseat(rseat)
                .setParam("upid", followable == null ? "" : String.valueOf(followable.getEntityId()))
                .send();
    }

    @Override
    public void bindHolderObject(Object o) {
        // Fails with ClassCastException if given anything other than a BlockEntity.
        bindBlock((BlockEntity) o);
    }

    protected boolean isFromFollowChannel() {
        // False when there is no feedsInfo or no temp info entity, which blocks the unread-count
        // update in onFollowResult.
        if (feedsInfo == null || feedsInfo._getTempInfoEntity() == null) {
            return false;
        }
        return feedsInfo._getTempInfoEntity().isFromFollowChannel;
    }
}
