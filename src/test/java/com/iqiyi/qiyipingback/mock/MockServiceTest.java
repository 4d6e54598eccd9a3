package com.iqiyi.qiyipingback.mock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mock pingback service turns the mock switch on and off as its actions say, and keeps it across a restart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MockServiceTest {

    @Test
    public void mockOnIsStoredAndMockOffClearsIt() {
        MockService service = Robolectric.buildIntentService(MockService.class).create().get();
        service.onHandleIntent(new Intent("com.iqiyi.feeds.test.action.ACTION_MOCK_ON"));
        assertTrue(MockService.isMock());

        Robolectric.buildIntentService(MockService.class).create();
        assertTrue(MockService.isMock());
        service.onHandleIntent(new Intent("com.iqiyi.feeds.test.action.ACTION_MOCK_OFF"));
        assertFalse(MockService.isMock());
    }
}
