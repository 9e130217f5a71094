/*
 * Checks the time view's serving-cell table and supplies the helpers the other time view tests
 * share. openTimeView starts the app after an agreed launch with ShowGraph set, then opens the
 * view from the drawer. phone makes the shadow telephony manager report a serving cell and a
 * signal, then lets 100 ms run. rows reads the table back eight cells at a time with the clock
 * masked. The test itself checks the header layout, one row per serving cell keeping its peak, new
 * rows on top, and the stored history.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Paint;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/** Time view, job 1 (serving-cell timeline); its helpers serve the other Time view tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TimeTableTest {
    /**
     * These are the column titles of the on-screen table; rows reads the body in groups of this
     * many cells.
     */
    static final String[] HEADER = {"TIME", "TYPE", "LAC/TAC", "CID", "RNC/ENB", "PSC/PCI", "MAX-RSSI", "MAX-RSCP"};

    @Test
    public void eachServingCellOpensARowWithItsPeaks() throws Exception {
        Activity a = openTimeView(false);
        assertEquals(View.GONE, a.findViewById(R.id.charttime).getVisibility());
        // With the chart off, the chart is gone and the waiting dialog is the last thing on screen
        // until a location arrives.
        assertTrue(Launch.screenText(a).endsWith("--- dialog ---\nWaiting for the location availability ...\n"));
        // the header: eight equal columns over the width, in one font that fits the '0' samples
        ViewGroup header = (ViewGroup) Launch.find(a, TextView.class, "TIME").getParent();
        int width = header.getWidth();
        float size = ((TextView) header.getChildAt(0)).getTextSize();
        Paint p = new Paint();
        p.setTextSize(size);
        for (int i = 0; i < 8; i++) {
            TextView t = (TextView) header.getChildAt(i);
            assertEquals(HEADER[i], t.getText().toString());
            // Each column must be a width/8 share within 2 px; e.g. a 540 px header gives 67.5 px
            // per column.
            assertEquals(width / 8.0, t.getWidth(), 2);
            assertEquals(size, t.getTextSize(), 0);
        }
        float sp = size / a.getResources().getDisplayMetrics().scaledDensity;
        // The size must lie between 5 and 15 sp, and eight zeros must fit one column, its width
        // taken by integer division.
        assertTrue(sp >= 5 && sp <= 15 && p.measureText("00000000") <= width / 8);

        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -83);
        // The CID 0x12345 (74565) shows as RNC 1 and CID 9029, since 74565 = 1 × 65536 + 9029.
        assertEquals("[hh.mm.ss, UMTS, 100, 9029, 1, 301, 15 (48%), -83 dBm]", rows(a).get(0));
        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -71);
        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -95);
        // The row keeps −71, the strongest of the three readings, with its 21 (68%), rather than
        // the last reading.
        assertEquals("[[hh.mm.ss, UMTS, 100, 9029, 1, 301, 21 (68%), -71 dBm]]", rows(a).toString());
        // LTE splits the CID by 256; a new cell starts with unknown peaks
        phone(TelephonyManager.NETWORK_TYPE_LTE, 200, 0x23456, 45, -95);
        phone(TelephonyManager.NETWORK_TYPE_HSPA, 200, 0x23456, 45, -89);
        // 0x23456 (144470) = 564 × 256 + 86 gives ENB 564 and CID 86. The HSPA report on the same
        // LAC and CID still opens its own row, so the network type is part of what marks a new
        // cell.
        assertEquals("[[hh.mm.ss, HSPA, 200, 86, 564, 45, 12 (39%), -89 dBm], [hh.mm.ss, LTE, 200, 86, 564, 45, 14 (45%), -85 dBm], "
                + "[hh.mm.ss, UMTS, 100, 9029, 1, 301, 21 (68%), -71 dBm]]", rows(a).toString());
        // the history is kept oldest first; the table shows the open row on top
        assertEquals(2, acttime._records.getSize());
        assertTrue(String.valueOf(acttime._records.Get(0)).contains("|UMTS|"));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app after an agreed start (with ShowGraph as given) and opens "Time view" from main's drawer. */
    static Activity openTimeView(boolean showGraph) throws Exception {
        // ShowGraph is passed as the text "true" or "false".
        Launch.agreed("ShowGraph", String.valueOf(showGraph));
        Launch.launchWithLocation();
        return Launch.drawer("Time view");
    }

    /** The phone reports its serving cell (PSC/PCI psc) and a signal of dbm (RSSI, or RSRP on LTE). */
    static void phone(int type, int lac, int cid, int psc, int dbm) throws Exception {
        // Each call overwrites the previous type, cell info, location and signal, so only the
        // latest cell is reported.
        ShadowTelephonyManager tm = shadowOf(app().getSystemService(TelephonyManager.class));
        tm.setNetworkType(type);
        CellSignalStrength s;
        // LTE takes dbm as RSRP with TAC/CI/PCI. Every other type is built as a WCDMA cell with
        // dbm as RSSI and LAC/CID/PSC, so HSPA and UMTS differ here only in the type.
        if (type == TelephonyManager.NETWORK_TYPE_LTE) {
            CellSignalStrengthLte lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build();
            tm.setAllCellInfo(Arrays.asList(CellInfoLteBuilder.newBuilder().setCellSignalStrength(lte)
                    .setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(lac).setCi(cid).setPci(psc).build()).build()));
            s = lte;
        } else {
            CellSignalStrengthWcdma wcdma = CellSignalStrengthWcdmaBuilder.newBuilder().setRssi(dbm).build();
            tm.setAllCellInfo(Arrays.asList(CellInfoWcdmaBuilder.newBuilder().setCellSignalStrength(wcdma)
                    .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(lac).setCid(cid).setPsc(psc).build()).build()));
            s = wcdma;
        }
        // The cell location is a GsmCellLocation for LTE too.
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(lac, cid);
        tm.setCellLocation(loc);
        // The signal strength goes last, so a listener woken by it already finds the new type,
        // cell info and location.
        tm.setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Arrays.asList(s)).build());
        // 100 ms of run lets the app handle the events before the caller asserts.
        Launch.run(100);
    }

    /** The table rows as shown, top first; a time of day shows as hh.mm.ss. */
    static List<String> rows(Activity a) {
        ViewGroup body = (ViewGroup) Launch.find(a, ScrollView.class, null).getChildAt(0);
        List<String> rows = new ArrayList<>();
        // The body must hold whole rows of eight TextViews; a partial last row would reach a
        // missing child and fail.
        for (int i = 0; i < body.getChildCount(); i += 8) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < 8; j++)
                row.add(((TextView) body.getChildAt(i + j)).getText().toString().replaceAll("^\\d\\d\\.\\d\\d\\.\\d\\d$", "hh.mm.ss"));
            rows.add(row.toString());
        }
        return rows;
    }
}
