/*
 * Search-result block that shows an author as a Followable, with avatar, name, brief and a follow
 * button, and reports follow clicks and search pingbacks. onBindFeedsInfo reads the inherited
 * followable after the superclass binding runs. It picks the level icon and brief by the concrete
 * entity type and sets the follow button's state. The highlighted flag set during binding is
 * shared with onFollowResult, which skips the unread-count update for highlighted results.
 * bindBlock moves the end guideline by a fixed dimension sum. The show and click pingbacks both
 * merge two inner maps from the feed.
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

import com.iqiyi.card.R;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedsParamUtil;
import com.iqiyi.feeds.FollowCardViewHolder;
import com.iqiyi.feeds.FollowDataManager;
import com.iqiyi.feeds.FollowSuccessEvent;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.HighlightTextHelper;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.QisoClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.QisoShowPbParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;
import venus.card.entity.BlockEntity;
import venus.star.FollowListStarEntity;
import venus.wemedia.FollowEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

public class BlockSearchAuthor extends FollowCardViewHolder implements SubscribeTextView.Listener {
    /**
     * True only when the bound result has both highlight terms and a non-empty brief. It hides the
     * brief, takes the followed state from a FollowEntity, and makes onFollowResult return at
     * once.
     */
    boolean highlighted = false;


    public BlockSearchAuthor(Context context, ViewGroup parent) {
        super(context, parent, R.layout.block_search_author);
        // mSubscribeTextView must already be non-null at this point, so the views have to be bound
        // inside the superclass constructor or this line throws.
        mSubscribeTextView.addListener(this);
    }

    @BindView(R.id.avatar_iv)
    AvatarView mAvatar;

    @BindView(R.id.name_tv)
    TextView mName;
    @BindView(R.id.desc_tv)
    TextView mDesc;
    @BindView(R.id.guideline_end)
    Guideline mGuidelineEnd;
    @BindView(R.id.sub_follow_tv)
    SubscribeTextView mSubscribeTextView;

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
        if (followable != null) {
            ViewUtil.setVisibility(mAvatar, View.VISIBLE);
            mAvatar.setImageURI(followable.getHeadImage());

            // Search terms to highlight in the name; the unchecked cast assumes the list holds
            // strings.
            List<String> highLightList = (List<String>) feedsInfo._getListValue("SEARCH_HIGH_LIGHT_LIST", String.class);

            if (highLightList != null && !highLightList.isEmpty()) {
                mName.setText(HighlightTextHelper.highlightText(followable.getName(), highLightList));
            } else {
                mName.setText(followable.getName());
            }

            // desc stays empty for any entity type not handled below, which hides mDesc further
            // down.
            String desc = "";
            if (followable instanceof FollowEntity) {
                mAvatar.setLevelIcon((FollowEntity) followable);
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
            // Passed to the follow button as its block value. It becomes "homepage_followed" only
            // when a brief is shown without highlighting and stays empty otherwise.
            String latestFeedBlock = "";
            // An empty description hides mDesc and clears highlighted.
            if (!TextUtils.isEmpty(desc)) {
                // With highlight terms the brief text is cleared and mDesc is hidden, so a
                // highlighted result never shows its brief.
                if (highLightList != null && !highLightList.isEmpty()) {
                    highlighted = true;
                    mDesc.setText("");
                } else {
                    latestFeedBlock = "homepage_followed";
                    highlighted = false;
                    mDesc.setText(desc);
                }
                if (!highlighted) {
                    ViewUtil.setVisibility(mDesc, View.VISIBLE);
                } else {
                    ViewUtil.setVisibility(mDesc, View.GONE);

                }
            } else {
                highlighted = false;
                ViewUtil.setVisibility(mDesc, View.GONE);
            }
            // Example: the feed reports not followed, but a highlighted FollowEntity returns
            // isFollowed() true, so the button starts as followed.
            boolean followed = FeedsInfoAccessor.isFollowed(this.feedsInfo);
            if (highlighted && followable instanceof FollowEntity) {
                followed = ((FollowEntity) followable).isFollowed();
            }
            mSubscribeTextView.setFollowable(followable, mSubscribeTextView.getContext(),
                    followed, latestFeedBlock, "", "",
                    getCe(), 0);
        } else {
            // With no followable, the subscribe button and the highlighted flag keep their
            // previous state.
            ViewUtil.setVisibility(mAvatar, View.GONE);
            mName.setText("");
            mDesc.setText("");
        }
    }

    @Override
    public void bindBlock(BlockEntity block) {
        super.bindBlock(block);

        // The guideline offset is only applied for ConstraintLayout params; any other params leave
        // the guideline untouched.
        ViewGroup.LayoutParams lp = mGuidelineEnd.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            Context context = mGuidelineEnd.getContext();
            Resources r = context.getResources();
            // The gap is the sum of the two dimensions, truncated to whole pixels once after
            // adding.
            int gap = (int) (r.getDimension(R.dimen.pt_14) + r.getDimension(R.dimen.pt_2));
            ((ConstraintLayout.LayoutParams) lp).guideEnd = gap;

            // Setting the params again makes the layout pick up the new guideEnd.
            mGuidelineEnd.setLayoutParams(lp);
        }
    }

    @Override
    public void onFollowClick(Followable followable, int followAction, HashMap<String, String> extras) {
        ClickInfo pbContext = buildTrackParams(mSubscribeTextView);
        String rpage = null;
        String block = null;
        if (pbContext != null) {
            rpage = pbContext.rpage;
            block = pbContext.block;
        }
        // followAction 0 is reported as "unfollow" and any other value as "follow"; rpage stays
        // null when buildTrackParams returns no ClickInfo.
        String rseat = followAction == 0 ? "unfollow" : "follow";
        new ClickPbParam(rpage)
                .setCe(getCe())
                .setBlock("search_user")
                .setRseat(rseat)
                .setParam("upid", followable == null ? "" : String.valueOf(followable.getEntityId()))
                .send();
    }

    @Override
    public void onUnfollowClick(Followable followable, int followAction, HashMap<String, String> extras) {

    }

    @Override
    public void onFollowResult(Followable followable, SubscribeTextView view, int followAction, int resultCode, boolean authorFollow, HashMap<String, String> extras) {
        // Highlighted results and results outside the follow channel never change the unread
        // count.
        if (highlighted) return;

        if (!isFromFollowChannel()) {
            return;
        }

        // Only result codes 0 and 1 update anything; every other code leaves the count and the
        // event alone.
        if (resultCode == 0 || resultCode == 1) {
            int unreadCount = 0;
            FollowSuccessEvent event = new FollowSuccessEvent();
            // followAction 0 adds one to the unread count and 1 subtracts one, so a count of 5
            // becomes 6 or 4. Any other action returns before the count is saved or the event is
            // posted.
            if (followAction == 0) {
                unreadCount = FollowDataManager.getUnreadCount() + 1;
            } else if (followAction == 1) {
                unreadCount = FollowDataManager.getUnreadCount() - 1;
            } else {
                return;
            }
            FollowDataManager.setUnreadCount(unreadCount);
            EventBusUtils.post(event);
        }

    }

    @Override
    public void bindHolderObject(Object holderObject) {
        // The holder object must be a BlockEntity, or the cast throws ClassCastException.
        bindBlock((BlockEntity) holderObject);
    }

    @Override
    public void onPingbackParams(Map<String, String> params) {
        // The search show pingback goes out only while the base class reports none sent, and
        // always before the base handles the params.
        if (!isPingbackSent()) {
            new QisoShowPbParam()
                    .setParams(FeedsParamUtil.mergeInnerMaps(feedsInfo, "whlnetPingBackGlobalMeta", "itemPingBack"))
                    .send();
        }
        super.onPingbackParams(params);
    }

    protected boolean isFromFollowChannel() {
        // Returns false when there is no feed or no temporary info attached to it.
        if (feedsInfo == null || feedsInfo._getTempInfoEntity() == null) {
            return false;
        }
        return feedsInfo._getTempInfoEntity().isFromFollowChannel;
    }

    @Override
    public void reportClick() {
        super.reportClick();
        // Adds the search click pingback after the base click report, using the same merged maps
        // as the show pingback.
        new QisoClickPbParam()
                .setParams(FeedsParamUtil.mergeInnerMaps(feedsInfo, "whlnetPingBackGlobalMeta", "itemPingBack"))
                .send();
    }
}
