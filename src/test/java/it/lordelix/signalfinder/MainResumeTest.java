/*
 * Checks how main applies the ScreenOrientation, ScreenOn and CpuOn settings on each resume and
 * undoes them on pause. Orientation 2 gives portrait and 1 gives landscape. ScreenOn takes a wake
 * lock that pause releases, and CpuOn takes a different wake lock on the next resume.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainResumeTest {
    @Test
    public void resumeSetsTheOrientationAndTakesTheWakeLocksTheSettingsAskForPauseReleasesThem() throws Exception {
        Launch.agreed("ScreenOrientation", "2", "ScreenOn", "true", "CpuOn", "false");
        main a = (main) Launch.launch();
        // no banner before a day has passed since the last ad click
        assertFalse(a.adView.IsInitialized());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // CpuOn is false at launch, so the latest wake lock is the screen lock.
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screen.isHeld());
        ActivityController<?> c = Launch.activities.get(0);
        c.pause();
        assertFalse(screen.isHeld());
        // changed in the settings screen meanwhile
        starter._appconfig.ScreenOn = false;
        starter._appconfig.CpuOn = true;
        starter._appconfig.ScreenOrientation = 1;
        c.resume();
        Launch.run(10);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        PowerManager.WakeLock cpu = ShadowPowerManager.getLatestWakeLock();
        // A different lock object shows that the CPU lock is created separately rather than
        // reusing the screen lock.
        assertNotSame(screen, cpu);
        assertTrue(cpu.isHeld());
        // The screen lock stays released because ScreenOn is now false.
        assertFalse(screen.isHeld());
        // turned off while the lock is held: the next pause still releases it
        starter._appconfig.CpuOn = false;
        c.pause();
        assertFalse(cpu.isHeld());
    }
}
