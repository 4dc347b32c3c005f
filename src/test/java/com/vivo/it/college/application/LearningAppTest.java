/*
 * Checks that Robolectric builds the app from the manifest and that its database opens off the
 * main thread. Also checks how the throttle delay grows inside its window and where it is capped.
 */
package com.vivo.it.college.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LearningAppTest {

    /** Waits for the background thread of onCreate, which opens the database. */
    public static LearningApp startedApp() throws InterruptedException {
        LearningApp app = LearningApp.getInstance();
        // Polls every 25 ms, up to 200 times (about five seconds), until onCreate's thread has set
        // the session. It returns the app either way, so a timeout shows up in the callers'
        // asserts.
        for (int i = 0; i < 200 && app.getDaoSession() == null; i++) {
            Thread.sleep(25);
        }
        return app;
    }

    @Test
    public void startsFromTheManifestAndOpensItsDatabase() throws Exception {
        LearningApp app = startedApp();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getDaoSession());
        // The zero count expects the accounts table to start out empty.
        assertEquals(0, app.getDaoSession().getSwitchUserDao().count());
    }

    @Test
    public void throttleDelayGrowsWhileCallsComeInsideTheWindowAndIsCapped() {
        // A last time of zero lies far outside the window, so the first call gets a delay of 1.
        LearningApp.lastThrottleTime = 0;
        assertEquals(1, LearningApp.nextThrottleDelay());
        long second = LearningApp.nextThrottleDelay();
        // Inside the 1000 ms window: 1000 plus what is left of it.
        org.junit.Assert.assertTrue(second > 1000 && second <= 2000);
        LearningApp.nextThrottleDelay();
        // The fourth call inside the window is held at 3000.
        assertEquals(3000, LearningApp.nextThrottleDelay());
        LearningApp.lastThrottleTime = System.currentTimeMillis() - 1;
        assertEquals(1, LearningApp.nextThrottleDelay());
    }
}
