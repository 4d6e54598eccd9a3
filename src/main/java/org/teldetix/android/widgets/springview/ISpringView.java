/*
 * Declares the contract of the spring pull-to-refresh view: the calls a wrapper exposes, the
 * layout type codes, and the callback interfaces through which header and footer handlers, refresh
 * listeners, scroll observers and an external controller plug in. Header and footer classes
 * implement DragHander, and the wrappers query it for offsets and heights during layout and call
 * its animation hooks while dragging and finishing.
 */
package org.teldetix.android.widgets.springview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ISpringView {

    void onFinishFreshAndLoad();

    void resetPosition();

    boolean moveSpinner(int yComsumed, int dy, boolean ifFirst);

    boolean moveSpinner(int yComsumed, int dy);

    void setFooter(DragHander drager);

    void setHeader(DragHander drager);

    void setListener(OnFreshListener listener);

    void callFresh();

    void callLoadMore();

    void setType(int type);

    void setExternalController(ControlListener controlListener);

    /**
     * Source-retention annotation with no members, so nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }

    /**
     * Type codes accepted by setType.
     */
    int OVERLAP = 1;
    int FOLLOW = 2;
    int FOLLOW_WITH = 3;
    int SMALL_VIDEO = 4;

    enum Orientation {
        IDLE,
        Horizontal,
        Vertical
    }

    interface OnFreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Flags that gate pull-to-refresh, load-more, automatic load-more and the view as a whole.
     */
    interface Presenter<T extends ISpringView> {

        void setCanPullRefresh(boolean canPullRefresh);

        boolean isCanPullRefresh();

        boolean isCanLoadmore();

        void setCanLoadmore(boolean canLoadmore);

        boolean isEnable();

        void setEnable(boolean enable);

        boolean canAutoLoadmore();

        void setAutoLoadmore(boolean isAutoLoadmore);

        boolean isIdle();

    }

    /**
     * Empty defaults so a listener overrides only the callbacks it needs.
     */
    abstract class FreshAdapter implements OnFreshListener {
        @Override
        public void onLoadMore() {
        }

        @Override
        public void onRefresh() {
        }
    }

    /**
     * Leaves scroll(int, int) abstract; only the top and bottom rate callbacks get empty defaults.
     */
    abstract class ScrollAdapter implements ScrollerListener {
        @Override
        public void scrollBottom(float rate) {
        }

        @Override
        public void scrollTop(float rate) {
        }
    }


    interface ScrollerListener {
        void scroll(int x, int y);

        void scrollTop(float rate);

        void scrollBottom(float rate);
    }

    interface DragHander {

        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        void onPreDrag(View rootView);

        void onDropAnim(View headerView, int dy);

        void onLimitDes(View headerView, boolean upORdown);

        void onStartAnim(boolean isImmediately);

        void onFinishAnim();

        int getDragLimitHeight(View rootView);

        /**
         * The wrappers adopt a positive result as the drag maximum and ignore zero or negative
         * values.
         */
        int getDragMaxHeight(View rootView);

        int getLeft();

        int getTop();

        int getRight();

        int getBottom();

        void onChangedType(int type);

        void setMargin(int left, int top, int right, int bottom);

        /**
         * The wrappers use this value as the y coordinate of the header's bottom edge during
         * layout.
         */
        int getOffset(View rootView);

        /**
         * Becomes the trigger distance in the wrappers' layout; zero or less makes them fall back
         * to the measured height.
         */
        int getDragSpringHeight(View rootView);
    }

    /**
     * The result of takeControl decides which header mode FollowWrapper switches to after a
     * refresh.
     */
    interface ControlListener {
        boolean hasOthers();

        boolean takeControl();
    }
}
