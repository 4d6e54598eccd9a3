/*
 * Moves a child without nested scrolling of its own between a maximum offset of 0 and a minimum
 * offset that brings the last layout view's bottom onto the parent's bottom. Each requested offset
 * is first turned into a delta and offered to a nearby ChildScrollBehavior child. Only after a
 * search finds no such child does this view shift itself and notify its dependents. Scroll targets
 * and bounds are cached, and onLayoutChild clears them on each layout pass.
 */
package com.iqiyi.feeds;

import android.support.v4.math.MathUtils;
import android.view.View;

import java.util.List;

public class PlainScrollBehavior<V extends View> extends FlingBehavior<V> {
    /**
     * Child currently receiving deltas. It is null after a search finds no child, which makes
     * later calls move this view instead.
     */
    View targetView;
    /**
     * Cached results of chooseScrollTarget, one per direction; cleared by reset.
     */
    View upView, downView;
    /**
     * Last offset requested in scrollWithinBounds. The value 0 means not yet seeded, and fling
     * sets it to 0 so the next call starts from the current offset.
     */
    int previousOffset;
    int cachedMinOffset = Integer.MIN_VALUE;
    int cachedBottomLimit = Integer.MIN_VALUE;
    final int[] consumed = new int[2];
    /**
     * Set on the first delta after reset; while targetView is still null, it marks that no
     * scrolling child was found.
     */
    boolean nestedScrolling = false;

    private View getLastLayoutView(BaseNestedLayout parent) {
        List<View> children = parent.getLayoutViews();
        if (children == null || children.isEmpty())
            return null;
        return children.get(children.size() - 1);
    }

    private void reset() {
        cachedMinOffset = Integer.MIN_VALUE;
        cachedBottomLimit = Integer.MIN_VALUE;
        nestedScrolling = false;
        downView = upView = targetView = null;
    }

    @Override
    int getMinOffset(BaseNestedLayout parent, View header) {
        if (cachedMinOffset != Integer.MIN_VALUE)
            return cachedMinOffset;
        View lastView = getLastLayoutView(parent);
        Behavior behavior = parent.getBehavior(lastView);
        if (behavior instanceof HeaderBehavior) {
            HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
            int height = parent.getHeight();
            int headerHeight = lastView.getHeight();
            int layoutTop = headerBehavior.getLayoutTop();
            int reverseTopBound = height - headerHeight;
            // Example: a 1000 px parent and a 400 px last view laid out at 1500 give -(1500 - 600)
            // = -900, which puts that view's bottom at 1000.
            cachedMinOffset = -(layoutTop - reverseTopBound);
            return cachedMinOffset;
        }
        return super.getMinOffset(parent, header);
    }

    @Override
    int scrollWithinBounds(BaseNestedLayout parent, V header, int offset, int minOffset, int maxOffset) {
        final int curOffset = getTopAndBottomOffset();
        if (previousOffset == 0)
            previousOffset = curOffset;
        int offsetDelta = 0;
        int boundedOffset = offset;
        if (boundedOffset < minOffset) {
            boundedOffset = minOffset;
        }
        if (boundedOffset > maxOffset) {
            boundedOffset = maxOffset;
        }
        // After clamping, the bounded value can fall outside the range only when minOffset exceeds
        // maxOffset. That case and a minOffset of 0 both return 0 without moving anything.
        if (minOffset == 0 || boundedOffset < minOffset || boundedOffset > maxOffset) {
            return offsetDelta;
        }
        int clampedOffset = MathUtils.clamp(offset, minOffset, maxOffset);
        // No scrolling child was found, so this view moves itself. Example: going from -50 to a
        // clamped -80 sets offset to 30, and dependents are notified through
        // onDependentViewChanged.
        if (nestedScrolling && targetView == null) {
            if (curOffset != clampedOffset) {
                offsetDelta = curOffset - clampedOffset;
                this.offset = offsetDelta;
                setTopAndBottomOffset(clampedOffset);
                parent.onDependentViewChanged(header);
            }
        } else {
            // the requested (unclamped) offset is compared with the previous one
            if (previousOffset != offset) {
                // The delta is taken between successive requests, not from the current offset. A
                // positive delta picks the child after this one, a negative delta the child before
                // it.
                offsetDelta = previousOffset - offset;
                nestedScrolling = true;
                boolean scrollDown = offsetDelta > 0;
                chooseScrollTarget(parent, header, scrollDown);
                Behavior behavior = parent.getBehavior(targetView);
                consumed[0] = consumed[1] = 0;
                if (behavior instanceof ChildScrollBehavior) {
                    ChildScrollBehavior childScrollBehavior = (ChildScrollBehavior) behavior;
                    childScrollBehavior.preScrollAndConsume(parent, targetView, targetView,
                            0, offsetDelta, consumed, 0);
                }
                // Returns what the child left unconsumed; without a ChildScrollBehavior target,
                // consumed stays 0 and the whole delta is returned.
                offsetDelta -= consumed[1];
                previousOffset = offset;
            }
        }
        return offsetDelta;
    }

