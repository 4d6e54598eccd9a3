/*
 * Centered reward dialog. show(entity) stores a QueryTimeRewardEntity and fills the text, button
 * label, background image and coin amount from it. Clicks on the close icon and the go button pass
 * through ViewClickAspect via TimeDistanceClickTask to handleClick. handleClick sends click
 * pingbacks tagged with the popup's tacticId and this instance's random session id. The go button
 * opens the popup's buttonSchema as a view intent.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.QueryTimeRewardEntity;
import com.iqiyi.libraries.utils.ActivityUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.UUID;

public class TimeDistanceDialog extends Dialog implements View.OnClickListener {
    Button goButton;
    ImageView closeButton;
    SimpleDraweeView bgImage;
    TextView coinText;
    TextView doText;
    QueryTimeRewardEntity entity;
    /**
     * Created fresh for each instance, so both click pingbacks from one dialog carry the same ce
     * value.
     */
    String sessionId = UUID.randomUUID().toString();

    public TimeDistanceDialog(@NonNull Context context) {
        this(context, -1);
    }

    /**
     * themeResId is not used; the style is always p_pub_dialog_custom.
     */
    public TimeDistanceDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.p_pub_dialog_custom);
        super.setContentView(R.layout.p_time_distance_get_coin_result);
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        closeButton = (ImageView) findViewById(R.id.p_time_distance_close);
        closeButton.setOnClickListener(this);
        coinText = (TextView) findViewById(R.id.p_time_get_coin);
        doText = (TextView) findViewById(R.id.p_time_do_something);
        goButton = (Button) findViewById(R.id.p_time_go_something);
        bgImage = (SimpleDraweeView) findViewById(R.id.time_bg_image);
        goButton.setOnClickListener(this);
    }

    private void bindPopup() {
        // Each part is bound only when present. A missing popup or timeReward leaves those views
        // with their layout defaults or their earlier values.
        if (entity != null) {
            if (entity.popup != null) {
                doText.setText(entity.popup.text);
                goButton.setText(entity.popup.button);
                bgImage.setImageURI(entity.popup.image);
            }
            if (entity.timeReward != null) {
                // For a reward of 50, the text reads "+50金币".
                coinText.setText("+" + entity.timeReward.reward + "金币");
            }
        }
    }

    /**
     * Binds data only and does not call Dialog.show(), so it does not display the dialog itself.
     */
    public void show(QueryTimeRewardEntity entity) {
        this.entity = entity;
        bindPopup();
    }

    @Override
    public void onClick(View v) {
        // the click is woven through the click aspect, which then runs handleClick
        ViewClickAspect.getInstance().aroundDebouncedClick(new TimeDistanceClickTask(new Object[]{this, v, JoinPointFactory.makeJP(joinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));

    }

    static final void handleClick(TimeDistanceDialog instance, View v, JoinPoint jp) {
        try {
            // Close always dismisses, but sends its pingback only when both the entity and its
            // popup exist.
            if (v.getId() == R.id.p_time_distance_close) {
                if (instance.entity != null && instance.entity.popup != null) {
                    ClickPbParam param = new ClickPbParam("homepage_recommend")
                            .setBlock("bonus_time_b4")
                            .setRseat("bonus_time_b6c")
                            .setContid(instance.entity.popup.tacticId)
                            .setCe(instance.sessionId);
                    param.send();
                }
                instance.dismiss();
            } else if (v.getId() == R.id.p_time_go_something) {
                // Without a popup, the go click does nothing and the dialog stays open. With one,
                // the intent is started before dismiss, and the pingback is sent last.
                if (instance.entity != null && instance.entity.popup != null) {
                    ActivityUtils.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instance.entity.popup.buttonSchema)));
                    instance.dismiss();

                    ClickPbParam param = new ClickPbParam("homepage_recommend")
                            .setBlock("bonus_time_b4")
                            .setRseat("bonus_time_b5c")
                            .setContid(instance.entity.popup.tacticId)
                            .setCe(instance.sessionId);
                    param.send();
                }
            }
        } finally {
            // Runs even when a branch throws, so the aspect always receives the join point.
            ViewClickAspect.getInstance().collectClickParams(jp);
        }
    }

    /**
     * Must stay above the static block, because static initializers run in text order and a later
     * null initializer would overwrite the value set there.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("TimeDistanceDialog.java", TimeDistanceDialog.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.view.TimeDistanceDialog", "android.view.View", "v", "", "void"), 78);
    }

    static {
        initJoinPoints();
    }

}
