/*
 * Robolectric tests that run b_2 as a Runnable built from a target, a boolean and an int kind.
 * Kinds 0 to 8 are checked against the actions an ActivityHandler records. Kind 9 is checked
 * against an activity's notification permission handling, where the permission request, the
 * started settings screen and the toast are read back from Robolectric's shadows.
 */
package com.adjust.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prod.apptest.com.activity.X5_Activity;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {
    @Test
    public void adjustKindsRunTheirHandlerActions() {
        ActivityHandler handler = new ActivityHandler();
        // Even kinds pass true and odd kinds pass false, so the expected entries alternate true
        // and false in run order; for example, kind 3 is the fourth entry, "p:false".
        for (int kind = 0; kind <= 8; kind++) {
            new b_2(handler, kind % 2 == 0, kind).run();
        }
        assertEquals(List.of("k:true", "l:false", "n:true", "p:false", "c:true", "T:false", "R:true", "Z:false", "e:true"), handler.actions);
    }

    @Test
    public void pushPermissionIsAskedForOrExplainedWithTheSettings() {
        X5_Activity x5 = Robolectric.buildActivity(X5_Activity.class).create().get();
        new b_2(x5, false, 9).run();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(x5).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the started activities here means the later getNextStartedActivity sees only
        // what the second run starts.
        shadowOf(x5).clearNextStartedActivities();

        shadowOf(x5.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        new b_2(x5, true, 9).run();
        Intent settings = shadowOf(x5).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + x5.getPackageName(), settings.getDataString());
        // Advancing the main looper by one second lets anything posted there run before the latest
        // toast text is read.
        shadowOf(x5.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please allow notifications in Settings", ShadowToast.getTextOfLatestToast());

        shadowOf(x5.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Once the permission is granted, the same call with true starts no activity, so nothing
        // is queued.
        new b_2(x5, true, 9).run();
        assertNull(shadowOf(x5).getNextStartedActivity());
    }
}
