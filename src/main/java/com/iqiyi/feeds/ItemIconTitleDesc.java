/*
 * Renders one row of icon, title and description from a FeedItemData, and opens that item's target
 * when the row is tapped. bindData fills the views and installs a click listener that prefers the
 * item's schema, opened through RouteNavigator, over its path, opened through ServiceLocator; each
 * jump also sends a click pingback. For items marked needLogin, the jump goes through
 * jump*NeedLogin, which wraps the view, the data and an AspectJ join point into an invocation and
 * hands it to LoginAspect. The static initializer fills in the join points' static parts, so they
 * exist before any instance can be clicked.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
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
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

public class ItemIconTitleDesc extends ConstraintLayout implements LoginParamProvider {
    /**
     * Static join-point descriptions for the two login-gated jumps. They stay null until the
     * static block runs, and Factory.makeJP reads them on every gated jump.
     */
    private static JoinPoint.StaticPart jumpBySchemaStaticPart = null;
    private static JoinPoint.StaticPart jumpByPathStaticPart = null;
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView descView;
    private View rootView;
    /**
     * The item last passed to bindData with a non-null value. getCe and getRpage read it, and it
     * is null before the first such call.
     */
    private FeedItemData itemData;

    static {
        initStaticParts();
    }

    public ItemIconTitleDesc(Context context) {
        super(context);
        initViews(context);
    }

    public ItemIconTitleDesc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemIconTitleDesc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    // AspectJ 织入的连接点静态信息
    private static void initStaticParts() {
        Factory factory = new Factory("ItemIconTitleDesc.java", ItemIconTitleDesc.class);
        // Each static part records the method name, declaring type, parameter type and name, and
        // return type that the join points built from it describe.
        jumpBySchemaStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "jumpBySchemaNeedLogin", "com.iqiyi.feeds.ui.view.mine.ItemIconTitleDesc",
                        "com.iqiyi.feeds.ui.view.mine.MineItemViewData", "data", "", "void"), 117);
        jumpByPathStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "jumpByPathNeedLogin", "com.iqiyi.feeds.ui.view.mine.ItemIconTitleDesc",
                        "com.iqiyi.feeds.ui.view.mine.MineItemViewData", "data", "", "void"), 146);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view as the root, so rootView is this
        // layout itself and the child views are looked up on it.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_item_icon_title_desc, this, true);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
    }

    /**
     * Performs the same schema jump and click pingback as jumpBySchema, but as a static method
     * that takes the view and join point explicitly. This is the (target, argument, join point)
     * shape that SchemaClickListener.handleClick has for ItemClickInvocation.
     */
    static final void jumpBySchemaNeedLoginBody(ItemIconTitleDesc view, FeedItemData data, JoinPoint joinPoint) {
        RouteNavigator.postcardForUri(Uri.parse(data.schema))
                .withString("s2", data.s2)
                .withString("s3", data.s3)
                .withString("s4", data.s4)
                .navigation(view.getContext());
        new ClickPbParam(data.rpage).setBlock(data.block).setRseat(data.rseat).setCe(data.ce).send();
    }

    /**
     * Static counterpart of jumpByPath. Any Throwable from routing or the pingback is swallowed,
     * and if navigation throws, the click pingback is never sent.
     */
    static final void jumpByPathNeedLoginBody(ItemIconTitleDesc view, FeedItemData data, JoinPoint joinPoint) {
        try {
            ServiceLocator.getInstance().build(data.path)
                    .withString("s2", data.s2)
                    .withString("s3", data.s3)
                    .withString("s4", data.s4)
                    .navigation();
            new ClickPbParam(data.rpage).setBlock(data.block).setRseat(data.rseat).setCe(data.ce).send();
        } catch (Throwable e) {
        }
    }

    /** The row's show pingback, under its item's rpage, block and ce. */
    static final void exposeBody(ItemIconTitleDesc view, FeedItemData data, JoinPoint joinPoint) {
        new ShowPbParam(data.rpage).setBlock(data.block).setCe(data.ce).send();
    }

    /**
     * Null data returns at once, leaving the previous binding untouched, including itemData and
     * the click listener.
     */
    public void bindData(FeedItemData data) {
        if (data == null) {
            return;
        }
        itemData = data;

        if (iconView != null) {
            // A non-empty iconUrl takes priority. Otherwise Fresco's ImageRequestBuilder turns
            // iconResId into a resource URI, and if that throws, the icon stays as it was.
            if (!TextUtils.isEmpty(data.iconUrl)) {
                iconView.setImageURI(data.iconUrl);
            } else {
                try {
                    ImageRequest req = ImageRequestBuilder.newBuilderWithResourceId(data.iconResId).build();
                    iconView.setImageURI(req.getSourceUri());
                } catch (Throwable e) {
                    //ignore
                }
            }
        }

        if (titleView != null) {
            titleView.setText(data.title);
        }

        if (descView != null) {
            descView.setText(data.desc);
            // Color.parseColor throws on null or malformed input such as "afafaf" without the '#',
            // and that case falls back to the color_848484 resource; "#afafaf" parses normally.
            try {
                int color = Color.parseColor(data.descColor);
                descView.setTextColor(color);
            } catch (Throwable e) {
                descView.setTextColor(getResources().getColor(R.color.color_848484));
            }
        }

        if (rootView != null) {
            // Schema takes precedence, so an item with both a schema and a path opens the schema.
            // With neither set, this call installs no listener.
            if (!TextUtils.isEmpty(data.schema)) {
                rootView.setOnClickListener(
                        new SchemaClickListener(this, data)
                );
            } else if (!TextUtils.isEmpty(data.path)) {
                rootView.setOnClickListener(
                        new PathClickListener(this, data)
                );

            }
        }
    }


    /**
     * These LoginParamProvider values are the bound item's ce and rpage, or empty strings before
     * any successful bindData.
     */
    @Override
    public String getCe() {
        return itemData == null ? "" : itemData.ce;
    }

    @Override
    public String getRpage() {
        return itemData == null ? "" : itemData.rpage;
    }

    /**
     * Builds a join point for this call and packs the view, the data and the join point, in that
     * order, into a JumpByPathInvocation for LoginAspect.handleNeedLogin. Whether and when the
     * path jump then runs is decided by that aspect.
     */
    @NeedLogin(strTitle = "登录后可查看")
    void jumpByPathNeedLogin(FeedItemData data) {
        JoinPoint joinPoint = Factory.makeJP(jumpByPathStaticPart, this, this, data);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] state = {this, data, joinPoint};
        aspect.handleNeedLogin(new JumpByPathInvocation(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Direct path jump with the s2, s3 and s4 extras, followed by the click pingback. Failures are
     * swallowed, and a failed navigation skips the pingback.
     */
    void jumpByPath(FeedItemData data) {
        try {
            ServiceLocator.getInstance().build(data.path)
                    .withString("s2", data.s2)
                    .withString("s3", data.s3)
                    .withString("s4", data.s4)
                    .navigation();

            new ClickPbParam(data.rpage).setBlock(data.block).setRseat(data.rseat).setCe(data.ce).send();
        } catch (Throwable e) {
        }
    }

    /**
     * Schema counterpart of jumpByPathNeedLogin: it uses the same state order, but wraps it in a
     * JumpBySchemaInvocation for LoginAspect.
     */
    @NeedLogin(strTitle = "登录后可查看")
    void jumpBySchemaNeedLogin(FeedItemData data) {
        JoinPoint joinPoint = Factory.makeJP(jumpBySchemaStaticPart, this, this, data);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] state = {this, data, joinPoint};
        aspect.handleNeedLogin(new JumpBySchemaInvocation(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Unlike the path jump, this has no try block. An exception from parsing or navigation
     * therefore propagates to SchemaClickListener.handleClick, whose finally block still reports
     * afterClick.
     */
    void jumpBySchema(FeedItemData data) {
        RouteNavigator.postcardForUri(Uri.parse(data.schema))
                .withString("s2", data.s2)
                .withString("s3", data.s3)
                .withString("s4", data.s4)
                .navigation(getContext());
        new ClickPbParam(data.rpage).setBlock(data.block).setRseat(data.rseat).setCe(data.ce).send();
    }
}
