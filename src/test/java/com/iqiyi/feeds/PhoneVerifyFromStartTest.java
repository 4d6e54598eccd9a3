package com.iqiyi.feeds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * The pages that verify a phone, opened in the started app as it opens them, its passport server
 * on 127.0.0.1 (PhoneLoginFromStartTest.passportServer), on a phone's window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PhoneVerifyFromStartTest {
    private ScreenApiServer server;

    @Before
    public void startServer() throws Exception {
        server = PhoneLoginFromStartTest.passportServer();
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("feeds.net.host");
        server.stop();
    }

    /**
     * Signed in by the SMS login to an account the server gives no phone, 账号与安全's profile
     * edit: a new nickname's save asks the server, whose answer (P00807) asks to verify the phone;
     * "please verify" opens the verification page. No carrier one-tap here, so it shows the number
     * entry alone; Get code refuses an empty number and sends a typed one to the server.
     */
    @Test
    public void aProfileEditThatMustVerifyThePhoneOpensTheVerificationPage() throws Exception {
        server.answer("/apis/get_user_info.action", "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'42',uname:'Li',area_code:'86'}}}")
                .answer("/apis/get_verification_status.action", "{code:'P00807'}")
                .answer("/apis/verify_phone_binding.action", "{code:'P00101',msg:'Try later'}");
        ViewGroup rows = PhoneLoginFromStartTest.smsSignIn(server).findViewById(com.iqiyi.card.R.id.item_container);
        Activity settings = MineTabStartTest.open(MineTabStartTest.tap(rows.getChildAt(3)));
        PhoneAccountActivity account = (PhoneAccountActivity) MineTabStartTest.open(MineTabStartTest.tap(settings.findViewById(com.iqiyi.feeds.R.id.setting_item_one)));
        Touch.tap(account.getCurrentPage().getView().findViewById(R.id.edit_info_layout));
        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof EditPersonalInfoFragment);
        EditText nickname = account.getCurrentPage().getView().findViewById(R.id.et_nickname);
        assertTrue(ScreenApiServer.waitUntil(() -> "Li".equals(nickname.getText().toString())));
        nickname.setText("Lina");
        Touch.tap(account.getRightText());
        assertTrue(server.waitFor("/apis/get_verification_status.action"));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(org.velreren.widget.R.id.confirm_btn));

        assertTrue(String.valueOf(account.getCurrentPage()), account.getCurrentPage() instanceof PhoneEntryVerifyFragment);
        View page = account.getCurrentPage().getView();
        EditText phone = page.findViewById(R.id.et_phone);
        Touch.assertInWindow(phone);
        assertFalse(page.findViewById(R.id.psdk_on_key_verify).isShown());
        assertFalse(page.findViewById(R.id.psdk_forbid_btn).isShown());
        Touch.tap(page.findViewById(R.id.tv_submit));
        assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("/apis/verify_phone_binding.action")));
        Touch.tap(phone);
        phone.setText("13900000000");
        Touch.tap(page.findViewById(R.id.tv_submit));
        assertTrue(server.waitFor("/apis/verify_phone_binding.action"));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/apis/verify_phone_binding.action") && r.contains("biz_source=13900000000")));
    }

    /**
     * The SMS login's Get code over the day's limit (P00174) offers sending an SMS up instead; when
     * the server gives no number to send to, that page shows its error alone.
     */
    @Test
    public void anSmsUpPageThatFailsToLoadShowsOnlyItsError() throws Exception {
        server.answer("/apis/send_phone_code.action", "{code:'P00174'}")
                .answer("/apis/phone/up_sms_code.action", "{code:'A00000',data:{}}");
        PhoneAccountActivity login = (PhoneAccountActivity) MineTabStartTest.open(
                MineTabStartTest.tap(MineTabStartTest.mineTab().findViewById(com.iqiyi.card.R.id.my_iqiyi)));
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        Touch.tap(login.findViewById(R.id.tv_submit));
        assertTrue(server.waitFor("/apis/send_phone_code.action"));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(org.velreren.widget.R.id.confirm_btn));

        assertTrue(String.valueOf(login.getCurrentPage()), login.getCurrentPage() instanceof PhoneVerifyUpSmsFragment);
        assertTrue(server.waitFor("/apis/phone/up_sms_code.action"));
        View page = login.getCurrentPage().getView();
        assertTrue(page.findViewById(R.id.sms_error_layout).isShown());
        assertFalse(page.findViewById(R.id.sms_bind_phone_send).isShown());
        assertFalse(page.findViewById(R.id.sms_bind_phone_check).isShown());
    }
}
