/*
 * A title bar view with back, like, collect and share buttons, inflated into itself by every
 * constructor. Back finishes the hosting activity, and the other three report TYPE_LIKE,
 * TYPE_COLLECT or TYPE_SHARE to the callback. Each click goes through ClickAspect: onClick wraps
 * the bar, the view and a join point in a CommentTitleBarClickClosure, and the static handleClick
 * acts when the aspect runs it.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.comment.R;
import com.iqiyi.comment.util.FaceCommCallBack;

public class CommentTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Codes handed to callback, one distinct value per button, so the receiver can tell like,
     * collect and share apart.
     */
    public static final int TYPE_LIKE = 0x02;
    public static final int TYPE_COLLECT = 0x03;
    public static final int TYPE_SHARE = 0x04;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * Receiver of the button codes; while it is null, like, collect and share clicks are dropped
     * by notifyResult.
     */
    FaceCommCallBack<Integer> callback;

    ImageView backButton;
    ImageView likeButton;
    ImageView collectButton;
    ImageView shareButton;

    static {
        initJoinPoints();
    }

    public CommentTitleBar(Context context) {
        super(context);
        initViews();
    }

    public CommentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Called by all three constructors, so the layout and listeners exist whichever way the view
     * is created.
     */
    private void initViews() {
        inflate(getContext(), R.layout.comment_title_bar, this);
        backButton = findViewById(R.id.comment_back);
        likeButton = findViewById(R.id.comment_like);
        collectButton = findViewById(R.id.comment_collect);
        shareButton = findViewById(R.id.comment_share);
        backButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    // 织入的切点信息
    private static void initJoinPoints() {
        Factory factory = new Factory("CommentTitleBar.java", CommentTitleBar.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.comment.fragment.CommentTitleBar", "android.view.View", "v", "",
                        "void"), 55);
    }

    public void notifyResult(Integer type) {
        if (callback != null) {
            callback.callBack(type);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        // The state order this, v, joinPoint must match the casts in
        // CommentTitleBarClickClosure.run.
        clickAspect.aroundOnClick(new CommentTitleBarClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    // onClick 的实际逻辑，由切面回调
    static final void handleClick(CommentTitleBar titleBar, View v, JoinPoint joinPoint) {
        try {
            if (v.getId() == R.id.comment_back) {
                // Only an Activity context is finished; with any other context the back click does
                // nothing.
                if (titleBar.getContext() instanceof Activity) {
                    ((Activity) titleBar.getContext()).finish();
                }
            } else if (v.getId() == R.id.comment_like) {
                titleBar.notifyResult(TYPE_LIKE);
            } else if (v.getId() == R.id.comment_collect) {
                titleBar.notifyResult(TYPE_COLLECT);
            } else if (v.getId() == R.id.comment_share) {
                titleBar.notifyResult(TYPE_SHARE);
            }
        } finally {
            // Runs after every click, including unmatched ids, so ClickAspect always hears that
            // the click ended.
            ClickAspect.aspectOf().afterOnClick(joinPoint);
        }
    }
}
