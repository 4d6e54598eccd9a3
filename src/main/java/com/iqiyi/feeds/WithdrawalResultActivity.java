/*
 * Screen shown after a cash-out request: start passes a WithdrawEntity as an extra, onCreate reads
 * it back and fills the message texts, and onResume sends a show pingback. A tap on the
 * success-video view goes through the click aspect: onClick builds a join point and a
 * WithdrawalResultClickClosure, whose run calls handleClick to open the home page and send a click
 * pingback. The static join-point part is set when the class loads, before any click.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.WithdrawEntity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

public class WithdrawalResultActivity extends BaseFeedsActivity implements View.OnClickListener{
    /**
     * Key shared by start, which writes the extra, and onCreate, which reads it.
     */
    public static final String EXTRA_WITHDRAW_ENTITY = "submsg";
    /**
     * Declared above the static block, so initJoinPoints assigns it after this null initializer
     * has run.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    WithdrawEntity entity;
    TextView successVideoView;
    TextView successView;
    TextView submsgView;
    /**
     * Pingback source used by both the show and the click events.
     */
    String source = "cash_out";

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("WithDrawalResultActivity.java", WithdrawalResultActivity.class);
        clickStaticPart = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.score.activity.WithDrawalResultActivity",
                        "android.view.View", "v", "", "void"), 63);
    }

    public static void start(Context context, WithdrawEntity entity){
        Intent intent = new Intent(context, WithdrawalResultActivity.class);
        // onCreate reads this back with getSerializableExtra and casts it, so the entity travels
        // as a Serializable.
        intent.putExtra(EXTRA_WITHDRAW_ENTITY, entity);
        context.startActivity(intent);
    }

    static final void handleClick(WithdrawalResultActivity activity, View view, JoinPoint joinPoint) {
        try {
            // The tapped view is not checked; navigation comes first, then the click pingback with
            // the current ce.
            PageLauncher.buildHomePostcard().navigation();
            new ClickPbParam(activity.source).setBlock("cash_out_success").setRseat("view_video").setCe(activity.getCe()).send();
        } finally {
            ViewClickAspect.aspectOf().collectClickParams(joinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // the click body runs in handleClick through the click aspect
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.aspectOf();
        Object[] state = {this, view, joinPoint};
        aspect.aroundClick(new WithdrawalResultClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.p_score_withdrawal_result);

        setDefaultToolbar();
        setStatusBarStyle(true, -1, true);
        setTitle(R.string.p_score_money);
        // Null when started without the extra; the checks below then keep the layout's own texts.
        entity = (WithdrawEntity) getIntent().getSerializableExtra(EXTRA_WITHDRAW_ENTITY);

        setDivider(0);
        successVideoView = findViewById(R.id.cash_success_video);
        successView = findViewById(R.id.get_cash_success);
        submsgView = findViewById(R.id.get_cash_success_submsg);
        // Only the success-video view gets this listener here.
        successVideoView.setOnClickListener(this);
        if(entity != null && entity.msg != null){
            successView.setText(entity.msg);
        }
        if(entity != null && entity.subMsg != null){
            submsgView.setText(entity.subMsg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including returns from other screens.
        new ShowPbParam(source).setBlock("cash_out_success").setCe(getCe()).send();
    }
}
