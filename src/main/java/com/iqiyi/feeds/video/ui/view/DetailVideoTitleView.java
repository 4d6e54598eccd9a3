/*
 * Shows the top of a video detail page: a title, an optional episode card, an auto-play switch, a
 * next-play row and a description block that the user expands by tapping the title row.
 * setFeedsInfo and setParamProvider supply values for pingbacks. bindExtraInfo fills the episode
 * card and the description text and collapses the block, and resetViews hides every optional part.
 * The two click listener classes read episode, feedsInfo and describeController directly, and the
 * description listener creates the toggler that bindExtraInfo later discards.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.CardStyle;
import com.iqiyi.feeds.ExpandToggler;
import com.iqiyi.feeds.ItemEventListener;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.PlaySettings;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.TagTextHelper;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.libraries.utils.ViewUtil;

import org.teldetix.android.widgets.IOSSwitchView;

import venus.FeedsInfo;
import venus.episode.Episode;
import venus.episode.FeedExtraInfo;

public class DetailVideoTitleView extends LinearLayout {
    protected ItemEventListener itemListener;
    protected CardStyle episodeTitleLabel;
    /**
     * These are package-private so the click listeners can read them; the description listener
     * builds describeController lazily, and each bindExtraInfo that passes its guard sets it back
     * to null.
     */
    Episode episode;
    FeedsInfo feedsInfo;
    ExpandToggler describeController;
    /**
     * The last bound data, compared by reference so that binding the same object again is skipped.
     */
    private FeedExtraInfo extraInfo;

    @BindView(R.id.tv_video_detail_title)
    TextView tvVideoDetailTitle;

    @BindView(R.id.iv_video_detail_more)
    ImageView ivVideoDetailMore;

    @BindView(R.id.iv_video_detail_episode)
    SimpleDraweeView ivVideoDetailEpisode;

    @BindView(R.id.tv_video_detail_episode_title)
    TextView tvVideoDetailEpisodeTitle;

    @BindView(R.id.tv_video_detail_episode_tag)
    TextView tvVideoDetailEpisodeTag;

    @BindView(R.id.iv_video_detail_episode_more)
    ImageView ivVideoDetailEpisodeMore;

    @BindView(R.id.rl_video_detail_episode)
    RelativeLayout rlVideoDetailEpisode;

    @BindView(R.id.auto_play_button)
    IOSSwitchView mAutoPlayButton;

    @BindView(R.id.next_play_layout)
    View mNextPlayLayout;

    @BindView(R.id.tv_video_detail_describe_title)
    TextView tvVideoDetailDescribeTitle;

    @BindView(R.id.tv_video_detail_describe_content)
    TextView tvVideoDetailDescribeContent;

    @BindView(R.id.rl_video_detail_title)
    ViewGroup rlVideoDetailTitle;

    @BindView(R.id.ll_video_detail_describe)
    LinearLayout llVideoDetailDescribe;

    @BindView(R.id.fl_video_detail_more)
    FrameLayout flVideoDetailMore;

    /**
     * This may stay null, in which case getCe returns an empty string.
     */
    private LoginRequestParams paramProvider;

    public DetailVideoTitleView(Context context) {
        super(context);
        init(context);
    }

    public DetailVideoTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflation must come first, because ButterKnife.bind looks up the @BindView ids among the
        // children just added to this layout.
        inflate(context, R.layout.video_detail_title_view, this);
        ButterKnife.bind(this);

        mAutoPlayButton.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(View view, boolean state) {
                // Stores the new switch state before notifying the item listener, which receives
                // the same boolean.
                PlaySettings.setAutoContinuePlay(state);
                if (itemListener != null) {
                    itemListener.onDataLoading(state);
                }
            }
        });

        mAutoPlayButton.setStateOnly(PlaySettings.isAutoPlayEnabled());

        // setJustificationMode exists only from API 26, so older devices keep the default
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvVideoDetailTitle.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        rlVideoDetailEpisode.setOnClickListener(new DetailVideoEpisodeClickListener(this));

        DetailVideoDescribeClickListener clickListener = new DetailVideoDescribeClickListener(this);
        rlVideoDetailTitle.setOnClickListener(clickListener);

        // The view starts with the episode card and the description hidden and the title row
        // unclickable until data is bound.
        resetViews();
    }

    private void measureView(View view) {
        // An exact screen width with an unspecified height yields the height the content needs
        // when it spans the full screen width.
        int w = View.MeasureSpec.makeMeasureSpec(SystemScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }

    // Lets the separate click listener classes reach the private measure helper.
    static void callMeasureView(DetailVideoTitleView owner, View view) {
        owner.measureView(view);
    }

    private void hideMoreAndDisable() {
        ViewUtil.setVisibility(ivVideoDetailMore, GONE);
        rlVideoDetailTitle.setEnabled(false);
    }

    final String getCe() {
        LoginRequestParams pv = this.paramProvider;
        return pv != null ? pv.getCe() : "";
    }

    public void showNextPlay() {
        ViewUtil.setVisibility(mNextPlayLayout, VISIBLE);
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        // A null argument is ignored, so the description listener keeps using the previous
        // feedsInfo.
        if (feedsInfo == null) {
            return;
        }
        this.feedsInfo = feedsInfo;
    }

    public void bindEpisode(Episode episodeInfo) {
        // Null hides the card but leaves the previous episode field in place.
        if (episodeInfo == null) {
            ViewUtil.setVisibility(rlVideoDetailEpisode, GONE);
            return;
        }
        episode = episodeInfo;

        ViewUtil.setVisibility(rlVideoDetailEpisode, VISIBLE);
        // The returned CardStyle is stored and passed back on the next call; the title gets the
        // fixed tag text at 11dp, in white on the highlight colour.
        episodeTitleLabel = TagTextHelper.bindTextTag(tvVideoDetailEpisodeTitle, episodeTitleLabel,
                episodeInfo.getEpisodeTitle(), "正片", SizeUtils.dp2px(11.f), Color.WHITE, getResources().getColor(R.color.video_grid_highlight));
        ivVideoDetailEpisode.setImageURI(episodeInfo.coverImage);
        if (!TextUtils.isEmpty(episodeInfo.subordinateTitle)) {
            ViewUtil.setVisibility(tvVideoDetailEpisodeTag, VISIBLE);
            tvVideoDetailEpisodeTag.setText(episodeInfo.subordinateTitle);
        } else {
            ViewUtil.setVisibility(tvVideoDetailEpisodeTag, GONE);
        }
    }

    public void bindExtraInfo(FeedExtraInfo data) {
        // This is a reference check, so a new object with equal content is still bound again.
        if (data == null || extraInfo == data) {
            return;
        }
        this.extraInfo = data;
        bindEpisode(data.episodeInfo);

        if (data.basicInfo != null) {
            // With both fields set, the header is the formatted time, three spaces, then the
            // formatted view count. With only the count there is no leading gap, and with neither
            // the header is empty and hidden.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(data.basicInfo.publishTime)) {
                builder.append(String.format(getResources().getString(2131689575), data.basicInfo.publishTime));
                builder.append("   ");
            }
            if (!TextUtils.isEmpty(data.basicInfo.displayViewCount)) {
                builder.append(String.format(getResources().getString(2131689576), data.basicInfo.displayViewCount));
            }
            String title = builder.toString();

            ViewUtil.setVisibility(tvVideoDetailDescribeTitle, TextUtils.isEmpty(title) ? GONE : VISIBLE);
            tvVideoDetailDescribeTitle.setText(title);

            tvVideoDetailDescribeContent.setText(data.basicInfo.summary);
            ViewUtil.setVisibility(tvVideoDetailDescribeContent, TextUtils.isEmpty(data.basicInfo.summary) ? GONE : VISIBLE);

            // Restores WRAP_CONTENT so that the next measure in the description listener sizes the
            // block to the new text.
            ViewGroup.LayoutParams lp = llVideoDetailDescribe.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llVideoDetailDescribe.setLayoutParams(lp);

            showDescribeEntry();
        } else {
            // Without basicInfo there is nothing to expand, so the arrow is hidden and the title
            // row is disabled.
            hideMoreAndDisable();
        }

        // This runs on both branches: dropping the toggler forces a fresh measure on the next tap,
        // and the arrow and the block return to the collapsed state.
        describeController = null;
        ivVideoDetailMore.setRotation(0);
        ViewUtil.setVisibility(llVideoDetailDescribe, GONE);
    }

    public void hideNextPlay() {
        ViewUtil.setVisibility(mNextPlayLayout, GONE);
    }

    /**
     * This does not clear episode, feedsInfo or extraInfo, so a later bindExtraInfo with the same
     * object is still skipped.
     */
    public void resetViews() {
        ViewUtil.setVisibility(rlVideoDetailEpisode, GONE);
        ViewUtil.setVisibility(llVideoDetailDescribe, GONE);
        hideMoreAndDisable();
    }

    public void showDescribeEntry() {
        ViewUtil.setVisibility(ivVideoDetailMore, VISIBLE);
        // A disabled view does not fire its click listener, so re-enabling the row lets
        // description taps through again after hideMoreAndDisable.
        rlVideoDetailTitle.setEnabled(true);
    }

    public void setOnItemEventListener(ItemEventListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setParamProvider(LoginRequestParams pv) {
        this.paramProvider = pv;
    }

    public void setTitle(String title) {
        tvVideoDetailTitle.setText(title);
    }
}
