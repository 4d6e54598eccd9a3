/*
 * Shows the score gained from a sign-in with its description text, filled by bindSignIn. Showing
 * sends a show pingback and the confirm button a click pingback, both tagged with rpage and ce, so
 * setRpage and setCe2 need to come before show. Clicks go from onClick through ClickAspect and
 * SignInSuccessDialogClickClosure into handleClick: close only dismisses, while confirm opens the
 * home page, dismisses, then reports the click.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.SignInEntity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.Locale;

// 签到成功对话框
public class SignInSuccessDialog extends Dialog implements View.OnClickListener {

    private static JoinPoint.JoinPointInfo onClickStaticPart;

    TextView scoreView;
    TextView descView;
    TextView confirmButton;
    String rpage;
    String ce;

    static {
        initStaticPart();
    }

    public SignInSuccessDialog(@NonNull Context context) {
        super(context, R.style.p_pub_dialog_custom);

        setContentView(R.layout.p_score_sign_in_success);

        getWindow().addFlags(65537);

        scoreView = (TextView) findViewById(R.id.p_score_score_count);
        descView = (TextView) findViewById(R.id.p_score_sign_in_success_desc);
        confirmButton = (TextView) findViewById(R.id.p_score_sign_in_success_btn);

        View closeView = findViewById(R.id.p_score_sign_in_success_close);

        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    // Click body, run through ClickAspect from onClick.
    static final void handleClick(SignInSuccessDialog dialog, View v, JoinPoint joinPoint) {
        // The finally block makes afterClick run even if navigation or the pingback throws.
        try {
            if (v.getId() == R.id.p_score_sign_in_success_close) {
                dialog.close();
            } else if (v.getId() == R.id.p_score_sign_in_success_btn) {
                PageLauncher
                        .buildHomePostcard()
                        .navigation();
                dialog.dismiss();

                // Reported after dismiss, using the dialog's rpage and ce fields.
                new ClickPbParam(dialog.rpage)
                        .setBlock("sign_popup")
                        .setCe(dialog.ce)
                        .setRseat("video_click")
                        .send();
            }
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SignInSucessDialog.java", SignInSuccessDialog.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.iqiyi.feeds.score.view.SignInSucessDialog", "android.view.View", "v", "",
                        "void"), 51);
    }

    @Override
    public void show() {
        super.show();

        // Sent after super.show() on every show call; unset fields are passed as null.
        new ShowPbParam(rpage)
                .setBlock("sign_popup")
                .setCe(ce)
                .send();
    }

    public void close() {
        dismiss();
    }

    public void bindSignIn(SignInEntity signIn) {

        // %+d always prints a sign: 5 gives "+5", -3 gives "-3", 0 gives "+0".
        scoreView.setText(String.format(Locale.getDefault(), "%+d", signIn.score));
        descView.setText(signIn.text);
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public void setCe2(String ce) {
        this.ce = ce;
    }

    @Override
    public void onClick(View v) {
        // As in ExchangeInputDialog, the click body is wrapped in a closure and run through
        // ClickAspect.aroundClick rather than called directly.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(
                new SignInSuccessDialogClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }
}
