/*
 * Lays out children stacked at the top-left inside padding and margins, and hands measuring,
 * layout, touch and nested-scroll callbacks to a per-child Behavior stored in NestedLayoutParams.
 * A child's behavior comes from a class named in the proxy XML attribute and built by reflection,
 * from the child itself when it is a BehaviorProvider, or from a default factory. sortChildren
 * rebuilds the child list and a dependency graph on every child add or remove. Nested scroll
 * events from descendants go to every non-GONE child's behavior in child order, while scroll state
 * codes and offsets reach ScrollListeners through one shared ListenerDispatcher. For touch, the
 * first behavior that claims an event makes its child the touchTarget, and synthetic ACTION_CANCEL
 * events reset the other behaviors.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pools;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.teldetix.android.widgets.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays both nested-scrolling roles: as a child it forwards to a NestedScrollingChildHelper, and
 * as a parent it fans each callback out to the children's behaviors.
 */
public class BaseNestedLayout extends ViewGroup implements NestedScrollingChild2, NestedScrollingParent2 {


    /**
     * Margin params that also carry the child's Behavior and a weight; the layout casts every
     * child's params to this type.
     */
    public static class NestedLayoutParams extends ViewGroup.MarginLayoutParams implements BehaviorProvider {
        /**
         * Set once the proxy attribute is read or setBehavior runs; setBehavior checks it before
         * detaching the previous behavior.
         */
        private boolean behaviorSet;
        private Behavior behavior;

        /**
         * Read from the weight attribute with a default of 0; this file only stores it and returns
         * it through getWeight.
         */
        private float weight;

        public NestedLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.NestedLayout);

