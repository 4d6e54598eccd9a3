/*
 * Builds the startup popup chain from a StartupPopupEntity through StartupPopupHelper, after
 * prependPermissionOrder adds the permission step to the entity's order. names() turns the built
 * tasks into their simple class names, so the expected order is compared as one string. The
 * chaining check requires each task's listener to be the next task and the last task's listener to
 * be null.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import venus.startup.NewUserRedBagEntity;
import venus.startup.PrivacyEntity;
import venus.startup.StartupPopupEntity;

/**
 * The startup popups' order: the phone-state request goes first, the login prompt follows the red
 * bag and the permission requests right after it, a red bag or privacy notice without its flag is
 * left out, and each task hands on to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StartupPopupOrderTest {

    /**
     * Class names make the order easy to compare, and repeats such as two PermissionCheckTask
     * entries keep their places.
     */
    private static List<String> names(List<ChainedTask> tasks) {
        List<String> names = new ArrayList<>();
        for (ChainedTask task : tasks) {
            names.add(task.getClass().getSimpleName());
        }
        return names;
    }

    @Test
    public void loginFollowsTheRedBagAndThePermissionsAfterIt() {
        StartupPopupEntity entity = new StartupPopupEntity();
        // An order of "0,2,4" with both flags set must yield five tasks once the permission step
        // is prepended.
        entity.order = "0,2,4";
        entity.redPacket = new NewUserRedBagEntity();
        entity.redPacket.flag = true;
        entity.privacy = new PrivacyEntity();
        entity.privacy.flag = true;
        StartupPopupHelper.prependPermissionOrder(entity);

        List<ChainedTask> tasks = StartupPopupHelper.buildTasks(entity);

        assertEquals("[PermissionCheckTask, RedBagTask, PermissionCheckTask, LoginTask, PrivacyCheckTask]",
                names(tasks).toString());
        for (int i = 0; i + 1 < tasks.size(); i++) {
            // Each AbstractChainTask's listener must be the very next task, compared by identity.
            assertSame(tasks.get(i + 1), ((AbstractChainTask) tasks.get(i)).listener);
        }
        assertNull(((AbstractChainTask) tasks.get(tasks.size() - 1)).listener);
    }

    @Test
    public void popupsWithoutTheirFlagAreLeftOut() {
        // The default entity with unflagged red bag and privacy objects must yield three tasks,
        // with neither RedBagTask nor PrivacyCheckTask built.
        StartupPopupEntity entity = StartupPopupHelper.createDefaultEntity();
        entity.redPacket = new NewUserRedBagEntity();
        entity.privacy = new PrivacyEntity();
        StartupPopupHelper.prependPermissionOrder(entity);

        assertEquals("[PermissionCheckTask, PermissionCheckTask, LoginTask]",
                names(StartupPopupHelper.buildTasks(entity)).toString());
    }
}
