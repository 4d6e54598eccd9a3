/*
 * Inflates the comment header into a parent and reports clicks on its close button. onClick builds
 * a join point from the static part that the static initializer prepares once. It wraps this
 * helper, the view and the join point in a CommentHeaderClickClosure and hands that to
 * ViewClickAspect.aroundDebouncedClick. The closure's run is what calls dispatchCallback.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.comment.util.FaceCommCallBack;

public class CommentHeaderHelper implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    FaceCommCallBack<Boolean> callback;
    ImageView closeButton;
    View rootView;

    static {
        initJoinPoints();
    }

    public CommentHeaderHelper(Context context, FrameLayout parent) {
        // View.inflate with a non-null parent attaches the layout and returns the parent. So
        // rootView is the parent itself, and the button lookup searches all of it.
        this.rootView = View.inflate(context, com.iqiyi.comment.R.layout.comment_header, parent);
        this.closeButton = (ImageView) this.rootView.findViewById(com.iqiyi.comment.R.id.close_comment);
        this.closeButton.setOnClickListener(this);
    }

    public View getRootView() {
        return this.rootView;
    }

    public void setCallback(FaceCommCallBack<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        // In the code shown, dispatchCallback is reached only through this closure's run.
        ViewClickAspect.getInstance().aroundDebouncedClick(new CommentHeaderClickClosure(new Object[]{this, v, makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void dispatchCallback(CommentHeaderHelper helper, View v, JoinPoint point) {
        try {
            if (helper.callback != null) {
                // The callback only ever receives a one-element array holding true.
                helper.callback.callBack(new Boolean[]{true});
            }
        } finally {
            // This is in finally so the click parameters are collected even when the callback
            // throws.
            ViewClickAspect.getInstance().collectClickParams(point);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommentHeaderHelp.java", CommentHeaderHelper.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.ui.CommentHeaderHelp", "android.view.View", "v", "", "void"), 23);
    }
}
