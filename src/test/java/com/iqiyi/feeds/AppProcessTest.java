package com.iqiyi.feeds;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's first step as Tinker runs it: the delegate attaches (MultiDex, the hot-patch
 * install) and finds itself in the main process, so the main-process modules run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppProcessTest {

    @Test
    public void delegateAttachesInTheMainProcess() {
        Application application = RuntimeEnvironment.getApplication();
        App delegate = new App(application, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(application.getBaseContext());

        assertSame(application, App.get());
        assertTrue(App.isMainProcess(App.getCurrentProcess()));
        assertTrue(App.isUIProcess(App.getCurrentProcess()));
    }
}
