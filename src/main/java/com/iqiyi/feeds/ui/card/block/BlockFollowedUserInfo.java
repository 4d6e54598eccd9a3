/*
 * Shows the avatar and name of the followed user behind the followable field, which is read after
 * super.onBindFeedsInfo. FollowEntity and WeMediaEntity users get a level icon, and every other
 * type has it hidden. Clicks on the avatar or the name go to onViewClick, which wraps the call in
 * a join point for ViewClickAspect. The aspect runs onViewClickBody, and that opens the user's
 * profile page through PageLauncher using the entity id. Without a followable, the avatar is
 * hidden, the name is cleared, and a click opens nothing.
 */
package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.BlockFollowedUserInfoClickTask;
import com.iqiyi.feeds.FollowCardViewHolder;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.libraries.utils.ViewUtil;

import venus.FeedsInfo;
import venus.star.FollowListStarEntity;
import venus.wemedia.FollowEntity;
import venus.wemedia.WeMediaEntity;

public class BlockFollowedUserInfo extends FollowCardViewHolder {
    /**
     * Built once in the static initializer and reused for every click join point.
     */
    private static JoinPoint.StaticPart onViewClickStaticPart = null;

    @BindView(R.id.feed_avatar)
    AvatarView mAvatar;
    @BindView(R.id.feed_name)
    TextView mName;

    static {
        initJoinPoints();
    }

    public BlockFollowedUserInfo(Context context, ViewGroup root) {
        super(context, root, R.layout.feed_block_followed_user_info);
    }

    // Body of onViewClick, run through the view click aspect.
    public static final void onViewClickBody(BlockFollowedUserInfo info, View view, JoinPoint joinPoint) {
        // Only the avatar and name ids open the profile; any other id is ignored.
        int id = view.getId();
        if (id == R.id.feed_avatar || id == R.id.feed_name) {
            info.openUserProfile();
        }
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("BlockFollowedUserInfo.java", BlockFollowedUserInfo.class);
        // Describes the onViewClick signature for the join point given to the click aspect.
        onViewClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClick", "com.iqiyi.feeds.ui.card.block.BlockFollowedUserInfo", "android.view.View",
                "view", "", "void"), 60);
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo item) {
        super.onBindFeedsInfo(item);

        if (followable != null) {
            ViewUtil.setVisibility(mAvatar, View.VISIBLE);
            mAvatar.setImageURI(followable.getHeadImage());
            mName.setText(followable.getName());

            // Only FollowEntity and WeMediaEntity get a level icon; star entities and all other
            // types hide it.
            if (followable instanceof FollowEntity) {
                mAvatar.setLevelIcon(((FollowEntity) followable));
            } else if (followable instanceof WeMediaEntity) {
                mAvatar.setLevelIcon((WeMediaEntity) followable);
            } else if (followable instanceof FollowListStarEntity) {
                mAvatar.hideLevelIcon();
            } else {
                mAvatar.hideLevelIcon();
            }

        } else {
            // The name is cleared rather than hidden, so it keeps its space in the layout.
            ViewUtil.setVisibility(mAvatar, View.GONE);
            mName.setText("");
        }
    }

    @OnClick({R.id.feed_avatar, R.id.feed_name})
    public void onViewClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(onViewClickStaticPart, this, this, view);
        ViewClickAspect clickAspect = ViewClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        // The real work happens in onViewClickBody, which the aspect reaches through this task and
        // its args array.
        clickAspect.aroundClick(new BlockFollowedUserInfoClickTask(args).linkClosureAndJoinPoint(69648));
    }

    void openUserProfile() {
        // With no followable, nothing opens; otherwise the entity id is turned into a string and
        // passed as the only non-empty postcard argument.
        if (followable != null) {
            String fanId = String.valueOf(followable.getEntityId());
            PageLauncher.buildDefaultPostcard(fanId, "", "", "").navigation();
        }
    }
}
