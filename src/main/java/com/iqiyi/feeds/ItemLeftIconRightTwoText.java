/*
 * A composite view that shows an icon, a title and a one-line description for a FeedItemData, and
 * opens the item's schema when clicked. bindData fills the views, trims the description until it
 * fits one line within one column's width, and installs an ItemClickListener when there is a
 * schema. A click goes to openItem, or for items that need login, through jumpBySchemaNeedLogin,
 * which hands the work to LoginAspect. Once that is allowed, jumpBySchemaNeedLoginBody does the
 * same navigation and click report as openItem. getCe and getRpage give the bound item's values to
 * the login layer.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class ItemLeftIconRightTwoText extends ConstraintLayout implements LoginParamProvider {

    /**
     * This describes jumpBySchemaNeedLogin and is built once in the static initializer.
     */
    private static JoinPoint.StaticPart needLoginStaticPart = null;
    private FeedItemData itemData;
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView descView;
    private View contentView;
    /**
     * This is how many columns share the screen width in getDescMaxWidth. setColumnNum rejects
     * values of 0 or less, so the division there never divides by zero.
     */
    private int columnNum = 2;

    static {
        initJoinPoints();
    }

    public ItemLeftIconRightTwoText(Context context) {
        super(context);
        initViews(context);
    }

    public ItemLeftIconRightTwoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemLeftIconRightTwoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ItemLeftIconRightTwoText.java", ItemLeftIconRightTwoText.class);
        needLoginStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("0", "jumpBySchemaNeedLogin", "com.iqiyi.feeds.ui.view.mine.ItemLeftIconRightTwoText",
                        "com.iqiyi.feeds.ui.view.mine.MineItemViewData", "data", "", "void"), 129);
    }

    /**
     * With attachToRoot true, inflate returns this view itself, so contentView is the whole item
     * and its click listener covers all of it. Any of the three lookups can be null, and bindData
     * checks each one.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.eg, this, true);

        iconView = (SimpleDraweeView) findViewById(R.id.th);
        titleView = (TextView) findViewById(R.id.u_);
        descView = (TextView) findViewById(R.id.t1);
    }

    // 登录校验通过后执行的跳转
    static final void jumpBySchemaNeedLoginBody(ItemLeftIconRightTwoText item, FeedItemData data, JoinPoint joinPoint) {
        // This matches openItem but runs only after LoginAspect lets it through. Because the
        // method is static, the context comes from the item.
        RouteNavigator.postcardForUri(Uri.parse(data.schema))
                .withString("s2", data.s2)
                .withString("s3", data.s3)
                .withString("s4", data.s4)
                .navigation(item.getContext());

        new ClickPbParam(data.rpage)
                .setBlock(data.block)
                .setRseat(data.rseat)
                .setCe(data.ce)
                .send();
    }

    /**
     * Example: a 1080 px screen with 2 columns and the three dimensions summing to 150 px gives
     * 540 - 150 = 390. The float result is truncated to an int.
     */
    private int getDescMaxWidth() {
        int width = (int) (SystemScreenUtils.getScreenWidth() / columnNum
                - getResources().getDimension(R.dimen.gw)
                - getResources().getDimension(R.dimen.gv)
                - getResources().getDimension(R.dimen.gu));
        return width;
    }

    /**
     * The text is laid out at the given width with spacing multiplier 1, extra spacing 0 and font
     * padding, and the number of lines it takes is returned.
     */
    int countLines(String s, TextPaint paint, int width) {
        StaticLayout sl = new StaticLayout(s,
                paint,
                width,
                Layout.Alignment.ALIGN_NORMAL,
                1,
                0,
                true);
        return sl.getLineCount();
    }

    /**
     * Null data leaves the view as it is. itemData is stored first so that getCe and getRpage
     * report this item.
     */
    public void bindData(FeedItemData data) {
        if (data == null) {
            return;
        }
        itemData = data;

        if (iconView != null) {
            // A remote URL wins. Otherwise the local resource id is turned into a URI through
            // ImageRequestBuilder, and any failure there leaves the icon unchanged.
            if (!TextUtils.isEmpty(data.iconUrl)) {
                iconView.setImageURI(data.iconUrl);

            } else {
                try {
                    ImageRequest request = ImageRequestBuilder
                            .newBuilderWithResourceId(data.iconResId)
                            .build();
                    iconView.setImageURI(request.getSourceUri());
                } catch (Throwable throwable){}
            }
        }
        if (titleView != null) {
            titleView.setText(data.title);
        }

        if (descView != null) {
            int width = getDescMaxWidth();
            String desc = data.desc == null ? "" : data.desc;
            // One trailing character is dropped per pass until the text fits on one line. Example:
            // a 40-character text that wraps at 390 px is tried at 39, 38 and so on until
            // countLines returns 1. The catch ends the loop if the text is already empty.
            while (countLines(desc, descView.getPaint(), width) > 1) {
                try {
                    desc = desc.substring(0, desc.length() - 1);
                } catch (Exception ex) {
                    break;
                }
            }
            descView.setText(desc);
        }

        // Only items with a schema get a listener, and each bind installs a new listener that
        // carries the new data.
        if (contentView != null && !TextUtils.isEmpty(data.schema)) {
            contentView.setOnClickListener(new ItemClickListener(this, data));
        }
    }

    /**
     * This opens the schema URI with s2, s3 and s4 as string extras, then sends a click report
     * from rpage, block, rseat and ce.
     */
    void openItem(FeedItemData data) {
        RouteNavigator.postcardForUri(Uri.parse(data.schema))
                .withString("s2", data.s2)
                .withString("s3", data.s3)
                .withString("s4", data.s4)
                .navigation(getContext());

        new ClickPbParam(data.rpage)
                .setBlock(data.block)
                .setRseat(data.rseat)
                .setCe(data.ce)
                .send();
    }

    @Override
    public String getCe() {
        // Before any bind, this returns an empty string instead of reading an absent item.
        return itemData == null ? "": itemData.ce;
    }

    @Override
    public String getRpage() {
        return itemData == null ? "": itemData.rpage;
    }

    @NeedLogin(strTitle = "登录后可查看")
    void jumpBySchemaNeedLogin(FeedItemData data) {
        // This does not navigate by itself. It wraps this view, the data and the join point in a
        // NeedLoginJumpInvoker and lets LoginAspect.handleNeedLogin decide whether to run it.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(needLoginStaticPart, this, this, data);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] state = {this, data, joinPoint};
        aspect.handleNeedLogin(new NeedLoginJumpInvoker(state).linkClosureAndJoinPoint(69648));
    }

    public void setColumnNum(int columnNum) {
        // Values of zero or less are ignored and the previous count is kept.
        if (columnNum > 0) {
            this.columnNum = columnNum;
        }
    }
}
