/*
 * Checks a first launch with no settings. main starts with the starter service running,
 * starter._appconfig holds its default values and is not accepted, and the home screen shows its
 * level and device-info texts. The DISCLAIMER dialog offers AGREE and DECLINE.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartRunsStarterThenShowsHomeAndDisclaimer() throws Exception {
        Activity a = Launch.launch();
        assertTrue(a instanceof main);
        assertNotNull(starter.processBA);
        // no settings file yet: the defaults of resetAppConfig, not accepted
        assertFalse(starter._appconfig.AppAccept);
        assertTrue(starter._appconfig.ShowGraph);
        assertEquals(4, starter._appconfig.DrvSize);
        assertNotNull(main.mostCurrent._toolbar);
        String text = Launch.screenText(a);
        // Each text is passed as the failure message, so a missing one is named in the failure.
        for (String s : new String[] {"Home", "Device levels", "RSCP:", "RSRP:", "WIFI:", "Device info", "Phone Type:", "Memory Low:"})
            assertTrue(s, text.contains(s));
        AlertDialog d = Launch.dialog("DISCLAIMER"); // under the consent dialog: the banner shows, consent is unknown
        assertEquals("DISCLAIMER", shadowOf(d).getTitle().toString());
        assertTrue(shadowOf(d).getMessage().toString().contains("By pressing 'AGREE' button you agree on our terms of use."));
        assertEquals("AGREE", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("DECLINE", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
