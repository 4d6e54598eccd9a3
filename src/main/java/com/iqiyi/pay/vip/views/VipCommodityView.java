/*
 * Builds a list of product units under an optional header, where items can be folded away behind a
 * footer. The constructors inflate the layout right away. setData stores the list, binds the
 * header and calls renderList. Each Location's defaultShow picks where it appears: "1" items show
 * at once, and "0" items are added only after a tap on the footer. The footer removes itself on a
 * tap and rebuilds the list in the other state. The expanded field records which state was
 * rendered last, and renderList uses it to redraw that same state. CommodityUnitHolder fills one
 * inflated unit and wires its click to an external jump plus a click statistic.
 */
package com.iqiyi.pay.vip.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.PayPlatform;
import com.iqiyi.feeds.VipExternalJumpHelper;
import com.iqiyi.feeds.VipPingback;
import com.iqiyi.pay.vip.models.Location;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

import java.util.List;

import org.velreren.android.video.pay.R;

public class VipCommodityView extends LinearLayout {

    /**
     * The same object as this view, because inflate with a non-null root attaches the layout and
     * returns that root.
     */
    private LinearLayout container;

    private TextView headTitle;

    /** 是否已经展开 */
    private boolean expanded = true;

    /** 推荐商品内容 */
    private List<Location> locations;

    private boolean headerShown = false;

    /**
     * Every constructor inflates at once, so setData can be called right after construction.
     */
    public VipCommodityView(Context context) {
        super(context);
        initViews(context);
    }

    public VipCommodityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VipCommodityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VipCommodityView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * 插入一个单元
     */
    private void addCommodityUnit(int index, final Location location) {
        // Each unit is a fresh inflation with no parent, and addView appends it after the current
        // last child, so the order of calls decides the order on screen.
        RelativeLayout unitView = (RelativeLayout) View.inflate(getContext(),
                R.layout.p_vip_commodity_unit, null);
        if (unitView != null) {
            CommodityUnitHolder holder = new CommodityUnitHolder(getContext(), unitView);
            // index is the item's position in the full locations list, not its position on screen.
            holder.bindUnit(getContext(), index, location);
            container.addView(unitView);
        }
    }

    /**
     * 初始化View
     */
    private void initViews(Context context) {
        container = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(
                R.layout.p_vip_commodity, this);

        headTitle = (TextView)container.findViewById(R.id.goodsHeadTitle);

    }