            // getIndexCount covers only the attributes actually present in attrs, so missing ones
            // leave behavior null and weight 0.
            final int N = typedArray.getIndexCount();
            for (int index = 0; index < N; index ++) {
                int attr = typedArray.getIndex(index);
                if (attr == R.styleable.NestedLayout_proxy) {
                    behaviorSet = true;
                    // The attribute value is passed as a class name to createBehavior, which
                    // returns null on any failure; a null here is filled in later by
                    // getLayoutParamsFor from the behavior factory.
                    setBehavior(createBehavior(context, attrs, typedArray.getString(attr)));
                } else if (attr == R.styleable.NestedLayout_weight) {
                    setWeight(typedArray.getFloat(attr, 0f));
                }
            }
        }

        /**
         * Neither copy constructor touches behavior or weight, so a copy starts with no behavior
         * and weight 0 even when the source had them.
         */
        public NestedLayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public NestedLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        public Behavior getBehavior() {
            return behavior;
        }

        void setWeight(float weight) {
            this.weight = weight;
        }

        /**
         * Detaches the old behavior before replacing it and attaches the new one afterwards;
         * passing the same instance again therefore detaches it and then attaches it again.
         */
        void setBehavior(Behavior behavior) {
            if (behaviorSet && this.behavior != null) {
                this.behavior.onLayoutParamsDetached(this);
                this.behavior = null;
            }

            this.behavior = behavior;
            behaviorSet = true;

            if (this.behavior != null) {
                this.behavior.onLayoutParamsAttached(this);
            }
        }

        public float getWeight() {
            return weight;
        }
    }

    /**
     * Holds the ScrollListeners that behaviors and the layout notify. The list is created on the
     * first addListener, and each dispatch runs from the last listener to the first.
     */
    public static class ListenerDispatcher {
        List<ScrollListener> listeners;

        void clearListeners() {
            if (listeners != null) {
                listeners.clear();
            }
        }

        /**
         * Called in this file with 1 when a nested scroll starts, 2 on pre-scroll and scroll, 3 on
         * fling and pre-fling, and 4 on stop. Iterating backwards means a listener that removes
         * itself during the callback does not cause the next one to be skipped.
         */
        public void dispatchScrollState(int state) {
            if (listeners != null) {
                for (int i = listeners.size() - 1; i >= 0; --i) {
                    ScrollListener listener = listeners.get(i);
                    if (listener != null) {
                        listener.onOffsetChanged(state);
                    }
                }
            }
        }

        public void dispatchScrolled(int dx, int dy) {
            if (listeners != null) {
                for (int i = listeners.size() - 1; i >= 0; --i) {
                    ScrollListener listener = listeners.get(i);
                    if (listener != null) {
                        listener.onOffsetChanged(dx, dy);
                    }
                }
            }
        }

        /**
         * A null listener or one already in the list (by equals) is ignored, so registering the
         * same listener twice still yields one callback per dispatch.
         */
        void addListener(ScrollListener listener) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener) && listener != null) {
                listeners.add(listener);
            }
        }

        void removeListener(ScrollListener listener) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public interface BehaviorProvider {
        Behavior getBehavior();
    }

    static final int TYPE_TOUCH = 1;
    static final int TYPE_NON_TOUCH = 2;

    /**
     * Static state shared by every instance: a constructor cache keyed by behavior class name,
     * plus pools that keep up to five Rect and RectF objects for reuse.
     */
    static class LayoutPools {
        /**
         * Behavior classes named in XML must declare a public (Context, AttributeSet) constructor,
         * because getConstructor only finds public ones with exactly these parameter types.
         */
        static final Class<?>[] constructorArgs = new Class<?>[] {
                Context.class, AttributeSet.class
        };

        static Map<String, Constructor> constructorCache;

        static Pools.Pool<Rect> rectPool = new Pools.SimplePool<>(5);
        static Pools.Pool<RectF> rectFPool = new Pools.SimplePool<>(5);

        static void ensureConstructorCache() {
            if (constructorCache == null) {
                constructorCache = new HashMap<>();
            }
        }

        /**
         * Empties the rect before it goes back to the pool, so obtainRectF hands out a zeroed rect
         * whether it is reused or new. A rect must not be released twice, because SimplePool
         * rejects an instance that is already pooled.
         */
        static void recycleRectF(RectF rectF) {
            rectF.setEmpty();
            rectFPool.release(rectF);
        }

        static RectF obtainRectF() {
            RectF rectF = rectFPool.acquire();
            if (rectF == null) {
                rectF = new RectF();
            }
            return rectF;
        }

    }

    /**
     * Looks up the cached Constructor for the class name, resolves and caches it on a miss, then
     * builds a new instance with the given context and attrs. Any failure ends in a printed stack
     * trace and a null return: an unknown class, no matching constructor, a class that is not a
     * Behavior, or a constructor that throws.
     */
    static Behavior createBehavior(Context context, AttributeSet attrs, String name) {
        LayoutPools.ensureConstructorCache();
        Constructor constructor = LayoutPools.constructorCache.get(name);
        try {
            if (constructor == null) {
                // Class not found in the cache, see if it's real, and try to add it
                constructor = Class.forName(name).getConstructor(LayoutPools.constructorArgs);
                constructor.setAccessible(true);
                LayoutPools.constructorCache.put(name, constructor);
            }
            return (Behavior) constructor.newInstance(context, attrs);
        } catch (Exception e) {
            // If we can't find the class, swallow the error
            e.printStackTrace();
        }
        return null;
    }

    public BaseNestedLayout(Context context) {
        this(context, null);
    }

    public BaseNestedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNestedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this listener in place, every child add or remove re-sorts the layout. Replacing it
        // through setOnHierarchyChangeListener would stop sortChildren from running on those
        // changes.
        setOnHierarchyChangeListener(new HierarchyChangeListener());
    }

    class HierarchyChangeListener implements OnHierarchyChangeListener {
        private HierarchyChangeListener() {
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Sorting comes first so the new child's behavior and graph node exist before
            // dependent behaviors are notified.
            sortChildren();
            dispatchChildState(child, 1);
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // On removal, dependents are notified from the graph built before this change, and the
            // graph is rebuilt only afterwards.
            dispatchChildState(child, 2);
            sortChildren();
        }
    }

    /**
     * Set in onNestedScrollAccepted and cleared in onStopNestedScroll; onDetachedFromWindow uses
     * it to end a nested scroll that is still running.
     */
    View nestedScrollTarget;
    NestedScrollingChildHelper childHelper;
    NestedScrollingParentHelper parentHelper;

    /**
     * Sends one synthetic ACTION_CANCEL at (0,0) to each child's behavior, through the
     * interception path or the touch path as chosen by the flag, and then forgets the touch
     * target. Unlike the dispatch loops, it also reaches GONE children.
     */
    private void cancelTouches(boolean cancelInterceptTouch) {
        long time = System.currentTimeMillis();
        final MotionEvent event = MotionEvent.obtain(time, time,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);

        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            View child = layoutViews.get(i);
            Behavior behavior = ((NestedLayoutParams) child.getLayoutParams()).getBehavior();
            if (cancelInterceptTouch) {
                behavior.onInterceptTouchEvent(this, child, event);
            } else {
                behavior.onTouchEvent(this, child, event);
            }
        }

        event.recycle();
        touchTarget = null;
    }

    /**
     * The child whose behavior claimed the current gesture. It is set by the two intercept loops
     * and cleared by cancelTouches.
     */
    View touchTarget;

    /**
     * Offers the event to behaviors in child order until one intercepts, and that child becomes
     * touchTarget. After that, on any action other than DOWN, the later children get a synthetic
     * cancel instead; on DOWN they get nothing. Example with children A, B and C on MOVE: A and B
     * see the MOVE, B intercepts, and C receives ACTION_CANCEL.
     */
    private boolean interceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        boolean handled = false;
        long time = System.currentTimeMillis();
        final MotionEvent event2 = MotionEvent.obtain(time, time,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);

        // We determine the behavior change for our layouts
        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            final View child = layoutViews.get(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            Behavior behavior = ((NestedLayoutParams) child.getLayoutParams()).getBehavior();
            if (!handled || action == MotionEvent.ACTION_DOWN) {
                if (!handled && behavior != null) {
                    handled |= behavior.onInterceptTouchEvent(this, child, event);
                    if (handled) {
                        touchTarget = child;
                    }
                }
            } else {
                if (behavior != null) {
                    behavior.onInterceptTouchEvent(this, child, event2);
                }
            }
        }

        event2.recycle();

        return handled;
    }

    /**
     * Works the same way as interceptTouchEvent but goes through each behavior's onTouchEvent. It
     * is used when no child claimed the gesture during interception.
     */
    private boolean interceptTouchEventNonTouch(MotionEvent event) {
        final int action = event.getAction();

        boolean handled = false;
        long time = System.currentTimeMillis();
        final MotionEvent event2 = MotionEvent.obtain(time, time,
                MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);

        // We determine the behavior change for our layouts
        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            final View child = layoutViews.get(i);

            if (child.getVisibility() == GONE) {
                continue;
            }

            Behavior behavior = ((NestedLayoutParams) child.getLayoutParams()).getBehavior();
            if (!handled || action == MotionEvent.ACTION_DOWN) {
                if (!handled && behavior != null) {
                    handled |= behavior.onTouchEvent(this, child, event);
                    if (handled) {
                        touchTarget = child;
                    }
                }
            } else {
                if (behavior != null) {
                    behavior.onTouchEvent(this, child, event2);
                }
            }
        }

        event2.recycle();

        return handled;
    }

    /**
     * Default placement when a behavior does not lay out its child. The child fills the width
     * inside padding and margins and is pinned to the top at its measured height, so children
     * overlap. For example, padding 10, margin 5, width 300 and measured height 100 give bounds
     * (15, 15, 285, 115). layoutDirection is accepted but not used.
     */
    private void layoutChild(View child, int layoutDirection) {
        final NestedLayoutParams lp = (NestedLayoutParams) child.getLayoutParams();

        child.layout(getPaddingLeft() + lp.leftMargin,
                getPaddingTop() + lp.topMargin,
                getWidth() - getPaddingRight() - lp.rightMargin,
                getPaddingTop() + lp.topMargin + child.getMeasuredHeight());
    }

    /**
     * Created on first use; every NestedScrollingChild2 method in this class goes through this
     * helper.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (childHelper == null) {
            childHelper = new NestedScrollingChildHelper(this);
        }
        return childHelper;
    }

    /**
     * Created on first use; it records the accepted axes in onNestedScrollAccepted and clears them
     * in onStopNestedScroll.
     */
    private NestedScrollingParentHelper getScrollingParentHelper() {
        if (parentHelper == null) {
            parentHelper = new NestedScrollingParentHelper(this);
        }
        return parentHelper;
    }

    /**
     * Return a new LayoutParams for a child view managed by this layout.
     *
     * <p>Subclasses may override to return specific layout params depending on the container.</p>
     *
     * @param attrs The attributes to use for the layout values
     * @return A new set of LayoutParams
     */
    public NestedLayoutParams createLayoutParams(AttributeSet attrs) {
        return new NestedLayoutParams(getContext(), attrs);
    }

    /**
     * Wrap the given {@link LayoutParams} if necessary so that it's an instance
     * {@link NestedLayoutParams}
     * @param p The original LayoutParams
     * @return A new {@link NestedLayoutParams} instance
     */
    protected NestedLayoutParams toNestedLayoutParams(LayoutParams p) {
        // In all three branches the result starts without a behavior or weight; getLayoutParamsFor
        // assigns the behavior during the next sortChildren.
        if (p instanceof NestedLayoutParams) {
            return new NestedLayoutParams(p);
        }
        if (p instanceof MarginLayoutParams) {
            return new NestedLayoutParams((MarginLayoutParams) p);
        }
        return new NestedLayoutParams(p);
    }

    /**
     * Hook for subclasses that does nothing here; scrollListener calls it with the state code
     * passed to dispatchScrollState (1 to 4).
     */
    protected void onScrollStateChanged(int newScrollState) {

    }

    /**
     * Hook for subclasses that does nothing here; scrollListener calls it with the dx and dy
     * passed to dispatchScrolled.
     */
    protected void onScrolled(int dx, int dy) {

    }

    /**
     * A type of 1 means the child was added and 2 means it was removed; each view listed by
     * childGraph.getEdges(child) that has a behavior gets the matching callback. Any other type
     * value notifies nobody.
     */
    final void dispatchChildState(View child, int type) {
        final ArrayList<View> holders = childGraph.getEdges(child);
        if (holders != null) {
            for (View view : holders) {
                NestedLayoutParams nestedLayoutParams = (NestedLayoutParams) view.getLayoutParams();
                Behavior behavior = nestedLayoutParams.getBehavior();
                if (behavior != null) {
                    if (type == 2) {
                        behavior.onDependentViewRemoved(this, view, child);
                    }
                    if (type == 1) {
                        behavior.onDependentViewAdded(this, view, child);
                    }
                }
            }
        }
    }

    /**
     * Children in getChildAt index order as of the last sortChildren. Measuring, layout, touch and
     * every nested-scroll dispatch walk this list, so a child's index decides which behavior is
     * asked first.
     */
    private final List<View> layoutViews = new ArrayList<>();

    /**
     * For each pair where a child's behavior reports layoutDependsOn another child, an edge from
     * the other child to that child is added.
     */
    private final Graph<View> childGraph = new DirectedGraph<>();
    /**
     * Once true it stays true, so only the first disallow request cancels the behaviors'
     * interception state.
     */
    private boolean interceptDisallowed = false;
    /**
     * Shared by every child's behavior through setDispatcher in getLayoutParamsFor, and by this
     * layout's own scrollListener while it is attached.
     */
    private final ListenerDispatcher listeners = new ListenerDispatcher();
    /**
     * The graph only reflects the last sort, so layoutDependsOn is asked again before each
     * dependent behavior is notified of the change.
     */
    public void onDependentViewChanged(View dependency) {
        final List<View> dependents = childGraph.getEdges(dependency);
        if (dependents != null) {
            final int count = dependents.size();
            for (int index = 0; index < count; ++index) {
                final View child = dependents.get(index);
                final Behavior behavior = ((NestedLayoutParams) child.getLayoutParams()).getBehavior();

                if (behavior != null) {
                    if (behavior.layoutDependsOn(this, child, dependency)) {
                        behavior.onDependentViewChanged(this, child, dependency);
                    }
                }
            }
        }
    }

    public void layoutChildWithDirection(View child, int layoutDirection) {
        layoutChild(child, layoutDirection);
    }

    /**
     * Margin-aware measurement with the given used sizes. onMeasure falls back to it when a
     * behavior does not measure its child itself, and behaviors can call it too.
     */
    public void measureChild(View child, int parentWidthMeasureSpec, int widthUsed,
                             int parentHeightMeasureSpec, int heightUsed) {
        measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec,
                heightUsed);
    }

    void getChildRect(View child, RectF rect) {
        ViewRectUtils.computeRectInGroup(this, child, rect);
    }

    public void addScrollListener(ScrollListener listener) {
        listeners.addListener(listener);
    }

    /**
     * Borrows a pooled RectF, fills it with the child's rect in this layout's coordinates, and
     * returns it to the pool in the finally block, even if the check throws.
     */
    public boolean isPointInChildBounds(@NonNull View child, int x, int y) {
        final RectF r = LayoutPools.obtainRectF();
        getChildRect(child, r);
        try {
            return r.contains(x, y);
        } finally {
            LayoutPools.recycleRectF(r);
        }

    }

    /**
     * Returns the graph's predecessor list for the child as it is, with no copy made here.
     */
    public ArrayList<View> getDependents(@NonNull View child) {
        final ArrayList<View> edges = childGraph.getPredecessors(child);
        return edges;
    }

    public void removeScrollListener(ScrollListener listener) {
        listeners.removeListener(listener);
    }

    /**
     * Returns the graph's edge list for the child as it is. dispatchChildState null-checks the
     * same call, so callers should be ready for null.
     */
    public ArrayList<View> getDependencies(@NonNull View child) {
        final ArrayList<View> edges = childGraph.getEdges(child);
        return edges;
    }

    /**
     * Rebuilds everything from the current children: it clears both structures, gives each child a
     * behavior, and asks each behavior about every other child. That makes n*(n-1) layoutDependsOn
     * calls, so 4 children mean 12 checks. layoutViews keeps index order; dependencies only shape
     * the graph.
     */
    protected final void sortChildren() {
        layoutViews.clear();
        childGraph.clear();
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            final NestedLayoutParams lp = getLayoutParamsFor(child);
            final Behavior behavior = lp.getBehavior();
            childGraph.addNode(child);
            layoutViews.add(child);
            for (int j = 0; j < count; ++j) {
                if (i == j) {
                    continue;
                }
                final View other = getChildAt(j);
                // Makes sure the other child has its behavior set up as well
                getLayoutParamsFor(other);
                if (behavior != null && behavior.layoutDependsOn(this, child, other)) {
                    if (!childGraph.containsNode(other)) {
                        childGraph.addNode(other);
                    }
                    childGraph.addEdge(other, child);
                }
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other param types makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) when the view is added, so every child ends up with
        // NestedLayoutParams.
        return p instanceof NestedLayoutParams && super.checkLayoutParams(p);
    }

    /**
     * Resolves the behavior in priority order. A BehaviorProvider view replaces it on every call,
     * an existing behavior is kept, and otherwise the factory creates one. The behavior is then
     * wired to the shared dispatcher, so the factory must not return null.
     */
    NestedLayoutParams getLayoutParamsFor(View view) {
        NestedLayoutParams lp = (NestedLayoutParams) view.getLayoutParams();
        if (view instanceof BehaviorProvider) {
            lp.setBehavior(((BehaviorProvider) view).getBehavior());
        }
        ensureBehaviorFactory();
        final Behavior currentBehavior = lp.getBehavior();
        if (currentBehavior == null) {
            final Behavior nBehavior = behaviorFactory.createBehavior(view);
            lp.setBehavior(nBehavior);
        }
        lp.getBehavior().setDispatcher(listeners);
        return lp;
    }

    public void clearScrollListeners() {
        listeners.clearListeners();
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        // The overloads without a type count as touch-driven scrolls.
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        // A type of 0 is ViewCompat.TYPE_TOUCH, so this overload counts as touch-driven, like the
        // pre-scroll overload above.
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * 获取头部偏移值
     */
    public int getHeaderOffset() {
        // Only the first child in layoutViews is checked, and only when its behavior is a
        // HeaderBehavior. The sign is flipped, so a header moved up by 120 (offset -120) reports
        // 120; in every other case the result is 0.
        int offset = 0;
        if (layoutViews != null && !layoutViews.isEmpty()) {
            final View rootView = layoutViews.get(0);

            final Behavior behavior = getBehavior(rootView);

            if (behavior != null && behavior instanceof HeaderBehavior) {
                offset = -((HeaderBehavior) behavior).getTopAndBottomOffset();
            }
        }
        return offset;
    }

    /**
     * A null view gives null. A view whose params are not NestedLayoutParams fails the cast with
     * ClassCastException.
     */
    public Behavior getBehavior(@Nullable View childView) {
        if (childView == null) {
            return null;
        }
        final NestedLayoutParams lp =
                (NestedLayoutParams) childView.getLayoutParams();
        return lp.getBehavior();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return toNestedLayoutParams(p);
    }
    /**
     * Package-visible, so same-package code can install another factory before the first
     * sortChildren; otherwise ensureBehaviorFactory installs the default one.
     */
    BehaviorFactory behaviorFactory;
    private void ensureBehaviorFactory() {
        if (behaviorFactory == null) {
            behaviorFactory = new DefaultBehaviorFactory();
        }
    }

    /**
     * Returns the live internal list, not a copy; changes to it alter dispatch order until the
     * next sortChildren rebuilds it.
     */
    public List<View> getLayoutViews() {
        return layoutViews;
    }

    /**
     * Reports the OR of every non-GONE behavior's axes instead of the axes stored by the parent
     * helper. For example, one vertical behavior (2) and one horizontal behavior (1) give 3.
     */
    @Override
    public int getNestedScrollAxes() {
        int axisResult = 0;
        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            final View view = layoutViews.get(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            Behavior behavior = ((NestedLayoutParams) view.getLayoutParams()).getBehavior();
            if (behavior != null) {
                axisResult |= behavior.getNestedScrollAxes();
            }
        }
        return axisResult;
    }

    /**
     * Per-layout wrapper factory; it is emptied in onDetachedFromWindow.
     */
    public ScrollableWrapper.WrapperFactory getRecycler() {
        return recycler;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Keeps at least the vertical padding, so an empty layout with 8 top and 8 bottom padding
        // still measures 16 tall.
        return Math.max(super.getSuggestedMinimumHeight(),
                getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return Math.max(super.getSuggestedMinimumWidth(),
                getPaddingLeft() + getPaddingRight());
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(0);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getScrollingChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Routes dispatcher callbacks to onScrollStateChanged and onScrolled while attached.
        // addListener ignores duplicates, so attaching again does not register it twice.
        addScrollListener(scrollListener);
        // Cancel any touch sequence still held by the behaviors
        cancelTouches(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal mirrors the registration in onAttachedToWindow, so the hooks are not called
        // while the layout is detached.
        removeScrollListener(scrollListener);
        // Ends an unfinished nested scroll so behaviors get onStopNestedScroll and listeners get
        // state 4 before the layout leaves the window.
        if (nestedScrollTarget != null) {
            onStopNestedScroll(nestedScrollTarget);
        }
        recycler.clear();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // A new gesture first clears each behavior's interception state and the previous
        // touchTarget, so the target is chosen again for every gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            cancelTouches(true);
        }

        final boolean intercepted = interceptTouchEvent(ev);

        // Reset the behaviors' touch state once the gesture ends
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelTouches(true);
        }

        return intercepted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Direction is read once and passed to every behavior; the default placement ignores it.
        final int layoutDirection = ViewCompat.getLayoutDirection(this);
        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            View child = layoutViews.get(i);

            if (child.getVisibility() != GONE) {
                NestedLayoutParams lp = (NestedLayoutParams) child.getLayoutParams();
                final Behavior behavior = lp.getBehavior();
                // A behavior returns true from onLayoutChild to take over placement; otherwise the
                // child is stacked at the top by layoutChild.
                if (behavior == null || !behavior.onLayoutChild(this, child, layoutDirection)) {
                    layoutChildWithDirection(child, layoutDirection);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is the largest child plus its margins and padding, but never below the
        // suggested minimum, and it is clamped to the specs by resolveSizeAndState. For example,
        // with padding 10 and 10, a 200-wide child with margins 5 and 5 needs 230, and a 250-wide
        // child without margins needs 270, so the width is 270.
        int width = 0;
        int height = 0;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());

        int childState = 0;

        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            View child = layoutViews.get(i);

            if (child.getVisibility() != GONE) {
                NestedLayoutParams lp = (NestedLayoutParams) child.getLayoutParams();
                Behavior behavior = lp.getBehavior();
                // Each child is measured against the full parent specs with nothing marked as
                // used, because children overlap instead of sharing space.
                if (behavior == null || !behavior.onMeasureChild(this, child,
                        widthMeasureSpec, 0,
                        heightMeasureSpec, 0)) {
                    measureChild(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
                width = Math.max(width, paddingLeft +
                        paddingRight +
                        child.getMeasuredWidth() +
                        lp.leftMargin +
                        lp.rightMargin);
                height = Math.max(height, paddingTop +
                        paddingBottom +
                        child.getMeasuredHeight() +
                        lp.topMargin +
                        lp.bottomMargin);
                childState = View.combineMeasuredStates(childState, getMeasuredState());
            }
        }

        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec,
                childState & View.MEASURED_STATE_MASK),
                resolveSizeAndState(height, heightMeasureSpec,
                        childState & View.MEASURED_STATE_MASK));
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Every non-GONE behavior gets the fling even after one has consumed it; the result is
        // true if any of them reports handling it.
        listeners.dispatchScrollState(3);
        boolean handled = false;
        for (final View view : layoutViews) {
            if (view.getVisibility() == GONE) {
                continue;
            }

            final Behavior behavior = getBehavior(view);
            if (behavior != null) {
                handled |= behavior.onNestedFling(this, view, target, velocityX, velocityY, consumed);
            }
        }
        return handled;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Uses the same state code 3 as onNestedFling and the same rule: all non-GONE behaviors
        // are asked, and the results are OR-ed.
        listeners.dispatchScrollState(3);
        boolean handled = false;
        for (final View view : layoutViews) {
            if (view.getVisibility() == GONE) {
                continue;
            }

            final Behavior behavior = getBehavior(view);
            if (behavior != null) {
                handled |= behavior.onNestedPreFling(this, view, target, velocityX, velocityY);
            }
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, 0);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The consumed array is reset before each behavior, so each one sees only its own
        // consumption; the result keeps the largest consumption in the scroll direction rather
        // than a sum. For example, with dy = 30, consumptions of 10 and 25 give 25; with dy = -30,
        // consumptions of -10 and -25 give -25. Each behavior receives the full dx and dy.
        listeners.dispatchScrollState(2);
        int consumedX = 0;
        int consumedY = 0;

        for (final View layoutView : layoutViews) {
            if (layoutView.getVisibility() == GONE) {
                continue;
            }
            final Behavior behavior = getBehavior(layoutView);
            if(behavior != null) {
                consumed[0] = 0;
                consumed[1] = 0;
                behavior.onNestedPreScroll(this, layoutView, target, dx, dy, consumed, type);

                consumedX = dx > 0 ? Math.max(consumedX, consumed[0]) : Math.min(consumedX, consumed[0]);
                consumedY = dy > 0 ? Math.max(consumedY, consumed[1]) : Math.min(consumedY, consumed[1]);
            }
        }
        // Whatever the caller put in consumed is replaced by the merged values.
        consumed[0] = consumedX;
        consumed[1] = consumedY;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Every non-GONE behavior receives the same consumed and unconsumed numbers; nothing is
        // accumulated between them.
        listeners.dispatchScrollState(2);
        for (View layoutView : layoutViews) {
            if (layoutView.getVisibility() == GONE) {
                continue;
            }
            final Behavior behavior = getBehavior(layoutView);
            if (behavior != null) {
                behavior.onNestedScroll(this, layoutView, target,
                        dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, 0);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        // The helper records the axes for this parent, and the target is remembered so detaching
        // can stop the scroll.
        getScrollingParentHelper().onNestedScrollAccepted(child, target, axes, type);
        nestedScrollTarget = target;

        for (final View viewChild : layoutViews) {
            if (viewChild.getVisibility() == GONE) {
                continue;
            }

            NestedLayoutParams al = (NestedLayoutParams) viewChild.getLayoutParams();
            final Behavior childBehavior = al.getBehavior();

            if (childBehavior != null) {
                childBehavior.onNestedScrollAccepted(
                        this, viewChild, child, target, axes, type);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, 0);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // State 1 is sent before any behavior answers, even when none of them accepts the scroll.
        listeners.dispatchScrollState(1);
        boolean handled = false;

        final int count = layoutViews.size();
        for (int i = 0; i < count; i ++) {
            View view = layoutViews.get(i);

            if (view.getVisibility() == GONE) {
                continue;
            }
            NestedLayoutParams al = (NestedLayoutParams) view.getLayoutParams();
            final Behavior viewBehavior = al.getBehavior();

            // Every behavior is asked even after one accepts, so each can prepare; the layout
            // accepts if any behavior does.
            if (viewBehavior != null) {
                handled |= viewBehavior.onStartNestedScroll(
                        this, view, child, target, axes, type);
            }
        }

        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, 0);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // Listeners hear state 4 first, then the helper and every non-GONE behavior, and the
        // remembered target is cleared last.
        listeners.dispatchScrollState(4);

        getScrollingParentHelper().onStopNestedScroll(target, type);
        for (View view : layoutViews) {
            if (view.getVisibility() == GONE) {
                continue;
            }

            NestedLayoutParams al = (NestedLayoutParams) view.getLayoutParams();
            final Behavior behavior = al.getBehavior();

            if (behavior != null) {
                behavior.onStopNestedScroll(this, view, target, type);
            }
        }
        nestedScrollTarget = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        boolean handled = false;
        boolean cancelledChild = false;
        // With no target from interception, behaviors get the event through onTouchEvent, and the
        // first one that handles it becomes touchTarget.
        if (touchTarget == null) {
            // no child accept touch, let nested on behaviors handle here
            cancelledChild = interceptTouchEventNonTouch(event);
        }

        if (touchTarget != null) {
            final NestedLayoutParams lp =
                    (NestedLayoutParams) touchTarget.getLayoutParams();

            Behavior behavior = lp.getBehavior();
            if (behavior != null) {
                handled |= behavior.onTouchEvent(this, touchTarget, event);
            }
        }

        // With no target, the layout's own View handling processes the event. When a behavior has
        // just claimed it, the View handling instead receives a synthetic cancel, so any press
        // state it started is dropped.
        if (touchTarget == null) {
            if (super.onTouchEvent(event)) {
                handled |= true;
            }

        } else if (cancelledChild) {
            long time = System.currentTimeMillis();
            MotionEvent cancel = MotionEvent.obtain(time, time,
                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }

        // Reset the behaviors' touch state once the gesture ends
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelTouches(false);
        }

        return handled;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // The request still goes up the hierarchy; only the first disallow in this layout's life
        // resets the behaviors' interception state.
        if (disallowIntercept && !interceptDisallowed) {
            cancelTouches(true);
            interceptDisallowed = true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling the layout is routed through ScrollHelper.scrollTo instead of View's default
        // scrollTo.
        ScrollHelper.scrollTo(this, x, y);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // A type of 0 is ViewCompat.TYPE_TOUCH, so these overloads without a type behave as touch
        // scrolls.
        return startNestedScroll(axes, 0);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getScrollingChildHelper().startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(0);
    }

    @Override
    public void stopNestedScroll(int type) {
        getScrollingChildHelper().stopNestedScroll(type);
    }

    final ScrollableWrapper.WrapperFactory recycler = new ScrollableWrapper.WrapperFactory();

    /**
     * Bridges the shared dispatcher to the protected hooks. The one-argument callback receives the
     * state code passed to dispatchScrollState, so that value is forwarded as the new scroll
     * state.
     */
    ScrollListener scrollListener = new ScrollListener() {
        @Override
        public void onOffsetChanged(int offsetY) {
            super.onOffsetChanged(offsetY);
            onScrollStateChanged(offsetY);
        }

        @Override
        public void onOffsetChanged(int offsetX, int offsetY) {
            super.onOffsetChanged(offsetX, offsetY);
            onScrolled(offsetX, offsetY);
        }
    };
}
