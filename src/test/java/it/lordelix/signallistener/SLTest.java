/*
 * Drives SL outside the app. A BA is built over the nested Module class, whose static subs store
 * what the PSL events deliver. The test starts listening, changes the shadow cell location and
 * signal strength, and expects each event to carry that object's toString. After stopListening the
 * statics are cleared, and further changes must raise no event.
 */
package it.lordelix.signallistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import anywheresoftware.b4a.BA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SLTest {
    /**
     * These are written by Module's subs and read by the test; being static, they are reset before
     * the part that expects no events.
     */
    static String signal, cell;

    /** A module with the subs that SL's "PSL" events reach. */
    public static class Module {
        public static void _psl_onsignalstrengthschanged(String s) { signal = s; }
        public static void _psl_oncelllocationchanged(String c) { cell = c; }
    }

    @Test
    public void raisesSignalAndCellEventsUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // The last argument names Module as the class whose subs receive the events.
        BA ba = new BA(app, null, null, "it.lordelix.signalfinder", Module.class.getName());
        ba.loadHtSubs(Module.class);
        SL sl = new SL();
        // The sub names start with _psl_, matching the "PSL" prefix given here.
        sl.Initialize(ba, "PSL", false);
        // before any reading the GSM value is unknown (99)
        assertEquals(99, sl.getGsmSignalStrength());
        sl.startListening();
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(1234, 56789);
        SignalStrength ss = new SignalStrength();
        tm.setCellLocation(loc);
        tm.setSignalStrength(ss);
        // Idling the main looper delivers the listener callbacks before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loc.toString(), cell);
        assertEquals(ss.toString(), signal);

        sl.stopListening();
        cell = null;
        signal = null;
        GsmCellLocation other = new GsmCellLocation();
        other.setLacAndCid(4321, 98765);
        tm.setCellLocation(other);
        tm.setSignalStrength(new SignalStrength());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(cell);
        assertNull(signal);
    }
}
