/*
 * A vertical block with a title, a "more" link and a horizontal episode strip that keeps the
 * selected episode centered through CenterLayoutManager. init inflates, binds and registers the
 * view on the event bus, so release must be called to unregister it. Clicks on the more link go
 * through a click aspect built from a static join point; they send a click pingback and post an
 * IndexHolder. RangeHolder events with a matching task id scroll the strip. The provider's play
 * type sets the title, and any other type hides the block.
 */
package com.iqiyi.feeds.video.ui.view.episodeview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.feeds.ChooseViewClickClosure;
import com.iqiyi.feeds.EpisodeAdapter;
import com.iqiyi.feeds.EpisodeParamProvider;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.IndexHolder;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.RangeHolder;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.feeds.StartPaddingDecoration;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.episode.Episode;

public class LongVideoChooseView extends LinearLayout {
    @BindView(2131296655)
    ViewGroup mTitleContainer;
    @BindView(R.id.long_choose_title)
    TextView mTitle;
    @BindView(2131298074)
    TextView mMore;
    @BindView(R.id.long_choose_list)
    RecyclerView mRecyclerView;
    @BindView(2131298140)
    View mDivider;

    List<Episode> episodes;
    EpisodeAdapter adapter;
    LinearLayoutManager layoutManager;
    EpisodeParamProvider paramProvider;
    /**
     * Built once in the static initializer, before any click can be wrapped.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    public LongVideoChooseView(Context context) {
        super(context);
        init(context);
    }

    public LongVideoChooseView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    static {
        initJoinPoints();
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_long_video_choose, this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
        // Horizontal and not reversed. CenterLayoutManager makes smooth scrolls end with the item
        // centered.
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Offsets the start of the strip by 6 scaled dp.
        mRecyclerView.addItemDecoration(new StartPaddingDecoration(SystemScreenUtils.scaleDp(6)));
        adapter = new EpisodeAdapter();
        if (paramProvider != null) {
            adapter.setParamProvider(paramProvider);
        }
        mRecyclerView.setAdapter(adapter);
        adapter.setRecyclerView(mRecyclerView);
        // From here on, main-thread events reach onEpisodeSelect until release unregisters the
        // view.
        EventBusUtils.register(this);
    }

    // Builds the static join point used to route onItemClick through the click aspect
    private static void initJoinPoints() {
        JoinPointFactory rootFactory = new JoinPointFactory("LongVideoChooseView.java", LongVideoChooseView.class);
        clickStaticPart = rootFactory.makeStaticPart("method-execution",
                rootFactory.makeMethodSignature("1", "onItemClick", "com.iqiyi.feeds.video.ui.view.episodeview.LongVideoChooseView", "android.view.View", "v", "", "void"),
                99);
    }

    /**
     * Takes the same three values that onItemClick puts into the closure's argument array. Only
     * the tv_more id is handled; other ids do nothing.
     */
    public static final void handleItemClick(final LongVideoChooseView view, View v, JoinPoint jp) {
        switch (v.getId()) {
            case R.id.tv_more:
                ClickPbParam param = new ClickPbParam("long_video_detail");
                param.setBlock("select");
                param.setRseat("more");
                param.setCe(PingbackHelper.getInstance().getCe(v));
                param.send();
                if (view.paramProvider != null) {
                    IndexHolder holder = new IndexHolder();
                    // The task id travels in the holder's count field. Without a provider no event
                    // is posted, but the pingback is still sent.
                    holder.count = view.paramProvider.getTaskId();
                    EventBusUtils.post(holder);
                }
                break;
        }
    }

    private void setType(int type) {
        // Type 2 gets the list title and type 1 the grid title, matching EpisodePanel. Other types
        // hide the title, the strip and the divider.
        if (type == 2) {
            mTitle.setText(R.string.episode_title_list);
        } else if (type == 1) {
            mTitle.setText(R.string.episode_title_grid);
        } else {
            hideContent();
        }
    }

    public void hideContent() {
        ViewUtil.setVisibility(mTitleContainer, GONE);
        ViewUtil.setVisibility(mRecyclerView, GONE);
        ViewUtil.setVisibility(mDivider, GONE);
    }

    public void setEpisodes(List<Episode> episodes, int position) {
        if (episodes == null) {
            return;
        }
        this.episodes = episodes;
        adapter.setEpisodes(this.episodes);
        adapter.notifyEpisodeChanged(position);
        adapter.notifyDataSetChanged();
        // A negative position still updates the data and selection but skips the jump.
        if (position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void release() {
        if (adapter != null) {
            adapter.release();
        }
        // Unregisters even when the adapter is null.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEpisodeSelect(RangeHolder holder) {
        if (holder == null) {
            return;
        }
        if (paramProvider == null) {
            return;
        }
        if (mRecyclerView == null) {
            return;
        }
        if (holder.startIndex != paramProvider.getTaskId()) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(holder.endIndex);
    }

    @OnClick(R.id.tv_more)
    public void onItemClick(View v) {
        // Packs this view, the clicked view and the join point in the order handleItemClick takes
        // them, and lets the aspect run the click.
        JoinPoint jp = JoinPointFactory.makeJoinPoint(clickStaticPart, this, this, v);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = new Object[] { this, v, jp };
        aspect.aroundClick(
                new ChooseViewClickClosure(args)
                        .linkClosureAndJoinPoint(69648)
        );
    }

    public void setEpisodeParamProvider(EpisodeParamProvider provider) {
        if (provider == null) {
            return;
        }
        paramProvider = provider;
        // The title is set before the adapter gets the provider; an unknown type hides the block
        // but still passes the provider on.
        setType(paramProvider.getPlayType());
        if (adapter != null) {
            adapter.setParamProvider(paramProvider);
        }
    }
}