    private void bindHeader(final Location data) {
        if (headTitle != null) {
            // The header shows only when its text is non-empty; otherwise it is hidden and has no
            // click.
            if (!CommonUtils.isEmpty(data.text)) {
                headTitle.setText(data.text);
                headTitle.setVisibility(View.VISIBLE);
                headerShown = true;
                if (!CommonUtils.isEmpty(data.url)) {
                    // A tap opens the header's url in a web page titled with the header text.
                    headTitle.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayWebConfiguration params = new PayWebConfiguration.Builder()
                                    .setUrl(data.url)
                                    .setTitle(data.text).build();
                            PayPlatform.openWebPage(getContext(), params);
                        }
                    });
                } else {
                    // Clears a listener left over from an earlier binding whose header had a url.
                    headTitle.setOnClickListener(null);
                }
            } else {
                headTitle.setVisibility(View.GONE);
                headerShown = false;
            }
        }
    }

    private void removeUnits(){
        // Units and footer are every child after headTitle. If headTitle were not a direct child,
        // indexOfChild would give -1 and start would be 0, so every child would go.
        int start = container.indexOfChild(headTitle) + 1;
        if (container.getChildCount() > start) {
            container.removeViews(start, container.getChildCount() - start);
        }
    }

    private void renderUnits(boolean isExpand){
        // With isExpand true, it appends the "1" units and, if any item is "0", a footer built
        // with false. With false, it appends the "0" units after what is already there and a
        // footer built with true. Items with any other defaultShow value are never rendered.
        boolean hasUnExpandItems = false;
        if (isExpand) {
            for (int i = 0; i < locations.size(); i++) {
                Location temp = locations.get(i);
                if ("1".equals(temp.defaultShow)) {// 显示
                    addCommodityUnit(i, temp);
                } else if ("0".equals(temp.defaultShow)) {
                    hasUnExpandItems = true;
                }
            }

            if (hasUnExpandItems) {
                addFooter(false);
            }

            expanded = true;
        } else {
            for (int i = 0; i < locations.size(); i++) {
                Location temp = locations.get(i);
                if ("0".equals(temp.defaultShow)) {// 隐藏
                    addCommodityUnit(i, temp);
                    hasUnExpandItems = true;
                }
            }

            if (hasUnExpandItems == true) {
                addFooter(true);
            }

            expanded = false;
        }
    }

    /**
     * 重建列表
     */
    public void renderList() {
        // Clears old units and rebuilds the state that expanded records. Example, [A "1", B "0", C
        // "1"]: the first render gives A, C and the footer; a tap gives A, C, B and the other
        // footer; a second tap clears the units and gives A, C and the first footer again.
        if (locations != null && locations.size() > 0) {
            removeUnits();
            if (expanded == false) {
                // In the false state, the "1" units go first, so renderUnits(false) can append the
                // "0" units and the footer after them.
                for (int i = 0; i < locations.size(); i++) {
                    Location temp = locations.get(i);
                    if ("1".equals(temp.defaultShow)) {// 显示
                        addCommodityUnit(i, temp);
                    }
                }
            }
            renderUnits(expanded);
        }
    }

    public void setData(Location data, List<Location> list) {
        boolean visable = false;
        // A null or empty list hides the view and keeps any earlier locations. data must be
        // non-null when the list has items, because bindHeader reads its fields.
        if (list != null && list.size() > 0) {
            this.locations = list;
            visable = true;
            bindHeader(data);
            renderList();
        }
        this.setVisibility(visable? View.VISIBLE : View.GONE);
    }

    public void addFooter(final boolean isExpand) {
        final RelativeLayout footerView = (RelativeLayout) View.inflate(getContext(), R.layout.p_vip_commodity_foot, null);
        if (footerView != null) {
            // The footer has a fixed height of 50 dp and fills the width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams
                    .MATCH_PARENT, CommonUtils.dip2px(getContext(), 50));
            footerView.setLayoutParams(params);

            final View footerArrow = footerView.findViewById(R.id.goodsMoreArrow);
            final TextView titleView = (TextView) footerView.findViewById(R.id.goodsMoreTitle);

            int imgRes = R.drawable.p_arrow_17;
            // Built with true it shows the second text and arrow 18; built with false it shows the
            // first text and arrow 17.
            if (isExpand) {
                titleView.setText(getContext().getString(R.string.p_vip_more_goods2));
                imgRes = R.drawable.p_arrow_18;
            } else {
                titleView.setText(getContext().getString(R.string.p_vip_more_goods));
                imgRes = R.drawable.p_arrow_17;
            }

            footerArrow.setBackgroundResource(imgRes);

            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer removes itself first. With isExpand true it also clears every
                    // unit, so renderUnits(true) starts again from just below the header.
                    container.removeView(footerView);
                    if (isExpand) {
                        removeUnits();
                    }
                    renderUnits(isExpand);
                }
            });

            container.addView(footerView);
        }
    }

    /**
     * 商品单元的Holder
     */
    public static class CommodityUnitHolder {

        // 整个根布局
        RelativeLayout root;

        // 左侧面板
        RelativeLayout leftPanel;

        // 商品小图标
        ImageView image;

        // 商品标题
        TextView title;

        // 商品副标题
        TextView subTitle;

        // 营销标题
        TextView marketTitle;

        /**
         * Holds the subviews of one unit so bindUnit can fill them.
         */
        CommodityUnitHolder(Context context, View view) {
            bindRoot(context, view);
            leftPanel = (RelativeLayout) view.findViewById(R.id.leftPannel);
            image = (ImageView) view.findViewById(R.id.goodsImg);
            title = (TextView) view.findViewById(R.id.goodsTitle);
            marketTitle = (TextView) view.findViewById(R.id.goodsMarketTitle);
            subTitle = (TextView) view.findViewById(R.id.goodsSubTitle);
        }

        private void bindRoot(final Context context, View view) {
            this.root = (RelativeLayout) view;
        }

        /**
         * 将实体类绑定到单元上
         */
        public void bindUnit(final Context context, int index, final Location location) {
            if (location != null) {
                // Each unit has a fixed height of 60 dp and fills the width.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils
                        .dip2px(context, 60));
                root.setLayoutParams(params);
                // 图片
                if (!CommonUtils.isEmpty(location.icon)) {
                    // The icon address is passed to ImageLoaderHelper.load through the image
                    // view's tag.
                    image.setTag(location.icon);
                    ImageLoaderHelper.load(image);
                    image.setVisibility(View.VISIBLE);
                } else {
                    image.setVisibility(View.GONE);
                }

                // 主标题
                if (!CommonUtils.isEmpty(location.text)) {
                    // An empty text keeps whatever title the layout already holds.
                    title.setText(location.text);
                }

                // 对比标题
                if (!CommonUtils.isEmpty(location.marketingText)) {
                    // With a marketing text, the title and the marketing text get at most 9 ems
                    // each; without one, the title alone gets 18.
                    title.setMaxEms(9);
                    marketTitle.setMaxEms(9);
                    marketTitle.setText(location.marketingText);
                    marketTitle.setVisibility(View.VISIBLE);
                } else {
                    title.setMaxEms(18);
                    marketTitle.setVisibility(View.GONE);
                }

                // 副标题
                if (!CommonUtils.isEmpty(location.subheading)) {
                    // 计算副标题的最大宽度
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    // Measured with UNSPECIFIED specs, the left panel reports its natural width
                    // before layout.
                    leftPanel.measure(w, h);
                    // Screen width minus the panel width minus 50 raw pixels, not dp. Example: a
                    // 1080 px screen and a 400 px panel give 630 px.
                    int maxWidth = CommonUtils.getScreenWidth(context)
                            - leftPanel.getMeasuredWidth() - 50;

                    subTitle.setMaxWidth(maxWidth);
                    subTitle.setText(location.subheading);
                    subTitle.setVisibility(View.VISIBLE);
                } else {
                    subTitle.setVisibility(View.GONE);
                }

                // 点击
                if ("1".equals(location.urlType) || "2".equals(location.urlType) || "3".equals(location.urlType))
                {
                    // Only url types 1, 2 and 3 get a click listener; a unit with any other type
                    // is not clickable.
                    root.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VipExternalJumpHelper.handleClick(null, context, location.urlType, location.url,
                                                     location.text, location.vipType, null);
                            // The click statistic is sent after the jump call, using the item's fc
                            // value.
                            VipPingback.sendClickStat(location.fc);
                        }
                    });
                }
            }
        }
    }
}
