package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.iqiyi.feeds.wallet.activity.VipPayDummyNavigationActivity;
import com.iqiyi.feeds.wallet.activity.WalletDummyNavigationActivity;
import com.iqiyi.pay.vip.activity.PhonePayActivity;
import com.iqiyi.pay.vip.activity.PhonePayActivityTest;
import com.iqiyi.pay.vip.fragments.VipPayFragment;
import com.iqiyi.pay.wallet.balance.activities.WBalanceActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The wallet module is built into the app, from the start: a VIP episode's VIP button opens the VIP
 * cashier, which stays open for a signed-in user, and the withdraw page's 查看钱包 opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndWalletEntryTest {
    static ScreenApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        String album = "\"album\":{\"albumId\":5,\"albumTitle\":\"VIP Story\",\"playType\":1}";
        server = new ScreenApiServer()
                .answer("/api/haoduo/v1/episode?", "{\"code\":\"A00000\",\"data\":{\"episodeId\":12,\"episodeNo\":2,"
                        + "\"episodeTitle\":\"Part 2\"," + album + "}}");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @After
    public void signOut() {
        UserSessionManager.getInstance().updateUser(null, false);
    }

    @Test
    public void theVipButtonOfAnEpisodeOpensTheCashierForASignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhonePayActivityTest.signIn();
        LongVideoDetailActivity page = Robolectric.buildActivity(LongVideoDetailActivity.class,
                new Intent(app, LongVideoDetailActivity.class).putExtra("KEY_EPISODE_ID", 12L)).setup().get();
        assertTrue(ScreenApiServer.waitUntil(() -> {
            TextView title = (TextView) page.findViewById(R.id.tv_video_detail_long_info_title);
            return title != null && "VIP Story".contentEquals(title.getText());
        }));

        page.findViewById(R.id.btn_video_detail_long_info_vip).performClick();
        Intent entry = EarnMoneyJumpsTest.nextStarted(app);
        assertEquals(VipPayDummyNavigationActivity.class.getName(), entry.getComponent().getClassName());
        VipPayDummyNavigationActivity forward = Robolectric.buildActivity(VipPayDummyNavigationActivity.class, entry).setup().get();
        Intent cashier = shadowOf(forward).getNextStartedActivity();
        cashier.setClassName(app, PhonePayActivity.class.getName());
        PhonePayActivity pay = Robolectric.buildActivity(PhonePayActivity.class, cashier).setup().get();
        assertFalse(pay.isFinishing());
        assertTrue(pay.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VipPayFragment));
    }

    @Test
    public void viewWalletOnTheWithdrawPageOpensTheWallet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        withdraw.findViewById(R.id.tv_view_wallet).performClick();
        Intent entry = EarnMoneyJumpsTest.nextStarted(app);
        assertEquals(WalletDummyNavigationActivity.class.getName(), entry.getComponent().getClassName());

        WalletDummyNavigationActivity forward = Robolectric.buildActivity(WalletDummyNavigationActivity.class, entry).setup().get();
        assertEquals(WBalanceActivity.class.getName(), shadowOf(forward).getNextStartedActivity().getComponent().getClassName());
    }
}
