/*
 * Checks the neighbouring-cells screen opened from the drawer. With NbrFilter on, two identical
 * cells in the fake cell-info list must appear once and a third must appear on its own. A change
 * of serving-cell location must make the screen read the list again and replace its rows.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;

@RunWith(RobolectricTestRunner.class)
public class NbrTest {
    @Test
    public void drawerItemOneTablesTheNeighboursWithoutDuplicatesAndFollowsCellChanges() throws Exception {
        // READ_PHONE_STATE is granted together with location before launch.
        Launch.grantLocation(Manifest.permission.READ_PHONE_STATE);
        // the setting "Filter duplicated neighbouring rows", saved by an earlier start
        Launch.agreed("NbrFilter", "true");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // cell(41001, 301) appears twice as the duplicate row that the filter must drop.
        shadowOf(tm).setAllCellInfo(Arrays.asList(cell(41001, 301), cell(41001, 301), cell(41002, 302)));
        Launch.launch();
        Activity a = Launch.drawer("Neighbouring view");
        assertTrue(a instanceof actnbr);
        String text = Launch.screenText(a);
        assertTrue(text.contains("Neighbouring view"));
        // A split limit of -1 keeps trailing empty parts, so the part count minus one is the
        // number of occurrences, and 1 means the duplicate was shown only once.
        assertEquals(1, text.split("41001", -1).length - 1);
        assertTrue(text.contains("41002"));
        // a serving-cell change reads the neighbours again
        shadowOf(tm).setAllCellInfo(Arrays.asList(cell(41003, 303)));
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(1200, 5000);
        shadowOf(tm).setCellLocation(loc);
        Launch.run(100);
        text = Launch.screenText(a);
        assertTrue(text.contains("41003"));
        // 41001 being gone shows that rows are replaced, not appended.
        assertFalse(text.contains("41001"));
    }

    /**
     * Builds a WCDMA cell that varies only the CID and PSC, over a fixed LAC, UARFCN, MCC, MNC and
     * RSCP.
     */
    private static CellInfo cell(int cid, int psc) {
        return CellInfoWcdmaBuilder.newBuilder()
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(1200).setCid(cid).setPsc(psc).setUarfcn(10700).setMcc("222").setMnc("01").build())
                .setCellSignalStrength(CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-85).build()).build();
    }
}
