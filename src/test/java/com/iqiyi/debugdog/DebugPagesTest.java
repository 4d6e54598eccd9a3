/*
 * Drives the debug panel in Robolectric. The first test repeats the app's start-up initialization
 * and opens the panel. It then clicks five entries in turn, builds a fresh DebugActivity from each
 * started intent and checks which fragment fills the content holder. The second test starts the
 * JSON viewer on a two-key document, clicks the row holding a nested object and opens the child
 * viewer from the intent that click starts.
 */
package com.iqiyi.debugdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.debugdog.fragments.DebugDistributionsBoxFragment;
import com.iqiyi.debugdog.fragments.DebugDocumentManagementFragment;
import com.iqiyi.debugdog.fragments.DebugModuleFragment;
import com.iqiyi.debugdog.fragments.DebugNewsArticleFragment;
import com.iqiyi.debugdog.fragments.DeviceInfoFragment;
import com.iqiyi.debugdog.jsonviewer.JSONViewerActivity;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.feeds.Ipv6Manager;
import com.iqiyi.feeds.PingbackInitializer;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.debugerbackdoor.R;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.DefaultSPKit;
import com.iqiyi.spkit.SPKitReset;

import butterknife.internal.ClickDebounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The debug panel's entries open their pages; the JSON viewer lists a document and opens its nested nodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugPagesTest {

    @Test
    public void eachPanelEntryOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // what the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule)
        AppContextHolder.init(app);
        Utils.init(app);
        DefaultSPKit.init(app);
        SPKitReset.bindTo(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        RouteNavigator.init(app, false);
        // An empty anonymous subclass supplies the App instance that is attached to the base
        // context and then handed to PingbackInitializer.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        DebugActivity panel = Robolectric.buildActivity(DebugActivity.class,
                new Intent(app, DebugActivity.class)).setup().get();
        // Running the main looper's pending tasks lets the fragment transaction finish before
        // views and fragments are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // entries and pages are parallel arrays: clicking entries[i] must show pages[i], so both
        // need the same length and order.
        int[] entries = {R.id.debug_env_module, R.id.debug_env_article, R.id.debug_device_info,
                R.id.debug_env_document_management, R.id.debug_distribution_box_layout};
        Class<?>[] pages = {DebugModuleFragment.class, DebugNewsArticleFragment.class, DeviceInfoFragment.class,
                DebugDocumentManagementFragment.class, DebugDistributionsBoxFragment.class};
        for (int i = 0; i < entries.length; i++) {
            // Reset before every click so debounce state from the previous iteration's click does
            // not affect this one.
            ClickDebounce.reset();
            panel.findViewById(entries[i]).performClick();
            // Takes the intent the click started; building the activity from it carries the extras
            // that choose the fragment.
            Intent next = shadowOf(app).getNextStartedActivity();
            DebugActivity page = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.m_content_holder);
            assertEquals(pages[i], shown.getClass());
            assertTrue(shown.getView() != null);
        }
    }

    @Test
    public void jsonViewerListsKeysAndOpensNestedObject() {
        Application app = RuntimeEnvironment.getApplication();
        // Two top-level keys: "a" holds a number and "b" holds an object with the single key "c".
        JSONViewerActivity.startWithJsonString(app, "{\"a\":1,\"b\":{\"c\":2}}");
        JSONViewerActivity viewer = Robolectric.buildActivity(JSONViewerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) viewer.findViewById(R.id.rv_json);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 1000);
        TextView nested = (TextView) rows.findViewHolderForAdapterPosition(1).itemView;
        // Row 1 is key "b"; a nested object is shown with its key count in braces, here 1,
        // followed by the arrow.
        assertEquals("b: {1} ▸", nested.getText().toString());
        nested.performClick();
        JSONViewerActivity inner = Robolectric.buildActivity(JSONViewerActivity.class,
                shadowOf(viewer).getNextStartedActivity()).setup().get();
        // The child viewer lists only the one key inside "b".
        assertEquals(1, ((RecyclerView) inner.findViewById(R.id.rv_json)).getAdapter().getItemCount());
    }
}
