/*
 * Checks that the app's launcher entry resolves to MainActivityGroup and that, once started
 * against the local backend server, the group selects its home tab and fills it with gifts from
 * the server's reply.
 */
package com.duowan.tqyx;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGroupTest {
    @Test
    public void launcherShowsHomeTabFilledFromBackend() throws Exception {
        TestEnv.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent comes from the manifest's launcher filter, so moving the launcher to
        // another activity fails here, before any view is built.
        assertEquals(MainActivityGroup.class.getName(), launch.getComponent().getClassName());
        Activity group = Robolectric.buildActivity(MainActivityGroup.class, launch).setup().get();
        // the home tab lists the stand-in's hottest mobile gifts
        TestEnv.waitFor(() -> TestEnv.text(group.getWindow().getDecorView()).contains("星海战纪新手礼包"));
        assertTrue(group.findViewById(R.id.tv_menu_home).isSelected());
    }
}
