/*
 * Base block for feeds that open a detail page. It reports a click event, then navigates to a
 * detail or an episode page depending on the feed's video style, carrying tracking values from the
 * clicked view when it has them. It also reads the tracking value "ce" from the item or its card,
 * and hands out one task id per instance on first request.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.iqiyi.feeds.video.vvlog.VVLogConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import venus.history.SimpleFeedEntity;

/**
 * Base clz for those feed types that support nav to video detail page
 */

public class VideoFeedNavHolder extends BaseBlock {
    /**
     * Lock and flag for the lazily allocated task id in cachedValue; both are touched only under
     * this lock.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private int cachedValue = 0;

    public VideoFeedNavHolder(Context context, ViewGroup root, int layoutId) {
        super(context, root, layoutId);
    }

    /**
     * Returns "" when there is no context or no params, but null when the params lack "ce".
     */
    String extractCe(ClickInfo pingbackContext) {
        String ce = "";
        if (pingbackContext != null) {
            Map<String, String> allParams = pingbackContext.getAllParams();
            if (allParams != null) {
                ce = allParams.get("ce");
            }
        }
        return ce;
    }

    /**
     * 打开详情页
     * @param toComment 是否跳转到评论区
     * @param toEditor 是否跳转到评论区 & 拉起输入框
     * @param view fromView
     * @param rpage 来源页面
     * @param block 来源区域
     * @param rseat 来源点击
     */
    protected void openFeedDetail(boolean toComment, boolean toEditor, View view, String rpage, String block, String rseat, Map<String, String> params) {
        String detailRpage, detailBlock;

        int style = getFeedVideoStyle();

        Map<String, String> extra = new HashMap<>();
        if (params != null && params.size() > 0)
            extra.putAll(params);

        // Tracking built from the view wins over the passed rpage and block. Its params are added
        // after the caller's, so on a shared key its value is kept.
        ClickInfo pctx = buildTrackParams(view);
        if (pctx != null) {
            detailRpage = pctx.rpage;
            detailBlock = pctx.block;
            if (pctx.getAllParams() != null && pctx.getAllParams().size() > 0)
                extra.putAll(pctx.getAllParams());
        } else {
            detailRpage = rpage;
            detailBlock = block;
        }
        CardConfig.getCallback().onEvent(detailRpage, detailBlock, rseat, extra);
        // Both small video styles go to the detail page with the feed's id only; toComment and
        // toEditor apply only to the episode page.
        if (style == SimpleFeedEntity.FEED_VIDEO_TYPE_SMALL_VIDEO_1
                || style == SimpleFeedEntity.FEED_VIDEO_TYPE_SMALL_VIDEO_2) {

            PageLauncher.buildDetailPostcard(FeedsInfoAccessor.getNewsId(feedsInfo),
                    detailRpage, detailBlock, rseat, VVLogConstants.VvFtype.VV_FTYPE_1.getValue())
                .navigation(itemView.getContext());
        } else {
            Postcard postcard = PageLauncher.buildEpisodePostcard(FeedsInfoAccessor.getNewsId(feedsInfo),
                    detailRpage, detailBlock, rseat, VVLogConstants.VvFtype.VV_FTYPE_1.getValue());
            if(feedsInfo != null) {
                postcard.withSerializable("card_entity", feedsInfo);
            }
            if (toComment) {
                postcard.withBoolean("to_comment_show", true);
            }
            if (toEditor) {
                postcard.withBoolean("showKeyboad", true);
            }
            postcard.navigation(itemView.getContext());
        }
    }

    /**
     * Falls back to the card's item view when the block's own view gives an empty value; any
     * throwable is dropped and the value found so far is returned.
     */
    protected String getCe() {
            String ce = "";
            try {
                ce = extractCe(buildTrackParams(itemView));
                if (TextUtils.isEmpty(ce) && getCard2() != null && getCard2().itemView != null) {
                    ce = extractCe(buildTrackParams(getCard2().itemView));
                }
            } catch (Throwable e) {

            }
        return ce;
    }

    protected int getFeedVideoStyle() {
        return null == feedsInfo? 0 : feedsInfo._getIntValue("feedVideoStyle");
    }

    protected boolean isInitialized() {
        synchronized (initialized) {
            return initialized.get();
        }
    }

    /**
     * The first call takes an id from nextTaskId, and every later call returns that same id. Doing
     * the check and the set under one lock keeps two threads from allocating two ids.
     */
    public int getCachedValue() {
        synchronized (initialized) {
            if(initialized.get()) {
                return cachedValue;
            }
            cachedValue = ApiFactory.getInstance().nextTaskId();
            initialized.set(true);
            return cachedValue;
        }
    }
}
