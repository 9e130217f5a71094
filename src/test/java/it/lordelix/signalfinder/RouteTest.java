/*
 * Checks that a location reply reaches the map only after the service has been found available and
 * only while a map screen is showing. The test opens the map and makes one cell change so that a
 * request ID exists. It then sends its own requests to a local server: one before the probe, one
 * after it, and one after Back. LOCATED is a reply whose single source carries ID 1.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.gsm.GsmCellLocation;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    static final String LOCATED = "{\"SRC1\": {\"\": 1, \"LAT\": 45.5, \"LNG\": 7.25}}";

    @Test
    public void locationRepliesReachOnlyTheVisibleMapOfAnAvailableService() throws Exception {
        Activity map = MapTest.openMap();
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(1200, 5000);
        shadowOf(MapTest.phone()).setCellLocation(loc);
        Launch.run(100);
        // The 1 here is the request ID that LOCATED's source answers.
        assertEquals(1, starter._req_id);
        try (MockWebServer server = new MockWebServer()) {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            // the service is not available yet: the answer is dropped
            server.enqueue(new MockResponse().setBody(LOCATED));
            ProbeTest.send(post(server));
            assertFalse(Launch.screenText(map).contains("Cell 5000"));
            server.enqueue(new MockResponse().setBody("{\"SERVICE_AVAILABLE\": true}"));
            ProbeTest.send(ProbeTest.probe(server));
            assertTrue(starter._service_available);
            server.enqueue(new MockResponse().setBody(LOCATED));
            ProbeTest.send(post(server));
            assertTrue(Launch.screenText(map).contains("Cell 5000 [1200]: 45.5, 7.25"));
            // no map screen shows any more: the answer is dropped
            Launch.back(map);
            assertTrue(Launch.top() instanceof main);
            server.enqueue(new MockResponse().setBody("{\"SRC1\": {\"\": 1, \"LAT\": 1, \"LNG\": 2}}"));
            ProbeTest.send(post(server));
            // The last reply's coordinates 1, 2 were not stored, because actgoogle._cellresult
            // still holds the earlier 45.5.
            assertEquals(45.5, actgoogle._cellresult.SLAT, 0);
        }
    }

    /** The location request as globals._sendpost builds it for the map's cell, aimed at the test's server. */
    static httpjob post(MockWebServer server) throws Exception {
        httpjob job = new httpjob();
        // The tag JobPost sends the reply to the same handler as the app's own location requests.
        job._initialize(starter.processBA, "JobPost", starter.getObject());
        // The body reuses the current _req_id, so LOCATED's ID 1 matches it.
        job._poststring(server.url("/").toString(), "ID=" + starter._req_id + "&MCC=222&MNC=1&AREA=1200&CELL=5000");
        job._getrequest().setTimeout(starter._req_to);
        return job;
    }
}
