/*
 * Opens PayWebViewActivity with a PayWebConfiguration in its intent and checks two things through
 * Robolectric. The WebView shadow should report the configured URL as loaded, and the title view
 * should show the configured title. A configuration with an empty title and URL should leave the
 * activity finishing.
 */
package com.velreren.financesdk.forpay.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velreren.financesdk.forpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web pay page loads its configured address under its title, and closes when it has none. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayWebViewActivityTest {

    /**
     * The configuration travels in the "webviewConfig" extra. setup() drives the activity through
     * create, start and resume, so any loading or finishing has already happened when this
     * returns.
     */
    private PayWebViewActivity open(String title, String url) {
        PayWebConfiguration config = new PayWebConfiguration(title, url, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebViewActivity.class);
        intent.putExtra("webviewConfig", config);
        return Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsUnderItsTitleOrClosesWithoutAddress() {
        PayWebViewActivity page = open("Bank card pay", "https://pay.videosite.example/h5/cashier?order=7");
        WebView web = page.findViewById(R.id.p_wb_view);
        // getLastLoadedUrl records the argument of the WebView's last load call, so no network is
        // touched.
        assertEquals("https://pay.videosite.example/h5/cashier?order=7", shadowOf(web).getLastLoadedUrl());
        assertEquals("Bank card pay", ((TextView) page.findViewById(R.id.p_wb_title)).getText().toString());

        // With an empty address, the activity is expected to call finish during setup, so
        // isFinishing is already true.
        assertTrue(open("", "").isFinishing());
    }
}
