/*
 * Hosts one content view plus an optional header, footer and two overlay views, and hands touch,
 * layout, scrolling and refresh or load-more requests to a BaseSpringViewController. Most methods
 * return early, or return false, when no controller is set. In a nested-scroll chain it acts as
 * both parent and child. It accepts vertical scrolls from the content, first offers each scroll to
 * its own nested-scroll parent, gives touch-type leftovers to the controller, and sends the rest
 * upward. Header and footer status share one int of bit flags, and every change is pushed to the
 * controller.
 */
package org.teldetix.android.widgets.springview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingChild2;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.teldetix.android.widgets.springview.layout.RefreshContentWrapper;
import org.teldetix.android.widgets.springview.layout.ScrollBoundaryDeciderAdapter;

public class SpringView extends ViewGroup implements NestedScrollingChild2, NestedScrollingParent2, ISpringView,
        ISpringView.Presenter {
    static final String TAG = "SpringViewV2";
    DragHander header;
    View headerView;
    DragHander footer;
    View footerView;
    View contentView;
    LayoutInflater layoutInflater;
    NestedScrollingParentHelper nestedScrollingParentHelper;
    NestedScrollingChildHelper nestedScrollingChildHelper;
    BaseSpringViewController controller;
    RefreshContentWrapper contentWrapper;
    /**
     * Bit field shared by header and footer: bits 0-7 hold HeaderState flags and bits 8-15 hold
     * FooterState flags. Each half is cleared separately, so changing one side keeps the other.
     */
    int state = 0;

    View overlayView;
    ViewGroup.MarginLayoutParams overlayLayoutParams;

    View overlayThreeView;
    ViewGroup.MarginLayoutParams overlayThreeLayoutParams;

    /**
     * Model type handed to controller.setModel in setupController; setType replaces it and
     * reconfigures the controller.
     */
    int type = 2;
    /**
     * Scratch buffer reused by onNestedPreScroll and onNestedScroll to collect how much this view
     * or its parent consumed, so no array is allocated per scroll step.
     */
    final int[] consumed = new int[2];
    final int[] offsetInWindow = new int[2];

    public SpringView(Context context) {
        super(context);
        init(context);
    }

    public SpringView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpringView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean isTouch(int type) {
        return type == ViewCompat.TYPE_TOUCH;
    }

    private void addFlag(int flag) {
        state = state | flag;
    }

    private void removeFlag(int flag) {
        state = state & (~flag);
    }

    /**
     * Masks with 0xff00, which keeps only the footer bits; for example, 0x0A06 becomes 0x0A00.
     */
    private void clearHeaderState() {
        state = state & 0xff00;
    }

    /**
     * Masks with 0xff, which keeps only the header bits; for example, 0x0A06 becomes 0x0006.
     */
    private void clearFooterState() {
        state = state & 0xff;
    }

    private void updateHeader() {
        if (!hasController()) {
            return;
        }
        controller.changeHeader(state);
    }

    private void updateFooter() {
        if (!hasController()) {
            return;
        }
        controller.changeFooter(state);
    }

    private void updateAll() {
        updateHeaderView();
        updateFooterView();
    }

    private void updateHeaderView() {
        updateHeader();
    }

    private void updateFooterView() {
        updateFooter();
    }

    /**
     * The helpers must exist before setNestedScrollingEnabled runs, because it calls the child
     * helper. setupController here has no header or footer yet, so it only sets the model and
     * attaches.
     */
    void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        controller = new BaseSpringViewController(this);
        setupController();
        setNestedScrollingEnabled(true);
    }


    /**
     * The comparison is strict, so equal magnitudes count as vertical; velocityX 300 with
     * velocityY -200 counts as horizontal.
     */
    boolean isHorizontal(float dx, float dy) {
        return Math.abs(dx) > Math.abs(dy);
    }

    /**
     * Always returns false, so onNestedPreScroll and onNestedScroll never bail out at this check.
     */
    boolean shouldIgnoreScroll(int dx, int dy) {
        return false;
    }

    public void addScrollListener(ScrollerListener listener) {
        if (!hasController()) {
            return;
        }
        controller.addScrollListener(listener);
    }

    /**
     * If the content cannot scroll further up (direction -1), it is at its top. contentView must
     * already be set.
     */
    boolean isContentAtTop() {
        return !ViewCompat.canScrollVertically(contentView, -1);
    }

    boolean isContentAtBottom() {
        return !ViewCompat.canScrollVertically(contentView, 1);
    }

    @Override
    public void callFresh() {
        if (!hasController()) {
            return;
        }
        controller.callFresh();
    }

    @Override
    public void callLoadMore() {
        if (!hasController()) {
            return;
        }
        controller.callLoadMore();
    }

    @Override
    public boolean canAutoLoadmore() {
        if (!hasController()) {
            return false;
        }
        return controller.canAutoLoadmore();
    }

    /**
     * contentWrapper exists only after setContentView has received a non-null view; before that
     * this call has nothing to read.
     */
    public boolean canLoadmore() {
        return contentWrapper.canLoadmore();
    }

    /**
     * Clears the footer half, then ORs in the given value whole and notifies the controller. For
     * example, FOOTER_NO_MORE_DIVIDER sets bits 10 and 12 (0x1400) and leaves the header byte
     * unchanged.
     */
    public final void changeFooter(int state) {
        clearFooterState();
        addFlag(state);
        updateFooterView();
    }

    /**
     * Mirror of changeFooter. The header byte is replaced by the given bits and the footer byte is
     * kept.
     */
    public final void changeHeader(int state) {
        clearHeaderState();
        addFlag(state);
        updateHeaderView();
    }

    /**
     * true maps to FOOTER_SHOW_LOADING (0x200); false maps to FOOTER_NO_REBOUND (0x800). Either
     * way, earlier footer bits are cleared first.
     */
    public void changeLoading(boolean loading) {
        changeFooter(loading ? FooterState.FOOTER_SHOW_LOADING :
                FooterState.FOOTER_NO_REBOUND);
    }

    @Override
    public void  computeScroll() {
        if (!hasController()) {
            return;
        }
        controller.computeScroll();
    }

    boolean hasController() {
        return controller != null;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    /**
     * The controller receives every event through setEvent before interception or child dispatch
     * happen. The content wrapper is told about each touch start and end so it can track the
     * gesture. Normal dispatch then runs unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (hasController()) {
            controller.setEvent(ev);
        }

        final int action = ev.getAction();

        if (contentWrapper != null) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    contentWrapper.onActionDown(ev);

                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    contentWrapper.onActionUpOrCancel();
                    break;

                default:
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Re-run by setType. The header and footer are passed only if they were already set, so a
     * reconfigured controller still knows both views.
     */
    void setupController() {
        if (!hasController()) {
            return;
        }
        controller.setModel(type);
        controller.attach(this);
        if (header != null) {
            controller.setHeader(header, headerView);
        }
        if (footer != null) {
            controller.setFooter(footer, footerView);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public DragHander getFooter() {
        return footer;
    }

    public DragHander getHeader() {
        return header;
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * True if any bit of flag is set. A combined flag such as FOOTER_NO_MORE_DIVIDER matches when
     * either of its two bits is present.
     */
    public final boolean hasFlag(int flag) {
        return (flag & state) != 0;
    }

    /**
     * Same test as above, but against the given state value rather than the field.
     */
    public final boolean hasFlag(int flag, int state) {
        return (flag & state) != 0;
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return super.hasNestedScrollingParent();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedScrollingChildHelper.hasNestedScrollingParent(type);
    }

    public boolean isBottom() {
        if (!hasController()) {
            return false;
        }
        return controller.isBottom();
    }

    @Override
    public boolean isCanLoadmore() {
        if (!hasController()) {
            return false;
        }
        return controller.isCanLoadmore();
    }

    @Override
    public boolean isCanPullRefresh() {
        if (!hasController()) {
            return false;
        }
        return controller.isCanPullRefresh();
    }

    @Override
    public boolean isEnable() {
        if (!hasController()) {
            return false;
        }
        return controller.isEnable();
    }

    @Override
    public boolean isIdle() {
        // Without a controller the view reports idle, while the other status queries report false.
        return controller==null || controller.isIdle();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    public boolean isTop() {
        if (!hasController()) {
            return false;
        }
        return controller.isTop();
    }

    @Override
    public boolean moveSpinner(int y, int xVelocity) {
        return moveSpinner(y, xVelocity, false);
    }

    @Override
    public boolean moveSpinner(int y, int xVel, boolean consumed) {
        if (!hasController()) {
            return false;
        }
        return controller.moveSpinner(y, xVel, consumed);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        // onDetachedFromWindow de-attaches the controller, so re-adding the view to a window
        // attaches it again here.
        if (controller != null && !controller.isAttached()) {
            controller.attach(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        if (hasController()) {
            controller.deAttach();
        }
        nestedScrollingChildHelper.onDetachedFromWindow();
    }

    @Override
    public void onFinishFreshAndLoad() {
        if (!hasController()) {
            return;
        }
        controller.onFinishFreshAndLoad();
    }

    @Override
    protected void onFinishInflate() {
        // The first child from XML becomes the content. It is already a child, so setContentView
        // skips addView, and the null params are never used. With no children, getChildAt returns
        // null and setContentView returns at once.
        setContentView(getChildAt(0), null);
        super.onFinishInflate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasController()) {
            return super.onInterceptTouchEvent(ev);
        }
        return controller.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {

        if (!hasController()){
            return;
        }

        if(contentView != null) {
            // The content is handed over on every layout, before the controller positions the
            // children.
            controller.setContentView(contentView);
        }

        controller.onLayout(changed, left, top, right, bottom);

        // Overlays are placed from their margins, with width and height read straight from the
        // params rather than from measurement. For example, leftMargin 10 and width 100 span x
        // from 10 to 110.
        if (overlayView != null && null != overlayLayoutParams) {
            overlayView.layout(overlayLayoutParams.leftMargin, overlayLayoutParams.topMargin,
                    overlayLayoutParams.leftMargin + overlayLayoutParams.width,
                    overlayLayoutParams.topMargin + overlayLayoutParams.height);
        }
        if (overlayThreeView != null && null != overlayThreeLayoutParams) {
            overlayThreeView.layout(overlayThreeLayoutParams.leftMargin, overlayThreeLayoutParams.topMargin,
                    overlayThreeLayoutParams.leftMargin + overlayThreeLayoutParams.width,
                    overlayThreeLayoutParams.topMargin + overlayThreeLayoutParams.height);
        }
    }

    protected void onChildrenMeasured() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Each child is measured with this view's own incoming specs, unchanged.
        // onChildrenMeasured is a hook that runs after all children are measured.
        if (getChildCount() > 0) {
            final int widthMeasureSpec2 = widthMeasureSpec;
            final int heightMeasureSpec2 = heightMeasureSpec;
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), widthMeasureSpec2, heightMeasureSpec2);
            }
        }
        onChildrenMeasured();
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX,
                                 float velocityY, boolean consumed) {
        // Horizontal flings are declined. For a vertical fling, the outer parent is asked first,
        // and the controller handles it only if that parent did not consume it.
        if (isHorizontal(velocityX, velocityY)) {
            return false;
        }
        if (!hasController()) {
            return false;
        }
        boolean value =  dispatchNestedFling(velocityX, velocityY, consumed);
        if (!value) {
            value = controller.onNestedFling(target, velocityX, velocityY, consumed);
        }
        return value;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX,
                                    float velocityY) {
        // Same order as onNestedFling: horizontal flings are declined, and the controller sees a
        // pre-fling only when the outer parent did not take it.
        if (isHorizontal(velocityX, velocityY)) {
            return false;
        }
        if (!hasController()) {
            return false;
        }
        boolean value =  dispatchNestedPreFling(velocityX, velocityY);
        if (!value) {
            value = controller.onNestedPreFling(target, velocityX, velocityY);
        }
        return value;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (shouldIgnoreScroll(dx, dy)) {
            return;
        }

        if (!hasController()) {
            return;
        }

        // Offers the outer parent only what the inner child has not already consumed, then adds
        // the parent's share to consumed and shrinks dx and dy. Example: dy 30 with nothing
        // consumed yet, and the parent takes 10; consumed[1] becomes 10 and the controller sees dy
        // 20.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], this.consumed, null, type)) {
            consumed[0] += this.consumed[0];
            consumed[1] += this.consumed[1];
            dx -= this.consumed[0];
            dy -= this.consumed[1];
        }

        // Only finger-driven scrolls reach the controller. Non-touch (fling) pre-scrolls go only
        // to the outer parent.
        if(isTouch(type)) {
            controller.onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (shouldIgnoreScroll(dxUnconsumed, dyUnconsumed)) {
            return;
        }
        if (!hasController()) {
            return;
        }

        consumed[0] = consumed[1] = 0;
        if (isTouch(type)) {
            // This passes the shared consumed buffer. Whatever it holds after this call is counted
            // as consumed here and removed from the unconsumed amounts sent upward. For non-touch
            // scrolls it stays zero, so they go upward whole.
            controller.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, consumed);
        }
        // The controller's share moves from unconsumed to consumed before passing upward. Example:
        // dyUnconsumed -40 with the controller taking -25 sends dyConsumed + (-25) and
        // dyUnconsumed -15.
        dispatchNestedScroll(dxConsumed + consumed[0], dyConsumed + consumed[1], dxUnconsumed - consumed[0],
                    dyUnconsumed - consumed[1], offsetInWindow, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (!hasController()) {
            return;
        }
        // Starts this view's own vertical nested scroll with the same type, so later dispatches
        // reach an outer parent. The parent helper records the accepted axes last.
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL, type);
        if (isTouch(type)) {
            controller.onNestedScrollAccepted(child, target, axes);
        }
        nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Any scroll with a vertical component is accepted, whatever its type and whether or not a
        // controller exists; horizontal-only scrolls are refused.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if (!hasController()) {
            return;
        }

        // Undoes onNestedScrollAccepted in the same order: the outward scroll stops, the
        // controller is told only for touch, and the helper is cleared.
        stopNestedScroll(type);
        if (isTouch(type)) {
            controller.onStopNestedScroll(target);
        }
        nestedScrollingParentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void resetPosition() {
        if (!hasController()) {
            return;
        }
        controller.resetPosition();
    }

    @Override
    public void setAutoLoadmore(boolean autoLoadmore) {
        if (!hasController()) {
            return;
        }
        controller.setAutoLoadmore(autoLoadmore);
    }

    @Override
    public void setCanLoadmore(boolean canLoadmore) {
        if (!hasController()) {
            return;
        }
        controller.setCanLoadmore(canLoadmore);
    }

    @Override
    public void setCanPullRefresh(boolean canPullRefresh) {
        if (!hasController()) {
            return;
        }
        controller.setCanPullRefresh(canPullRefresh);
    }


    public void setContentView(View content, LayoutParams params) {
        // A null view is ignored. A view that is already a child is not added again. bringToFront
        // moves the content to the end of the child list, so it draws above the header and footer.
        // The wrapper is created only once, around the first content view given.
        if (content == null) {
            return;
        }
        if (indexOfChild(content) == -1) {
            addView(content, params);
        }
        this.contentView = content;
        this.contentView.bringToFront();
        if (contentWrapper == null) {
            contentWrapper = new RefreshContentWrapper(contentView);
            contentWrapper.setScrollBoundaryDecider(new ScrollBoundaryDeciderAdapter());
            //内容不满时也允许上拉加载更多
            contentWrapper.setEnableLoadmoreWhenContentNotFull(true);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        if (!hasController()) {
            return;
        }
        controller.setEnable(enable);
    }

    @Override
    public void setExternalController(ControlListener externalController) {
        if (!hasController()) {
            return;
        }
        controller.setExternalController(externalController);
    }

    @Override
    public void setFooter(DragHander f) {
        if (!hasController()) {
            return;
        }
        this.footer = f;

        // The previous footer view is removed first, so only one footer view stays a child.
        if (footerView != null) {
            removeView(footerView);
        }

        footer.getView(layoutInflater, this);
        // The footer view is taken to be whatever is the last child right after getView. The
        // content is then brought back to the front, so contentView must already be set.
        footerView = getChildAt(getChildCount() - 1);

        //attach footer to controller
        controller.setFooter(footer, footerView);

        contentView.bringToFront();
        requestLayout();
    }

    @Override
    public void setHeader(DragHander h) {
        if (!hasController()) {
            return;
        }
        this.header = h;

        // Same sequence as setFooter: remove the old view, let the handler add its view, take the
        // last child, hand it to the controller, and bring the content to the front again.
        if (headerView != null) {
            removeView(headerView);
        }

        header.getView(layoutInflater, this);
        headerView = getChildAt(getChildCount() - 1);

        //attach header to controller
        controller.setHeader(header, headerView);

        contentView.bringToFront();
        requestLayout();
    }

    @Override
    public void setListener(OnFreshListener l) {
        if (!hasController()) {
            return;
        }
        controller.setListener(l);
    }

    /**
     * if set true,when user finger up,if refresh can trigger,header or footer
     * holder will back to start position with animation or footer holder will
     * back to end position with animation
     * if set false ,user finger up will not execute back to start position or
     * end position animation
     * if you only want user can back to position with hand moving and no
     * animation,you can set false
     *
     * @param needAnima
     */
    public void setNeedAnim(boolean needAnima) {
        if (!hasController()) {
            return;
        }
        controller.setNeedAnim(needAnima);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOverlayContentView(View overlayView, ViewGroup.MarginLayoutParams overlayLayoutParams) {
        if (overlayLayoutParams != null && overlayView != null) {
            overlayView.setLayoutParams(overlayLayoutParams);
        }
        this.overlayLayoutParams = overlayLayoutParams;
        this.overlayView = overlayView;

        // When the second overlay exists, this overlay is inserted at that overlay's index, which
        // places it just below it in drawing order. Otherwise it is appended at the end.
        if (overlayView != null) {
            //上层图一定在上层视图之下
            if (overlayThreeView != null) {
                boolean success = false;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) == overlayThreeView) {
                        super.addView(overlayView, i);
                        success = true;
                        break;
                    }
                }
                if (success) {
                    return;
                }
            }
            super.addView(overlayView);
        }
    }

    public void setOverlayThree(View overlayThree, ViewGroup.MarginLayoutParams overlayThreeLayoutParams) {
        if (overlayThreeLayoutParams != null && overlayThree != null) {
            overlayThree.setLayoutParams(overlayThreeLayoutParams);
        }
        this.overlayThreeLayoutParams = overlayThreeLayoutParams;
        this.overlayThreeView = overlayThree;

        if (overlayThree != null) {
            // Appended as the last child, so it draws above the children present at this moment.
            super.addView(overlayThree);
        }
    }

    public void setPresenter(BaseSpringViewController presenter) {
        // Replaces the controller without setupController or attach. onAttachedToWindow attaches
        // it if needed, and setType applies the model, header and footer.
        this.controller = presenter;
    }

    @Override
    public void setType(int type) {
        this.type = type;
        setupController();
        requestLayout();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollingChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedScrollingChildHelper.stopNestedScroll(type);
    }


    /**
     * Footer bits 9-12 lie in the upper byte that clearHeaderState keeps. FOOTER_NO_MORE_DIVIDER
     * is 0x1400.
     */
    public interface FooterState {
        int FOOTER_SHOW_LOADING = 1 << 9;
        int FOOTER_NO_MORE = 1 << 10;
        int FOOTER_NO_REBOUND = 1 << 11;
        int FOOTER_DIVIDER = 1 << 12;
        int FOOTER_NO_MORE_DIVIDER = FOOTER_DIVIDER | FOOTER_NO_MORE;
    }




    /**
     * Header bits 1 and 2 lie in the low byte that clearFooterState keeps.
     */
    public interface HeaderState {
        /**1左
         * HEADER_SCALE 头部图片可以拉伸
         * 2左
         * HEADER_BANNER 头部有轮播等漂浮于content的头部组件
         */
        int HEADER_SCALE = 1 << 1;
        int HEADER_BANNER = 1 << 2;
    }

}
