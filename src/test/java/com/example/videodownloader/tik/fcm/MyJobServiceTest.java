/*
 * Checks that MyJobService, started through the stubbed JobService's onStartCommand, reports no
 * further work, which makes that stub call stopSelf.
 */
package com.example.videodownloader.tik.fcm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyJobServiceTest {

    @Test
    public void startedJobRunsAndLeavesNoWorkBehind() {
        MyJobService job = Robolectric.buildService(MyJobService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(job).isStoppedBySelf());
    }
}
