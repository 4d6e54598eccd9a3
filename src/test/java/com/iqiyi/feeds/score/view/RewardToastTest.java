package com.iqiyi.feeds.score.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.CompleteAndRewardEntity;
import com.iqiyi.feeds.score.event.CompleteAndRewardEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import venus.BaseDataBean;

/**
 * A completed task's reward reaches the listener that the start registers and shows as a coin toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardToastTest {

    @Before
    public void startApp() throws Exception {
        // App.get() is set by App.onBaseContextAttached, which installs Bugly's Tinker (bytecode
        // Robolectric's JVM refuses), and RewardToastInitializer registers only in the main
        // process, which /proc/self/cmdline doesn't name on the JVM: both are done here as they do.
        java.lang.reflect.Field context = App.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        new RewardToast.RewardEventListener().register();
    }

    private static void reward(String code, String channel, boolean flag, int score) {
        CompleteAndRewardEvent event = new CompleteAndRewardEvent();
        event.data = new BaseDataBean<>();
        event.data.code = code;
        event.data.data = new CompleteAndRewardEntity();
        event.data.data.flag = flag;
        event.data.data.score = score;
        event.data.data._channelCode = channel;
        EventBusUtils.post(event);
    }

    @Test
    public void watchedVideoRewardShowsItsCoins() {
        reward("A00000", "view_video", true, 10);
        Toast toast = ShadowToast.getLatestToast();
        TextView tip = toast.getView().findViewById(R.id.text_lottery_reward_tip);
        assertEquals("+10金币", tip.getText().toString());
    }

    @Test
    public void onlyLoginAndVideoRewardsShowAndAClaimedOneSaysSo() {
        reward("A00000", "use_time", true, 10);
        reward("A00000", "login", false, 10);
        assertNull(ShadowToast.getLatestToast());
        reward("EC0011", "login", false, 0);
        assertEquals("金币奖励已经领过了哦", ShadowToast.getTextOfLatestToast());
    }
}
