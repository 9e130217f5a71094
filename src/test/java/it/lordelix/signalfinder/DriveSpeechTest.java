/*
 * Checks the drive view's voice alerts end to end. Nothing is spoken until Robolectric's
 * TextToSpeech instance reports a successful init with English available. The current LTE cell is
 * then announced as network type, area code and cell id. Later cell changes add only the parts
 * that changed. Leaving with Back shuts the engine down.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Job 25: voice alerts of the drive view when the network type, the area code or the cell changes. */
@RunWith(RobolectricTestRunner.class)
public class DriveSpeechTest {
    @Test
    public void speaksEachChangeOnceReadyAndReleasesOnPause() throws Exception {
        DriveReadoutTest.lteCell();
        DriveReadoutTest.openDrive("SpkNET", "true", "SpkLAC", "true", "SpkCID", "true");
        // The drive view's engine is the last TextToSpeech built, since opening the view is what
        // creates it.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speech waits for the engine: the first reading has already arrived, but nothing may be
        // spoken before onInit.
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        // the engine starts, with English
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        // The init listener is called by hand with SUCCESS, as the engine would call it, and the
        // run lets the queued announcements be spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Launch.run(100);
        assertEquals(Arrays.asList("NETWORK TYPE LTE", "TRACKING AREA CODE 4321", "CELL ID 60"), shadowOf(tts).getSpokenTextList());

        // A change to UMTS with a new area code and cell speaks all three parts, and the area is
        // now called a location area code rather than a tracking area code.
        DriveReadoutTest.cell(TelephonyManager.NETWORK_TYPE_UMTS, 1234, 0x2345678, CellInfoWcdmaBuilder.newBuilder().build());
        // Only the cell id differs from the previous reading, so only CELL ID is added. The spoken
        // id is the low 16 bits: 0x2345678 & 0xFFFF = 0x5678 = 22136, and the next id gives 22137.
        DriveReadoutTest.cell(TelephonyManager.NETWORK_TYPE_UMTS, 1234, 0x2345679, CellInfoWcdmaBuilder.newBuilder().build());
        assertEquals(Arrays.asList("NETWORK TYPE LTE", "TRACKING AREA CODE 4321", "CELL ID 60",
                "NETWORK TYPE UMTS", "LOCATION AREA CODE 1234", "CELL ID 22136", "CELL ID 22137"), shadowOf(tts).getSpokenTextList());

        // Back leaves the drive view: TTS is released
        Launch.back(Launch.top());
        // Back finishes the drive view; Launch's run tears it down and resumes main, and only then
        // is the engine expected to be shut down.
        assertTrue(Launch.top() instanceof main);
        assertTrue(shadowOf(tts).isShutdown());
    }
}
