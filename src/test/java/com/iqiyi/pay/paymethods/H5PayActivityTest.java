package com.iqiyi.pay.paymethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.pay.R;

/**
 * The H5 pay page loads the pay address; links inside it stay in the page, and the app's return
 * link (iqiyi-phone://) with the pay result closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5PayActivityTest {

    @Test
    public void payPageLoadsAndTheReturnLinkClosesIt() {
        H5PayActivity activity = Robolectric.buildActivity(H5PayActivity.class,
                H5PayActivity.createIntent(RuntimeEnvironment.getApplication(), "301",
                        "https://pay.videosite.example/h5/pay?order=42")).setup().get();
        WebView web = activity.findViewById(R.id.webview_baifubao);
        // The address given to createIntent is the first one loaded.
        assertEquals("https://pay.videosite.example/h5/pay?order=42", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the client handled the link itself, here by loading it in the same WebView,
        // so the activity stays open.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://bank.example/confirm"));
        assertEquals("https://bank.example/confirm", shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // The return value is ignored; for the return link, only the finishing of the activity is
        // checked.
        client.shouldOverrideUrlLoading(web, "iqiyi-phone://pay?payresult=A00000&orderId=42");
        assertTrue(activity.isFinishing());
    }
}
