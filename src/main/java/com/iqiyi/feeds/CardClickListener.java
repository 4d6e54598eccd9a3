/*
 * Click listener that bindClickListener installs for one action key. onClick wraps the click in a
 * join point and passes it to ViewClickAspect.aroundDebouncedClick via ClickJoinPointRunnable,
 * whose run calls performClickAndReport. That method applies the debounce shared with
 * CardClickHelper and navigates by the action's viewType. It also reports a tracking event and
 * calls the optional pre- and post-click callbacks.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

final class CardClickListener implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        JoinPoint joinpoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, view);
        ViewClickAspect.getInstance().aroundDebouncedClick(new ClickJoinPointRunnable(new Object[] {
            this, view, joinpoint
        }).linkClosureAndJoinPoint(69648));
    }

    static final void performClickAndReport(CardClickListener listener, View view, JoinPoint joinpoint)
    {
        try
        {
            // A click within 500 ms of the last accepted one on any card is dropped, callbacks
            // included.
            if (SystemClock.elapsedRealtime() - CardClickHelper.lastClickTime >= 500L)
            {
                CardClickHelper.lastClickTime = SystemClock.elapsedRealtime();
                if (listener.callback != null)
                {
                    listener.callback.onPreClick();
                }
                JSONObject jsonObject = (JSONObject) listener.map.get(listener.key);
                if (jsonObject != null)
                {
                    CardClickHelper.mergeDataField(listener.view, jsonObject, "data");
                    int i = jsonObject.getIntValue("viewType");
                    // Params come from the CardContext, keyed by action name, and overwrite
                    // same-named fields.
                    HashMap<String, String> params = listener.context.getParams(listener.context, listener.key);
                    if (!NullSafeCollections.isEmpty(params))
                    {
                        jsonObject.putAll(params);
                    }
                    CardClickHelper.fillClickParams(listener.view, listener.context, null, jsonObject);
                    Postcard postcard = RouteNavigator.postcardForViewType(i);
                    if (!NullSafeCollections.isEmpty(jsonObject))
                    {
                        for (Map.Entry<String, Object> entry : jsonObject.entrySet())
                        {
                            // Values go in through withObject, so unlike handleCardClick no
                            // Serializable cast is made, and no transition or card location is
                            // added.
                            postcard.withObject(entry.getKey(), jsonObject.get(entry.getKey()));
                        }
                    }
                    postcard.withSerializable("card_entity", listener.info);
                    // The result is ignored, so a Fragment route is not attached here.
                    postcard.navigation(listener.view.getContext());
                }
                // This runs even when there is no action object. clickInfo only tests for an
                // rseat; the reported event comes from a separate fillTrackingParams call.
                ClickInfo clickInfo = new ClickInfo();
                ClickInfoBuilder.fillItemParams(listener.view, listener.context, (CardActionItem) listener.context.getPresenter(), clickInfo);
                if (!TextUtils.isEmpty(clickInfo.rseat))
                {
                    ClickInfo clickinfo2 = new ClickInfo();
                    ClickInfoBuilder.fillTrackingParams(listener.view, listener.context, null, null, null, clickinfo2, null);
                    // Needs CardConfig.init to have stored the event listener.
                    CardConfig.getCallback().onEvent(clickinfo2.rpage, clickinfo2.block, clickinfo2.rseat, clickinfo2.getAllParams());
                }
                if (listener.callback != null)
                {
                    listener.callback.onPostClick();
                }
            }
        }
        finally
        {
            // Runs even for dropped or failing clicks, so the aspect collects parameters after
            // each call.
            ViewClickAspect.getInstance().collectClickParams(joinpoint);
        }
    }

    /**
     * Runs once from the static block to describe onClick for the join point.
     */
    private static void initClickJoinPoint()
    {
        JoinPointFactory factory = new JoinPointFactory("CardActionConst.java", CardClickListener.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.card.cardAction.CardActionConst$1", "android.view.View", "v", "", "void"), 184);
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    /**
     * Captured at bind time; the action map is shared with the caller and edited in place on
     * click.
     */
    final CardClickHelper.ClickCallback callback;
    final Map map;
    final String key;
    final View view;
    final CardContext context;
    final FeedsInfo info;

    static
    {
        initClickJoinPoint();
    }

    CardClickListener(CardClickHelper.ClickCallback clickcallback, Map map1, String s, View view1, CardContext cardcontext, FeedsInfo feedsinfo)
    {
        callback = clickcallback;
        map = map1;
        key = s;
        view = view1;
        context = cardcontext;
        info = feedsinfo;
    }
}
