/*
 * Lays out interest balloons on a grid whose columns are one third of the view's width, and keeps
 * them moving by feeding each frame of a repeating 700 ms linear animator to every balloon's
 * updateFlow. A pool of six sub-tag views shows the children of the selected balloon. addLabels
 * turns labels into BalloonView children, passes counts and rows to the shared BalloonMeasure and
 * starts the flow; onMeasure and onLayout then size each balloon and place it from its list index.
 * Selection arrives as a SelectBalloonEvent on the event bus and drives balloon and sub-tag
 * animators through the AnimatorHelper singleton; a tap calls replay to undo it. Events act only
 * when their taskId matches this view's.
 */
package com.iqiyi.news.widgets.interest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.R;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.widgets.interest.event.FlowEvent;
import com.iqiyi.news.widgets.interest.event.SelectBalloonEvent;
import com.iqiyi.news.widgets.interest.helper.AnimatorHelper;
import com.iqiyi.news.widgets.interest.helper.BalloonAnimatorImpl;
import com.iqiyi.news.widgets.interest.helper.RandomHelper;
import com.iqiyi.news.widgets.interest.helper.RectFCache;
import com.iqiyi.news.widgets.interest.listener.BalloonItemClickListener;
import com.iqiyi.news.widgets.interest.model.Balloon;
import com.iqiyi.news.widgets.interest.model.Renderable;
import com.iqiyi.news.widgets.interest.model.SubTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.interest.InterestLabelEntity;

public class BalloonContainerView extends FrameLayout {
    private static final String TAG = "BalloonContainerView";
    /**
     * Shared with every balloon model and sub-tag through setMeasure; its width and height are
     * rewritten on each measure pass, and its counts and lines after addLabels.
     */
    private BalloonMeasure mBalloonMeasure;
    GestureDetectorCompat mGestureCompat;
    private BalloonItemClickListener mItemCLickListener;
    /**
     * The balloon currently selected, or null when nothing is selected; while it is non-null,
     * startFlow does nothing.
     */
    private BalloonView mSelectBalloonView;
    /**
     * Pixel height of one grid row, set from the styleable attribute or setRawHeight; the measured
     * height is the row count times this value.
     */
    private int rawHeight;
    /**
     * Taken from RetrofitFactory.nextTaskId at construction and stamped on each balloon model;
     * FlowEvent and SelectBalloonEvent are ignored unless they carry the same id.
     */
    int taskId;
    /**
     * Balloon children in insertion order; a balloon's list index is its grid index for layout and
     * the index that SelectBalloonEvent.position looks up.
     */
    private List<BalloonView> mBalloons = new ArrayList(10);
    /**
     * Holds exactly the six sub-tag views created in initData; unused entries are GONE and skipped
     * during layout.
     */
    List<SubTagView> mSubTags = new ArrayList(6);
    private FlowAnimator mFlowAnimator;

    /**
     * Owns one ValueAnimator running from 0 to 1, whose every frame calls invalidateChildren on
     * the container. When a cycle ends without being cancelled, it zeroes the ratios, builds a new
     * animator and starts it, so the flow repeats until releaseAnimator cancels it.
     */
    static class FlowAnimator implements BalloonAnimatorImpl {
        BalloonContainerView mContainerView;
        private ValueAnimator mFlowAnimator;

        public FlowAnimator() {
        }

        void changeDirection() {
            if (this.mContainerView != null) {
                this.mContainerView.changeFlowDirection();
            }
        }

        @Override
        public void initAnimator(Renderable model) {
            // Cancelling the old animator and stripping its listeners first means its end callback
            // cannot start a second, parallel cycle.
            if (this.mFlowAnimator != null) {
                releaseAnimator(model);
            }
            this.mFlowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        }

        void initLastRadio() {
            if (this.mContainerView != null) {
                this.mContainerView.initLastFlowRadio();
            }
        }

        public boolean isStarted() {
            return this.mFlowAnimator != null && this.mFlowAnimator.isStarted();
        }

