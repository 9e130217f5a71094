/*
 * Runs the stats screen against the app's own request addresses. With a GPS fix and operator 22201
 * entered, Execute is pressed. After the requests end, the button stays disabled, the public-IP
 * line is empty, the header names MCC 222 and MNC 001, the waiting dialog stays up, and the stats
 * screen stays on top.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 3 as the app stands: the server's address is hidden, so both requests end in their error path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatsHiddenServerTest {
    @Test
    public void requestsFailQuietly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Launch.agreed();
        Launch.launchWithLocation();
        Launch.connect();
        Activity a = Launch.drawer("Stats view");
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(45.07);
        l.setLongitude(7.68);
        // The simulated fix gives Execute a position. Without it the click only shows a toast, as
        // StatsRequestTest checks.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        Launch.run(100);
        Launch.find(a, EditText.class, null).setText("22201");
        Button execute = Launch.find(a, Button.class, "Execute");
        execute.performClick();
        Launch.run(2000);
        assertFalse(execute.isEnabled());
        String text = Launch.screenText(a);
        // The empty value after the label shows that the public-IP request gave nothing.
        assertTrue(text, text.contains("Public IP Address: \n"));
        // endsWith shows that no reply text followed the header and that the dialog is still
        // waiting.
        assertTrue(text, text.endsWith(" Statistics for MCC: 222 and MNC: 001\n\n\n--- dialog ---\nWaiting for response ...\n"));
        assertEquals(a, Launch.top());
    }
}
