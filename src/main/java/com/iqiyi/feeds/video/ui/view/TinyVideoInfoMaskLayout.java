/*
 * Overlay on a short video showing the uploader's avatar and name, a follow button and a title,
 * all filled from a FeedsInfo by bindFeed. Follow taps on the subscribe button send a click
 * pingback built from the stored feed and the ce value supplied by the MaskEventListener. Avatar
 * taps go through ViewClickAspect and the TinyVideoMaskTask closure to dispatchMaskClick, which
 * passes the stored uploader id to the same listener. Both the pingback and the avatar callback
 * read the state left by the last bindFeed call.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.MusicNameView;
import com.iqiyi.feeds.SubscribeTextView;
import com.iqiyi.feeds.TinyVideoMaskTask;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

public class TinyVideoInfoMaskLayout extends RelativeLayout {
    /**
     * Built once, when the class loads, by the static initializer below.
     */
    private static JoinPoint.JoinPointInfo avatarClickStaticPart = null;
    FeedsInfo feedsInfo;
    String uploaderId;
    MaskEventListener maskEventListener;
    @BindView(R.id.v_video_tiny_mask_avatar)
    SimpleDraweeView vVideoTinyMaskAvatar;
    @BindView(R.id.tv_video_tiny_mask_name)
    TextView tvVideoTinyMaskName;
    @BindView(R.id.btn_video_tiny_mask_follow)
    SubscribeTextView btnVideoTinyMaskFollow;
    @BindView(R.id.ll_video_tiny_mask_user_info_layout)
    LinearLayout llVideoTinyMaskUserInfoLayout;
    @BindView(R.id.tv_video_tiny_mask_content)
    TextView tvVideoTinyMaskContent;
    @BindView(R.id.iv_video_tiny_mask_music_icon)
    ImageView ivVideoTinyMaskMusicIcon;
    @BindView(R.id.tv_video_tiny_mask_music_name)
    MusicNameView tvVideoTinyMaskMusicName;
    @BindView(R.id.ll_video_tiny_mask_music_layout)
    LinearLayout llVideoTinyMaskMusicLayout;
    @BindView(R.id.ll_video_info_operation_bottom)
    LinearLayout llVideoInfoOperationBottom;

    static {
        initJoinPointStaticPart();
    }

    public TinyVideoInfoMaskLayout(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public TinyVideoInfoMaskLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    // Describes the onAvatarClick execution for the click aspect.
    private static void initJoinPointStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("TinyVideoInfoMaskLayout.java", TinyVideoInfoMaskLayout.class);
        avatarClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAvatarClick", "com.iqiyi.feeds.video.ui.view.TinyVideoInfoMaskLayout", "", "", "",
                        "void"), 157);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.item_video_tiny_mask, this, true);

        // Must come before addListener, because btnVideoTinyMaskFollow stays null until the views
        // are bound.
        ButterKnife.bind(this);

        btnVideoTinyMaskFollow.addListener(new SubscribeTextView.Listener() {
            @Override
            public void onFollowClick(Followable followable, int type, HashMap<String, String> customParams) {
                // Type 1 maps to "subscribe" and 0 to "subscribe_collection"; any other type
                // leaves rseat null, so no pingback is sent.
                String rseat = null;
                if (type == 1) {
                    rseat = "subscribe";
                } else if (type == 0) {
                    rseat = "subscribe_collection";
                }
                if (!TextUtils.isEmpty(rseat)) {
                    // Reads feedsInfo when the click happens, so the ids describe the last feed
                    // bound, including null if none was bound.
                    new ClickPbParam("small_video_detail")
                            .setBlock("play_player")
                            .setRseat(rseat)
                            .setCe(getCe())
                            .setContid(FeedsIds.getAlbumIdString(feedsInfo, true))
                            .setParam("r_tvid", FeedsIds.getTvIdString(feedsInfo, true))
                            .setR(FeedsIds.getTvIdString(feedsInfo, false))
                            .setParams(CardPingbackConst.make_feed_pingback_customPrams(feedsInfo))
                            .send();
                }
            }

            @Override
            public void onUnfollowClick(Followable followable, int type, HashMap<String, String> customParams) {
                // No-op
            }

            @Override
            public void onFollowResult(Followable followable, SubscribeTextView view, int taskId, int errorCode, boolean isPayload, HashMap<String, String> customParams) {
                // No-op
            }
        });
        btnVideoTinyMaskFollow.setAlwaysVisible();
    }

    // The click is routed through ViewClickAspect, which runs dispatchMaskClick via the closure.
    @OnClick(R.id.v_video_tiny_mask_avatar)
    public void onAvatarClick() {
        JoinPoint joinPoint = JoinPointFactory.makeJP(avatarClickStaticPart, this, this);
        // Only this view and the join point go into the closure; the aspect decides whether
        // dispatchMaskClick runs.
        ViewClickAspect.aspectOf().aroundViewClick(new TinyVideoMaskTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Does nothing without a listener. uploaderId is null unless the last non-null feed bound has a
     * positive uploader id.
     */
    public static final void dispatchMaskClick(TinyVideoInfoMaskLayout mask, JoinPoint jp) {
        if (mask.maskEventListener != null) {
            mask.maskEventListener.onUploaderSelected(mask.uploaderId);
        }
    }

    /**
     * Falls back to an empty string with no listener, so the pingback's ce is never null from
     * here.
     */
    private String getCe() {
        if (null != maskEventListener) {
            return maskEventListener.provideCe();
        }
        return "";
    }

    public void bindFeed(FeedsInfo info) {
        this.feedsInfo = info;
        // A null feed replaces the stored one but leaves every view showing the previous content.
        if (this.feedsInfo == null) return;

        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(this.feedsInfo);
        // Reset first, so a feed whose uploader id is 0 or below does not keep the id of the
        // previous feed.
        uploaderId = null;

        if (weMediaEntity != null) {
            vVideoTinyMaskAvatar.setImageURI(weMediaEntity.getHeadImage());
            String nickName = weMediaEntity.nickName;
            if (weMediaEntity.uploaderId > 0) {
                uploaderId = String.valueOf(weMediaEntity.uploaderId);
            }
            tvVideoTinyMaskName.setText(nickName);
        }
        // Called even when the feed has no WeMediaEntity, with the follow state and news id read
        // from the feed.
        btnVideoTinyMaskFollow.setFollowable(weMediaEntity, getContext(), FeedsInfoAccessor.isFollowed(this.feedsInfo), "small_video_detail", "feed_card", "follow", FeedsInfoAccessor.getNewsId(this.feedsInfo));

        boolean isBaseTitleShow = false;
        if (FeedsInfoAccessor.getBase(feedsInfo) != null) {
            // Prefers fantasyTitle and falls back to displayName, trimmed; an empty fantasyTitle
            // with displayName " Cat " shows "Cat".
            String baseTitle = FeedsInfoAccessor.getBase(feedsInfo).fantasyTitle;
            if (TextUtils.isEmpty(baseTitle)) {
                baseTitle = FeedsInfoAccessor.getBase(feedsInfo).displayName;
            }
            if (!TextUtils.isEmpty(baseTitle)) {
                isBaseTitleShow = true;
                tvVideoTinyMaskContent.setText(baseTitle.trim());
            }
        }

        // Hides the content line when neither title is present, and shows it again when a later
        // feed has one.
        ViewUtil.setVisibility(tvVideoTinyMaskContent, isBaseTitleShow ? VISIBLE : GONE);

    }

    public void setMaskEventListener(MaskEventListener listener) {
        this.maskEventListener = listener;
    }

    /**
     * provideCe supplies the pingback's ce value; onUploaderSelected receives the uploader id as a
     * string, or null.
     */
    public interface MaskEventListener {
        String provideCe();

        void onUploaderSelected(String uploader);
    }
}
