/*
 * Routes a task's action key to the matching client-side step: opening the notification guide,
 * completing the task through ScoreTaskPresenter, showing a toast, or navigating with a page
 * postcard. Keys are matched as exact strings, and anything unmatched falls through to the home
 * page.
 */
package com.iqiyi.feeds.score.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.iqiyi.feeds.NotifyGuideActivity;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.score.ScoreTaskPresenter;

import org.teldetix.android.widgets.TextToast;

@Keep
public class ScoreBridge {

    @Keep
    public static class JumpResult {
        public boolean finishActivity;
    }

    @Keep
    public static class Params {
        public String h5Title;
        public String h5Url;
    }

    /**
     * Each branch calls equals on the constant literal, so a null str matches none and ends at the
     * home postcard.
     */
    public static void goTaskDetail(Activity activity, View view, String str) {
        if ("open_push".equals(str)) {
            Intent intent = new Intent(activity, NotifyGuideActivity.class);
            // The guide screen receives the pingback rpage and ce taken from the tapped view.
            intent.putExtra("rpage", PingbackHelper.getInstance().getRpage(view));
            intent.putExtra("ce", PingbackHelper.getInstance().getCe(view));
            activity.startActivity(intent);
        } else if ("bonus_new".equals(str)) {
            ScoreTaskPresenter.completeTask(str, "");
        } else if ("bonus_T1".equals(str)) {
            TextToast.makeText(activity, "恭喜获得大额红包，明日来即可领取", Toast.LENGTH_SHORT).show();
        } else if ("bonus_T1_2".equals(str)) {
            ScoreTaskPresenter.completeTask(str, "");
        } else if ("cash_out".equals(str)) {
            TextToast.makeText(activity, "恭喜获得1元提现资格，明日来即可提现", Toast.LENGTH_SHORT).show();
        } else {
            Postcard postcard;
            // cash_out_t2 both completes the task and opens a page built with empty arguments; it
            // and the fallback share the single navigation call below.
            if ("cash_out_t2".equals(str)) {
                ScoreTaskPresenter.completeTask(str, "");
                postcard = PageLauncher.buildPagePostcard("", "", "");
            } else {
                postcard = PageLauncher.buildHomePostcard();
            }
            postcard.navigation();
        }
    }
}
