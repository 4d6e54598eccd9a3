/*
 * Card block that shows a media author's avatar, level icon, name and brief, plus a relative
 * publish time for one feed item. Tapping the name or avatar opens the author's page.
 * onBindFeedsInfo reads the author through FeedsInfoAccessor. It takes the time from the feed's
 * publishTime but prefers the nested original entity's time when that is positive. The two static
 * helpers read raw values out of FeedsInfo and accept a null feed.
 */
package com.iqiyi.feeds.ui.card.block;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iqiyi.card.R;
import com.iqiyi.feeds.AvatarView;
import com.iqiyi.feeds.DateFormatter;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.VideoFeedNavHolder;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.FeedsInfo;
import venus.OriginalEntity;
import venus.wemedia.WeMediaEntity;

public class BlockMediaInfo extends VideoFeedNavHolder {
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.avatar_iv)
    AvatarView mAvatar;
    @BindView(R.id.name_tv)
    TextView mName;
    @BindView(R.id.publish_date_tv)
    TextView mPublishTime;
    @BindView(R.id.desc_tv)
    TextView mDesc;

    public BlockMediaInfo(Context context, ViewGroup parent) {
        super(context, parent, R.layout.block_media_info);
    }

    /**
     * Returns 0 for a null feed or a missing publishTime value, which still reaches the date
     * formatter.
     */
    public static long getPublishTime(FeedsInfo feedsInfo) {
        if (feedsInfo == null) {
            return 0;
        }
        Long l = feedsInfo._getLongValue("publishTime");
        return l != null ? l.longValue() : 0;
    }

    public static OriginalEntity getOriginalEntity(FeedsInfo feedsInfo) {
        // Returns null for a null feed; otherwise returns whatever _getValue finds under
        // "original".
        return feedsInfo == null ? null : feedsInfo._getValue("original", OriginalEntity.class);
    }

    @Override
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(feedsInfo);
        // With no author, the avatar, name and brief are not cleared and keep their previous
        // contents.
        if (weMediaEntity != null) {
            mAvatar.setImageURI(weMediaEntity.getHeadImage());
            mAvatar.setLevelIcon(weMediaEntity);
            mName.setText(weMediaEntity.getName());

            mDesc.setText(weMediaEntity.getBrief());
        }
        OriginalEntity originalEntity = getOriginalEntity(feedsInfo);
        long publishTime = getPublishTime(feedsInfo);
        // Example: feed publishTime 1000 and original publishTime 2000 gives 2000; an original
        // publishTime that is null or 0 keeps 1000.
        if (originalEntity != null && originalEntity.publishTime != null && originalEntity.publishTime > 0) {
            publishTime = originalEntity.publishTime;
        }

        mPublishTime.setText(DateFormatter.formatRelativeTime(publishTime));
    }

    @OnClick({ R.id.name_tv, R.id.avatar_iv })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.name_tv:
            case R.id.avatar_iv:
                openHomepage();
                break;
        }
    }

    void openHomepage() {
        // Reads the inherited feedsInfo field, so a tap uses whichever feed was last bound.
        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(feedsInfo);
        if (weMediaEntity != null) {
            PageLauncher.buildDefaultPostcard(String.valueOf(weMediaEntity.getEntityId()), "homepage_followed", "feed_card", "user_info").navigation();
        }
        // The click pingback is sent even when there is no author and so no navigation happened.
        new ClickPbParam("homepage_followed")
                .setCe(getCe())
                .setBlock("feed_card")
                .setRseat("user_info")
                .setContid(String.valueOf(FeedsInfoAccessor.getNewsId(feedsInfo)))
                .send();
    }
}
