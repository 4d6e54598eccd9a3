/*
 * Performs the start-up initialization, then opens DebugActivity with no target and checks the
 * title, the DebugFragment in the content holder and the environment label. It then opens the
 * environment dialog, picks its first row, and checks both the stored "debug_env" value and the
 * label. Finally it clicks the video entry and opens DebugActivity from the started intent,
 * checking the fragment that intent names.
 */
package com.iqiyi.debugdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.debugdog.fragments.DebugFragment;
import com.iqiyi.debugdog.fragments.DebugVideoFragment;
import com.iqiyi.spkit.APIHostSPKit;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.Ipv6Manager;
import com.iqiyi.feeds.PingbackInitializer;
import butterknife.internal.ClickDebounce;

import com.iqiyi.App;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.DefaultSPKit;
import com.iqiyi.spkit.SPKitReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The hidden debug panel: it opens on the debug settings, switches the API environment, and opens its sub-screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugPanelTest {

    @Test
    public void panelSwitchesTheEnvironmentAndOpensTheVideoSwitches() {
        Application app = RuntimeEnvironment.getApplication();
        // what the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule)
        AppContextHolder.init(app);
        Utils.init(app);
        DefaultSPKit.init(app);
        SPKitReset.bindTo(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class,
                new Intent(app, DebugActivity.class)).setup().get();
        // Lets the fragment transaction run before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调试设置", ((TextView) activity.findViewById(R.id.p_pecker_title)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.m_content_holder) instanceof DebugFragment);
        TextView env = (TextView) activity.findViewById(R.id.env_type_text);
        // The label starts at envNames[1], the same index as the default passed when reading
        // "debug_env" at the later assertion.
        assertEquals(DebugFragment.envNames[1], env.getText().toString());

        ClickDebounce.reset();
        activity.findViewById(R.id.debug_env_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog opened by the click is the most recent one; its RecyclerView holds one row
        // per environment.
        RecyclerView choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_flow_type);
        choices.measure(0, 0);
        // Measured and laid out so row 0 gets a view holder to click.
        choices.layout(0, 0, 500, 1000);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Reading with default 1 means the assertion only passes if 0 was actually written for the
        // chosen position.
        assertEquals(0, APIHostSPKit.getInstance().getInt("debug_env", 1));
        assertEquals(DebugFragment.envNames[0], env.getText().toString());

        activity.findViewById(R.id.debug_env_video).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // DebugActivity takes the fragment class name from the "target_fragment" extra.
        assertEquals(DebugVideoFragment.class.getName(), next.getStringExtra("target_fragment"));
        DebugActivity video = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.getSupportFragmentManager().findFragmentById(R.id.m_content_holder) instanceof DebugVideoFragment);
    }
}
