/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager. setViewPager registers
 * PageChangeRelay on the pager and calls populateTabs, which builds one TextView per adapter page
 * inside tabsContainer: an image tab loaded through Fresco, or a text tab, depending on what an
 * adapter that implements TabInfoProvider reports. As the pager moves, PageChangeRelay updates
 * ScrollState and currentPositionOffset, scrolls the strip and invalidates it, so onDraw paints a
 * two-part rounded indicator, dividers and badge dots. The selected style (bold, colour, size,
 * icon alpha) is moved by setTabSelected and tracked in lastSelectedPosition. A tab click sets the
 * pager's item and uses skipPagerCallback to suppress the pager-selected callback for that one
 * change.
 */
package org.teldetix.android.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.feeds.TabBadge;
import com.iqiyi.feeds.StringUtils;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * As a HorizontalScrollView its single child, tabsContainer, may be wider than the view and is
 * scrolled by scrollToTab. It is also its own GestureDetector listener and touch listener, and it
 * forwards flings and scrolls to a GestureCallback.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements
        GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Called after a tab click has already asked the pager to switch pages; addTabView always
     * passes 0 as the id.
     */
    public interface OnTabClickListener {
        void onTabClick(View tab, int id, int position);
    }

    /**
     * Called from onPageSelected only for selections that did not start with a tab click, because
     * a click sets skipPagerCallback first.
     */
    public interface OnPagerSelectedListener {
        void onPageSelectedByPager(int position);
    }

    /**
     * Called right after initTextTab or initImageTab inserts a new tab into tabsContainer; the
     * plain and gravity variants do not call it.
     */
    public interface OnAddTabListener {
        void onTabAdded(View tab, int position);
    }

    /**
     * An adapter may implement this. populateTabs uses getTabImage to choose an image tab.
     * refreshTabTitles uses getTabType to choose the kind of tab, getTabIconUrl for kinds 3 and 4,
     * and getTabText/getTabSubText as a pair that updateTabStyles parses as colours.
     */
    public interface TabInfoProvider {
        String getTabType(int index);

        String getTabImage(int index);

        String getTabText(int index);

        String getTabSubText(int index);

        String getTabIconUrl(int index);

    }

    static final String LOG_TAG = "PagerSlidingTabStrip";
    /**
     * Attribute array for android:textSize and android:textColor; the constructor reads only index
     * 0, the text size.
     */
    static final int[] TEXT_ATTRS = new int[] { android.R.attr.textSize,
            android.R.attr.textColor };
    LinearLayout.LayoutParams tabLayoutParams;
    /**
     * Normal tabs wrap their content. Expanded tabs get width 0 with weight 1, so with
     * shouldExpand every tab gets an equal share of the container width.
     */
    LinearLayout.LayoutParams expandedTabLayoutParams;

    /**
     * Installed on the ViewPager by setViewPager; it updates this strip first and then forwards
     * each event to pageChangeListener.
     */
    final PageChangeRelay pageChangeRelay;
    /**
     * Outside listener that receives every pager event after the strip has handled it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Holds one view per page in page order; getChildAt(i) is treated as the tab for page i
     * throughout, and several methods cast it to TextView.
     */
    protected LinearLayout tabsContainer;
    // 颜色状态list
    ColorStateList textColorStateList;
    OnTabClickListener tabClickListener;
    OnPagerSelectedListener pagerSelectedListener;

    OnAddTabListener addTabListener;

    ViewPager viewPager;

    /**
     * Page count read from the adapter in populateTabs or refreshTabTitles; the loops in
     * updateTabStyles and onDraw run up to this value, not up to the container's child count.
     */
    int tabCount;
    /**
     * Records which tab the indicator is leaving and which tab it is heading to during a swipe;
     * onDraw and setBoldText read it.
     */
    ScrollState scrollState = new ScrollState();

    /**
     * When false, clicks on tabs do nothing at all: the pager is not moved and no listener is
     * called.
     */
    boolean tabClickable = true;

    /**
     * Badges that onDraw paints as dots next to tabs whose text equals the badge label.
     */
    List<TabBadge> tabBadges = new ArrayList<>();

    /**
     * Last page reported by onPageScrolled or populateTabs; it is also the value stored in
     * SavedState.
     */
    int currentPosition = 0;
    /**
     * The tab that currently has the selected style; populateTabs and onPageSelected clear that
     * style before moving this index.
     */
    int lastSelectedPosition = 0;
    /**
     * Offset in the range 0 to 1 from the last onPageScrolled; the indicator maths in onDraw and
     * updateBoldText read it.
     */
    float currentPositionOffset = 0f;

    Paint leftIndicatorPaint;
    Paint rightIndicatorPaint;
    Paint dividerPaint;
    Paint badgePaint;
    int indicatorColor = 0xFF666666;
    int underlineColor = 0xFF444444;
    int dividerColor = 0x1A000000;

    boolean shouldExpand = false;
    boolean textAllCaps = false;

    /**
     * These sizes are in dp (text sizes in sp) and the constructor converts them to pixels before
     * XML attributes can override them. For example, 52dp at density 2 becomes 104px.
     */
    int scrollOffset = 52;
    int indicatorHeight = 8;
    int underlineHeight = 2;
    int dividerPadding = 12;
    int tabPaddingLeftRight = 24;
    int tabAndLinePadding = 0;
    int dividerWidth = 1;
    int indicatorCornerRaidus = 3;
    /**
     * onDraw switches to the width-varying indicator only when both limits are above zero. The
     * constructor reloads them from attributes with a default of 0, so without those attributes
     * the simple indicator is drawn.
     */
    int minUnderLine = 20, maxUnderLine = 60; // underline的最小/最大宽度

    int textSize = 14;
    /**
     * selectedTextSize falls back to textSize when pstsTextSelectSize is absent, so selected and
     * unselected tabs are the same size unless it is given.
     */
    int selectedTextSize = 14;
    int textColor = 0;
    int selectedTextColor = 0;
    int unselectedTextColor = 0;
    int underlineLeftColor = 0;
    int underlineRightColor = 0;
    int defaultTextColor = 0xffffff;

    Typeface typeface = null;
    int typefaceStyle = Typeface.NORMAL;

    /**
     * Last computed scroll target; scrollToTab does nothing when a new target equals it.
     */
    int lastScrollX = 0;

    int tabBackgroundRes = R.drawable.background_tab;
    GestureCallback gestureListener;

    /**
     * A tab click sets this when a pager-selected listener exists and the clicked page differs
     * from the current one. The next onPageSelected then skips onPageSelectedByPager once and
     * clears the flag.
     */
    boolean skipPagerCallback = false;

    boolean scrollToCenter = false; // 是否选中tab居中显示
    /**
     * Filled from the display metrics on the first scrollToTab that runs with tabs present.
     */
    int screenWidth = 0;
    /**
     * Offset past which updateBoldText moves the selected style to the next tab. For example, when
     * swiping forward from tab 2 to tab 3, an offset of 0.61 is above 0.6, so tab 3 becomes
     * selected.
     */
    final float boldThreshold = 0.6f;
    GestureDetector gestureDetector; // 手势识别

    /**
     * Per-position pair of colour strings from TabInfoProvider, stored only when both are
     * non-empty; updateTabStyles turns each pair into a checked/default ColorStateList.
     */
    public Map<Integer, Pair<String, String>> tabInfoPairs = new HashMap<Integer, Pair<String, String>>();

    boolean bottomLineEnabled = false;
    /**
     * Field initialisers run after the superclass constructor, so getResources is already usable
     * here.
     */
    int bottomLineColor = getResources().getColor(R.color.devide_line_color);
    Paint bottomLinePaint = null;
    /**
     * Created once in the constructor and refilled on every onDraw for the left and right halves
     * of the indicator.
     */
    RectF indicatorRect, underlineRect;

    Locale locale;
    float density;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. tabsContainer must exist before anything else touches it. Sizes are
     * converted from dp/sp first so that attribute values, which are already in pixels, replace
     * them afterwards. The paints are built last so they take the final colours.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pageChangeRelay = new PageChangeRelay();
        // Stretches tabsContainer to at least the view's width, so weighted (expanded) tabs can
        // fill the strip.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the indicator, dividers and
        // badges would not be painted.
        setWillNotDraw(false);

        // getScrollContentView also stores the new layout in tabsContainer through
        // setTabsContainer.
        addView(getScrollContentView());

        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                scrollOffset, dm);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorHeight, dm);
        this.indicatorCornerRaidus = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                indicatorCornerRaidus, dm);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                underlineHeight, dm);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerPadding, dm);
        this.tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                tabPaddingLeftRight, dm);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dividerWidth, dm);
        // SP conversion also applies the user's font scale, unlike the DIP conversions above.
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        this.selectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                selectedTextSize, dm);
        this.minUnderLine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                minUnderLine, dm);
        this.maxUnderLine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                maxUnderLine, dm);

        // get system attrs (android:textSize and android:textColor)
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        try {
            // Index 0 of TEXT_ATTRS is android:textSize; when the attribute is absent, the
            // converted default is kept.
            textSize = a.getDimensionPixelSize(0, textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first TypedArray is recycled before the custom attributes are obtained into the same
        // variable.
        a.recycle();

        // get custom attrs
        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        // If any read throws, applyFallbackDefaults overwrites a fixed set of fields; values read
        // before the exception are kept where the fallback does not touch them.
        try {

            indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
                    indicatorColor);
            scrollToCenter = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScrollToCenter,
                    scrollToCenter);
            underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor,
                    underlineColor);
            dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor,
                    dividerColor);
            indicatorHeight = a.getDimensionPixelSize(
                    R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
            underlineHeight = a.getDimensionPixelSize(
                    R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
            dividerPadding = a.getDimensionPixelSize(
                    R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
            tabPaddingLeftRight = a.getDimensionPixelSize(
                    R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPaddingLeftRight);
            tabAndLinePadding = a.getDimensionPixelSize(
                    R.styleable.PagerSlidingTabStrip_pstsTabAndLinePadding, tabAndLinePadding);
            tabBackgroundRes = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground,
                    tabBackgroundRes);
            shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand,
                    shouldExpand);
            scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset,
                    scrollOffset);
            textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps,
                    textAllCaps);
            textColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabTextColor, textColor);
            underlineLeftColor = a.getColor(
                    R.styleable.PagerSlidingTabStrip_pstsUnderlineLeftColor, underlineLeftColor);
            underlineRightColor = a.getColor(
                    R.styleable.PagerSlidingTabStrip_pstsUnderlineRightColor, underlineRightColor);
            selectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTabSelTextColor,
                    selectedTextColor);
            unselectedTextColor = a.getColor(
                    R.styleable.PagerSlidingTabStrip_pstsTabUnSelTextColor, unselectedTextColor);
            // The default here is textSize, which may already come from android:textSize at this
            // point.
            selectedTextSize = a.getDimensionPixelSize(
                    R.styleable.PagerSlidingTabStrip_pstsTextSelectSize, textSize);
            // The defaults are 0 rather than the converted 20/60dp values, so hasUnderlineLimits
            // is true only when both attributes are set or the fallback ran.
            minUnderLine = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsMinUnderLine, 0);
            maxUnderLine = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsMaxUnderLine, 0);
        } catch (Exception e) {
            applyFallbackDefaults();
        }
        a.recycle();

        // The two fill paints draw the overlapping left and right halves of the indicator, using
        // underlineLeftColor and underlineRightColor; setUnderlineColors can change both later.
        leftIndicatorPaint = new Paint();
        leftIndicatorPaint.setAntiAlias(true);
        leftIndicatorPaint.setStyle(Paint.Style.FILL);
        leftIndicatorPaint.setColor(underlineLeftColor);

        rightIndicatorPaint = new Paint();
        rightIndicatorPaint.setAntiAlias(true);
        rightIndicatorPaint.setStyle(Paint.Style.FILL);
        rightIndicatorPaint.setColor(underlineRightColor);
        indicatorRect = new RectF();
        underlineRect = new RectF();
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // The stroke width sets how thick the vertical dividers drawn between tabs in onDraw are.
        dividerPaint.setStrokeWidth(dividerWidth);

        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(0xffff2501);
        badgePaint.setStyle(Paint.Style.FILL);

        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

        // This locale is used only when titles are upper-cased by hand on platforms without
        // TextView.setAllCaps.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }

        density = context.getResources().getDisplayMetrics().density;
        // onTouch feeds this detector, and this class receives its callbacks.
        gestureDetector = new GestureDetector(getContext(), this);

        // onTouch returns false, so the view's own scrolling and the tabs' click handling still
        // run after the detector has seen each event.
        setOnTouchListener(this);
    }

    /**
     * Builds a fresh Paint with only the given text size, so the result reflects the size and
     * Paint's default typeface, not a tab's bold or typeface settings.
     */
    public static int measureTextWidth(String content, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) paint.measureText(content);
    }

    /**
     * Runs only when reading the custom attributes throws. It turns on centring and sets both
     * underline limits above zero, so onDraw then uses the width-varying indicator.
     */
    private void applyFallbackDefaults() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dividerColor = 0xFFFFFFFF;
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        maxUnderLine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        minUnderLine = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        scrollToCenter = true;
        tabPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        selectedTextColor = 0xff222222;
        unselectedTextColor = 0xff888888;
        underlineHeight = 0;
        underlineLeftColor = 0x44ffb500;
        underlineRightColor = 0x88ffb500;
    }

    /**
     * Returns the indicator centre moved by positionOffset times tabWidthSum, with start and end
     * at centre minus and plus a half-width. For offsets from -1 to 1 that half-width equals
     * stepWidth*|o|*(1-|o|) + min: it is min at the ends and max at |o| = 0.5, so the full width
     * runs from 2*min up to 2*max.
     */
    IndicatorBounds computeLinearIndicator(float positionOffset, float tabWidthSum,
            float tabCenterXOfMargin, float minUnderline, float maxUnderline) {
        IndicatorBounds firstTabS = new IndicatorBounds();
        float indicatorCenterToRight = positionOffset * tabWidthSum + tabCenterXOfMargin; // 随
                                                              // positionOffset
                                                              // 增大，tabCenterXOfMargin
                                                              // 向右边移动
        float stepWidth = (maxUnderline - minUnderline) / (0.75f - 0.5f); // 每百分之多少偏移量，underline的宽度变化多少
        // Worked example with min 15 and max 30: stepWidth is 60. At o = 0.5 the half-width is -15
        // + 30 + 15 = 30. At o = 0.25 it is -3.75 + 15 + 15 = 26.25.
        float underlineWidthOfStep = -stepWidth * positionOffset * positionOffset
                + Math.abs(stepWidth * (positionOffset)) + minUnderline;
        firstTabS.startX = indicatorCenterToRight - underlineWidthOfStep;
        firstTabS.centerX = indicatorCenterToRight;
        firstTabS.endX = indicatorCenterToRight + underlineWidthOfStep;
        return firstTabS;
    }

    /**
     * 按抛物线计算underline的位置，宽度随positionOffset变化
     *
     * @param positionOffset 相对于当前tab的偏移量
     * @param tabWidthSum 相邻两个tab的宽度均值
     * @param tabCenterXOfMargin 当前tab上underline的中点坐标
     * @param baseL underline的基础宽度
     * @param baseH 抛物线参数
     * @param maxCircleWidth underline的最大宽度
     */
    IndicatorBounds computeCurvedIndicator(float positionOffset, float tabWidthSum,
            float tabCenterXOfMargin, float baseL, float baseH, float maxCircleWidth) {
        // Moves the centre the same way computeLinearIndicator does, but takes its width from a
        // quadratic whose value at offset 0 is baseL, halved into start and end around the centre.
        IndicatorBounds firstTab = new IndicatorBounds();
        float indicatorCenterToRight = positionOffset * tabWidthSum + tabCenterXOfMargin; // 随
                                                                        // positionOffset
                                                                        // 增大，tabCenterXOfMargin
                                                                        // 向右边移动
        float a = baseL - baseH;
        float b = maxCircleWidth - baseL;
        // 由a、b求抛物线的一次项系数c
        float c = (float) (Math.sqrt(a * a - 4 * (baseH * b + baseL * baseL - maxCircleWidth * baseL)
                - a) / 2.0);
        // At positionOffset 0 this gives baseL / 2; for example, baseL 40 gives 20 on each side,
        // so the full span at rest equals baseL.
        float underlineWidthOfStep = (-(b - c) * positionOffset * positionOffset + c * positionOffset
                + baseL) / 2;

        firstTab.startX = indicatorCenterToRight - underlineWidthOfStep;
        // 选中tab的中点坐标
        firstTab.centerX = indicatorCenterToRight;
        firstTab.endX = indicatorCenterToRight + underlineWidthOfStep;
        return firstTab;
    }

    /**
     * Rebuilds every tab from scratch: removes the old views, reads the count again, clears the
     * colour pairs (so updateTabStyles falls back to the default colours), adds image or text
     * tabs, restyles them, then scrolls to and selects the pager's current item. It returns
     * without changes when no pager is set.
     */
    public void populateTabs() {
        if (viewPager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        tabInfoPairs.clear();
        PagerAdapter pagerAdapter = viewPager.getAdapter();

        // 按adapter提供的信息创建图片tab或文字tab
        for (int i = 0; i < tabCount; i++) {
            // The adapter is checked page by page: only a non-empty image string produces an image
            // tab, and everything else falls through to a text tab.
            if (pagerAdapter instanceof TabInfoProvider) {
                Log.d(LOG_TAG, "notifyDataSetChanged: TabInfoProvider");
                TabInfoProvider tips = (TabInfoProvider) pagerAdapter;
                if (!StringUtils.isEmpty(tips.getTabImage(i))) {
                    addImageTab(i, tips.getTabImage(i),
                            String.valueOf(viewPager.getAdapter().getPageTitle(i)));
                    continue;
                }
            }
            addTextTab(i, String.valueOf(viewPager.getAdapter().getPageTitle(i)));
        }

        updateTabStyles();

        // 第一次创建完后，选中当前的tab
        currentPosition = viewPager.getCurrentItem();
        // Scrolls only when a child exists at the pager's current index; scrollToTab also returns
        // early on a missing child.
        if (tabsContainer.getChildCount() > currentPosition) {
            scrollToTab(currentPosition, 0);
        }
        // The new tab is selected before the old one is cleared. When both indices are equal the
        // clearing step is skipped, so the tab keeps its selected style.
        setTabSelected(currentPosition, true);
        if (lastSelectedPosition != currentPosition) {
            setTabSelected(lastSelectedPosition, false);
            lastSelectedPosition = currentPosition;
        }
    }

    /**
     * The target is the tab's left edge plus positionOffset, minus scrollOffset except for tab 0
     * at offset 0, which stays flush left. For example, tab left 300, offset 40 and scrollOffset
     * 104 give 236. In centre mode the smooth scroll instead aligns the tab's middle with the
     * view's middle: left 300, width 120 and view width 720 give 0.
     */
    public void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount == 0) { // don't scroll until tabs are added
            return;
        }
        if (screenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
        }
        if (tabsContainer.getChildAt(tabPosition) == null) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft() + positionOffset;
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset; // 它允许在新的scroll位置左侧为这个tab提供一个默认的偏移定位。
        }

        // The lastScrollX check always compares the left-edge target, even when centre mode
        // scrolls to a different value.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            if (scrollToCenter) {
                // 让选中tab的中点居中显示
                View child = tabsContainer.getChildAt(tabPosition);
                int newposition = child.getLeft() + child.getMeasuredWidth() / 2;
                newposition = newposition - getMeasuredWidth() / 2;
                smoothScrollTo(newposition, 0);
            } else {
                scrollTo(newScrollX, 0);
            }
        }
    }

    /**
     * Every init*Tab method uses this when hasTabContainer is true. The click listener captures
     * position, so each tab always targets that page index. Because views are inserted at index
     * position, tabs have to be added in increasing order for child indices to match pages.
     */
    void addTabView(final int position, View tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickable) {
                    if (pagerSelectedListener != null && viewPager.getCurrentItem() != position) {
                        // The flag is set before setCurrentItem because the pager can call
                        // onPageSelected during that call, and the relay reads the flag there. It
                        // is set only when the page will actually change, so it cannot remain set
                        // without a matching callback.
                        skipPagerCallback = true;
                    }
                    viewPager.setCurrentItem(position);
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(v, 0, position);
                    }
                }
            }
        });
        // Expanded tabs drop horizontal padding because weights decide their width; other tabs get
        // tabPaddingLeftRight on both sides and tabAndLinePadding at the bottom.
        if (shouldExpand) {
            tabView.setPadding(0, 0, 0, 0);
        } else {
            tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, tabAndLinePadding);
        }
        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams
                : tabLayoutParams);
    }

    void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        initTextTab(tab, true, position, title);
    }

    void addImageTab(final int position, final String imageUrl, final String title) {
        initImageTab(new TextView(getContext()), true, position, imageUrl, title);
    }

    /**
     * A missing child (index out of range) returns quietly. Selected tabs get fake bold,
     * selectedTextColor, selectedTextSize and a fully opaque left icon. Unselected tabs get
     * textSize, unselectedTextColor and icon alpha 204 of 255. Setting an int colour replaces any
     * ColorStateList set by updateTabStyles.
     */
    void setTabSelected(int position, boolean selected) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        tab.getPaint().setFakeBoldText(selected);
        tab.setTextColor(selected ? selectedTextColor : unselectedTextColor);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : textSize);
        // The text size may have changed, which changes the tab's width, so the layout has to run
        // again.
        tab.requestLayout();
        try {
            Drawable[] dr = tab.getCompoundDrawables();
            if (dr != null && dr.length > 0) {
                if (selected) {
                    if (dr[0] != null) {
                        dr[0].setAlpha(255);
                    }
                } else {
                    if (dr[0] != null) {
                        dr[0].setAlpha(204);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置整个Tabs的风格
     */
    public void setTypefaceStyle(Typeface typeface, int style) {
        this.typeface = typeface;
        this.typefaceStyle = style;
        // The new typeface reaches existing tabs at once, because updateTabStyles applies it to
        // each one.
        updateTabStyles();
    }

    /**
     * Used both to create a tab (hasTabContainer true: it is inserted and addTabListener is told)
     * and to reset an existing tab from refreshTabTitles (false: only text, gravity, size and
     * single-line mode change). It sets the unselected size; the selected tab gets its larger size
     * back through updateTabStyles.
     */
    void initTextTab(TextView tabIndicator, boolean hasTabContainer, int position, String title) {
        tabIndicator.setText(title);
        tabIndicator.setGravity(Gravity.CENTER);
        tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabIndicator.setSingleLine();

        if (hasTabContainer) {
            addTabView(position, tabIndicator);
            if (addTabListener != null) {
                addTabListener.onTabAdded(tabIndicator, position);
            }
        }
    }

    /**
     * The title is set immediately. The icon request starts later on the UI thread through post
     * and is delivered on the UI thread by UiThreadImmediateExecutorService, so
     * setCompoundDrawables runs on the main thread. On failure the tab stays text-only.
     */
    void initImageTab(final TextView tabText, boolean hasTabContainer, final int position,
            final String url, final String title) {
        tabText.setText(title);
        tabText.setCompoundDrawablePadding(SizeUtils.dp2px(3f));
        tabText.setGravity(Gravity.CENTER);
        tabText.setSingleLine();
        if (hasTabContainer) {
            addTabView(position, tabText);
            if (addTabListener != null) {
                addTabListener.onTabAdded(tabText, position);
            }
        }

        tabText.post(new Runnable() {
            @Override
            public void run() {

                Fresco.getImagePipeline()
                        .fetchDecodedImage(
                                ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build(),
                                null)
                        .subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            public void onFailureImpl(
                                    DataSource<CloseableReference<CloseableImage>> dataSource) {
                            }

                            @Override
                            public void onNewResultImpl(Bitmap bitmap) {
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                final int dy = indicatorHeight;
                                final int dh = SizeUtils.dp2px(40 - dy);
                                // The icon keeps its aspect ratio at height dh, using integer
                                // arithmetic. For example, a 200x100 bitmap with dh 64 gets dw
                                // 128.
                                int dw = w * dh / h;

                                bitmap = Bitmap.createBitmap(bitmap);
                                final BitmapDrawable drawable = new BitmapDrawable(bitmap);
                                // Uses the same alphas as setTabSelected (255 selected, 204
                                // otherwise), judged by currentPosition at the moment the image
                                // arrives.
                                drawable.setAlpha(position == currentPosition ? 255 : 204);
                                // The top bound of -4dp lifts the icon above its compound-drawable
                                // slot; the bottom is dh.
                                drawable.setBounds(0, -SizeUtils.dp2px(4f), dw, dh);
                                tabText.setCompoundDrawables(drawable, null, null, null);
                            }

                        }, UiThreadImmediateExecutorService.getInstance());
            }
        });

    };

    /**
     * Null badges are ignored and duplicates are kept. Nothing is invalidated here, so a new badge
     * appears on the next onDraw.
     */
    public void addTabBadge(TabBadge badge) {
        if (badge != null) {
            tabBadges.add(badge);
        }
    }

    /**
     * true rebuilds all tab views through populateTabs; false restyles the existing views in place
     * through refreshTabTitles.
     */
    public void updateTabs(boolean customType) {
        if (customType) {
            populateTabs();
        } else {
            refreshTabTitles();
        }
    }

    /**
     * Adds and removes no views. Indices whose child is missing or is not a TextView are skipped.
     * The type code selects the initialiser: 1 plain text, 2 image, 3 plain image, 4 gravity.
     * Other codes, including the -1 fallback passed to toInt, use initTextTab.
     */
    void refreshTabTitles() {
        if (viewPager == null) {
            return;
        }
        tabInfoPairs.clear();
        tabCount = viewPager.getAdapter().getCount();
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        for (int i = 0; i < tabCount; i++) {
            View vt = tabsContainer.getChildAt(i);
            if (!(vt instanceof TextView)) {
                continue;
            }
            TextView textTabItem = ((TextView) vt);
            if (pagerAdapter instanceof TabInfoProvider) {
                TabInfoProvider tips = (TabInfoProvider) pagerAdapter;
                if (!StringUtils.isEmpty(tips.getTabType(i))) {
                    String text = tips.getTabText(i);
                    String color = tips.getTabSubText(i);
                    Pair<String, String> pair = new Pair<String, String>(text, color);
                    // Only complete pairs are stored; a tab without one gets the default colour in
                    // updateTabStyles.
                    if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(color)) {
                        tabInfoPairs.put(i, pair);
                    }
                    switch (StringUtils.toInt(tips.getTabType(i), -1)) {
                        case 1:
                            initPlainTextTab(
                                    textTabItem,
                                    false,
                                    i,
                                    String.valueOf(viewPager.getAdapter().getPageTitle(
                                            i)));
                            // Each case ends with continue, so the generic initTextTab below runs
                            // only when no case matched.
                            continue;
                        case 4:
                            initGravityTab(textTabItem, false, i, tips.getTabIconUrl(i));
                            continue;
                        case 2:
                            initImageTab(textTabItem, false, i, tips.getTabImage(i), String
                                    .valueOf(viewPager.getAdapter().getPageTitle(i)));
                            continue;
                        case 3:
                            initPlainImageTab(textTabItem, false, i, tips.getTabIconUrl(i),
                                    String.valueOf(viewPager.getAdapter().getPageTitle(i)));
                            continue;
                        default:
                            break;
                    }
                }
            }
            // Reached for adapters without TabInfoProvider, empty type strings and unknown type
            // codes.
            initTextTab(textTabItem, false, i, String.valueOf(viewPager.getAdapter()
                    .getPageTitle(i)));
        }
        updateTabStyles();
    }

    /**
     * onDraw paints with leftIndicatorPaint and rightIndicatorPaint, not with the colour fields,
     * so both paints are updated and a redraw is requested.
     */
    public void setUnderlineColors(int underlineLeftColor, int underlineRightColor) {

        this.underlineLeftColor = underlineLeftColor;
        this.underlineRightColor = underlineRightColor;
        leftIndicatorPaint.setColor(underlineLeftColor);
        rightIndicatorPaint.setColor(underlineRightColor);
        invalidate();
    }

    void addPlainTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        initPlainTextTab(tab, true, position, title);
    }

    void addPlainImageTab(final int position, final String imageUrl, final String title) {
        TextView tab = new TextView(getContext());
        initPlainImageTab(tab, true, position, imageUrl, title);
    }

    /**
     * Unlike initTextTab it keeps the tab's current text size and never notifies addTabListener.
     */
    void initPlainTextTab(TextView tabText, boolean hasTabContainer, final int position,
            String title) {
        tabText.setText(title);
        tabText.setGravity(Gravity.CENTER);
        tabText.setSingleLine();
        if (hasTabContainer) {
            addTabView(position, tabText);
        }
    }

    /**
     * Sets the title, centred gravity and single-line mode, and inserts the view only when
     * hasTabContainer is true; addTabListener is not notified.
     */
    void initPlainImageTab(TextView textTab, boolean hasTabContainer, final int position,
            final String imageUrl, final String title) {
        textTab.setText(title);
        textTab.setGravity(Gravity.CENTER);
        textTab.setSingleLine();
        if (hasTabContainer) {
            addTabView(position, textTab);
        }
    }

    /**
     * Only covers indices below tabCount that have a TextView child. Text size is not touched
     * here, except that the selected tab gets its selection style again.
     */
    public void updateTabStyles() {
        // For each tab: the typeface is set, then the colour. A pair that parses becomes a
        // ColorStateList; a missing pair, or Color.parseColor throwing on a bad string, falls back
        // to setDefaultColor.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTypeface(typeface, typefaceStyle);
                Pair<String, String> pair = tabInfoPairs.get(i);
                if (pair == null || StringUtils.isEmpty(pair.first) || StringUtils.isEmpty(pair.second)) {
                    setDefaultColor(tab);
                } else {
                    try {
                        int color1 = Color.parseColor(pair.first);
                        int color2 = Color.parseColor(pair.second);
                        // The checked state uses the second string and every other state uses the
                        // first. The empty state set must come last, because it matches any state
                        // and entries are tried in order.
                        ColorStateList colorStateList = new ColorStateList(new int[][]{
                                new int[]{android.R.attr.state_checked}, new int[]{}}, new int[]{color2,
                                color1});
                        tab.setTextColor(colorStateList);
                    } catch (Throwable e) {
                        setDefaultColor(tab);
                    }
                }

                try {
                    if (textAllCaps) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            // setAllCaps exists from API 14. Older platforms upper-case the text
                            // itself with the stored locale, which replaces the tab's text.
                            tab.setAllCaps(true);
                        } else {
                            tab.setText(tab.getText().toString().toUpperCase(locale));
                        }
                    }
                } catch (Throwable ignored) {

                }
            }
        }
        // The colour steps above overwrite the selected tab's colour, so the selected style is
        // applied again at the end.
        setTabSelected(lastSelectedPosition, true);
    }

    void addGravityTab(final int position, String gravity) {
        TextView tab = new TextView(getContext());
        initGravityTab(tab, true, position, gravity);
    }

    void initGravityTab(TextView tabText, boolean hasTabContainer, final int position,
            String gravity) {
        tabText.setGravity(Gravity.CENTER);
        tabText.setSingleLine();
        // Sets no text; with hasTabContainer false it only centres an existing tab, which keeps
        // whatever text it had.
        if (hasTabContainer) {
            addTabView(position, tabText);
        }
    }

    void updateBoldText() {
        /** 根据滑动方向和偏移量切换当前tab与下一个tab的选中样式 */
        if (scrollState.currentPosition < scrollState.nextPosition) {
            // Forward swipe: the offset grows toward the next tab, so the style moves once it
            // passes boldThreshold.
            if (currentPositionOffset > boldThreshold) {
                setBoldText(false);
            } else {
                setBoldText(true);
            }
            return;
        }
        // Backward swipe: the offset counts from the lower page, so a small value means the swipe
        // is close to the next tab. For example, going from tab 3 to tab 2, an offset of 0.3 is
        // below 0.4, so tab 2 becomes selected.
        if (currentPositionOffset < 1 - boldThreshold) {
            setBoldText(false);
        } else {
            setBoldText(true);
        }

    }

    public boolean isSkipPagerCallback() {
        return skipPagerCallback;
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }

    boolean hasUnderlineLimits() {
        // Decides which indicator branch onDraw takes.
        return minUnderLine > 0 && maxUnderLine > 0;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    /**
     * The constructor calls this once. An override must still store its layout through
     * setTabsContainer, because every other method reads tabsContainer.
     */
    protected LinearLayout getScrollContentView() {
        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout
                .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        setTabsContainer(tabLayout);
        return tabLayout;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public boolean getShouldExpand() {
        return shouldExpand;
    }

    public int getTabBackground() {
        return tabBackgroundRes;
    }

    public int getTabPaddingLeftRight() {
        return tabPaddingLeftRight;
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getUnderlineHeight() {
        return underlineHeight;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // onTouch ignores what the detector returns, so these return values do not change how
        // touches are handled.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or while there are no tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        // Every drawing step is wrapped, so any exception, such as a non-TextView or missing
        // child, ends this frame's drawing with no error reported.
        try {
            int height = getHeight();
            if (bottomLineEnabled) {
                // Keeps the bottom pixel row for the bottom division line when it is enabled.
                height--;
                if (bottomLinePaint != null) {
                    canvas.drawLine(0, height, tabsContainer.getWidth(), height, bottomLinePaint);
                }
            }
            // draw indicator line
            View currentTab = tabsContainer.getChildAt(scrollState.currentPosition);
            float lineLeft = currentTab.getLeft();
            float lineRight = currentTab.getRight();
            if (hasUnderlineLimits() == false) {
                // The nextPosition check excludes the last tab, whose nextPosition is tabCount
                // after a rest.
                if (currentPositionOffset > 0f && scrollState.nextPosition < tabCount) {
                    View verticalTab = tabsContainer.getChildAt(scrollState.nextPosition);
                    float nextTabLeft = verticalTab.getLeft();
                    float nextTabRight = verticalTab.getRight();
                    // Blending toward the next tab: tabs at [0,200] and [200,320] with a forward
                    // offset of 0.25 give a left edge of 50 and a right edge of 230. Backward
                    // swipes use 1 - offset because the pager's offset counts from the lower page.
                    float blend = scrollState.currentPosition > scrollState.nextPosition
                            ? 1f - currentPositionOffset : currentPositionOffset;
                    lineLeft = (blend * nextTabLeft + (1f - blend) * lineLeft);
                    lineRight = (blend * nextTabRight + (1f - blend) * lineRight);
                }
                // A fixed 20px band at the bottom, split at the centre. The left rect ends 10px
                // past the centre and the right rect starts 10px before it, so the two colours
                // overlap over 20px.
                float top = height - 20;
                float bottom = height;
                float center = lineLeft + (lineRight - lineLeft) / 2f;
                indicatorRect.left = (lineLeft);
                indicatorRect.top = (top);
                indicatorRect.right = (center + 10);
                indicatorRect.bottom = (bottom);
                canvas.drawRoundRect(indicatorRect, indicatorHeight, indicatorHeight,
                        leftIndicatorPaint);
                underlineRect.left = (center - 10);
                underlineRect.top = (top);
                underlineRect.right = (lineRight);
                underlineRect.bottom = (bottom);
                canvas.drawRoundRect(underlineRect, indicatorHeight, indicatorHeight,
                        rightIndicatorPaint);
            } else {
                // Width-varying mode: the indicator centre slides between tab centres while its
                // width follows computeLinearIndicator.
                float nextPositionsTabWidth = 0;
                float nextTextWidth = 0;
                float lineRightTextWidth = 0;
                float lineTabWidth = 0;

                // At the last tab nextPosition equals tabCount, so the next tab's width stays 0
                // and tabWidthSum below becomes the current tab's width alone.
                if (scrollState.currentPosition <= tabCount - 1
                        && scrollState.nextPosition <= tabCount - 1) {
                    View nextTab = tabsContainer.getChildAt(scrollState.nextPosition);
                    float nextTabLeftMargin = nextTab.getLeft();
                    float nextTabRightMargin = nextTab.getRight();
                    nextPositionsTabWidth = nextTabRightMargin - nextTabLeftMargin;
                    nextTextWidth = measureTextWidth(
                            ((TextView) nextTab).getText().toString(),
                            ((TextView) nextTab).getTextSize());
                }
                lineTabWidth = lineRight - lineLeft;
                TextView currentText = (TextView) currentTab;
                lineRightTextWidth = measureTextWidth(
                        currentText.getText().toString(),
                        currentText.getTextSize());

                // A backward swipe becomes a negative offset. For example, leaving tab 3 for tab 2
                // at a pager offset of 0.7 gives -0.3, so the centre moves 30% of the way left.
                float positionOffset = scrollState.currentPosition > scrollState.nextPosition ? currentPositionOffset - 1
                        : currentPositionOffset;
                // The mean of the two widths is the distance between adjacent tab centres. For
                // example, widths 200 and 120 give 160, so at offset 1 the centre lands exactly on
                // the next tab's centre.
                float tabWidthSum = (nextPositionsTabWidth != 0) ? ((lineTabWidth + nextPositionsTabWidth) / 2f)
                        : (lineTabWidth + nextPositionsTabWidth);
                float tabCenterXOfMargin = lineLeft + lineTabWidth / 2f;
                float minUnderline = (float) minUnderLine;
                float maxUnderline = (float) maxUnderLine;

                IndicatorBounds firstTab = computeLinearIndicator(positionOffset, tabWidthSum,
                        tabCenterXOfMargin, minUnderline, maxUnderline);

                float left = firstTab.startX + SizeUtils.dp2px(5f);
                // The bar sits three quarters of the way into the space below the text. For
                // example, height 100, text size 40 and radius 6 give top 82 and bottom 88, so its
                // thickness equals indicatorCornerRaidus.
                float top = ((height - currentText.getTextSize()) * 3 / 4f + currentText.getTextSize())
                        - indicatorCornerRaidus / 2f;
                float right = firstTab.endX - SizeUtils.dp2px(5f);
                float bottom = indicatorCornerRaidus + top;
                indicatorRect.left = (left);
                indicatorRect.top = (top);
                float center = left + (right - left) / 2f;
                // The left half ends indicatorHeight/2 past the centre and the right half starts
                // the same distance before it, so the two colours overlap over indicatorHeight
                // pixels (integer halving).
                indicatorRect.right = (indicatorHeight / 2 + center);
                indicatorRect.bottom = (bottom);
                canvas.drawRoundRect(indicatorRect, indicatorCornerRaidus, indicatorCornerRaidus,
                        leftIndicatorPaint);

                underlineRect.left = (center - indicatorHeight / 2);
                underlineRect.top = (top);
                underlineRect.right = (right);
                underlineRect.bottom = (bottom);
                canvas.drawRoundRect(underlineRect, indicatorCornerRaidus, indicatorCornerRaidus,
                        rightIndicatorPaint);
            }
            // A vertical divider is drawn at the right edge of every tab except the last, inset by
            // dividerPadding at the top and bottom.
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabCount; i++) {
                TextView tab = (TextView) tabsContainer.getChildAt(i);
                if (i < tabCount - 1) {
                    canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height
                            - dividerPadding, dividerPaint);
                }
                for (TabBadge badge : tabBadges) {
                    // Only badges marked selected whose label equals the tab's text are painted.
                    if (badge.getLabel() != null && badge.getLabel().equals(tab.getText())
                            && badge.isSelected()) {
                        // A dot of radius 12px, 12px to the right of the tab's padded content edge
                        // and 24px above its vertical middle, in tabsContainer coordinates.
                        canvas.drawCircle(tab.getX() + tab.getWidth() - tab.getPaddingRight()
                                + 12, tab.getY() + tab.getHeight() / 2 - 24, 12, badgePaint);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Passes the fling to the GestureCallback; its boolean result is discarded.
        if (gestureListener != null) {
            gestureListener.onFlingGesture(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception thrown by the scroll view's measuring is caught here and not rethrown.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState below; only currentPosition is
        // restored before a layout is requested.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.scrollPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only currentPosition is written besides the superclass state.
        savedState.scrollPosition = currentPosition;
        return savedState;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (gestureListener != null) {
            gestureListener.onScrollGesture(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector, but false is returned so the scroll view's own touch
        // handling still runs.
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void setAllCaps(boolean textAllCaps) {
        // Only sets the flag; it takes effect on the next updateTabStyles.
        this.textAllCaps = textAllCaps;
    }

    void setBoldText(boolean isSelected) {
        // true keeps the tab being left selected and the next one unselected, and false swaps
        // them; an out-of-range nextPosition is ignored by setTabSelected.
        setTabSelected(scrollState.currentPosition, isSelected);
        setTabSelected(scrollState.nextPosition, !isSelected);
    }

    // 底部分割线
    public void setBottomDivisionLine(boolean enabled) {
        // Does nothing when the state is unchanged. Enabling builds a fresh paint from the stored
        // bottomLineColor.
        if (bottomLineEnabled == enabled) {
            return;
        }
        if (enabled) {
            bottomLinePaint = new Paint();
            bottomLinePaint.setStrokeWidth(1);
            bottomLinePaint.setColor(bottomLineColor);
        } else {
            bottomLinePaint = null;
        }
        bottomLineEnabled = enabled;
    }

    public void setBottomDivisionLineColor(int color) {
        // The colour is stored so that a later call to setBottomDivisionLine(true) uses it.
        bottomLineColor = color;
        if (bottomLinePaint != null) {
            bottomLinePaint.setColor(color);
        }
    }

    void setDefaultColor(TextView view) {
        try {
            // A list from setTextColorResource(ColorStateList) takes priority over
            // unselectedTextColor for tabs without a colour pair.
            if (textColorStateList != null) {
                view.setTextColor(textColorStateList);
            } else {
                view.setTextColor(unselectedTextColor);
            }
        } catch (Exception e) {
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setDividerColorResource(int dividerColorResId) {
        this.dividerColor = getResources().getColor(dividerColorResId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setGestureListener(GestureCallback gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int indicatorColorResId) {
        this.indicatorColor = getResources().getColor(indicatorColorResId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * 设置tab添加后的回调
     *
     * @param addTabLsner
     */
    public void setOnAddTabListener(OnAddTabListener addTabLsner) {
        this.addTabListener = addTabLsner;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 页面选中时回调（点击tab切换时跳过）
     *
     * @param listener
     */
    public void setOnPagerChangeByPagerScrollListener(OnPagerSelectedListener listener) {
        this.pagerSelectedListener = listener;
    }

    public void setScrollOffset(int scrollOffsetPx) {
        // Takes pixels; the new value is used the next time scrollToTab computes a target.
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    public void setSelTextColor(int textColor) {
        // Existing tabs see the new colour only the next time setTabSelected styles them.
        selectedTextColor = textColor;
    }

    public void setSelectTabToCenter(boolean scrollToCenter) {
        this.scrollToCenter = scrollToCenter;
    }

    public void setShouldExpand(boolean shouldExpand) {
        // addTabView chooses layout params and padding when a tab is inserted, so the new value
        // reaches tabs added after this call.
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundRes = resId;
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setTabClickable(boolean tabClickable) {
        this.tabClickable = tabClickable;
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        // Padding is set only in addTabView, so tabs that already exist keep their padding until
        // they are rebuilt.
        updateTabStyles();
    }

    protected void setTabsContainer(LinearLayout linearLayout) {
        this.tabsContainer = linearLayout;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTextColorResource(int textColorResId) {
        this.defaultTextColor = textColorResId;
        updateTabStyles();
    }

    public void setTextColorResource(ColorStateList cslt) {
        // The list is applied through setDefaultColor to every tab that has no colour pair.
        textColorStateList = cslt;
        updateTabStyles();
    }

    public void setTextSize(int textSizePx) {
        // Unselected tabs get the new size the next time setTabSelected or initTextTab styles
        // them; updateTabStyles reapplies only the selected tab.
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setUnSelTextColor(int textColor) {
        unselectedTextColor = textColor;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int underlineColorResId) {
        this.underlineColor = getResources().getColor(underlineColorResId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        // A null pager is stored and nothing else happens. Otherwise the pager must already have
        // an adapter, and the relay replaces any listener previously set on it with
        // setOnPageChangeListener.
        this.viewPager = pager;
        if (pager != null) {
            if (pager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            pager.setOnPageChangeListener(pageChangeRelay);
            populateTabs();
        }
    }

    /**
     * onFling and onScroll discard the booleans these methods return.
     */
    public interface GestureCallback {
        boolean onFlingGesture(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onScrollGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    /**
     * Chooses a swipe direction once per movement. The first non-zero offset after a rest or a
     * page change decides it: above 0.5 means moving back from position+1 to position. For
     * example, resting on tab 3, a back swipe reporting position 2 at 0.95 sets next 2 and current
     * 3, while a forward swipe reporting 3 at 0.05 sets current 3 and next 4.
     */
    public class ScrollState {
        float positionOffset = 0;
        int currentPosition = 0, nextPosition = 0, lastPage = 0;

        public ScrollState() {
            positionOffset = 0;
            lastPage = 0;
        }

        void updatePosition(int position, float positionOffset, int positionOffsetPixels) {
            // At rest both indices are reset and the stored offset is cleared, so the next
            // movement decides its direction again.
            if (positionOffset == 0) {
                currentPosition = position;
                nextPosition = position + 1;
                this.positionOffset = 0;
                return;
            }
            if (lastPage != position) {
                lastPage = position;
                this.positionOffset = 0;
            }

            // A non-zero stored offset means the direction is already chosen, so later callbacks
            // in the same movement leave both indices unchanged.
            if (this.positionOffset == 0) {
                if (positionOffset > 0.5) {
                    nextPosition = position;
                    currentPosition = nextPosition + 1;
                } else {
                    currentPosition = position;
                    nextPosition = currentPosition + 1;
                }
                this.positionOffset = positionOffset;
            }

        }
    }

    /**
     * X coordinates in tabsContainer pixels for the indicator's left edge, middle and right edge.
     */
    class IndicatorBounds {
        public float centerX;
        public float startX;
        public float endX;
    }

    static class SavedState extends BaseSavedState {

        /**
         * Parcelable needs this creator to rebuild the state; it reads fields in the same order
         * writeToParcel writes them.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int scrollPosition;

        SavedState(Parcel in) {
            super(in);
            scrollPosition = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the superclass data, matching the read order in the Parcel
            // constructor.
            dest.writeInt(scrollPosition);
        }
    }

    class PageChangeRelay implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the pager settles, the strip scrolls to the tab of the final page.
                scrollToTab(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(final int position, float positionOffset,
                int positionOffsetPixels) {
            // ScrollState is updated before invalidate, so the redraw sees indices and offset from
            // the same callback.
            scrollState.updatePosition(position, positionOffset, positionOffsetPixels);

            currentPosition = position;
            currentPositionOffset = positionOffset;

            // Outside centre mode the strip follows the finger: the offset is scaled by the tab's
            // width, so an offset of 0.5 on a 200px tab scrolls 100px further. In centre mode
            // scrolling happens only on selection and when the pager settles.
            if (scrollToCenter == false) {
                if (tabsContainer.getChildAt(position) != null) {
                    scrollToTab(position, (int) (positionOffset * tabsContainer.getChildAt(position)
                            .getWidth()));
                }
            }
            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (scrollToCenter) {
                scrollToTab(position, 0);
            }
            tabsContainer.getChildAt(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }

            // The flag is read here and then cleared, so a click suppresses exactly one
            // pager-selected callback.
            if (pagerSelectedListener != null && !skipPagerCallback) {
                pagerSelectedListener.onPageSelectedByPager(position);
            }

            skipPagerCallback = false;
            // The selected style moves only when the page really changed; selecting the new tab
            // before clearing the old one matches populateTabs.
            if (position != lastSelectedPosition) {
                setTabSelected(position, true);
                setTabSelected(lastSelectedPosition, false);
                lastSelectedPosition = position;
            }
        }
    };
}
