/*
 * Screen that asks the user to turn on notifications and completes the "open_push" score task once
 * they are on. onCreate reads rpage and ce from the intent, wires the close and action views, and
 * sends a show pingback. Clicks go through ClickAspect: onClick wraps the view in a
 * NotifyGuideClosure, whose run calls handleClick, and handleClick dispatches by view id and
 * always reports afterClick. If the user is sent to system settings, onRestart checks again on
 * return and finishes on success.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

public class NotifyGuideActivity extends Activity implements View.OnClickListener {

    /**
     * Descriptor for onClick executions, set once in the static block before any instance exists.
     */
    private static JoinPoint.JoinPointStaticPart onClickStaticPart;

    String rpage;
    String blockCe;
    TextView descView;

    TextView actionButton;

    static {
        initJoinPoints();
    }

    /**
     * Reached through NotifyGuideClosure.run, not called by onClick directly.
     */
    static final void handleClick(NotifyGuideActivity activity, View v, JoinPoint joinPoint) {
        try {
            if (v.getId() == com.iqiyi.feeds.score.R.id.p_score_push_sign_close) {
                activity.close();
            }
            if (v.getId() == com.iqiyi.feeds.score.R.id.p_score_push_sign_btn) {
                activity.onActionClick();
            }
        } finally {
            // Placed in finally so that afterClick runs even if close or onActionClick throws.
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("NotifyGuideActivity.java", NotifyGuideActivity.class);
        onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.score.activity.NotifyGuideActivity", "android.view.View", "v", "", "void"), 59);
    }

    public void close() {
        super.finish();
    }

    public void onActionClick() {
        // If notifications are already on, the task is credited and the screen closes; otherwise
        // the settings screen opens and onRestart picks up the result.
        if(NotificationSettingsOpener.isNotificationEnabled()) {
            ScoreTaskPresenter.completeTask("open_push", "");
            finish();
        } else {
            NotificationSettingsOpener.openSettings(this);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        aspect.aroundClick(new NotifyGuideClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(com.iqiyi.feeds.score.R.layout.p_score_push_sign);
        Intent i = getIntent();
        // If the extras are absent, rpage and blockCe stay null and are passed to the pingback as
        // they are.
        if(i !=null){
            rpage = i.getStringExtra("rpage");
            blockCe = i.getStringExtra("ce");
        }
        descView = findViewById(com.iqiyi.feeds.score.R.id.p_score_push_sign_desc);
        actionButton = findViewById(com.iqiyi.feeds.score.R.id.p_score_push_sign_btn);
        actionButton.setOnClickListener(this);
        findViewById(com.iqiyi.feeds.score.R.id.p_score_push_sign_close).setOnClickListener(this);


       new ShowPbParam(rpage).setCe(blockCe).setBlock("open_push").send();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs when the user comes back from the settings screen opened by onActionClick, so
        // turning notifications on there completes the task without another tap.
        if(NotificationSettingsOpener.isNotificationEnabled()){
            ScoreTaskPresenter.completeTask("open_push", "");
            finish();
        }
    }
}
