/*
 * Robolectric tests that load fake telephony state into a ShadowTelephonyManager and read it back
 * through TM's getters, passing a BA built for the app. Each test sets up cell locations,
 * cell-info lists, the network type and the operator on the shadow, then asserts the numbers and
 * the formatted cell strings that TM returns. JUnit builds a fresh instance for each test, so the
 * BA, the shadow handle and the TM fields start anew every time.
 */
package it.lordelix.telephonymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import anywheresoftware.b4a.BA;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class TMTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * With no processBA this is a process BA that gets its own fresh SharedProcessBA, and its
     * constructor also sets the static BA.applicationContext from app.
     */
    private final BA ba = new BA(app, null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.main");
    /**
     * The shadow of the app's own TelephonyManager service, so the state the tests set on phone is
     * what that service reports under Robolectric.
     */
    private final ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
    private final TM tm = new TM();

    /**
     * Builds a registered LTE cell. Its ci 0x12345 prints in decimal as 74565 (65536 + 8192 + 768
     * + 64 + 5), and its tac, pci, earfcn, rsrp and ta are the values the first test expects back.
     */
    private static CellInfo lte() {
        return CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(0x12345).setTac(321).setPci(45).setEarfcn(1850).setMcc("222").setMnc("01").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).setTimingAdvance(7).setCqi(9).build())
                .build();
    }

    @Test
    public void lteCellValuesAndOperator() {
        GsmCellLocation loc = new GsmCellLocation();
        // These are the same LAC and CID as the LTE cell's tac and ci, so getLac and getCid give
        // 321 and 0x12345 whichever of the two sources they read.
        loc.setLacAndCid(321, 0x12345);
        phone.setCellLocation(loc);
        phone.setAllCellInfo(Arrays.asList(lte()));
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // This matches the cell's mcc "222" followed by its mnc "01".
        phone.setNetworkOperator("22201");
        assertEquals(321, tm.getLac(ba));
        assertEquals(0x12345, tm.getCid(ba));
        assertEquals(45, tm.getPci(ba));
        assertEquals(7, tm.getTa(ba));
        assertEquals(1850, tm.getArfcn(ba));
        assertEquals("LTE", tm.getNetworkType(ba));
        assertEquals("22201", tm.getNetworkOperator(ba));
        List<String> cells = tm.getAllCellInfo2(ba);
        assertEquals(1, cells.size());
        assertTrue(cells.get(0), cells.get(0).startsWith("cType=LTE,"));
        // The leading comma and the fixed sequence pin both the order of the fields and the
        // decimal form of the cell id.
        assertTrue(cells.get(0), cells.get(0).contains(",rsrp=-95,ta=7,mCi=74565,mTac=321,mPci=45,mMcc=222,mMnc=01,mEarfcn=1850"));
        assertTrue(tm.getAllCellInfo(ba).get(0).contains("mPci=45"));
        // without the phone-state permission the type reads as empty
        phone.setReadPhoneStatePermission(false);
        assertEquals("", tm.getNetworkType(ba));
    }

    @Test
    public void pscFallsBackToTheFirstWcdmaCellAndGsmHasNoPci() {
        CellInfo wcdma = CellInfoWcdmaBuilder.newBuilder()
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(100).setCid(200).setPsc(301).setUarfcn(10700).build()).build();
        CellInfo gsm = CellInfoGsmBuilder.newBuilder()
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(10).setCid(20).setArfcn(60).build()).build();
        // Neither cell is marked registered and the WCDMA cell comes first, so the expected psc
        // 301 and uarfcn 10700 are those of the first cell in the list.
        phone.setAllCellInfo(Arrays.asList(wcdma, gsm));
        assertEquals(301, tm.getPsc(ba));
        assertEquals(10700, tm.getArfcn(ba));
        // Integer.MAX_VALUE is Android's CellInfo.UNAVAILABLE: neither a GSM nor a WCDMA cell has
        // a PCI.
        assertEquals(Integer.MAX_VALUE, tm.getPci(ba));
        List<String> cells = tm.getAllCellInfo2(ba);
        assertTrue(cells.get(0), cells.get(0).contains(",mCid=200,mLac=100,mPsc=301,"));
        assertTrue(cells.get(1), cells.get(1).contains(",mCid=20,mLac=10,"));
        // With only the GSM cell left, its ARFCN 60 is expected and no PSC is available.
        phone.setAllCellInfo(Arrays.asList(gsm));
        assertEquals(60, tm.getArfcn(ba));
        assertEquals(Integer.MAX_VALUE, tm.getPsc(ba));
    }
}