    @Override
    int scrollWithinBoundsChecked(BaseNestedLayout parent, V header, int offset, int minOffset, int maxOffset) {
        final int curOffset = getTopAndBottomOffset();
        int offsetDelta = 0;
        if (offset < minOffset) {
            offset = minOffset;
        }
        if (offset > maxOffset) {
            offset = maxOffset;
        }
        if (minOffset == 0 || offset < minOffset || offset > maxOffset) {
            return offsetDelta;
        }
        offset = MathUtils.clamp(offset, minOffset, maxOffset);
        // Same routing as scrollWithinBounds, but the delta runs from the current offset to the
        // clamped request, and previousOffset is left untouched.
        if (curOffset != offset) {
            offsetDelta = curOffset - offset;
            if (nestedScrolling && targetView == null) {
                this.offset = offsetDelta;
                setTopAndBottomOffset(offset);
                parent.onDependentViewChanged(header);
            } else {
                nestedScrolling = true;
                boolean scrollDown = offsetDelta > 0;
                chooseScrollTarget(parent, header, scrollDown);
                Behavior behavior = parent.getBehavior(targetView);
                consumed[0] = consumed[1] = 0;
                if (behavior instanceof ChildScrollBehavior) {
                    ChildScrollBehavior childScrollBehavior = (ChildScrollBehavior) behavior;
                    childScrollBehavior.preScrollAndConsume(parent, targetView, targetView,
                            0, offsetDelta, consumed, 0);
                }
                offsetDelta -= consumed[1];
            }
        }
        return offsetDelta;
    }

    @Override
    void fling(BaseNestedLayout parent, V header, int minOffset,
               int maxOffset, float velocityY) {
        previousOffset = 0;
        // The superclass receives the negated velocity, so its sign is the reverse of this
        // method's argument.
        super.fling(parent, header, minOffset, maxOffset, -velocityY);
    }


    /**
     * Uses the cached view for the direction first. Otherwise it takes the first
     * ChildScrollBehavior child after header when scrolling down, or the last one before it when
     * scrolling up, and falls back to the first one in the layout. Whatever it finds is cached for
     * that direction.
     */
    void chooseScrollTarget(BaseNestedLayout parent, View header, boolean scrollDown) {
        targetView = scrollDown ? downView : upView;
        if (targetView == null) {
            targetView = scrollDown ?
                    downView = ScrollableViewFinder.findScrollViewAfter(parent, header) :
                    (upView = ScrollableViewFinder.findScrollViewBefore(parent, header));
        }

        if (targetView == null) {
            targetView = scrollDown ?
                    downView = ScrollableViewFinder.findFirstScrollView(parent, header) :
                    (upView = ScrollableViewFinder.findFirstScrollView(parent, header));
        }
    }

    @Override
    public boolean onLayoutChild(BaseNestedLayout parent, V child, int layoutDirection) {
        // Clears cached bounds, targets and nestedScrolling before each layout, because positions
        // and children can differ between passes.
        reset();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    int getMaxOffset(BaseNestedLayout parent, View header) {
        return 0;
    }

    @Override
    int getBottomLimit(BaseNestedLayout parent, View header) {
        if (cachedBottomLimit != Integer.MIN_VALUE)
            return cachedBottomLimit;
        View lastView = getLastLayoutView(parent);
        // Same formula as getMinOffset with its own cache, but the behavior is read through the
        // last view's NestedLayoutParams.
        BaseNestedLayout.NestedLayoutParams layoutParams = (BaseNestedLayout.NestedLayoutParams) lastView.getLayoutParams();
        if (layoutParams != null) {
            Behavior behavior = layoutParams.getBehavior();
            if (behavior instanceof HeaderBehavior) {
                HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
                int height = parent.getHeight();
                int headerHeight = lastView.getHeight();
                int layoutTop = headerBehavior.getLayoutTop();
                int reverseTopBound = height - headerHeight;
                cachedBottomLimit = -(layoutTop - reverseTopBound);
                return cachedBottomLimit;
            }
        }
        return super.getBottomLimit(parent, header);
    }
}
