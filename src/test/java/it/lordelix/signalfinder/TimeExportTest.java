/*
 * Opens the time view without the chart and exercises the "Excel" menu export twice. The first run
 * has no records: a toast reports nothing to export and no file is written. The second run follows
 * a UMTS and an LTE report, and the written workbook is read back with jxl to check its header,
 * the UMTS values, the LTE row and the durations. The dialog's positive answer must then send a
 * view intent for the file through the app's content provider, with read permission granted.
 */
package it.lordelix.signalfinder;

import static it.lordelix.signalfinder.TimeTableTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Time view, job 4: the Excel export. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TimeExportTest {
    @Test
    public void excelWritesOneRowPerRecordAndOffersToOpenIt() throws Exception {
        Activity a = openTimeView(false);
        File dir = app().getExternalFilesDir("export");
        Launch.menu(a, "Excel");
        Launch.run(100);
        assertEquals("Nothing to Export", ShadowToast.getTextOfLatestToast());
        // The export folder must stay empty when there is nothing to export, which is what makes
        // dir.list()[0] below the new file.
        assertEquals(0, dir.list().length);

        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -83);
        // A real one-second pause keeps the two records' times at least a second apart, which the
        // duration check below depends on.
        Thread.sleep(1000);
        phone(TelephonyManager.NETWORK_TYPE_LTE, 200, 0x23456, 45, -95);
        Launch.menu(a, "Excel");
        Launch.answer(DialogInterface.BUTTON_POSITIVE);
        Launch.run(100);
        String name = dir.list()[0];
        assertTrue(name, name.matches("MOBILE_\\d{4}-\\d\\d-\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d\\.xls"));
        assertEquals("Export Completed\nFolder: " + dir + "\nFile: " + name, ShadowToast.getTextOfLatestToast());
        Sheet sheet = Workbook.getWorkbook(new File(dir, name)).getSheet("SERVING TIME");
        // The sheet holds the header plus one row per record: the UMTS record and the latest, LTE
        // one.
        assertEquals(3, sheet.getRows());
        String[] header = {"TIME", "DURATION", "TYPE", "LAC/TAC", "CID", "RNC/ENB", "PSC/PCI", "MAX-RSSI", "MAX-RSCP", "LAT", "LNG"};
        for (int c = 0; c < header.length; c++)
            assertEquals(header[c], sheet.getCell(c, 0).getContents());
        // These values start at column 2, after TIME and DURATION; 0x12345 (74565) appears as RNC
        // 1 and CID 9029, since 74565 = 1 × 65536 + 9029.
        String[] umts = {"UMTS", "100", "9029", "1", "301", "15 (48%)", "-83 dBm"};
        for (int c = 0; c < umts.length; c++)
            assertEquals(umts[c], sheet.getCell(c + 2, 1).getContents());
        assertEquals("LTE", sheet.getCell(2, 2).getContents());
        // the first record lasts until the second one starts
        DateTimeFormatter hms = DateTimeFormatter.ofPattern("HH.mm.ss");
        // Both times are parsed in the sheet's HH.mm.ss format; e.g. 10.00.00 and 10.00.01 give 1,
        // which must match the first row's DURATION text.
        long s = Duration.between(LocalTime.parse(sheet.getCell(0, 1).getContents(), hms), LocalTime.parse(sheet.getCell(0, 2).getContents(), hms)).getSeconds();
        assertTrue(s >= 1);
        assertEquals(s + " s", sheet.getCell(1, 1).getContents());
        assertTrue(sheet.getCell(1, 2).getContents().matches("\\d+ s"));

        // The recorded dialog text joins the title and the message with '|'.
        assertEquals("Cell Signal|Do you want to open [" + name + "] ?", Launch.answered.get(0));
        Intent view = Launch.outside.get(Launch.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Replacing the path with "/" leaves only the scheme and authority, so the URI must come
        // from the app's provider whatever folder it names.
        assertEquals("content://it.lordelix.signalfinder.provider/", view.getData().toString().replace(view.getData().getPath(), "/"));
        assertTrue(view.getData().getPath().endsWith("/" + name));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
