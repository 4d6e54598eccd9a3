package com.iqiyi.feeds;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.iqiyi.pay.vip.activity.PhonePayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The monthly plan's page on a small phone, signed in through the app's login: its pay type lies in the window and a touch opens the deduction rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MonthlyPlanScreenTest {
    private ScreenApiServer server;

    @Before
    public void serve() throws Exception {
        server = PhoneLoginFromStartTest.passportServer()
                .answer("/pay/monthly/rights", "{\"code\":\"A00000\",\"data\":{\"autoRenew\":{\"code\":\"A00000\",\"status\":1,"
                + "\"productName\":\"Gold VIP monthly\",\"payTypeInfo\":[{\"payType\":{\"code\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":1}]}]}}}")
                .answer("/pay/monthly/status", "{\"code\":\"A00000\",\"data\":{\"ruleTips\":\"Alipay deducts first\","
                + "\"payTypeInfo\":[{\"payType\":{\"code\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":2}]}]}}");
        GlobalContext.getInstance().payHost = System.getProperty("feeds.net.host");
    }

    @After
    public void signOutAndStop() throws Exception {
        UserSessionManager.getInstance().updateUser(null, false);
        GlobalContext.getInstance().payHost = GlobalContext.DEFAULT_PAY_HOST;
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    @Test
    public void aTouchOnThePayTypeOpensTheDeductionRules() throws Exception {
        PhoneLoginFromStartTest.signIn(server);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PhonePayActivity plan = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
        TextView payType = plan.findViewById(R.id.month_detail_subtitle_3);
        assertTrue(ScreenApiServer.waitUntil(() -> payType.getText().length() > 0));

        Touch.tap(payType);
        assertTrue(ScreenApiServer.waitUntil(() -> plan.findViewById(R.id.ruletitle) != null
                && "Alipay deducts first".contentEquals(((TextView) plan.findViewById(R.id.ruletitle)).getText())));
    }
}
