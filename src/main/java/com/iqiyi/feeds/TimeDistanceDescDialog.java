/*
 * Centered dialog showing a rule text, with a close icon and a submit button. Both clicks go
 * through ViewClickAspect. onClick wraps the dialog, the view and a join point in a
 * TimeDistanceDescClickTask, and the aspect's debounced call leads to handleClick. Each instance
 * sends one random session id with all of its click pingbacks.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.QueryRewardInnerEntity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.UUID;

public class TimeDistanceDescDialog extends Dialog implements View.OnClickListener {
    ImageView closeButton;
    Button submitButton;
    TextView ruleText;
    /**
     * Created fresh for each instance, so clicks from one dialog share the same ce value and
     * another dialog gets a different one.
     */
    String sessionId = UUID.randomUUID().toString();

    public TimeDistanceDescDialog(@NonNull Context context) {
        this(context, -1);
    }

    /**
     * themeResId is not used; the style is always p_pub_dialog_custom.
     */
    public TimeDistanceDescDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.p_pub_dialog_custom);
        super.setContentView(R.layout.p_time_distance_coin);
        closeButton = (ImageView) findViewById(R.id.p_time_distance_close);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        ruleText = (TextView) findViewById(R.id.time_tv_rule);
        closeButton.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.p_time_distance_submit);
        submitButton.setOnClickListener(this);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void showRule(QueryRewardInnerEntity entity) {
        // With a null entity or rule, the previous text stays.
        if (entity != null && entity.rule != null) {
            ruleText.setText(entity.rule);
        }
    }

    @Override
    public void onClick(View v) {
        // the click is woven through the click aspect, which then runs handleClick
        ViewClickAspect.getInstance().aroundDebouncedClick(new TimeDistanceDescClickTask(new Object[]{this, v, JoinPointFactory.makeJP(joinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));

    }

    /**
     * Close sends its pingback and then dismisses. Submit dismisses first, then sends its pingback
     * and opens the default page. The finally block passes the join point to collectClickParams
     * even when a branch throws. Clicks on any other view reach only that step.
     */
    static final void handleClick(TimeDistanceDescDialog instance, View v, JoinPoint jp) {
        try {
            if (v.getId() == R.id.p_time_distance_close) {
                ClickPbParam param = new ClickPbParam("homepage_recommend")
                        .setBlock("bonus_time_b3")
                        .setRseat("bonus_time_b4c")
                        .setCe(instance.sessionId);
                param.send();
                instance.dismiss();
            } else if (v.getId() == R.id.p_time_distance_submit) {
                instance.dismiss();
                ClickPbParam param = new ClickPbParam("homepage_recommend")
                        .setBlock("bonus_time_b3")
                        .setRseat("bonus_time_b3c")
                        .setCe(instance.sessionId);
                param.send();
                PageLauncher.defaultPagePostcard().navigation();
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(jp);
        }
    }

    /**
     * Must stay above the static block, because static initializers run in text order. A null
     * initializer placed after the block would overwrite the join point that initJoinPoints sets.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("TimeDistanceDialogDes.java", TimeDistanceDescDialog.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.view.TimeDistanceDialogDes", "android.view.View", "v", "", "void"), 48);
    }

    static {
        initJoinPoints();
    }
}
