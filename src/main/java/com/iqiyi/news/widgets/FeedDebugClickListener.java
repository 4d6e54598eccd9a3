/*
 * Handles clicks on the feed debug button that FilterPopWindowHelper adds to its popup. Each click
 * builds a join point from a static part that is prepared once per class load and reports it to
 * the AspectManager singleton. It then passes through onClickAdvice, which runs onClickBody only
 * when ClickFilter does not flag the view as a fast click. The body opens a page with WebLauncher,
 * using the helper's activity, a string resource and the feed's _getH5Debugger value.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.AspectManager;
import com.iqiyi.news.ClickFilter;
import com.iqiyi.news.JoinPoint;
import com.iqiyi.news.JoinPointFactory;
import com.iqiyi.news.JoinPointStaticPart;
import com.iqiyi.news.ProceedingJoinPoint;
import com.iqiyi.news.WebLauncher;

class FeedDebugClickListener implements View.OnClickListener {

    /**
     * Null until the static initializer runs; after that it is shared by every instance, and
     * makeJP in onClick relies on it being set.
     */
    private static JoinPointStaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    final FilterPopWindowHelper helper;

    FeedDebugClickListener(FilterPopWindowHelper helper) {
        this.helper = helper;
    }

    private static void initJoinPoints() {
        JoinPointFactory jpf = new JoinPointFactory("FilterPopWindowHelper.java", FeedDebugClickListener.class);
        onClickJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "onClick", "com.iqiyi.news.widgets.FilterPopWindowHelper$1", "android.view.View", "v", "", "void"), 113);
    }


    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument, and onClickAdvice reads it back from
        // args[0].
        JoinPoint jp = JoinPointFactory.makeJP(onClickJoinPoint, this, this, v);
        AspectManager.getInstance().onJoinPoint(jp);
        onClickAdvice(this, v, jp, AspectManager.getInstance(), (ProceedingJoinPoint) jp);

    }

    private static final void onClickBody(FeedDebugClickListener sourceThis, View v, final JoinPoint jjp) {
        // With no activity the click does nothing.
        if (sourceThis.helper.getActivity() != null) {
            WebLauncher.launch(sourceThis.helper.getActivity(), sourceThis.helper.getActivity().getResources().getString(R.string.em), sourceThis.helper.mInfo._getH5Debugger(), true, "", "", "");
        }
    }

    // runs the click body unless the click filter rejects it as a repeated click
    private static final void onClickAdvice(FeedDebugClickListener sourceThis, View v, JoinPoint jjp, AspectManager aspectManager, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // An empty argument array passes a null view to the fast-click check.
        View view = args.length == 0 ? null : (View) args[0];
        if (!ClickFilter.isFastClick(view)) {
            try {
                onClickBody(sourceThis, v, joinPoint);
            } catch (Throwable throwable) {
                // Any Throwable from the body is printed and not rethrown, so it never leaves
                // onClick.
                throwable.printStackTrace();
            }

        }
    }
}
