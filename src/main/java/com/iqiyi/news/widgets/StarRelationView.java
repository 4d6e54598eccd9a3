/*
 * Square view group that lays out a master avatar in the centre and satellite avatars evenly on a
 * circle around it, over a full-size background image. Styled attributes are read first to build
 * separate attributes for the master and the satellites; the paint and background are created
 * after that. setMasterItem and setSubItemDataset or addSubItemData create child views and request
 * layout. onLayout places every child using the size stored by onSizeChanged. On its first
 * placement, each animated satellite is hidden and its fade-in is queued. The layout listener then
 * plays the queued fades one after another in random order.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.iqiyi.news.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StarRelationView extends ViewGroup {
    /**
     * Latest sequential fade-in set, kept so a running one can be cancelled before a new one
     * starts.
     */
    AnimatorSet animatorSet;
    /**
     * 背景图
     */
    ImageView bgImageView;
    /**
     * 中心圆的背景画笔
     */
    Paint mCircleBgPaint;
    // 布局完成后启动光环人物动画
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * 主人物属性
     */
    StarRelationView$MetaAttr masterAttr;
    StarRelationView$Item masterItem;
    StarRelationView$MetaView masterView;
    /**
     * 人物光环属性
     */
    StarRelationView$MetaAttr subAttr;

    /**
     * 数据集
     */
    List<StarRelationView$Item> mSubItemDataset = new ArrayList<StarRelationView$Item>();
    /**
     * 构成的view
     */
    List<StarRelationView$MetaView> subViewList = new ArrayList<StarRelationView$MetaView>();
    /**
     * 背景颜色
     */
    int bgColor = 0xfffefde8;
    /**
     * Fade-ins queued by layoutSubView and played by launchAnimators.
     */
    List<Animator> animatorCollection = new ArrayList<Animator>();

    // 构造器
    public StarRelationView(Context context) {
        super(context);
        // Attributes must be read before init, because init colours the paint with bgColor.
        readAttributeSet(context, null, 0);
        init(context);
    }

    public StarRelationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributeSet(context, attrs, 0);
        init(context);
    }

    public StarRelationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributeSet(context, attrs, defStyle);
        init(context);
    }

    public void addSubItemData(StarRelationView$Item data) {
        if (null != data) {
            mSubItemDataset.add(data);
            // Each satellite is built from the shared subAttr and bound after it is added.
            StarRelationView$MetaView subView = new StarRelationView$MetaView(StarRelationView.this, getContext(), subAttr);
            addView(subView);
            subView.onBindData(data);
            subViewList.add(subView);
            requestLayout();
        }
    }

    void init(Context context) {
        // init paint
        mCircleBgPaint = new Paint();
        mCircleBgPaint.setStyle(Paint.Style.FILL);
        mCircleBgPaint.setAntiAlias(true);
        mCircleBgPaint.setColor(bgColor);

        // The listener waits for queued fade-ins and removes itself once it launches them.
        mOnGlobalLayoutListener = new StarRelationViewLayoutListener(this);
        super.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        bgImageView = new StarRelationBgImageView(StarRelationView.this, context);
        // -1 is MATCH_PARENT for both dimensions, and onLayout stretches the background to the
        // full size anyway.
        addView(bgImageView, new LayoutParams(-1, -1));
    }

    void launchAnimators() {
        if (!animatorCollection.isEmpty()) {
            // Shuffling makes the satellites appear in random order. Any running set is cancelled
            // before it is replaced.
            Collections.shuffle(animatorCollection);
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animatorCollection);
            animatorSet.start();
        }
    }

    void layoutSubView(StarRelationView$MetaView subView, double angle, int layoutWidth, int layoutHeigth, int subWidthHeight) {
        // A zero product means the pivot x or y is 0, which is treated as not yet placed. The
        // setPivot call below makes it nonzero unless the child's left or top is 0.
        boolean firstShow = subView.getPivotX() * subView.getPivotY() == 0f;
        // Satellite centres lie on a ring of radius one third of the width.
        Point pos = transCoordinate(viewWidth / 3, angle, layoutWidth, layoutHeigth, subWidthHeight);
        int childLeft = pos.x;
        int childTop = pos.y;
        // The bottom padding and the taller layout bound reserve twice the name text size for the
        // name and relation text below the circle.
        subView.setPadding(0, 0, 0, (int)(subAttr.nameTextSize * 2));
        subView.layout(childLeft, childTop, childLeft + subWidthHeight, (int)(childTop + subWidthHeight + subAttr.nameTextSize * 2));
        subView.setPivot(childLeft, childTop);
        if (firstShow) {
            if (subView.mAttr.isAnimation) {
                // Kept invisible until its fade-in starts, and each view is queued only on its
                // first placement.
                subView.setVisibility(INVISIBLE);
                animatorCollection.add(subView.getAnimator());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnGlobalLayoutListener != null) {
            // Removing the listener here keeps a detached view from receiving global layout
            // callbacks.
            super.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制中心圆大图背后的背景圆
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 3, mCircleBgPaint);
    }

    /**
     * 布局
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 居中布局主人物
        int masterWidth = (r - l) * 3 / 10;
        // The master is a square of 3/10 of the width, centred. For example, a width of 1000 gives
        // a 300 px master at left 350.
        int masterLeft = (r - l - masterWidth) / 2;
        int masterTop = (b - t - masterWidth) / 2;
        if (null != masterView) {
            masterView.layout(masterLeft, masterTop, masterLeft + masterWidth, masterTop + masterWidth);
            masterView.setPivot(masterLeft, masterTop);
        }

        // 布局四周光环人物，注意这里的宽和高，
        int subChildWidthHeight = masterWidth * 11 / 16;
        int childMaxCount = subViewList.size();
        for (int i = 0; i < childMaxCount; i++) {
            // Angles are evenly spaced from 3 o'clock going counter-clockwise. With 4 children,
            // they land at the right, top, left and bottom.
            double angle = Math.PI * 2 * i / childMaxCount;
            // Uses viewWidth and viewHeight from onSizeChanged rather than the r and l arguments.
            layoutSubView(subViewList.get(i), angle, viewWidth, viewHeight, subChildWidthHeight);
        }
        // 背景图铺满整个view
        if(bgImageView != null) {
            bgImageView.layout(0, 0, r - l, b - t);
        }
    }

    /**
     * make sure the view is square use for ImageView
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These are the spec sizes, not the modes. Height follows width, so the group is always
        // measured as a square of the available width.
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = modeWidth;
        int maxHeight = modeWidth;

        if(bgImageView != null) {
            // The background is measured explicitly at the exact square size.
            measureChild(bgImageView, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
    }

    int viewWidth;

    int viewHeight;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored for onLayout, onDraw and the background circle's radius.
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * 读取属性集
     */
    void readAttributeSet(Context context, AttributeSet attrs, int defStyle) {
        // Indices are positions within R.styleable.StarRelationView. The TypedArray is recycled in
        // finally even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarRelationView, defStyle, 0);
        try {
            // This read's result is discarded.
            a.getColor(0, 6);
            bgColor = a.getColor(1, 0xfffefde8);
            // 主人物属性
            float masterBorderWidth = a.getDimension(2, 8);
            int masterBorderColor = a.getColor(3, Color.BLACK);
            float masterNameTextSize = a.getDimension(4, 40);
            int masterNameTextColor = a.getColor(5, Color.BLACK);
            boolean masterClickable = a.getBoolean(6, false);
            boolean masterAnimation = a.getBoolean(7, false);
            masterAttr = new StarRelationView$MetaAttr$Builder()
                    .setBorderColor(masterBorderColor)
                    .setBorderWidth(masterBorderWidth)
                    .setNameTextColor(masterNameTextColor)
                    .setNameTextSize(masterNameTextSize)
                    .setClickable(masterClickable)
                    .setAnimation(masterAnimation)
                    .build();
            // 人物光环属性
            float subBorderWidth = a.getDimension(8, 8);
            int subBorderColor = a.getColor(9, Color.BLACK);
            float subNameTextSize = a.getDimension(10, 30);
            int subNameTextColor = a.getColor(11, Color.BLACK);
            boolean subClickable = a.getBoolean(12, false);
            boolean subAnimation = a.getBoolean(13, false);
            subAttr = new StarRelationView$MetaAttr$Builder()
                    .setBorderColor(subBorderColor)
                    .setBorderWidth(subBorderWidth)
                    .setNameTextColor(subNameTextColor)
                    .setNameTextSize(subNameTextSize)
                    .setClickable(subClickable)
                    .setAnimation(subAnimation)
                    .build();
        } finally {
            a.recycle();
        }
    }

    public void recycle() {
        // Removes every child, including the background. The satellite data list is left as is,
        // and setMasterItem adds the background back.
        masterView = null;
        super.removeAllViews();
        subViewList.clear();
    }

    void setLayerToHW(View v) {
        // The argument is only checked for edit mode, and the layer type is applied to this group.
        if (!v.isInEditMode()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

    }

    void setLayerToSW(View v) {
        if (!v.isInEditMode()) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 给主人物赋值
     */
    public void setMasterItem(StarRelationView$Item data) {
        if (null != data) {
            this.masterItem = data;
            // The master view is created once and rebound on later calls.
            if (null == masterView) {
                masterView = new StarRelationView$MetaView(StarRelationView.this, getContext(), masterAttr);
                addView(masterView);
            }
            // 数据绑定到views
            masterView.onBindData(data);
            // This re-adds the background after recycle has removed it, since otherwise its parent
            // is still set.
            if(bgImageView != null && bgImageView.getParent() == null) { // parent为空才需要加入
                addView(bgImageView);
            }
            requestLayout();
        }
    }

    public void setSubItemDataset(List<StarRelationView$Item> itemDataSet) {
        if (itemDataSet != null) {
            // Replaces all satellites: the old views are removed and a new view is built per item.
            // New views have not been placed yet, so animated ones queue a fade-in again on the
            // next layout.
            this.mSubItemDataset.clear();
            this.mSubItemDataset.addAll(itemDataSet);
            if (!subViewList.isEmpty()) {
                for (StarRelationView$MetaView subV : subViewList) {
                    removeView(subV);
                }
            }

            subViewList.clear();
            for (StarRelationView$Item data : mSubItemDataset) {
                StarRelationView$MetaView metaView = new StarRelationView$MetaView(this, getContext(), subAttr);
                addView(metaView);
                metaView.onBindData(data);
                subViewList.add(metaView);
            }
            requestLayout();
        }
    }
    /**
     * <pre>
     *
     * <b>Note:</b>
     *  1. 角度转坐标,角度转圆形坐标，
     *  2. 计算头像的左上角坐标，注意头像的中心点在光环上，因此要做一次转换
     *  3. 最后得出,view的左上角坐标值应该是childLeft,childTop
     * </pre>
     *
     */
    Point transCoordinate(float radius, double angle, int width, int height, int itemWidth) {
        Point result = new Point();
        // Offsets the centre by the ring point and then by half the item size to get its top-left
        // corner. y subtracts because screen y grows downward. For example, width 1000, radius
        // 333, angle 0 and item 206 give (730, 397).
        result.x = (int) (width / 2 + (radius * Math.cos(angle) - itemWidth / 2));
        result.y = (int) (height / 2 - (radius * Math.sin(angle) + itemWidth / 2));
        return result;
    }

}
