/*
 * Draws dividers, letter headers and a pinned top header for the region list. It reads the same
 * regions and commonRegions lists as the adapter, with the first commonRegions.size() positions
 * forming the common section. getItemOffsets reserves headerHeight above each row that starts a
 * group, onDraw paints the divider under every visible child and the header text in that space,
 * and onDrawOver paints the pinned header for the first visible row.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.R;

import java.util.List;

public class RegionHeaderDecoration extends RecyclerView.ItemDecoration {

    private List<Region> regions;
    private List<Region> commonRegions;

    private Context context;
    private Paint paint;
    private int textColor;
    private Rect textBounds;
    private Drawable divider; // 分隔线
    private int headerHeight;
    private int headerPadding;
    private float leftMargin; // 与左边距间隔
    private int textSize;

    public RegionHeaderDecoration(Context context, List<Region> allRegions, List<Region> commonRegions, int dividerDrawableRes) {
        this.context = context;
        textColor = PassportSdkUtils.parseColor(ThemeManager.getInstance().getTheme().secondaryTextColor);
        this.regions = allRegions;
        this.commonRegions = commonRegions;

        // Used both as the text's x position and, divided by 4, as a vertical nudge.
        leftMargin = context.getResources().getDimension(R.dimen.psdk_area_selected_margin_left);

        paint = new Paint();
        textBounds = new Rect();

        headerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());

        // 20dp of padding plus the 14dp text size: at density 3, 60 + 42 = 102 px.
        headerHeight = headerPadding + textSize;

        divider = context.getResources().getDrawable(dividerDrawableRes);

        paint.setTextSize(textSize);
        paint.setAntiAlias(true); // 抗锯齿
    }

    /**
     * 在分隔条上面的 header区域
     */
    private void drawHeader(Canvas c, int left, int right, View childView,
                                                                        RecyclerView.LayoutParams params, int position) {
        paint.setColor(textColor);
        String text = regions.get(position).pinyin.substring(0, 1); // 字母

        //常用地区头
        if (position == 1) {
            // Position 1 always shows the common-region title rather than a letter.
            text = context.getResources().getString(R.string.psdk_phone_register_common_region);
        }

        // The baseline sits leftMargin / 4 below the child's top minus its top margin.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // 注意字母间距
        c.drawText(text, leftMargin, childView.getTop() - params.topMargin + leftMargin / 4, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        // Position 0 and positions outside the list never get an offset.
        if (regions != null && !regions.isEmpty() && position <= regions.size() - 1 && position > 0) {
            // A row starts a group at position 1, at the first sorted row (position ==
            // commonRegions.size()), or in the sorted section when its first letter differs from
            // the previous row's: after sorted rows A, A, B, the B row gets the offset.
            if (position == 1 || (position >= commonRegions.size() && (position == commonRegions.size() ||
                    (regions.get(position).pinyin != null && !regions.get(position).pinyin.substring(0, 1).equals(regions.get(position - 1).pinyin.substring(0, 1))))
            )) {
                //当前第一项常用地区有标题，常用地区后的头部第一项有标题
                outRect.set(0, headerHeight, 0, 0);
                return;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        //当前可以显示的item
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider sits just below each child, including the child's bottom margin.
            int top = child.getBottom() + params.bottomMargin; // 分隔条的top
            int bottom = top + divider.getIntrinsicHeight(); // 分隔条的bottom

            divider.setBounds(left, top, right, bottom);
            divider.draw(c); // draw divider 通过child方向 确定header在divider的上方

            int position = params.getViewLayoutPosition();

            if (regions == null || regions.isEmpty() || position > regions.size() - 1 || position < 1) {
                continue;
            }

            // Same group-start rule as getItemOffsets; because && binds tighter than ||, the
            // letter comparison only applies when position > commonRegions.size().
            if (position == 1 || position == commonRegions.size() || position > commonRegions.size() && regions.get(position).pinyin != null
                    && !regions.get(position).pinyin.substring(0, 1).equals(regions.get(position - 1).pinyin.substring(0, 1))) {
                drawHeader(c, left, right, child, params, position);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        //第一个可见的item
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

        // No pinned header is drawn while row 0 is the first visible row or when the list is
        // empty.
        if (regions == null || regions.isEmpty() || firstVisiblePos > regions.size() - 1 || firstVisiblePos < 1) {
            return;
        }

        String tag = regions.get(firstVisiblePos).pinyin.substring(0, 1);
        View child = parent.findViewHolderForLayoutPosition(firstVisiblePos).itemView;

        // 判断是否需要绘制 悬浮头
        boolean flag = false;
        // Push-up effect: when the first visible row is the last of its letter group and its
        // bottom is above headerHeight, the canvas shifts up by the difference. Example:
        // headerHeight 102, child top -50 and height 120 give a bottom of 70, so the header moves
        // up 32 px.
        if (firstVisiblePos < regions.size() - 1 && (firstVisiblePos >= commonRegions.size())) {
            if (!PassportSdkUtils.isEmpty(tag) && !tag.equals(regions.get(firstVisiblePos + 1).pinyin.substring(0, 1)) && (child.getHeight() + child.getTop() < headerHeight)) {
                c.save();
                flag = true;
                c.translate(0, child.getHeight() + child.getTop() - headerHeight);
            }
        }

        paint.setColor(Color.parseColor("#F2FFFFFF"));
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + headerHeight, paint);

        paint.setColor(textColor);

        // Rows in the common section show the common-region title instead of their letter.
        if (firstVisiblePos < commonRegions.size()) { //第一个悬浮header为常用地区
            tag = context.getResources().getString(R.string.psdk_phone_register_common_region);
        }

        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The baseline is moved up from the band's bottom by half the band minus half the text
        // height, then down by leftMargin / 4.
        c.drawText(tag, leftMargin, parent.getPaddingTop() + headerHeight + leftMargin / 4 - (headerHeight / 2.0f - textBounds.height() / 2.0f), paint);

        if (flag) {
            // Undoes the translation only when it was applied.
            c.restore();
        }
    }

}
