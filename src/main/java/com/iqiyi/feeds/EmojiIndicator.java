/*
 * Row of page dots for the emoji pager: setPageCount adds one clickable dot per page, each tagged
 * with its page index, and setCurrentPosition highlights one dot and clears the rest. A dot click
 * is handed to ViewClickAspect as a closure. When that closure runs it reaches handleClick, which
 * passes the dot's tag to the registered callback and then reports the click through
 * collectClickParams. The static initializer prepares the join point part that every click uses.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.comment.R;
import com.iqiyi.comment.emoji.ChatEmoji;
import com.iqiyi.comment.util.FaceCommCallBack;
import com.iqiyi.libraries.utils.SizeUtils;

import java.util.List;

public class EmojiIndicator extends LinearLayout implements View.OnClickListener {

    ImageView[] dots;

    int currentIndex;

    FaceCommCallBack callback;
    /**
     * Computed once per instance. Dots get this padding on three sides and twice it at the bottom,
     * plus twice it as extra touch area on every side.
     */
    int padding = SizeUtils.dp2px(5.0F);

    public EmojiIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    static {
        initJoinPoints();
    }

    // Prepares the static join point part used to wrap onClick in the click aspect.
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("EmojiIndicater.java",
                EmojiIndicator.class);
        staticPart = factory.makeStaticPart(
                "method-execution",
                factory.makeMethodSignature("1", "onClick",
                        "com.iqiyi.comment.emoji.EmojiIndicater", "android.view.View", "view", "",
                        "void"), 53);
    }

    /**
     * Has no initializer, so the value assigned by the earlier static block is kept, since Java
     * runs static initializers in textual order.
     */
    private static JoinPoint.StaticPart staticPart;

    /**
     * Does not call the callback directly. It packs this indicator, the clicked dot and the join
     * point into an EmojiIndicatorClosure and passes that to aroundDebouncedClick, from which
     * handleClick is reached.
     */
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
        ViewClickAspect viewClickAspect = ViewClickAspect.getInstance();
        viewClickAspect.aroundDebouncedClick(
                new EmojiIndicatorClosure(
                        new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));

    }

    /**
     * The finally block reports the click params even when the callback throws; with no callback,
     * only the call is skipped.
     */
    final static void handleClick(EmojiIndicator behavior, View view, JoinPoint joinPoint) {
        try {
            if (behavior.callback != null) {
                behavior.callback.callBack(view.getTag());
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    public void setPageCount(List<List<ChatEmoji>> datas) {
        // Null or empty input builds nothing and leaves dots as it was.
        if (datas != null && datas.size() > 0) {
            dots = new ImageView[datas.size()];

            for (int i = 0; i < datas.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dots[i] = dot;
                dots[i].setImageResource(R.drawable.emoji_icon_unclicked);
                dots[i].setOnClickListener(this);
                // The tag is the boxed index i, which EmojiPanel's callback reads back as the page
                // to show.
                dots[i].setTag(i);
                addView(dot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                dot.setPadding(padding, padding, padding, padding * 2);
                CommentPresenterUtils.expandTouchArea(dot, padding * 2, padding * 2, padding * 2, padding * 2);
            }

            // The first dot starts highlighted; with three pages, dots 0 to 2 exist and dot 0 is
            // selected.
            currentIndex = 0;
            dots[currentIndex].setImageResource(R.drawable.emoji_icon_clicked);
        }
    }

    public void setCallBack(FaceCommCallBack callback) {
        this.callback = callback;
    }

    /**
     * currentIndex is stored even before any dots exist. Once they are built, position must lie
     * within 0 to dots.length - 1, or the array access throws.
     */
    public void setCurrentPosition(int position) {
        this.currentIndex = position;
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(R.drawable.emoji_icon_unclicked);
        }
        dots[currentIndex].setImageResource(R.drawable.emoji_icon_clicked);
    }
}
