/*
 * Varies FollowWrapper so that header and footer slide over fixed content through translationY
 * instead of the whole view scrolling. The pull and over-limit checks read those translations,
 * getScrollOffset converts them back to the parent's sign convention, and scrollBy2 writes the
 * accumulated offset into one of them. Layout matches the parent apart from the footer trigger
 * height, then brings header and footer to the front so they draw above the content. Finishing a
 * load resets the footer with an animation instead of handing the offset to a list.
 */
package org.teldetix.android.widgets.springview;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class OverLapWrapper extends FollowWrapper {
    int headerOffset2 = 0;

    @Override
    protected boolean isHeaderPulled() {
        // The header slides down into view, so a positive translation means pulled; the footer
        // slides up, so a negative one does.
        return headerView != null && ViewCompat.getTranslationY(headerView) > 0;
    }

    @Override
    protected boolean isFooterPulled() {
        return footerView != null && ViewCompat.getTranslationY(footerView) < 0;
    }

    @Override
    protected boolean isHeaderOverLimit() {
        return headerView != null && ViewCompat.getTranslationY(headerView) >= headerLimitHeight;
    }

    @Override
    protected boolean isFooterOverLimit() {
        // For example, with footerHeight 120 and a translation of -130, -130 <= -120, so the
        // footer is over the limit.
        return footerView != null && ViewCompat.getTranslationY(footerView) <= -footerHeight;
    }


    @Override
    protected int getScrollOffset() {
        View target;
        // A header translation of 80 yields -80, matching the parent's rule that a negative offset
        // is the header side; when nothing is pulled, the parent's value is used.
        if (isHeaderPulled()) {
            target = headerView;
        } else if (isFooterPulled()) {
            target = footerView;
        } else {
            return super.getScrollOffset();
        }
        return (int) (-ViewCompat.getTranslationY(target));
    }

    @Override
    protected void scrollBy2(int offsetX, int offsetY) {
        if (springView == null) {
            return;
        }
        scrollOffset += offsetY;
        // shouldStartDrag picks the side, and the whole accumulated offset becomes that side's
        // translation: for example, 0 plus 30 gives 30.
        if (shouldStartDrag(offsetY)) {
            if (headerView != null) {
                ViewCompat.setTranslationY(headerView, scrollOffset);
            }
        } else {
            if (footerView != null) {
                ViewCompat.setTranslationY(footerView, scrollOffset);
            }
        }
        // Unlike the parent, no dispatchScroll follows, so scroll listeners are not told of these
        // moves.
        notifyPreDrag();
        notifyDrop(Math.abs(scrollOffset));
        updateDragLimit(offsetY);
    }

    @Override
    protected void layoutChildren(boolean changed, int left, int top, int right, int bottom) {

        if (springView != null) {
            if (headerView != null) {
                headerOffset2 = headerDragListener.getOffset(headerView);
                headerView.layout(0,
                        -headerView.getMeasuredHeight() + headerOffset2,
                        springView.getWidth(),
                        headerOffset2);
                headerLimitHeight = headerDragListener.getDragSpringHeight(headerView);
                int maxDrag = headerDragListener.getDragMaxHeight(headerView);
                if (maxDrag > 0) {
                    headerMaxDrag = maxDrag;
                }
                if (headerLimitHeight <= 0) {
                    headerLimitHeight = headerView.getMeasuredHeight();
                }
            }

            if (footerView != null) {
                footerView.layout(0,
                        springView.getHeight(),
                        springView.getWidth(),
                        springView.getHeight() + footerView.getMeasuredHeight());
                // Here the footer listener's spring height sets the trigger distance, falling back
                // to the measured height when it is zero or less.
                footerHeight = footerDragListener.getDragSpringHeight(footerView);
                int maxDrag = footerDragListener.getDragMaxHeight(footerView);
                if (maxDrag > 0) {
                    footerMaxDrag = maxDrag;
                }
                if (footerHeight <= 0) {
                    footerHeight = footerView.getMeasuredHeight();
                }
            }
            if (contentView != null) {
                contentView.layout(0,
                        0,
                        contentView.getMeasuredWidth(),
                        contentView.getMeasuredHeight());
            }

            layoutChildren();
        }
        // Runs even without a spring view; children brought to the front draw last, so the sliding
        // views cover the content.
        if (headerView != null) {
            headerView.bringToFront();
        }
        if (footerView != null) {
            footerView.bringToFront();
        }
    }


    @Override
    protected void notifyFinish() {
        if (headerState > 0 && headerState < 5) {
            if (isHeaderRefreshing()) {
                return;
            }
            if (headerDragListener != null) {
                headerDragListener.onFinishAnim();
            }
            if (!isHeaderFinishing()) {
                setHeaderState(0);
            }
        }
        // There is no else here, so both sides can finish in one call, although an early return on
        // the header side skips the footer.
        if (footerState >= 5) {
            if (isFooterLoading()) {
                return;
            }
            if (!isFooterFinishing()) {
                if (footerDragListener != null) {
                    footerDragListener.onFinishAnim();
                }
                setFooterState(0);
            }
        }
    }


    @Override
    public void onFinishFreshAndLoad() {
        if (footerState == 7) {
            setFooterState(8);
            resetFooter();
        } else if (headerState == 3) {
            setHeaderState(4);
        } else {
            // Any other state returns without calling notifyFinish.
            return;
        }
        notifyFinish();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Never consumes a pre-fling, leaving flings to the nested child.
        return false;
    }

    @Override
    protected void initLayout() {
        if (isAnimating()) {
            animator.cancel();
        }
        setHeaderState(2);
        // Same as FollowWrapper's initLayout, but with 0 in place of 250.
        animateScroll(-getScrollOffset(), 0, 0, interpolator);
    }

    /**
     * Sets footer state 6, then calls animateScroll with the negated offset and a value of 250, as
     * FollowWrapper's initLayout does.
     */
    protected void resetFooter() {
        if (isAnimating()) {
            animator.cancel();
        }
        setFooterState(6);
        animateScroll(-getScrollOffset(), 0, 250, interpolator);
    }
}
