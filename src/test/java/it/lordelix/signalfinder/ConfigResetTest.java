/*
 * Checks the settings Reset menu. Declining changes nothing and keeps settings open. Accepting
 * writes the defaults to the stored file, keeps NewsID and acceptance, and restarts into a single
 * new home screen.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigResetTest {
    @Test
    public void resetAsksThenRestoresDefaultsButAcceptanceAndNewsAndRestarts() throws Exception {
        Launch.agreed("NewsID", "3", "Proto", "true", "TTLCells", "4");
        Activity home = Launch.launch();
        actconfig c = (actconfig) Launch.drawer("Settings");
        Launch.menu(c, "Reset");
        Launch.answer(DialogInterface.BUTTON_NEGATIVE);
        Launch.run(100);
        assertTrue(Launch.answered.get(0), Launch.answered.get(0).contains("Are you sure you want to restore defaults?\nThe app will restart."));
        // Proto is still true, the stored value, which shows that declining left memory untouched.
        assertTrue(starter._appconfig.Proto);
        assertSame(c, Launch.top());
        Launch.menu(c, "Reset");
        Launch.answer(DialogInterface.BUTTON_POSITIVE);
        Launch.run(500);
        Properties saved = Launch.storedSettings();
        assertEquals("false", saved.getProperty("Proto"));
        // TTLCells goes from the stored 4 back to 2 and Proto from true to false, while NewsID
        // keeps its stored 3.
        assertEquals("2", saved.getProperty("TTLCells"));
        assertEquals("true", saved.getProperty("ShowGraph"));
        assertEquals("3", saved.getProperty("NewsID"));
        assertTrue(starter._appconfig.AppAccept);
        // The cleared started flag, together with exactly one activity that is not the old home,
        // shows that the whole stack was replaced once.
        assertFalse(starter._is_started);
        assertEquals(1, Launch.activities.size());
        assertNotSame(home, Launch.top());
        assertTrue(Launch.top() instanceof main);
    }
}
