/*
 * Sends show pingbacks for RecyclerView items that are completely visible once the list settles.
 * onBind installs a child-attach listener and a scroll listener, guarded by a view tag so this
 * happens once per RecyclerView. The first item attach schedules a check and sets a switch tag,
 * after which checks come only from scroll-idle events. scheduleCheck debounces every trigger into
 * one Handler message one second later. checkAndSendBlocks then walks the completely visible
 * positions and applies cover thresholds to the first and last before searching each item for
 * blocks.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.qiyipingback.R;

import java.lang.ref.SoftReference;

/**
 * 跟踪 recyclerView
 *
 */
public class RecyclerPingbackTracker extends AbstractBlockTracker<RecyclerView> {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this tracker. Messages
     * carry a SoftReference so a queued check does not keep the RecyclerView alive.
     */
    private Handler handler;
    private final int blockMessageWhat = 1;
    private static final int scrollListenerTagKey = R.id.flag_has_append_scroll_listener;
    private static final int switchTagKey = R.id.flag_recycler_listener_switch;

    public RecyclerPingbackTracker(PingbackManager manager) {
        super(manager);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == blockMessageWhat) {
                    SoftReference<RecyclerView> ref = (SoftReference<RecyclerView>) msg.obj;
                    // The reference may already be cleared; checkAndSendBlocks returns early on
                    // null.
                    checkAndSendBlocks(ref.get());
                }
            }
        };
    }

    /**
     * 延迟 1 秒后检查，期间重复调用只保留最后一次
     */
    private void scheduleCheck(RecyclerView recyclerView) {
        // Pending messages are removed first, so only the newest request survives: calls at 0 ms
        // and 600 ms give one check at 1600 ms. The what code is shared, so a call for one
        // RecyclerView also cancels a pending check for another.
        handler.removeMessages(blockMessageWhat);
        Message msg = Message.obtain();
        msg.what = blockMessageWhat;
        msg.obj = new SoftReference<>(recyclerView);
        handler.sendMessageDelayed(msg, 1000);
    }


    private void setSwitchTag(RecyclerView recyclerView, Object tag) {
        if (recyclerView != null) recyclerView.setTag(switchTagKey, tag);
    }

    private void checkAndSendBlocks(RecyclerView recyclerView) {
        if (recyclerView == null) return;

        if (PingbackLog.enabled) PingbackLog.debug(tag, "check then Send Show " + recyclerView);

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();

        int count = adapter.getItemCount();
        int lastIndex = count - 1;
        // The positions are -1 (RecyclerView.NO_POSITION) when no item is completely visible, and
        // can exceed the adapter's last index after a data change. Either case skips the whole
        // check.
        if (firstCompletelyVisibleItemPosition < 0 || lastCompletelyVisibleItemPosition < 0 ||
                firstCompletelyVisibleItemPosition > lastIndex || lastCompletelyVisibleItemPosition > lastIndex)
            return;

        for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            // A position without a holder is skipped rather than ending the loop.
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null || viewHolder.itemView == null) continue;

            boolean sendNext = true;
            // The first and last completely visible items must also pass isCoveredBy with 33 and
            // 67; failing either skips only that item. When a single item is visible, both checks
            // apply to it.
            if (i == firstCompletelyVisibleItemPosition && !ViewVisibility.isCoveredBy(viewHolder.itemView, recyclerView, 33)) {
                if (PingbackLog.enabled) PingbackLog.debug(tag, "is first" + i);
                sendNext = false;
            }
            if (i == lastCompletelyVisibleItemPosition && !ViewVisibility.isCoveredBy(viewHolder.itemView, recyclerView, 67)) {
                if (PingbackLog.enabled) PingbackLog.debug(tag, "is last " + i);
                sendNext = false;
            }

            if (sendNext) {
                if (PingbackLog.enabled) {
                    PingbackLog.debug(tag, "send block pingback " + i + "  itemView " + viewHolder.itemView);
                }
                // Each block view found inside the item goes through the manager's
                // sendShowPingback.
                searchAndSendBlocks(viewHolder.itemView);
            }
        }
    }

    /**
     * The switch tag is true once the first child attach has scheduled a check. It is null before
     * that, and after the attach listener detaches.
     */
    private boolean isSwitchOn(RecyclerView recyclerView) {
        return recyclerView.getTag(switchTagKey) != null;
    }

    @Override
    public void onBind(RecyclerView recyclerView, PingbackManager.CollectTask task) {
        super.onBind(recyclerView, task);
        long start = System.currentTimeMillis();
        {
            if (recyclerView == null) return;
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;

            // A set tag means an earlier bind already added listeners, so a rebind runs an
            // immediate check instead of adding a second pair.
            if (recyclerView.getTag(scrollListenerTagKey) != null) {
                if (PingbackLog.enabled) PingbackLog.debug(tag, "already set scroll listener");
                checkAndSendBlocks(recyclerView);
            } else {
                recyclerView.setTag(scrollListenerTagKey, true);
                final RecyclerView.OnChildAttachStateChangeListener childAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
                    @Override
                    public void onChildViewAttachedToWindow(View view) {
                        // The listeners keep the task from the bind that created them. Once its
                        // collected flag is false, this listener detaches itself and clears the
                        // switch tag.
                        if (!task.collected) {
                            if (PingbackLog.enabled) PingbackLog.debug(tag, "task is not running");
                            recyclerView.removeOnChildAttachStateChangeListener(this);
                            setSwitchTag(recyclerView, null);
                            return;
                        }

                        if (isSwitchOn(recyclerView))
                            return;//开关打开的话，屏蔽用child add 计算可见，改用 OnscrollListener和 immediately send show

                        if (PingbackLog.enabled) PingbackLog.debug(tag, "use OnAttachedFromWindow");
                        // Scheduling here and then setting the switch means only the first attach
                        // after binding triggers a check.
                        scheduleCheck(recyclerView);
                        setSwitchTag(recyclerView, true);
                    }

                    @Override
                    public void onChildViewDetachedFromWindow(View view) {
                    }
                };

                RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!task.collected) {
                            if (PingbackLog.enabled)
                                PingbackLog.debug(tag, "task is not running");
                            // Removal uses the callback's own recyclerView parameter, which is the
                            // list this listener was added to.
                            recyclerView.removeOnScrollListener(this);
                            return;
                        }

                        // Only a transition to SCROLL_STATE_IDLE schedules a check, and only after
                        // the switch tag is set. Dragging and settling states are ignored.
                        if (isSwitchOn(recyclerView) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (PingbackLog.enabled) PingbackLog.debug(tag, "use OnScrollListener");
                            scheduleCheck(recyclerView);
                        }
                    }


                };
                // scrollListenerTagKey is set before these calls and is not cleared anywhere here.
                // Later binds of this RecyclerView always take the immediate-check branch.
                recyclerView.addOnScrollListener(onScrollListener);
                recyclerView.addOnChildAttachStateChangeListener(childAttachStateChangeListener);
            }
        }
        if (PingbackLog.enabled) PingbackLog.debug(tag, "track timecost: " + (System.currentTimeMillis() - start));
    }
}
