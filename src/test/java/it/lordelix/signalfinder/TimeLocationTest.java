/*
 * Checks how the time view uses location. It asks the GPS provider for updates every second, at
 * one metre, with high accuracy. It keeps a waiting dialog up until the first fix and writes that
 * fix into a row opened before it, as the export then shows. Removing every location provider and
 * resuming the view must end in a connection-failed toast.
 */
package it.lordelix.signalfinder;

import static it.lordelix.signalfinder.TimeTableTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.telephony.TelephonyManager;

import java.io.File;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Time view, job 2: the location fix. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TimeLocationTest {
    @Test
    public void locationsHideTheProgressAndGoIntoTheRows() throws Exception {
        Activity a = openTimeView(false);
        ShadowLocationManager lm = shadowOf(app().getSystemService(LocationManager.class));
        // The first GPS request is taken as the view's own.
        LocationRequest r = lm.getLocationRequests(LocationManager.GPS_PROVIDER).get(0);
        assertEquals(1000, r.getIntervalMillis());
        assertEquals(1f, r.getMinUpdateDistanceMeters(), 0);
        assertEquals(LocationRequest.QUALITY_HIGH_ACCURACY, r.getQuality());
        // a row opened before the first fix takes the location once it is known
        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -83);
        assertTrue(Launch.screenText(a).contains("Waiting for the location availability ..."));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(45.5);
        l.setLongitude(9.25);
        l.setTime(System.currentTimeMillis());
        lm.simulateLocation(l);
        Launch.run(100);
        // The fix has dismissed the waiting dialog.
        assertNull(Launch.dialog());
        // The same cell with a new signal keeps the open row rather than adding one, so sheet row
        // 1 is still the row opened before the fix.
        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -95);
        Launch.menu(a, "Excel");
        // This declines the offer to open the file; the export itself is still written.
        Launch.answer(DialogInterface.BUTTON_NEGATIVE);
        Launch.run(100);
        // The folder is expected to hold only this export, so files[0] is it.
        File[] files = new File(starter._exportdir).listFiles();
        Sheet sheet = Workbook.getWorkbook(files[0]).getSheet(0);
        // Columns 9 and 10 are LAT and LNG.
        assertEquals("45.5", sheet.getCell(9, 1).getContents());
        assertEquals("9.25", sheet.getCell(10, 1).getContents());

        // without a location provider the connection fails (on the next resume)
        lm.removeProvider(LocationManager.GPS_PROVIDER);
        lm.removeProvider(LocationManager.NETWORK_PROVIDER);
        lm.removeProvider(LocationManager.FUSED_PROVIDER);
        // Pausing and resuming the newest activity makes the view reconnect and meet the missing
        // providers.
        Launch.activities.get(Launch.activities.size() - 1).pause().resume();
        Launch.run(100);
        assertEquals("CONNECTION FAILED", ShadowToast.getTextOfLatestToast());
    }
}
