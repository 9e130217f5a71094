/*
 * Runs the time view in SSMode 1 and checks that a cell change reported after the listener has
 * restarted still opens a second row.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SSMode 1: the time view restarts its listener after each signal change, and still opens a row for a new cell. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TimeRestartTest {
    @Test
    public void cellChangesAreHeardAfterTheRestart() throws Exception {
        Launch.agreed("SSMode", "1");
        Launch.launchWithLocation();
        Activity a = Launch.drawer("Time view");
        TimeTableTest.phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -83);
        // 3100 ms leaves time for the restart that follows the signal change before the cell
        // moves.
        Launch.run(3100);
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(200, 0x23456);
        // Only the cell location changes, to a new LAC and CID; no signal or cell info is set, so
        // the second row comes from the cell-location event alone.
        DriveReadoutTest.phone().setCellLocation(loc);
        Launch.run(100);
        assertEquals(2, TimeTableTest.rows(a).size());
    }
}
