/*
 * Drives the auto-renew cashier in PhonePayActivity against a local ScreenApiServer that answers
 * each request path with fixed JSON and records every path it receives. Setup builds the server
 * from the passport server used by the login tests, adds the plan's rights and status answers, and
 * sends pay requests to the host in the feeds.net.host property. Each test signs in, opens the
 * page by deep link, and polls with waitUntil because the page fills itself from network answers.
 * The cancel test sets a new step answer before each tap through step(), so one path yields a
 * different dialog on each call. Teardown signs out and puts the shared pay host back.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The monthly plan's page on a small phone, signed in through the app's login: its pay type lies in
 * the window and a touch opens the deduction rules; cancelling walks its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MonthlyPlanScreenTest {
    /**
     * A new server is made for each test and stopped after it; its requests list is what sent()
     * counts.
     */
    private ScreenApiServer server;

    @Before
    public void serve() throws Exception {
        // The rights answer supplies the product and one Alipay pay type. The status answer
        // carries the ruleTips text that the first test later expects in the rules title.
        server = PhoneLoginFromStartTest.passportServer()
                .answer("/pay/monthly/rights", "{\"code\":\"A00000\",\"data\":{\"autoRenew\":{\"code\":\"A00000\",\"status\":1,"
                + "\"productName\":\"Gold VIP monthly\",\"payTypeInfo\":[{\"payType\":{\"code\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":1}]}]}}}")
                .answer("/pay/monthly/status", "{\"code\":\"A00000\",\"data\":{\"ruleTips\":\"Alipay deducts first\","
                + "\"payTypeInfo\":[{\"payType\":{\"code\":3,\"name\":\"Alipay\"},\"contracts\":[{\"type\":2}]}]}}");
        // GlobalContext is a singleton that outlives the test, so its pay host is changed here and
        // restored in teardown.
        GlobalContext.getInstance().payHost = System.getProperty("feeds.net.host");
    }

    @After
    public void signOutAndStop() throws Exception {
        // Signs out first, so the next test does not start with this test's user.
        UserSessionManager.getInstance().updateUser(null, false);
        GlobalContext.getInstance().payHost = GlobalContext.DEFAULT_PAY_HOST;
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    @Test
    public void aTouchOnThePayTypeOpensTheDeductionRules() throws Exception {
        // The user is signed in before the activity is built, so the page's first loads go out as
        // that user.
        PhoneLoginFromStartTest.signIn(server);
        // The deep link selects the auto-renew cashier with autorenewtype=1. setPackage keeps the
        // intent inside this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PhonePayActivity plan = Robolectric.buildActivity(PhonePayActivity.class, intent).setup().get();
        TextView payType = plan.findViewById(R.id.month_detail_subtitle_3);
        // The pay type label is empty until the answers have been applied, so the test polls for
        // text before it taps.
        assertTrue(ScreenApiServer.waitUntil(() -> payType.getText().length() > 0));

        Touch.tap(payType);
        // The rules view may not be inflated yet, so its lookup is checked for null before the
        // cast and the text comparison.
        assertTrue(ScreenApiServer.waitUntil(() -> plan.findViewById(R.id.ruletitle) != null
                && "Alipay deducts first".contentEquals(((TextView) plan.findViewById(R.id.ruletitle)).getText())));
    }

    /**
     * Cancelling asks the pay server for each step and shows its dialog, words and buttons in the
     * window: "keep" on the price offer sends nothing; cancel through the privileges offer, the
     * carousel and the privileges used posts the cancel, and the result's close closes it.
     */
    @Test
    public void cancelWalksItsDialogsAndKeepSendsNothing() throws Exception {
        PhoneLoginFromStartTest.signIn(server);
        PhonePayActivity plan = Robolectric.buildActivity(PhonePayActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        TextView cancel = plan.findViewById(R.id.openButton);
        // The cancel button shows the p_vip_item_month_cancle text only once the plan has loaded.
        // Tapping it earlier could miss the cancel flow.
        assertTrue(ScreenApiServer.waitUntil(() -> plan.getString(R.string.p_vip_item_month_cancle).contentEquals(cancel.getText())));

        // A dialogType 3 answer gives the price offer. Its no_button is the "keep" choice, which
        // must close the dialog without a request.
        Dialog price = step(cancel, "{\"dialogType\":3,\"content\":{\"text1\":\"Stay for 9.9 a month\"}}", R.id.content);
        Touch.tap(price.findViewById(R.id.no_button));
        assertFalse(price.isShowing());

        // A dialogType 13 answer fills six titles, and step() checks that each one has text and
        // lies in the window.
        Dialog privileges = step(cancel, "{\"dialogType\":13,\"content\":{\"text1\":\"You would lose\",\"text2\":\"Ad-free\","
                + "\"text3\":\"Early episodes\",\"text4\":\"4K\",\"text5\":\"Downloads\",\"text6\":\"Sports\"}}",
                R.id.title1, R.id.title2, R.id.title3, R.id.title4, R.id.title5, R.id.title6);
        // OK on the privileges dialog asks for the next step. step() has already changed the
        // answer to dialogType 14, so the carousel comes up.
        Dialog carousel = step(privileges.findViewById(R.id.ok_button), "{\"dialogType\":14,\"content\":{\"text1\":\"New films\","
                + "\"text2\":\"Live shows\",\"text3\":\"Comics\",\"text4\":\"Coming this month\"}}", R.id.content_title, R.id.title);
        // The pager is not a TextView, so only its position is checked.
        Touch.assertInWindow(carousel.findViewById(R.id.content_pager));
        // The monthType of "12" in this answer reappears as the query's last parameter when the
        // cancel is posted.
        Dialog used = step(carousel.findViewById(R.id.ok_button), "{\"dialogType\":1,\"monthType\":\"12\",\"content\":{"
                + "\"text1\":\"Used this year\",\"text2\":\"Films\",\"text3\":\"120\",\"text4\":\"Saved\",\"text5\":\"300 yuan\"}}",
                R.id.content_title, R.id.title1, R.id.title2, R.id.title3, R.id.title4);
        assertFalse(used.findViewById(R.id.content2).isShown());
        // The prefix ends in "?", so "/pay/monthly/cancel/step1" does not match it: the character
        // after "cancel" there is "/". Only the step requests have gone out up to this point.
        assertEquals("keep sent nothing", 0, sent("/pay/monthly/cancel?") + sent("/pay/monthly/cancel/finish"));

        // OK on the last dialog is the tap that posts the cancel.
        Touch.tap(used.findViewById(R.id.ok_button));
        assertTrue(server.waitFor("/pay/monthly/cancel?"));
        // Checks that the query carries the plan's vipType=1 and the monthType=12 from the last
        // step's data.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/pay/monthly/cancel?") && r.endsWith("vipType=1&monthType=12")));
        // The result dialog is the one that has a close_button. The earlier step dialogs have
        // none.
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.close_button) != null));
        Dialog result = ShadowDialog.getLatestDialog();
        Touch.assertInWindow(result.findViewById(R.id.dialog_title));
        // Records the number of rights loads before close, so the reload that closing triggers
        // shows up as growth, for example from 1 to 2.
        long loads = sent("/pay/monthly/rights");
        Touch.tap(result.findViewById(R.id.close_button));
        assertFalse(result.isShowing());
        assertTrue(ScreenApiServer.waitUntil(() -> sent("/pay/monthly/rights") > loads));
        // The cancel and finish requests together must total exactly one: the cancel sent by the
        // last OK.
        assertEquals(1, sent("/pay/monthly/cancel?") + sent("/pay/monthly/cancel/finish"));
    }

    /**
     * Counts recorded paths by prefix. The list keeps every request of this test, repeats
     * included.
     */
    private long sent(String prefix) {
        return server.requests.stream().filter(r -> r.startsWith(prefix)).count();
    }

    /**
     * The pay server answers the next cancel step with data; a touch on control asks for it, and
     * its dialog shows these words and its OK and No inside the window.
     */
    private Dialog step(View control, String data, int... words) throws Exception {
        // The page asks the same step1 path for every step, so the answer is changed before each
        // tap. The data is wrapped in the A00000 envelope.
        server.answer("/pay/monthly/cancel/step1", "{\"code\":\"A00000\",\"data\":" + data + "}");
        // The dialog on top before the tap is remembered, so the wait below only accepts a dialog
        // that is newer.
        Dialog before = ShadowDialog.getLatestDialog();
        Touch.tap(control);
        // words[0] is used as the sign that the dialog's content is laid out, so at least one id
        // must be passed. With none, this line throws.
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(words[0]) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int word : words) {
            // Each id is cast to TextView, so every id passed must name a text view.
            assertTrue(((TextView) dialog.findViewById(word)).getText().length() > 0);
            Touch.assertInWindow(dialog.findViewById(word));
        }
        Touch.assertInWindow(dialog.findViewById(R.id.ok_button));
        Touch.assertInWindow(dialog.findViewById(R.id.no_button));
        return dialog;
    }
}
