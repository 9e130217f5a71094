/*
 * Checks that main's device-level panel redraws its cell and WiFi bars from fake radio readings.
 * Each cell reading goes in through report, which sets the shadow telephony manager and then lets
 * the app run. bar then reads one row of a bar's rectangle in the panel bitmap and turns each
 * coloured segment into a letter, so a bar's fill is compared as a string. SSMode 1 in the stored
 * settings selects the time-based mode, where listening stops after a reading and resumes after a
 * delay.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

/** The device levels: the cell bars follow the signal strengths, the WiFi bar the WiFi level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainLevelsTest {
    @Test
    public void barsFollowTheSignalTimeBasedModeListensAgainAfterTheDelayWifiFollowsTheTimer() throws Exception {
        Launch.agreed("SSMode", "1");
        main a = (main) Launch.launch();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE));
        report(tm, CellSignalStrengthLteBuilder.newBuilder().setRsrp(-100).build());
        // LTE at -100 dBm: asu 40, RSSI 13, RSCP -87 (42% of its range); RSRP 41% of its range
        assertEquals("RSCP: -87dBm", a.rscpLabels[1].getText());
        assertEquals("RSRP: -100dBm", a.rsrpLabels[1].getText());
        // Each bar has 21 segments. Both bars light 9 of them, since 42% and 41% of 21 both round
        // to 9. The RSCP bar lights seven green and two yellow, while the RSRP bar lights five
        // green and four yellow, so its green zone ends earlier.
        assertEquals("GGGGGGGYYyyyyyrrrrrrr", bar(a, a.rscpRect.getObject()));
        assertEquals("GGGGGYYYYyyyrrrrrrrrr", bar(a, a.rsrpRect.getObject()));
        // stopped until the retry delay has passed: this reading waits
        report(tm, CellSignalStrengthLteBuilder.newBuilder().build());
        // LISTEN_NONE shows that the listener was dropped after the first reading, and the
        // unchanged RSRP label shows that this second reading was not applied.
        assertEquals(PhoneStateListener.LISTEN_NONE, tm.getEventFlags());
        assertEquals("RSRP: -100dBm", a.rsrpLabels[1].getText());
        // Running on past the retry delay is what makes the app register for signal strengths
        // again.
        Launch.run(3000);
        assertEquals(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS, tm.getEventFlags());
        // A reading with only RSRQ set leaves RSRP unset, so both labels fall back to
        // starter._unk_val and every segment is drawn unlit, giving all lowercase letters.
        report(tm, CellSignalStrengthLteBuilder.newBuilder().setRsrq(-11).build());
        assertEquals("RSCP: " + starter._unk_val, a.rscpLabels[1].getText());
        assertEquals("RSRP: " + starter._unk_val, a.rsrpLabels[1].getText());
        assertEquals("gggggggyyyyyyyrrrrrrr", bar(a, a.rscpRect.getObject()));
        assertEquals("gggggyyyyyyyrrrrrrrrr", bar(a, a.rsrpRect.getObject()));

        // Before any WiFi connection info is set, the WiFi label shows the unknown value.
        assertEquals("WIFI: " + starter._unk_val, a.wifiLabels[1].getText());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-60);
        shadowOf(info).setFrequency(2412);
        shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The WiFi values are not pushed by a listener, so the new connection info shows only
        // after the app has run on its timer.
        Launch.run(2500);
        assertEquals("WIFI: -60dBm@2412Hz", a.wifiLabels[1].getText());
        // -60 dBm: half of (-100, -30) as (100 + dBm) / 80; green to 25, yellow to 45
        assertEquals("GGGGGGYYYYRrrrrrrrrrr", bar(a, a.wifiRect.getObject()));
    }

    /**
     * Sets the same LTE strength both as the only cell info and as the signal strength, then runs
     * the app briefly so that the change is delivered before the caller asserts.
     */
    private static void report(ShadowTelephonyManager tm, CellSignalStrengthLte lte) throws Exception {
        tm.setAllCellInfo(List.of(CellInfoLteBuilder.newBuilder().setCellSignalStrength(lte).build()));
        tm.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(List.of(lte)).build());
        Launch.run(10);
    }

    /** A signal bar's segments read on its middle row (native graphics): G, Y, R lit green, yellow, red; g, y, r unlit. */
    private static String bar(main a, Rect rc) {
        // The bars are painted into the panel's background bitmap, so the pixels are read from
        // that bitmap rather than from the view.
        Bitmap b = ((BitmapDrawable) a.signalPanel.getObject().getBackground()).getBitmap();
        StringBuilder s = new StringBuilder();
        char prev = ' ';
        // The scan covers the rectangle inclusively, left to right, along its middle row only.
        for (int x = rc.left; x <= rc.right; x++) {
            int c = b.getPixel(x, rc.centerY()), r = Color.red(c), g = Color.green(c);
            // Any pixel with blue above 40 counts as a gap. Otherwise a channel above 150 means
            // lit and above 40 means unlit, and red with green together reads as yellow.
            char k = Color.blue(c) > 40 ? ' ' : r > 150 ? (g > 150 ? 'Y' : 'R') : g > 150 ? 'G' : r > 40 ? (g > 40 ? 'y' : 'r') : g > 40 ? 'g' : ' ';
            // A letter is appended only where a segment starts after a gap, so each segment gives
            // one letter however wide it is. Two segments with no gap pixel between them would
            // merge into one letter.
            if (k != ' ' && prev == ' ')
                s.append(k);
            prev = k;
        }
        return s.toString();
    }
}
