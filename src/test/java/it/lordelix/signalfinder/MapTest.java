/*
 * Checks the map screen opened from the drawer. Each serving-cell change makes a location request,
 * and a reply handed to actgoogle's CallbackSub is written as the cell's coordinates or as "not
 * found". The second half runs a local MockWebServer whose dispatcher answers the probe as
 * available and answers a location request with two sources, only one of which carries the
 * request's ID. The screen must show that source's coordinates. RouteTest reuses openMap and
 * phone.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import anywheresoftware.b4a.keywords.Common;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Test
    public void drawerItemFourAsksForEachServingCellAndMarksTheAnswer() throws Exception {
        Activity a = openMap();
        assertTrue(a instanceof actgoogle);
        assertTrue(Launch.screenText(a).contains("Map view"));
        GsmCellLocation loc = new GsmCellLocation();
        // LAC 1200 and CID 5000 appear on screen as "Cell 5000 [1200]".
        loc.setLacAndCid(1200, 5000);
        shadowOf(phone()).setCellLocation(loc);
        Launch.run(100);
        // the request was made (the address is hidden, so it ends in its error path)
        assertEquals(1, starter._req_id);
        globals._retdata found = new globals._retdata();
        found.SLAT = 45.5;
        found.SLNG = 7.25;
        // STYPE 1 marks an answer with coordinates, and STYPE -1 below marks one the screen shows
        // as not found.
        found.STYPE = 1;
        Common.CallSubNew2(starter.processBA, actgoogle.getObject(), "CallbackSub", found);
        assertTrue(Launch.screenText(a).contains("Cell 5000 [1200]: 45.5, 7.25"));
        globals._retdata missing = new globals._retdata();
        missing.STYPE = -1;
        Common.CallSubNew2(starter.processBA, actgoogle.getObject(), "CallbackSub", missing);
        assertTrue(Launch.screenText(a).contains("Cell 5000 [1200] not found"));

        // with the server up, its reply marks the cell by the source that answers this request's ID
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                String body = r.getBody().readUtf8();
                // Takes the digits from a body shaped like ID=2&MCC=… and gets "2". A body that
                // doesn't match, such as the probe's, is left unchanged.
                String id = body.replaceAll("^ID=(\\d+)&.*", "$1");
                // SRC1 carries ID 0, so only SRC3, which echoes the request's own ID, should be
                // picked.
                return new MockResponse().setBody(body.equals("SERVICE_AVAILABLE") ? "{\"SERVICE_AVAILABLE\":true}"
                        : "{\"SRC1\":{\"\":0,\"LAT\":1,\"LNG\":2},\"SRC3\":{\"\":" + id + ",\"LAT\":44.5,\"LNG\":8.75}}");
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Like the app's own URLs, the value starts with "//". Pointing it at the local /ll path
        // sends both the probe and the location requests there.
        starter._url_ll = "//127.0.0.1:" + server.getPort() + "/ll";
        Launch.connect();
        // Launch.connect sends the probe, and waiting for _service_available makes sure the server
        // has answered before the next cell change.
        Launch.until(() -> starter._service_available);
        loc.setLacAndCid(1300, 6000);
        shadowOf(phone()).setCellLocation(loc);
        // The wait covers the real network round trip, and the assertion then checks that SRC3's
        // coordinates were chosen.
        Launch.until(() -> Launch.screenText(a).contains("Cell 6000 [1300]"));
        assertTrue(Launch.screenText(a), Launch.screenText(a).contains("Cell 6000 [1300]: 44.5, 8.75"));
        server.shutdown();
    }

    /**
     * Returns the application's telephony manager, the one whose shadow the app reads.
     */
    static TelephonyManager phone() {
        return (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Starts the app with location, storage and phone granted, on network 22201 over WiFi, and picks "Map view" in the drawer. */
    static Activity openMap() throws Exception {
        Launch.grantLocation(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(phone()).setNetworkOperator("22201");
        Launch.agreed();
        Launch.launch();
        Launch.connect();
        return Launch.drawer("Map view");
    }
}
