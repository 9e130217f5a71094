/*
 * Checks that choosing another entry in the settings style spinner stores it both in memory and in
 * the settings file, and that home then restarts the app exactly once, leaving one new home screen
 * with the started flag cleared.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigStyleTest {
    @Test
    public void choosingTheOtherStyleStoresItAndRestartsOnce() throws Exception {
        // The two style names are hidden by the app's string encoding (both read "" here), so after
        // the defaults no entry differs from the stored style. A style stored by an earlier start
        // that is neither entry makes the choice reachable.
        Launch.agreed("Style", "earlier");
        Activity home = Launch.launch();
        actconfig c = (actconfig) Launch.drawer("Settings");
        Spinner styles = c._stylespinner.getObject();
        // A stored style that matches no entry leaves the spinner on its first entry.
        assertEquals(0, styles.getSelectedItemPosition());
        // Moving to position 1 is the change that stores the style and triggers the restart.
        styles.setSelection(1);
        Launch.run(500);
        // After the choice, both the in-memory style and the stored property must equal
        // starter._userst.
        assertEquals(starter._userst, starter._appconfig.Style);
        assertEquals(starter._userst, Launch.storedSettings().getProperty("Style"));
        // home restarted the app once: one new home, the flag cleared
        assertFalse(starter._is_started);
        assertEquals(1, Launch.activities.size());
        assertTrue(Launch.top() instanceof main);
        assertNotSame(home, Launch.top());
    }
}
