/*
 * Handles a tap on one hot-word row. onClick packs the listener, the view and a JoinPoint built
 * from the class's static part into a HotWordClickClosure and hands it to ViewClickAspect's
 * debounced around-click, while onClickAdvice holds the click work. That work reads the word at
 * the captured position, prefixes "@" on the "作者" tab, posts a hot-type SearchEvent and sends a
 * click pingback, then passes the JoinPoint to collectClickParams.
 */
package com.iqiyi.feeds.ui.search.fragment;

import android.view.View;

import com.iqiyi.feeds.HotWordClickClosure;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.SearchEvent;
import com.iqiyi.feeds.SearchTypes;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class HotWordClickListener implements View.OnClickListener {
    /**
     * Built once at class load by initJoinPoints; every onClick creates its JoinPoint from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    // 点击的实际处理逻辑，由切面通过闭包回调
    public static final void onClickAdvice(HotWordClickListener parameter, View v, JoinPoint jp) {
        try {
            // The position was captured when the row was bound, so the word is read from the
            // adapter's current list at that index.
            String hotName = parameter.adapter.entities.get(parameter.position).name;
            if (parameter.adapter.fragment.tab != null && parameter.adapter.fragment.tab.equals("作者")) {
                // Example: the word "abc" on the "作者" tab is searched as "@abc"; on any other tab,
                // or a null tab, it stays "abc".
                hotName = "@" + parameter.adapter.entities.get(parameter.position).name;
            }
            EventBusUtils.post(new SearchEvent(hotName, true, SearchTypes.TypeNames.HOT));
            new ClickPbParam(parameter.holder.itemView)
                    .setBlock(parameter.adapter.fragment.block)
                    .setRseat("hot_word")
                    .setParam("s_token", hotName)
                    .send();
        } finally {
            // In finally, so click parameters are still collected when the lookup or pingback
            // throws, e.g. when the list no longer has that index.
            ViewClickAspect.getInstance().collectClickParams(jp);
        }
    }

    // 初始化切面连接点
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("SearchMiddleHotFragment.java", HotWordClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.ui.search.fragment.SearchMiddleHotFragment$HotAdapter$1", "android.view.View", "v", "", "void"), 132);
    }

    final SearchMiddleHotFragment.HotAdapter adapter;
    final int position;
    final SearchMiddleHotFragment.ItemViewHolder holder;

    static {
        // Static initializers run in text order, so this runs after the field's "= null"
        // initializer above and the built value is kept.
        initJoinPoints();
    }

    HotWordClickListener(SearchMiddleHotFragment.HotAdapter adapter, int position, SearchMiddleHotFragment.ItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJP(clickJoinPoint, this, this, v);
        ViewClickAspect aspectOf = ViewClickAspect.getInstance();
        Object[] objArr = new Object[]{this, v, joinPoint};
        aspectOf.aroundDebouncedClick(new HotWordClickClosure(objArr).linkClosureAndJoinPoint(69648));
    }
}
