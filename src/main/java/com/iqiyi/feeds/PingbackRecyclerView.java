/*
 * Sends show pingbacks for comment rows that are on screen when scrolling stops. Each time
 * scrolling goes idle, sendShowPingbacks walks the visible positions of the adapter's items and
 * skips rows already marked through showLike. It checks how much of the first and last rows shows,
 * picks a block name from the row's data and selection, and marks each row it reports. The view
 * registers with EventBus when attached; detaching releases the adapter and unregisters, after
 * which a pass returns early until a new adapter is assigned.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.HashMap;
import java.util.Map;

import venus.comment.CommentsEntity;
import venus.comment.ReplyListEntity;

public class PingbackRecyclerView extends RecyclerView {

    /**
     * Source of the items and config; public so the owner assigns it, and set to null by release.
     */
    public BaseCommentPresenter<?> adapter;
    protected CommentAdapter viewHolderCallback;

    public PingbackRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScrollListener();
    }

    /**
     * Only the idle state triggers a pass, so only rows visible when scrolling stops are
     * considered.
     */
    void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendShowPingbacks();
                }
            }
        });
    }

    /**
     * Every step runs inside one try: a missing or non-linear layout manager, or any other
     * exception, is printed and ends the pass.
     */
    protected void sendShowPingbacks() {
        try {
            if (adapter == null || adapter.config == null) {
                return;
            }
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();

            int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            // The layout manager reports -1 when no row is visible, so nothing is sent.
            if (lastVisibleItemPosition < 0) {
                return;
            }
            int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
            if (firstVisibleItemPosition < 0) {
                return;
            }
            // Guards the index range: with 10 items, a pass whose first visible position is 9 or
            // later, or whose last is past 9, sends nothing.
            if (firstVisibleItemPosition >= adapter.items.size() - 1) {
                return;
            }
            if (lastVisibleItemPosition > adapter.items.size() - 1) {
                return;
            }
            for (int pos = firstVisibleItemPosition; pos <= lastVisibleItemPosition; pos++) {
                CommentItem item1 = adapter.items.get(pos);
                // showLike marks a row as already reported; it is set below before sending, so
                // later passes skip that item unless the flag is cleared elsewhere.
                if (item1.showLike) {
                    continue;
                }
                // The edge rows must pass ViewVisibility.isCoveredBy, with 33 for the first row
                // and 67 for the last; a false result skips the row, and a row whose holder cannot
                // be found is not checked at all.
                if (pos == firstVisibleItemPosition) {
                    RecyclerView.ViewHolder viewHolder = findViewHolderForLayoutPosition(pos);
                    if (viewHolder != null && viewHolder.itemView != null) {
                        if (!ViewVisibility.isCoveredBy(viewHolder.itemView, PingbackRecyclerView.this, 33)) {
                            continue;
                        }
                    }
                }
                if (pos == lastVisibleItemPosition) {
                    RecyclerView.ViewHolder viewHolder = findViewHolderForLayoutPosition(pos);
                    if (viewHolder != null && viewHolder.itemView != null) {
                        if (!ViewVisibility.isCoveredBy(viewHolder.itemView, PingbackRecyclerView.this, 67)) {
                            continue;
                        }
                    }
                }

                CommentItem item = adapter.items.get(pos);
                if (item.showLike) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                map.put("contid", "" + adapter.config.getPageContentId());
                map.put("qitan_id", "" + adapter.config.getQitanId());
                String block = null;
                // Reply rows are skipped and the pass moves on to the next row. Rows of
                // type 316 without comment or reply data get the _more blocks.
                if (item.data instanceof CommentsEntity && item.isSelected) {
                    block = "hot_comment";
                } else if (item.data instanceof CommentsEntity && !item.isSelected) {
                    block = "comment";
                } else if (item.data instanceof ReplyListEntity && item.isSelected) {
                    // 回复不上报
                    continue;
                } else if (item.data instanceof ReplyListEntity && !item.isSelected) {
                    continue;
                } else if (item.type == 316
                        && item.isSelected) {
                    block = "hot_comment_more";
                } else if (item.type == 316
                        && !item.isSelected) {
                    block = "comment_more";
                } else {
                    // Any row matching none of the cases ends the whole pass, so rows after it
                    // wait for the next idle state.
                    return;
                }
                // Marked before sending, so a failure in send, which is caught below, still leaves
                // the row marked.
                adapter.items.get(pos).showLike = true;

                // contid here comes from config.getContentId, not from getPageContentId.
                new ShowPbParam(PingbackRecyclerView.this)
                        .setContid(adapter.config.getContentId() + "")
                        .seQitan_id(adapter.config.getQitanId() + "")
                        .setBlock(block)
                        .send();
                // A row whose comment or reply has images also sends a comment_pic show pingback
                // with the same contid and qitan_id.
                if ((item.data instanceof CommentsEntity && CommentPresenterUtils.hasImages((CommentsEntity) item.data))
                        || (item.data instanceof ReplyListEntity && CommentPresenterUtils.hasReplyImages((ReplyListEntity) item.data))) {
                    new ShowPbParam(PingbackRecyclerView.this)
                            .setContid(adapter.config.getContentId() + "")
                            .seQitan_id(adapter.config.getQitanId() + "")
                            .setBlock("comment_pic")
                            .send();
                } else {
                    continue;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Clears the adapter's callback before releasing it and drops the reference, so later passes
     * return at the null check; with no adapter only the EventBus unregister runs.
     */
    public void release() {
        if (adapter != null) {
            adapter.setCallback(null);
            adapter.release();
            adapter = null;
        }
		EventBus.unregister(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
		// Registers on every attach, paired with the unregister that release performs on detach.
		EventBus.register(this);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
