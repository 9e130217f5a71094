/*
 * Runs the stats screen's full request cycle against a local MockWebServer. Its dispatcher answers
 * /ll as available, /ip with a public address, and any other path with the stats field. The test
 * points starter's three URLs there, waits for the probe and the public-IP GET, and checks that
 * Execute needs a GPS fix. It then checks the POST body, the formatted reply, and the disabled
 * button with its countdown. Finally it checks that an empty STATS object after the wait shows the
 * no-data line.
 */
package it.lordelix.signalfinder;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 3: the statistics and public-IP requests. The app's server address is hidden, so the test
 * gives the app's URLs the address of a server of its own on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
// the app's clock (DateTime.getNow) is the device's clock, which Robolectric runs, set to the present
@Config(qualifiers = "w360dp-h640dp-hdpi", instrumentedPackages = "anywheresoftware.b4a.keywords.DateTime")
public class StatsRequestTest {
    /**
     * stats is a field, not a constant, because the dispatcher reads its current value, which lets
     * the test swap in an empty object later.
     */
    String stats = "{\"STATS\":{\"COUNTRY\":\"Italy\",\"UPDATED\":\"2026-07-30\",\"AREAS\":12,\"TOTAL\":340,\"NAREA\":3,"
            + "\"CELLS\":25,\"BIGCID\":21,\"MINS\":1,\"MAXS\":90,\"\":14,\"CLOSEST\":180,\"FARTHEST\":1500,\"EXECTIME\":0.0123}}";

    @Test
    public void executePostsAndShowsTheReply() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                return new MockResponse().setBody(r.getPath().equals("/ll") ? "{\"SERVICE_AVAILABLE\":true}"
                        : r.getPath().equals("/ip") ? "{\"\":\"203.0.113.7\"}" : stats);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Launch.agreed();
        Launch.launchWithLocation();
        String base = "//127.0.0.1:" + server.getPort();
        starter._url_ll = base + "/ll";
        starter._url_ip = base + "/ip";
        starter._url_st = base + "/st";
        Context app = RuntimeEnvironment.getApplication();
        Launch.connect();
        Launch.until(() -> starter._service_available);
        // Takes the probe off the queue so that the next takeRequest returns the public-IP
        // request.
        server.takeRequest(10, SECONDS);
        Activity a = Launch.drawer("Stats view");
        // Opening the stats view fetches the public IP itself, and the wait ends once the address
        // label appears.
        Launch.until(() -> Launch.find(actstats.mostCurrent, TextView.class, "Public IP Address: 203.0.113.7") != null);
        assertEquals("GET", server.takeRequest(10, SECONDS).getMethod());

        // Cancels the dialog showing at this point so that the dialog checks below start from
        // none.
        Launch.dialog().cancel();
        Button execute = Launch.find(a, Button.class, "Execute");
        execute.performClick();
        // Without a fix, Execute shows only this toast and sends nothing.
        assertEquals("No GPS position available", ShadowToast.getTextOfLatestToast());
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(45.07);
        l.setLongitude(7.68);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        Launch.run(100);
        Launch.find(a, EditText.class, null).setText("22201");
        execute.performClick();
        String text = Launch.screenText(a);
        assertTrue(text, text.contains("Your [LAT,LNG] is: [45.07,7.68]\n Statistics for MCC: 222 and MNC: 001\n"));
        assertTrue(text, text.contains("--- dialog ---\nWaiting for response ..."));
        // The wait ends when the waiting dialog is gone, which happens once the reply has been
        // handled.
        Launch.until(() -> Launch.dialog() == null);
        Launch.run(1000);
        // 22201 is sent as MCC 222 and MNC 1 without padding, and RNG 1000 is the selected 1 km in
        // metres.
        assertEquals("MCC=222&MNC=1&LAT=45.07&LNG=7.68&RNG=1000", server.takeRequest(10, SECONDS).getBody().readUtf8());
        text = Launch.screenText(a);
        // FARTHEST 1500 shows as 1.5km, CLOSEST 180 as 180m, and EXECTIME 0.0123 as 0.012s. The
        // value under the empty key, 14, shows as Average CID Samples.
        for (String line : new String[] {"Country [MCC]: Italy\n Database Update: 2026-07-30\n", "Neighbouring total CIDs [<=1km]: 25\n",
                "Average CID Samples: 14\n Closest CID Distance: 180m\n Farthest CID Distance: 1.5km\n Execution Time: 0.012s\n", "[Next Stat in 59s]"})
            assertTrue(text, text.contains(line));
        assertFalse(execute.isEnabled());

        stats = "{\"STATS\":{}}";
        // Running 60000 outlasts the countdown that started at 59s, after which Execute is enabled
        // again.
        Launch.run(60000);
        assertTrue(execute.isEnabled());
        execute.performClick();
        Launch.until(() -> Launch.dialog() == null);
        // An empty STATS object, with none of its fields, produces the no-data line.
        assertTrue(Launch.screenText(a).contains(" *** NO DATA FOUND OR SERVER BUSY *** \n"));
        server.shutdown();
    }
}
