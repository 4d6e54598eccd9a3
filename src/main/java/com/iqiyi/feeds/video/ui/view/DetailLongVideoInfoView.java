/*
 * Shows the information block for a long video: a title, a line with a hot score and tag, an
 * expandable brief prefixed by a label chosen from the play type, an optional social score, and a
 * VIP purchase button. bindEpisode has to run before bindVipButton, which reads the stored
 * episode, and setVideoParamProvider has to run before clicks on the button are logged. The stored
 * album, the cached title and the tag persist across bindEpisode calls, so a later episode with
 * missing data falls back to values from an earlier one.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.WalletNavigator;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.EpisodeRequests;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.PassportStore;
import com.iqiyi.feeds.ExpandableTextView;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import org.velreren.widget.R;

import venus.episode.Episode;
import venus.episode.EpisodeButton;
import venus.history.AlbumEntity;

public class DetailLongVideoInfoView extends LinearLayout {

    @BindView(R2.id.btn_video_detail_long_info_vip)
    EpisodeButtonView btnVideoDetailLongInfoVip;
    @BindView(R2.id.v_video_detail_long_info_divider1)
    View vVideoDetailLongInfoDivider1;
    @BindView(R2.id.tv_video_detail_long_info_title)
    TextView tvVideoDetailLongInfoTitle;
    @BindView(R2.id.tv_video_detail_long_info_type)
    TextView tvVideoDetailLongInfoType;
    @BindView(R2.id.score_text)
    TextView score_text;
    @BindView(R2.id.long_video_score)
    TextView long_video_score;
    @BindView(R2.id.long_video_detail)
    ExpandableTextView long_video_detail;
    Episode episode;
    AlbumEntity album;
    LoginRequestParams videoParamProvider;
    String scoreFormat;
    /**
     * Last non-empty album title seen for a play type 1 episode; also the result when resolveTitle
     * gets null.
     */
    String cachedAlbumTitle = "";
    /**
     * Taken from the first non-empty album tag and never replaced afterwards, so later episodes
     * keep showing that same tag.
     */
    String tagText;

    public DetailLongVideoInfoView(Context context) {
        super(context);
        initView(context);
    }

    public DetailLongVideoInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_detail_long_video_info, this);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);
        tvVideoDetailLongInfoTitle.setMaxLines(2);
        tvVideoDetailLongInfoType.setMaxLines(1);
        scoreFormat = getResources().getString(R.string.long_video_score_format);
        btnVideoDetailLongInfoVip.applyWhiteStyle();
        // Blinking starts one second after inflation, posted through the button's message queue.
        btnVideoDetailLongInfoVip.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnVideoDetailLongInfoVip.enableBlink();
            }
        }, 1000);
        btnVideoDetailLongInfoVip.setExtraOnClickListener(new EpisodeButtonView.ExtraClickListener() {
            @Override
            public void onClicked() {
                // Without a parameter provider or a bound episode, no click event is sent.
                if (videoParamProvider == null || episode == null) {
                    return;
                }
                new ClickPbParam(videoParamProvider.getRpage())
                        .setBlock("video_info")
                        .setRseat("buy_membership")
                        .setCe(videoParamProvider.getCe())
                        .setParam("episode_id", String.valueOf(episode.episodeId))
                        .setParam("album_id", String.valueOf(episode.getAlbumId()))
                        .setParam("s2", videoParamProvider.getS2())
                        .send();
            }

            @Override
            public void onJumpFailed() {
                // When the button's own jump cannot be made, the VIP payment page is opened
                // instead.
                WalletNavigator.openVipPay(getContext());
            }
        });
    }

    /**
     * For play type 1 the title comes, in order, from the episode's album title (which is also
     * cached), the stored album's title (returned even if empty), the cached title, then the
     * episode title; other play types use the episode title. Example: a play type 1 episode with
     * no album title and no stored album, after an earlier episode cached a title, shows that
     * cached title.
     */
    private String resolveTitle(Episode episode) {
        if (episode == null) {
            return cachedAlbumTitle;
        }
        String title = "";
        if (episode.getPlayType() == 1) {
            title = episode.getAlbumTitle();
            if (!TextUtils.isEmpty(title)) {
                cachedAlbumTitle = title;
                return title;
            }
            if (album != null) {
                return album.albumTitle;
            }
            if (!TextUtils.isEmpty(cachedAlbumTitle)) {
                return cachedAlbumTitle;
            }
        }
        return TextUtils.isEmpty(title) ? episode.getTitle() : title;
    }

    private String buildScoreText(Episode episode) {
        int hotScore;
        // Play type 1 takes the score from the stored album when one exists; all other cases use
        // the episode's own score.
        if (episode.getPlayType() == 1 && album != null) {
            hotScore = album.hotScore;
        } else {
            hotScore = episode.hotScore;
        }
        // hotScore is the only argument passed to the score format resource.
        StringBuilder sb = new StringBuilder(String.format(scoreFormat, hotScore));

        // The episode's own album takes precedence over the stored one as the tag source.
        AlbumEntity albumEntity = episode.album != null ? episode.album : album;
        if (albumEntity != null && !TextUtils.isEmpty(albumEntity.tag) && TextUtils.isEmpty(tagText)) {
            tagText = albumEntity.tag;
        }
        if (!TextUtils.isEmpty(tagText)) {
            // The result is the formatted score, then a middle dot, then the tag.
            sb.append("·").append(tagText);
        }
        return sb.toString();
    }

    /**
     * Every label returned is four characters long, which the highlight span in bindEpisode relies
     * on; unknown play types and a missing episode get the play type 0 label.
     */
    private String getDetailTitle() {
        if (episode != null) {
            if (episode.getPlayType() == 0) {
                return "本片简介";
            } else if (episode.getPlayType() == 1) {
                return "本集简介";
            } else if (episode.getPlayType() == 2) {
                return "本期简介";
            }
        }
        return "本片简介";
    }

    public void hideVipButton() {
        // Hides only for VIP users or members; otherwise the visibility is left as it is.
        if (EpisodeRequests.isVipOrMember()) {
            ViewUtil.setVisibility(btnVideoDetailLongInfoVip, GONE);
            ViewUtil.setVisibility(vVideoDetailLongInfoDivider1, GONE);
        }
    }

    public void bindEpisode(Episode episode) {
        if (episode == null) {
            return;
        }
        this.episode = episode;
        // A new episode without an album keeps the previously stored album.
        if (this.episode.album != null) {
            this.album = this.episode.album;
        }
        // The album has to be updated first, since both resolveTitle and buildScoreText read it.
        tvVideoDetailLongInfoTitle.setText(resolveTitle(episode));
        tvVideoDetailLongInfoType.setText(buildScoreText(episode));
        if(!TextUtils.isEmpty(this.episode.episodeBrief)){
            // Characters 0 to 4 cover the label from getDetailTitle and are colored black; when
            // the brief is empty, the view keeps its earlier text.
            long_video_detail.setExtraSpannedObjects(new ExpandableTextView.SpanItem(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0,4 ,18));
            long_video_detail.setText(getDetailTitle() + " " +this.episode.episodeBrief);
        }
        // The social score shows only for play type 0 with a positive value; only score_text is
        // toggled here, and long_video_score keeps its own visibility.
        if(this.episode.getPlayType() == 0 && this.episode.snsScore > 0) {
            long_video_score.setText(""+this.episode.snsScore);
            score_text.setVisibility(VISIBLE);
        } else {
            score_text.setVisibility(GONE);
        }
    }

    public void bindVipButton(EpisodeButton button) {
        if (button == null || ListUtils.isEmpty(button.button)) {
            // With no server button, a VIP episode for a user without a password set still gets
            // the default button; every other case hides both the button and the divider.
            if (episode != null && episode.vip && !PassportStore.isPasswordSet()) {
                btnVideoDetailLongInfoVip.resetToDefault();
                ViewUtil.setVisibility(btnVideoDetailLongInfoVip, VISIBLE);
                ViewUtil.setVisibility(vVideoDetailLongInfoDivider1, VISIBLE);
                return;
            }
            ViewUtil.setVisibility(btnVideoDetailLongInfoVip, GONE);
            ViewUtil.setVisibility(vVideoDetailLongInfoDivider1, GONE);
        } else {
            // Only the first entry is used, and the divider then follows whatever visibility
            // bindButton left on the button.
            btnVideoDetailLongInfoVip.bindButton(button.button.get(0));
            ViewUtil.setVisibility(vVideoDetailLongInfoDivider1, btnVideoDetailLongInfoVip.getVisibility() == VISIBLE ? VISIBLE : GONE);
        }
    }

    public void setVideoParamProvider(LoginRequestParams videoParamProvider) {
        this.videoParamProvider = videoParamProvider;
    }
}