        @Override
        public void pauseAnimator(Renderable model) {
        }

        @Override
        public void releaseAnimator(Renderable model) {
            if (this.mFlowAnimator != null) {
                this.mFlowAnimator.cancel();
                this.mFlowAnimator.removeAllUpdateListeners();
                this.mFlowAnimator.removeAllListeners();
            }
        }

        @Override
        public void resumeAnimator(Renderable model) {
        }

        public void setContainerView(BalloonContainerView containerView) {
            this.mContainerView = containerView;
        }

        @Override
        public void startAnimator(Renderable model) {
            // Listeners are added on every call, so each start follows a fresh initAnimator, as
            // startThread and the restart path do; otherwise update listeners would pile up on one
            // animator.
            if (this.mFlowAnimator == null) {
                initAnimator(model);
            }
            this.mFlowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (FlowAnimator.this.mContainerView != null) {
                        FlowAnimator.this.mContainerView.invalidateChildren(((Float) animation.getAnimatedValue()).floatValue());
                    }
                }
            });
            this.mFlowAnimator.addListener(new AnimatorListenerAdapter() {
                // ValueAnimator.cancel also fires onAnimationEnd, so this flag turns that end into
                // a no-op instead of a restart.
                boolean isCancel = false;

                @Override
                public void onAnimationCancel(Animator animator) {
                    this.isCancel = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (this.isCancel) {
                        this.isCancel = false;
                        return;
                    }
                    // restart the flow cycle when it ended on its own
                    FlowAnimator.this.initLastRadio();
                    // initAnimator releases the animator that just ended and replaces it, so the
                    // next cycle starts on a new instance with only the listeners startAnimator
                    // adds.
                    FlowAnimator.this.initAnimator(null);
                    FlowAnimator.this.startAnimator(null);
                }
            });
            // Every balloon's last flow ratio goes back to 0 so that the new 0-to-1 cycle starts
            // from the same baseline.
            initLastRadio();
            this.mFlowAnimator.setInterpolator(new LinearInterpolator());
            this.mFlowAnimator.setDuration(700L);
            this.mFlowAnimator.start();
        }
    }

    /**
     * Without attributes, rawHeight stays 0 until setRawHeight is called, so the measured height
     * is 0.
     */
    public BalloonContainerView(Context context) {
        super(context);
        initData();
    }

    public BalloonContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        initAttrs(attrs);
    }

    /**
     * Called once from initData. Each of the six views starts GONE and shares mBalloonMeasure with
     * the balloons.
     */
    private void addSubTags() {
        for (int i = 0; i < 6; i++) {
            SubTagView subTagView = new SubTagView(getContext());
            subTagView.getSubTag().setMeasure(this.mBalloonMeasure);
            this.mSubTags.add(subTagView);
            addView(subTagView);
            subTagView.setVisibility(8);
        }
    }

    /**
     * Swaps small positions between the old and the new selection. Example: current 2 and target 5
     * become 5 and 2. Nothing happens on the first selection or when the same balloon is picked
     * again.
     */
    private void changePosition(BalloonView tagView) {
        if (!(this.mSelectBalloonView == null || tagView == null || this.mSelectBalloonView == tagView)) {
            int curPos = this.mSelectBalloonView.getModel().getSmallPosition();
            int targetPos = tagView.getModel().getSmallPosition();
            tagView.getModel().setSmallPosition(curPos);
            this.mSelectBalloonView.getModel().setSmallPosition(targetPos);
        }
    }

    /**
     * Points all six pool entries at the target model and numbers them 0 to 5, however many the
     * target will actually show.
     */
    private void changeTargetBalloon(BalloonView tagView) {
        if (tagView != null) {
            int size = this.mSubTags.size();
            for (int i = 0; i < size; i++) {
                SubTag subTag = ((SubTagView) this.mSubTags.get(i)).getSubTag();
                subTag.setParent(tagView.getModel());
                subTag.setIndex(i);
            }
        }
    }

    /**
     * Gives the value of getRow for the last balloon plus one, and 0 when there are no balloons.
     * The measured height is this count times rawHeight.
     */
    private int getRawCount() {
        int rawCount = 0;
        int size = this.mBalloons.size();
        if (size != 0) {
            rawCount = BalloonConstant.getRow(size - 1) + 1;
        }
        return rawCount;
    }

    /**
     * With an UNSPECIFIED width mode (0) the view reports zero width; otherwise it takes the full
     * parent width. Height ignores heightMeasureSpec and is rows times rawHeight. Balloons in
     * state -1 get an exact square spec; the others are measured exactly to their stored layout
     * boundary.
     */
    private void handleHorizontalMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rw;
        int parentWid = MeasureSpec.getSize(widthMeasureSpec);
        int parentWMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHid = MeasureSpec.getSize(heightMeasureSpec);
        int parentHMode = MeasureSpec.getMode(heightMeasureSpec);
        if (parentWMode == 0) {
            rw = 0;
            setMeasuredDimension(0, 0);
        } else {
            rw = parentWid;
            parentWid /= 3;
            // Square side for unplaced balloons. With rawHeight 210: (int)(0.7619048*210)=160,
            // plus 30 is 190, and min(190, 210) keeps 190. With rawHeight 100: 76+30=106, capped
            // to 100.
            int wid = Math.min(((int) (0.7619048f * ((float) this.rawHeight))) + 30, this.rawHeight);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof BalloonView) {
                    Balloon balloon = ((BalloonView) child).getModel();
                    // not yet laid out balloons get a square size derived from the row height
                    if (balloon.getState() == -1) {
                        child.measure(MeasureSpec.makeMeasureSpec(wid, 1073741824), MeasureSpec.makeMeasureSpec(wid, 1073741824));
                    } else {
                        child.measure(MeasureSpec.makeMeasureSpec((int) balloon.getLayoutBoundary().width(), 1073741824), MeasureSpec.makeMeasureSpec((int) balloon.getLayoutBoundary().height(), 1073741824));
                    }
                }
            }
        }
        // Example: 3 rows at rawHeight 210 give a height of 630, which is also written to
        // mBalloonMeasure.
        int rawh = getRawCount() * this.rawHeight;
        this.mBalloonMeasure.setWidth(rw);
        this.mBalloonMeasure.setHeight(rawh);
        setMeasuredDimension(rw, rawh);
    }

    /**
     * Pushes the current listener to every balloon and sub-tag. addLabels calls it too, so
     * balloons added after setBalloonItemClickListener still get the listener.
     */
    private void handleOnItemClickListener() {
        for (BalloonView tagView : this.mBalloons) {
            if (tagView != null) {
                tagView.setItemClickListener(this.mItemCLickListener);
            }
        }
        for (SubTagView subTagView : this.mSubTags) {
            if (subTagView != null) {
                subTagView.setItemClickListener(this.mItemCLickListener);
            }
        }
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            // Only the attribute at styleable index 0 is read, as a pixel row height; the
            // TypedArray must be recycled after use.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BalloonContainerView);
            int indexCount = ta.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = ta.getIndex(i);
                switch (index) {
                    case 0:
                        setRawHeight(ta.getDimensionPixelSize(index, 0));
                        break;
                    default:
                        break;
                }
            }
            ta.recycle();
        }
    }

    /**
     * Stores a boundary for an unplaced balloon: left is column*sw+spac, odd columns sit at the
     * row top, and even columns drop by rawHeight*0.14285715. Example: sw 360, spac 85, rawHeight
     * 210, a 190 px child at row 1, column 2: offset (int)30.0000015=30, so the bounds are 805,
     * 240, 995, 430.
     */
    private void initChildrenLayout(int index, BalloonView child, int sw, int spac) {
        if (this.mBalloons.size() != 0) {
            int top;
            Balloon model = child.getModel();
            int raw = BalloonConstant.getRow(index);
            int column = BalloonConstant.getColumn(index);
            if ((column & 1) != 0) {
                top = (int) (((float) this.rawHeight) * 0.0f);
            } else {
                top = (int) (((float) this.rawHeight) * 0.14285715f);
            }
            model.setLayoutBoundary(((column * sw) + spac) + 0, (this.rawHeight * raw) + top, (((column * sw) + spac) + child.getMeasuredWidth()) + 0, (top + (this.rawHeight * raw)) + child.getMeasuredHeight());
        }
    }

    private void initData() {
        this.taskId = RetrofitFactory.nextTaskId();
        this.mFlowAnimator = new FlowAnimator();
        this.mBalloonMeasure = new BalloonMeasure();
        // Returns true only on a single tap's up event, so onTouchEvent calls replay for taps and
        // not for scrolls or flings.
        this.mGestureCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                return true;
            }
        });
        // Lets balloons and sub-tags draw beyond their own bounds.
        setClipChildren(false);
        addSubTags();
        // As a clickable FrameLayout, the container keeps receiving the rest of a touch stream,
        // which the gesture detector needs.
        setClickable(true);
    }

    /**
     * True for states 5, 3 and 0. playSubTagAnimator checks it after the fade-out to hide every
     * sub-tag instead of showing the target's.
     */
    final boolean isWillFlow(Balloon model) {
        if (model != null) {
            int state = model.getState();
            if (state == 5 || state == 3 || state == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * spac is computed from the first balloon in state -1 and reused for the others, which all get
     * the same square size from measuring; MIN_VALUE marks it as not yet computed. Example: width
     * 1080 gives sw 360, and a 190 px child gives spac 85. Balloons already placed reuse their
     * stored boundary.
     */
    private void layoutChild() {
        int size = this.mBalloons.size();
        int sw = getMeasuredWidth() / 3;
        int spac = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            BalloonView child = (BalloonView) this.mBalloons.get(i);
            Balloon model = child.getModel();
            if (model.getState() == -1) {
                if (spac == Integer.MIN_VALUE) {
                    spac = (sw - child.getMeasuredWidth()) / 2;
                }
                initChildrenLayout(i, child, sw, spac);
            }
            RectF r = model.getLayoutBoundary();
            child.layout((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
        }
    }

    private void layoutTag() {
        if (this.mSubTags != null) {
            int size = this.mSubTags.size();
            for (int i = 0; i < size; i++) {
                SubTagView tag = (SubTagView) this.mSubTags.get(i);
                if (tag.getVisibility() != 8) {
                    tag.layoutTag(this.mBalloonMeasure, i);
                }
            }
        }
    }

    /**
     * With an earlier selection, the selected current sub-tags retract over 80 ms, then all
     * current ones fade to 0 over 240 ms; when that ends they are rebound and faded in after 240
     * ms, or all hidden if the target is flowing. On the first selection, tags are rebound at once
     * and fade in after 600 ms.
     */
    private void playSubTagAnimator(final BalloonView changedView) {
        if (changedView != null) {
            AnimatorHelper.getInstance().removeSubTagAnimator();
            // Child 0 is never shown as a sub-tag: 4 children give 3 sub-tags, bound to children 1
            // to 3 in resetSubTagView.
            final int newTagCount = changedView.getModel().getChildrenSize() - 1;
            if (this.mSelectBalloonView != null) {
                int curTagCount = this.mSelectBalloonView.getModel().getChildrenSize() - 1;
                AnimatorSet subTagHideAnim = new AnimatorSet();
                AnimatorSet subTagAlpha0Anim = new AnimatorSet();
                final AnimatorSet subTagAlpha1Anim = new AnimatorSet();
                final AnimatorSet animatorSet = new AnimatorSet();
                if (curTagCount > 0) {
                    for (int i = 0; i < curTagCount; i++) {
                        SubTagView tag = (SubTagView) this.mSubTags.get(i);
                        if (tag.getSubTag().isSelected()) {
                            subTagHideAnim.playTogether(tag.getRetractionAnimator(80L));
                        }
                        subTagAlpha0Anim.playTogether(tag.getAlphaTo0Animator(240L));
                    }
                } else {
                    // With no current sub-tags, a dummy 0-to-1 animator keeps the 80 ms and 240 ms
                    // timings, so the fade-in and the end listener still run.
                    subTagHideAnim.playTogether(ValueAnimator.ofInt(new int[]{0, 1}));
                    subTagHideAnim.setDuration(80);
                    subTagAlpha0Anim.playTogether(ValueAnimator.ofInt(new int[]{0, 1}));
                    subTagAlpha0Anim.setDuration(240);
                }
                subTagAlpha0Anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (BalloonContainerView.this.isWillFlow(changedView.getModel())) {
                            BalloonContainerView.this.resetSubTagView(0, changedView);
                            return;
                        }
                        BalloonContainerView.this.resetSubTagView(newTagCount, changedView);
                        for (int j = 0; j < newTagCount; j++) {
                            subTagAlpha1Anim.playTogether(((SubTagView) BalloonContainerView.this.mSubTags.get(j)).getAlphaTo255Animator());
                        }
                        subTagAlpha1Anim.setStartDelay(240);
                        subTagAlpha1Anim.start();
                    }
                });
                // Both sets go to AnimatorHelper; removeSubTagAnimator runs at the start of the
                // next call and in replay before new ones begin.
                AnimatorHelper.getInstance().setSubTagAnimator(animatorSet, subTagAlpha1Anim);
                // The fade to 0 starts only after the retract set finishes.
                animatorSet.play(subTagAlpha0Anim).after(subTagHideAnim);
                animatorSet.start();
            } else {
                resetSubTagView(newTagCount, changedView);
                AnimatorSet animatorSet2 = new AnimatorSet();
                for (int i2 = 0; i2 < newTagCount; i2++) {
                    ValueAnimator tagShow = ((SubTagView) this.mSubTags.get(i2)).getAlphaTo255Animator();
                    tagShow.setStartDelay(600);
                    animatorSet2.playTogether(tagShow);
                }
                AnimatorHelper.getInstance().setSubTagAnimator(animatorSet2, null);
                animatorSet2.start();
            }
        }
    }

    /**
     * Sets each model's position to its current list index.
     */
    private void resetPosition() {
        int size = this.mBalloons.size();
        for (int i = 0; i < size; i++) {
            ((BalloonView) this.mBalloons.get(i)).getModel().setPosition(i);
        }
    }

    /**
     * Hides pool entries from newTagCount to 5 and binds the first newTagCount entries to children
     * 1 onward, so newTagCount cannot exceed the pool of six; with 0, all six are hidden.
     */
    final void resetSubTagView(int newTagCount, BalloonView changedView) {
        if (changedView != null) {
            int i;
            for (i = newTagCount; i < 6; i++) {
                ((SubTagView) this.mSubTags.get(i)).setVisibility(8);
            }
            for (i = 0; i < newTagCount; i++) {
                SubTag tag = changedView.getModel().getChildAt(i + 1);
                ((SubTagView) this.mSubTags.get(i)).resetTag(tag);
            }
        }
    }

    private void startThread() {
        this.mFlowAnimator.setContainerView(this);
        this.mFlowAnimator.initAnimator(null);
        this.mFlowAnimator.startAnimator(null);
    }

    public void addBalloon(BalloonView balloon) {
        this.mBalloons.add(balloon);
        addView(balloon);
    }

    /**
     * The new balloon gets num and position equal to its index, state -1 so the next layout places
     * it, the shared measure and taskId. It returns initModel's result for this label.
     */
    public boolean addBalloon(InterestLabelEntity label) {
        boolean isUnlock = false;
        if (label != null) {
            BalloonView balloonView = new BalloonView(getContext());
            int indexOfChild = this.mBalloons.size();
            Balloon model = balloonView.getModel();
            model.setNum(indexOfChild);
            model.setMeasure(this.mBalloonMeasure);
            model.setPosition(model.getNum());
            model.setState(-1);
            model.setTaskId(this.taskId);
            isUnlock = model.initModel(label);
            balloonView.setText(label.name);
            addBalloon(balloonView);
        }
        return isUnlock;
    }

    /**
     * Returns true if any label's initModel returned true. Afterwards it refreshes counts, lines
     * and margins, reattaches the listener, starts the flow if possible and picks new directions.
     */
    public boolean addLabels(List<InterestLabelEntity> data) {
        boolean isUnlock = false;
        boolean isUnlcokTemp;
        if (data != null) {
            for (InterestLabelEntity interestLabelEntity : data) {
                isUnlcokTemp = addBalloon(interestLabelEntity);
                if (isUnlcokTemp && !isUnlock) {
                    isUnlock = isUnlcokTemp;
                }
            }
        }
        this.mBalloonMeasure.setCounts(this.mBalloons.size());
        this.mBalloonMeasure.setLines(getRawCount());
        this.mBalloonMeasure.calculateMargin();
        handleOnItemClickListener();
        startFlow();
        changeFlowDirection();
        return isUnlock;
    }

    /**
     * When a balloon is raised, every sub-tag is raised after it, so sub-tags stay drawn above all
     * balloons.
     */
    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
        if (child instanceof BalloonView) {
            for (SubTagView subTagView : this.mSubTags) {
                subTagView.bringToFront();
            }
        }
    }

    /**
     * RandomHelper assigns each model a direction; addLabels calls this after every batch of
     * labels.
     */
    public void changeFlowDirection() {
        for (BalloonView balloon : this.mBalloons) {
            RandomHelper.getDirectionV2(balloon.getModel());
        }
    }

    public void initLastFlowRadio() {
        for (BalloonView balloon : this.mBalloons) {
            balloon.getModel().setLastFlowRadio(0.0f);
        }
    }

    /**
     * Runs on each animator frame with a fraction from 0 to 1, first updating the models and then
     * posting a redraw of each balloon.
     */
    public void invalidateChildren(float radio) {
        updateFlow(radio);
        for (BalloonView child : this.mBalloons) {
            child.postInvalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BalloonMeasure.initPaint();
        EventBusHelper.getInstance().register(this);
        if (this.mBalloons != null && this.mBalloons.size() > 0) {
            startFlow();
        }
    }

    /**
     * Unregistering first means no bus event can restart the flow after the paint and animators
     * are released.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.getInstance().unregister(this);
        releaseResource();
        stopFlow();
    }

    /**
     * cancel stops the flow; any other event restarts it, but only when balloons exist and,
     * through startFlow, nothing is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlowEvent(FlowEvent event) {
        if (event != null && this.taskId == event.taskId) {
            if (event.cancel) {
                stopFlow();
            } else if (this.mBalloons != null && this.mBalloons.size() > 0) {
                startFlow();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChild();
        layoutTag();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        handleHorizontalMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * event.position indexes mBalloons. The first selection sets the target to state 7 and all
     * others to 1, then animates them all; later ones set the old balloon to 2 and the new one to
     * 6 and animate only the pair. mSelectBalloonView is assigned last because playSubTagAnimator
     * reads the previous one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectBalloonEvent(SelectBalloonEvent event) {
        if (event != null && event.position != -1 && event.taskId == this.taskId) {
            BalloonView tagView = this.mBalloons.get(event.position);
            if (tagView != null && tagView.getModel() != null) {
                changePosition(tagView);
                changeTargetBalloon(tagView);
                if (this.mSelectBalloonView != null) {
                    Balloon curModel = this.mSelectBalloonView.getModel();
                    Balloon targetModel = tagView.getModel();
                    curModel.setState(2);
                    curModel.setCurSelected(false);
                    targetModel.setState(6);
                    targetModel.setCurSelected(true);
                    AnimatorHelper.getInstance().balloonsPlayTogether(tagView, this.mSelectBalloonView);
                } else {
                    Balloon balloon = tagView.getModel();
                    balloon.setState(7);
                    balloon.setCurSelected(true);
                    for (BalloonView v : this.mBalloons) {
                        if (v != tagView) {
                            v.getModel().setState(1);
                        }
                    }
                    AnimatorHelper.getInstance().balloonsPlayTogether(this.mBalloons);
                }
                playSubTagAnimator(tagView);
                this.mSelectBalloonView = tagView;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a confirmed single tap triggers replay; super still handles the event, which keeps
        // click handling intact.
        if (this.mGestureCompat.onTouchEvent(event)) {
            replay();
        }
        return super.onTouchEvent(event);
    }

    public void release() {
        AnimatorHelper.getInstance().cancelAllAnimator();
    }

    /**
     * Called on detach, releasing the shared RectF cache and the static paint as well as
     * cancelling animators.
     */
    void releaseResource() {
        RectFCache.release();
        BalloonMeasure.releasePaint();
        AnimatorHelper.getInstance().cancelAllAnimator();
    }

    public void removeAll() {
        this.mBalloons.clear();
    }

    /**
     * Stops the flow and animators before removing balloon views. Sub-tag views stay attached but
     * hidden, and clearing the selection lets startFlow run again.
     */
    public void removeAllBalloonView() {
        stopFlow();
        AnimatorHelper.getInstance().cancelAllAnimator();
        AnimatorHelper.getInstance().removeSubTagAnimator();
        for (BalloonView child : this.mBalloons) {
            removeView(child);
        }
        for (SubTagView subTagView : this.mSubTags) {
            subTagView.setVisibility(8);
        }
        removeAll();
        this.mSelectBalloonView = null;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    /**
     * Acts only when the selected balloon is in state 8 and AnimatorHelper allows playback. The
     * selected balloon goes to 3 and the others to 5. Because mSelectBalloonView is still set,
     * playSubTagAnimator fades the old tags, and since state 3 passes isWillFlow, it then hides
     * all six.
     */
    public void replay() {
        if (this.mSelectBalloonView != null && this.mSelectBalloonView.getModel().getState() == 8 && AnimatorHelper.getInstance().canPlayAnimator()) {
            Balloon selectModel = this.mSelectBalloonView.getModel();
            selectModel.setCurSelected(false);
            selectModel.setState(3);
            for (BalloonView tagView : this.mBalloons) {
                if (tagView != this.mSelectBalloonView) {
                    tagView.getModel().setState(5);
                }
            }
            AnimatorHelper.getInstance().removeSubTagAnimator();
            AnimatorHelper.getInstance().balloonsPlayTogether(this.mBalloons);
            changeTargetBalloon(this.mSelectBalloonView);
            playSubTagAnimator(this.mSelectBalloonView);
            this.mSelectBalloonView = null;
        }
    }

    public void setBalloonItemClickListener(BalloonItemClickListener itemClickListener) {
        this.mItemCLickListener = itemClickListener;
        handleOnItemClickListener();
    }

    /**
     * Also recomputes BalloonMeasure so sizes derived from the row height follow the new value.
     */
    public void setRawHeight(int rawHeight) {
        this.rawHeight = rawHeight;
        this.mBalloonMeasure.setRawHeight(rawHeight);
        this.mBalloonMeasure.measure();
    }

    /**
     * Does nothing while a balloon is selected or a cycle is already running.
     */
    public void startFlow() {
        if (this.mSelectBalloonView == null && !this.mFlowAnimator.isStarted()) {
            startThread();
        }
    }

    /**
     * Cancelling leaves the animator non-null but not started, so isStarted returns false and a
     * later startFlow builds a new one.
     */
    public void stopFlow() {
        this.mFlowAnimator.releaseAnimator(null);
    }

    /**
     * Passes the same fraction to every balloon in list order.
     */
    public void updateFlow(float flowRadio) {
        for (int i = 0; i < this.mBalloons.size(); i++) {
            ((BalloonView) this.mBalloons.get(i)).updateFlow(flowRadio);
        }
    }
}
