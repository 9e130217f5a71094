/*
 * Feeds the drive view simulated cells through the shadow TelephonyManager and checks its large
 * readout for LTE, UMTS, EDGE and EVDO_A. Each cell change sets the network type, the cell list
 * and the location, then lets time pass. Each signal change sets the signal strength and lets time
 * pass. The readout is compared by its tail, one label or value per line, so labels with no value
 * show as bare lines. The helpers are static so that other tests can open the drive view the same
 * way.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.TypedValue;

import java.util.Collections;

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
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.CellSignalStrengthWcdmaBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/** Job 24: the drive view's large readout, by cell type, on each cell and signal change. */
@RunWith(RobolectricTestRunner.class)
public class DriveReadoutTest {
    /**
     * One LTE signal serves both as the cell info's strength and as the later signal update.
     */
    static final CellSignalStrengthLte LTE = CellSignalStrengthLteBuilder.newBuilder()
            .setRsrp(-95).setRsrq(-9).setRssnr(20).setCqi(7).setTimingAdvance(3).build();

    @Test
    public void readoutShowsEachCellTypeAndFollowsChanges() throws Exception {
        lteCell();
        Activity a = openDrive("DrvSize", "2");
        float size = actdrive.mostCurrent._txtvalue[0].getObject().getTextSize();
        // The stored DrvSize 2 is expected to give a 24 sp readout, compared in pixels for the
        // test's display.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, a.getResources().getDisplayMetrics()), size, 0.01);
        // a cell change clears the signal values: they show the unknown marker until the next signal
        assertTrue(Launch.screenText(a).endsWith("NET:\nLTE\nOPN:\nOp\nHNI:\n22201\nTAC:\n4321\nCID:\n60\nENB:\n6699\nPCI:\n77\n"
                + "RSRQ:\nRSSI:\nRSRP:\nRSSNR:\nCQI:\nTA:\nEARFCN:\n"));
        // Before the signal, the LTE identity 0x1A2B3C shows as CID 60 (0x3C, the low 8 bits) and
        // ENB 6699 (0x1A2B, the bits above).
        signal(LTE);
        // After the signal, the builder's RSSNR of 20 reads 2 dB, while RSRQ, RSRP, CQI and TA
        // show as given.
        assertTrue(Launch.screenText(a).endsWith("PCI:\n77\nRSRQ:\n-9 dB\nRSSI:\n14 (45%)\nRSRP:\n-95 dBm\nRSSNR:\n2 dB\nCQI:\n7\nTA:\n3\nEARFCN:\n1300\n"));

        CellSignalStrengthWcdma w = CellSignalStrengthWcdmaBuilder.newBuilder().setRscp(-90).build();
        // The UMTS identity 0x2345678 is shown split: CID 22136 is 0x5678, the low 16 bits, and
        // RNC 564 is 0x234, the bits above.
        cell(TelephonyManager.NETWORK_TYPE_UMTS, 1234, 0x2345678, CellInfoWcdmaBuilder.newBuilder().setCellSignalStrength(w)
                .setCellIdentity(CellIdentityWcdmaBuilder.newBuilder().setLac(1234).setCid(0x2345678).setPsc(301).setUarfcn(10700).build()).build());
        signal(w);
        assertTrue(Launch.screenText(a).endsWith("NET:\nUMTS\nOPN:\nOp\nHNI:\n22201\nLAC:\n1234\nCID:\n22136\nRNC:\n564\nPSC:\n301\n"
                + "RSSI:\n30 (97%)\nRSCP:\n-53 dBm\nUARFCN:\n10700\n"));

        CellSignalStrengthGsm g = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).build();
        // A GSM cell ID of 4444 is shown unsplit, and the -75 RSSI from the builder fills the RSCP
        // line.
        cell(TelephonyManager.NETWORK_TYPE_EDGE, 555, 4444, CellInfoGsmBuilder.newBuilder().setCellSignalStrength(g)
                .setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(555).setCid(4444).setArfcn(60).build()).build());
        signal(g);
        assertTrue(Launch.screenText(a).endsWith("NET:\nEDGE\nOPN:\nOp\nHNI:\n22201\nLAC:\n555\nCID:\n4444\nRSSI:\n19 (61%)\nRSCP:\n-75 dBm\nARFCN:\n60\n"));

        CellInfoCdma c = new CellInfoCdma();
        c.setCellIdentity(new CellIdentityCdma(12, 34, 56, 0, 0, "", ""));
        c.setCellSignalStrength(new CellSignalStrengthCdma(-87, -90, -95, -100, 6));
        // The location passes NID 12 and BID 56 as LAC and CID, matching the CDMA identity.
        cell(TelephonyManager.NETWORK_TYPE_EVDO_A, 12, 56, c);
        signal(c.getCellSignalStrength());
        // On a CDMA cell the readout lists NID and BID instead of LAC and CID.
        assertTrue(Launch.screenText(a).endsWith("NET:\nEVDO_A\nOPN:\nOp\nHNI:\n22201\nNID:\n12\nBID:\n56\nCECIO:\n0 dB\nCDBM:\n-95 dBm\n"
                + "EECIO:\nEDBM:\nESNR:\nRSSI:\n6 (19%)\n"));
    }

    static ShadowTelephonyManager phone() {
        // Every helper changes phone state through this shadow of the application's
        // TelephonyManager.
        return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    /** The serving LTE cell of the phone, with operator "Op" and home network 22201. */
    static void lteCell() throws Exception {
        phone().setNetworkOperatorName("Op");
        phone().setNetworkOperator("22201");
        cell(TelephonyManager.NETWORK_TYPE_LTE, 4321, 0x1A2B3C, CellInfoLteBuilder.newBuilder().setCellSignalStrength(LTE)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setTac(4321).setCi(0x1A2B3C).setPci(77).setEarfcn(1300).build()).build());
    }

    /** The phone moves to a cell: its type, its cell info, then its location (which the phone reports). */
    static void cell(int type, int lac, int cid, CellInfo info) throws Exception {
        phone().setNetworkType(type);
        phone().setAllCellInfo(Collections.singletonList(info));
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(lac, cid);
        phone().setCellLocation(loc);
        // The short run gives the app time to react and redraw before the next check.
        Launch.run(50);
    }

    static void signal(CellSignalStrength s) throws Exception {
        // The strength is wrapped as the only entry of a SignalStrength, so the app sees values
        // for this cell type alone.
        phone().setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(s)).build());
        Launch.run(50);
    }

    /** Starts the app after an agreed start with these settings, location granted, and picks "Drive view" in the drawer. */
    static Activity openDrive(String... settings) throws Exception {
        // Settings come as name, value pairs, for example "DrvSize", "2".
        Launch.agreed(settings);
        Launch.grantLocation();
        Launch.launch();
        Launch.drawer("Drive view");
        // Fails here at once if the drawer did not bring up the drive view.
        assertTrue(Launch.top() instanceof actdrive);
        return Launch.top();
    }
}
