/*
 * A vertical header block for one channel, with an icon, a title, a three-column grid of episodes
 * and a look-more label. setData stores the filter entity and records icon URLs from the tag list,
 * keyed by channel id. It then calls updateView, which hides the block when there are no episodes
 * and otherwise fills the adapter and labels. A tap on the look-more label goes through
 * onClickChannelLookMore, which hands this view and a join point to ViewClickAspect.
 * onClickChannelLookMoreBody calls CategoryDetailActivity.start with the channel id and then sends
 * a click pingback.
 */
package com.iqiyi.feeds.ui.view.longVideoList;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.LongVideoListHeaderChannelViewInvoker;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.activity.CategoryDetailActivity;
import com.iqiyi.feeds.ui.adapter.longVideoList.LongVideoListHeaderChannelAdapter;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.longVideoList.ChannelTagEntity;
import venus.longVideoList.LongVideoListHeaderEntity;

public class LongVideoListHeaderChannelView extends LinearLayout {
    // static part of the woven onClickChannelLookMore execution join point
    private static JoinPoint.StaticPart onClickChannelLookMoreStaticPart = null;

    @BindView(R.id.channel_icon)
    SimpleDraweeView channelIcon;
    @BindView(R.id.tv_channel_title)
    TextView tvChannelTitle;
    @BindView(R.id.rv_channel)
    RecyclerView rvChannel;
    @BindView(R.id.tv_channel_look_more)
    TextView tvChannelLookMore;

    /**
     * Set only by setData; updateView, the pingback and the look-more path all read it, and each
     * treats null as no channel.
     */
    LongVideoListHeaderEntity.LongVideoListHeaderFilterEntity filterEntity;
    LongVideoListHeaderChannelAdapter channelAdapter;
    List<ChannelTagEntity> channelTags;
    /**
     * Maps channel id text to an icon URL. setData adds entries and never clears the map, so
     * entries from earlier calls stay, and a repeated id takes the newest URL.
     */
    Map<String, String> channelIcons = new HashMap<>();

    static {
        initJoinPoints();
    }

    public LongVideoListHeaderChannelView(Context context) {
        super(context);
        initViews();
    }

    public LongVideoListHeaderChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LongVideoListHeaderChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LongVideoListHeaderChannelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Reads filterEntity at click time, so the most recent setData decides which channel is used.
     */
    public static final void onClickChannelLookMoreBody(LongVideoListHeaderChannelView view, JoinPoint joinPoint) {
        LongVideoListHeaderEntity.LongVideoListHeaderFilterEntity entity = view.filterEntity;
        // A null entity yields -1; otherwise the channelId string is parsed, so "5" gives 5, and
        // non-numeric text throws NumberFormatException before the pingback line is reached.
        CategoryDetailActivity.start(view.getContext(), StatKeys.longVideoTabKey, StatKeys.channelCardKey, StatKeys.chooseLongVideoKey,
                Integer.parseInt(entity == null ? "-1" : entity.channelId));
        view.sendChannelPingback();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated with this view as parent, so its children join this LinearLayout.
        // ButterKnife.bind must come after the inflate so the ids can be found, and
        // setupRecyclerView after the bind because it needs rvChannel.
        inflate(getContext(), R.layout.long_video_header_item_channel, this);
        ButterKnife.bind(this);

        setupRecyclerView();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("LongVideoListHeaderChannelView.java",
                LongVideoListHeaderChannelView.class);
        onClickChannelLookMoreStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClickChannelLookMore",
                        "com.iqiyi.feeds.ui.view.longVideoList.LongVideoListHeaderChannelView", "", "", "", "void"), 55);
    }

    void sendChannelPingback() {
        // Without an entity there is no channel id for the position field, so nothing is sent.
        if (filterEntity == null)
            return;
        new ClickPbParam(StatKeys.longVideoTabKey)
                .setBlock(StatKeys.channelCardKey)
                .setRseat(StatKeys.chooseLongVideoKey)
                .setCe(PingbackHelper.getInstance().getCe(tvChannelLookMore))
                .setPosition(String.valueOf(filterEntity.channelId))
                .send();
    }

    /**
     * Safe to call after any constructor, because every constructor runs initViews, which creates
     * channelAdapter before updateView uses it.
     */
    public void setData(LongVideoListHeaderEntity.LongVideoListHeaderFilterEntity entity, List<ChannelTagEntity> tags) {
        this.filterEntity = entity;
        this.channelTags = tags;

        if (channelTags != null) {
            for (int i = 0; i < channelTags.size(); i++) {
                // A null tag element, or any failure while reading one, is caught, so that tag is
                // skipped and the loop moves on to the next.
                try {
                    channelIcons.put(String.valueOf(channelTags.get(i).channelId), channelTags.get(i).icon);
                } catch (Throwable e) {

                }
            }
        }
        updateView();
    }

    public void updateView() {
        // GONE removes the block from layout entirely when there is no entity or its episode list
        // is null or empty; tags alone never make it visible.
        if (filterEntity == null || CollectionUtils.isNullOrEmpty(filterEntity.episodes)) {
            setVisibility(View.GONE);
        } else {
            channelAdapter.setEpisodes(filterEntity.episodes);
            //频道logo配置
            String url = channelIcons.get(filterEntity.channelId);
            if (!TextUtils.isEmpty(url))
                channelIcon.setImageURI(url);

            tvChannelTitle.setText(filterEntity.showName);
            // The label is a fixed prefix followed by channelName.
            tvChannelLookMore.setText("更多" + filterEntity.channelName);
            setVisibility(View.VISIBLE);
        }
    }

    void setupRecyclerView() {
        // Three columns scrolling vertically, so seven episodes fill rows of 3, 3 and 1.
        GridLayoutManager llm = new GridLayoutManager(getContext(), 3);
        llm.setOrientation(RecyclerView.VERTICAL);
        rvChannel.setLayoutManager(llm);
        channelAdapter = new LongVideoListHeaderChannelAdapter();
        rvChannel.setAdapter(channelAdapter);
    }

    @OnClick(R.id.tv_channel_look_more)
    public void onClickChannelLookMore() {
        // Builds the join point from the static part made in initJoinPoints, with this view as
        // both this and target.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickChannelLookMoreStaticPart, this, this);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] args = {this, joinPoint};
        // The args array holds this view and the join point in the order that
        // onClickChannelLookMoreBody takes them.
        aspect.aroundAnnotatedClick(new LongVideoListHeaderChannelViewInvoker(args).linkClosureAndJoinPoint(69648));
    }
}
