/*
 * Checks that with SSMode set to 1 the drive view still shows a cell change that arrives after an
 * LTE signal change and 3.1 s of app time. Setup, opening and the phone events all go through
 * DriveReadoutTest's helpers, and Launch reads the screen.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellInfoGsmBuilder;

/** SSMode 1: the drive view restarts its listener after each signal change, and still follows the cell. */
@RunWith(RobolectricTestRunner.class)
public class DriveRestartTest {
    @Test
    public void cellChangesAreHeardAfterTheRestart() throws Exception {
        DriveReadoutTest.lteCell();
        Activity a = DriveReadoutTest.openDrive("SSMode", "1");
        DriveReadoutTest.signal(DriveReadoutTest.LTE);
        // The cell change is sent only after 3100 ms of run following the signal change, so the
        // listener that reports it is the one in place after that time.
        Launch.run(3100);
        DriveReadoutTest.cell(TelephonyManager.NETWORK_TYPE_EDGE, 555, 4444, CellInfoGsmBuilder.newBuilder().build());
        // The expected LAC and CID are the 555 and 4444 passed just above, and EDGE is the network
        // type that was given.
        assertTrue(Launch.screenText(a).contains("NET:\nEDGE\nOPN:\nOp\nHNI:\n22201\nLAC:\n555\nCID:\n4444\n"));
    }
}
