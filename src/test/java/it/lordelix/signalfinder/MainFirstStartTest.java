/*
 * Drives the first start through both answers to the disclaimer. Declining must close the app and
 * write no settings file. Agreeing must store acceptance under the key "1.0" and show a thank-you
 * dialog. Confirming that dialog and then an error dialog must lead to an outside view intent and
 * to a request for the location and storage permissions.
 */
package it.lordelix.signalfinder;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFirstStartTest {
    @Test
    public void declineSavesNothingAgreeStoresThenConfigureInstallAndPermissions() throws Exception {
        Launch.launch();
        Launch.dialog("DISCLAIMER").getButton(BUTTON_NEGATIVE).performClick();
        Launch.run(100);
        // An empty activity list shows that the decline finished the screen, and a missing
        // settings file shows that nothing was written.
        assertTrue(Launch.activities.isEmpty());
        assertFalse(Launch.settingsFile().exists());
        // the next start asks again
        Activity a = Launch.launch();
        Launch.dialog("DISCLAIMER").getButton(BUTTON_POSITIVE).performClick();
        Launch.run(100);
        // Acceptance is read back from the stored properties, not from memory, so this checks what
        // a later start would load.
        assertEquals("true", Launch.storedSettings().getProperty("1.0"));
        assertTrue(String.valueOf(shadowOf(Launch.dialog("Cell Signal")).getMessage()).startsWith("Thank you for accepting."));
        Launch.dialog("Cell Signal").getButton(BUTTON_POSITIVE).performClick();
        Launch.run(100);
        // The outside intent is looked for only after this error dialog has been confirmed.
        Launch.dialog("Error").getButton(BUTTON_POSITIVE).performClick();
        Launch.run(100);
        assertTrue(Launch.outside.stream().anyMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        assertArrayEquals(new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }
}
