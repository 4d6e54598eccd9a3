/*
 * Singleton that scans a view tree for show pingbacks. collectRootView runs directly or, through
 * submit, on a one-thread executor. It marks the task collected, registers it by tagName and tags
 * the root as a scan root. It then walks the tree depth-first: each container is bound to
 * groupTracker, a RecyclerView is handed to recyclerTracker, and other views that pass
 * isAreaVisible at 0.9 get a show pingback. ViewStubs rescan their parent when inflated, and
 * nested scan roots are skipped. sendShowPingback builds params from view tags and enqueues a
 * ShowAction.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.iqiyi.qiyipingback.R;
import com.iqiyi.qiyipingback.track.param.ParamBuilder;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PingbackManager {

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile PingbackManager instance;
    /**
     * Keyed by tagName, so a second task with the same tagName replaces the first. Nothing here
     * removes entries.
     */
    private Map<String, CollectTask> pendingTasks = new HashMap<>();
    private static final String LOG_TAG = "cma";


    /**
     * 用于处理 recyclerView的展示追踪
     */
    private RecyclerPingbackTracker recyclerTracker = new RecyclerPingbackTracker(this);
    /**
     * 用于处理 clickGroup 点击追踪
     */
    private ViewPingbackTracker groupTracker = new ViewPingbackTracker(this);

    private PingbackManager() {
    }

    public static CollectTask createTask(View view, String tagName) {
        return new CollectTask(view, tagName);
    }

    public static PingbackManager getInstance() {
        if (instance == null) {
            synchronized (PingbackManager.class) {
                if (instance == null) instance = new PingbackManager();
            }
        }
        return instance;
    }

    /**
     * 非容器
     *
     * @param tagName  标志一次扫描
     */
    private void collectView(View view, String tagName, CollectTask task) {
        String str = tagName;
        boolean areaVisible = ViewVisibility.isAreaVisible(view, .9f);

        // A ViewStub gets an inflate listener instead of a pingback. The listener rescans the
        // stub's parent with the same task.
        if (view instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) view;
            viewStub.setOnInflateListener(new StubInflateListener(task));
        } else if (areaVisible) {
            sendShowPingback(view);
        }

        PingbackLog.debug(LOG_TAG, str + "->" + view);
    }

    class StubInflateListener implements ViewStub.OnInflateListener {
        CollectTask task;

        public void setTask(CollectTask task) {
            this.task = task;
        }

        @Override
        public void onInflate(ViewStub stub, View inflated) {
            PingbackLog.debug(LOG_TAG, "ViewStub " + stub + " inflated");
            // Rescans only when the stub still reports a ViewGroup parent at callback time. The
            // whole parent is scanned again, not just the inflated view.
            if (stub.getParent() != null && stub.getParent() instanceof ViewGroup) {
                collectGroup((ViewGroup) stub.getParent(), "StubOnInflate:" + stub, task);
            }
        }

        public StubInflateListener(CollectTask task) {

            setTask(task);
        }
    }

    /**
     * 容器扫描
     *
     * @param tagName 标志一次扫描
     */
    private void collectGroup(ViewGroup view, String tagName, CollectTask task) {
        if (view == null) return;
        String str = tagName;
        boolean areaVisible = ViewVisibility.isAreaVisible(view, .9f);
        String msg = str + "->";
        PingbackLog.debug(LOG_TAG, msg + view);

        // Every container, RecyclerView included, is offered to groupTracker before the visibility
        // decision.
        groupTracker.onBind(view, task);

        // A RecyclerView gets no direct show pingback; its items are handled by recyclerTracker's
        // delayed checks. Its current children are still walked by the loop below.
        if (view instanceof RecyclerView) {
            recyclerTracker.onBind((RecyclerView) view, task);
        } else if (areaVisible) {
            sendShowPingback(view);
        }

        final int count = view.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                // collectRootView sets is_fragment_mark on each scan root, so a tagged child
                // belongs to another scan and its whole subtree is skipped here.
                if (isFragmentRoot(child)) {
                    //他会自己被处理，这里只要忽略即可,
                    PingbackLog.warn(LOG_TAG, msg + " ignore fragment root View,he will handle himself :" + child.getTag(R.id.is_fragment_mark));
                    continue;
                }
                // msg is passed down as the child's tagName, so the log prefix gains one arrow per
                // nesting level, such as root->->.
                collectGroup((ViewGroup) child, msg, task);
            } else {
                collectView(child, msg, task);
            }
        }

    }

    private boolean isFragmentRoot(View child) {
        return child.getTag(R.id.is_fragment_mark) != null;
    }

    private void registerTask(CollectTask task) {
        if (task == null) return;
        pendingTasks.put(task.tagName, task);
    }


    protected void sendShowPingback(View view) {
        if (view == null) return;
        // A view with no seat params is skipped entirely. A switch that is present and off also
        // suppresses the pingback. A switch that is on gets applyParams on the built params before
        // enqueueing.
        if (PingbackSdk.clickTrackerStatic().getSeat(view) != null) {
            try {
                ViewTracker.ViewSwitch viewSwitch = PingbackSdk.clickTrackerStatic().getSwitch(view);
                if (viewSwitch != null && !viewSwitch.isSwitchOn()) {
                    if (PingbackLog.enabled) PingbackLog.warn(LOG_TAG, "ParamSwitch is off");
                    return;
                }

                ParamBuilder paramBuilder = ViewParamUtils.buildViewParam(view, PingbackSdk.clickTrackerStatic());
                if (viewSwitch != null) {
                    viewSwitch.applyParams(paramBuilder);
                }
                ShowAction action = new ShowAction();
                action.params = paramBuilder;
                if (PingbackLog.enabled) PingbackLog.debug(LOG_TAG, "sendShowPingback " + view);
                PingbackSdk.getInstance().getActionQueue().enqueue(action);
            } catch (Exception e) {
                if (PingbackLog.enabled)
                    PingbackLog.error(LOG_TAG, "sendShowPingback error:" + e.getMessage());
            }
        }
    }

    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public void submit(CollectTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                collectRootView(task);
            }
        });
    }

    public void collectRootView(CollectTask task) {
        if (task == null) return;
        try {
            View view = task.view.get();
            String tagName = task.tagName;
            // The task is marked collected and registered before the null check, so a task whose
            // view was already reclaimed still counts as collected.
            task.collected = true;
            registerTask(task);
            if (view == null) return;
            long start = System.currentTimeMillis();
            PingbackLog.debug(LOG_TAG, "collectRootView " + view + "   tagName: " + tagName);
            // Tagging the root makes scans started from an enclosing view skip this subtree.
            view.setTag(R.id.is_fragment_mark, tagName);
            if (view instanceof ViewGroup) {
                collectGroup((ViewGroup) view, tagName, task);
            } else {
                collectView(view, tagName, task);
            }
            if (PingbackLog.enabled)
                PingbackLog.debug(LOG_TAG, "collectRootView timecost " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class CollectTask {
        /**
         * SoftReference lets the view be reclaimed while the task waits. get() may then return
         * null, and collectRootView returns early.
         */
        public SoftReference<View> view;
        public String tagName;
        /**
         * Read by RecyclerPingbackTracker's listeners, which unregister themselves whenever it is
         * false.
         */
        public boolean collected = false;

        public CollectTask(View view, String tagName) {
            this.view = new SoftReference<>(view);
            this.tagName = tagName;
        }
    }


    /** A new pingback, filled with add(field, value) and sent with send(). */
    public static PingbackEvent create() {
        return new PingbackEvent();
    }
}
