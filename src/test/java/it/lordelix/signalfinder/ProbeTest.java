/*
 * Checks the service probe. Launch.connect starts the HTTP service and sends a probe, and the test
 * then sends its own probes to a local MockWebServer to see how starter treats each reply. probe
 * builds a job like the app's and send waits for it to end. RouteTest uses both to aim requests at
 * a server of its own.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void connectingProbesTheServiceWhoseReplyMarksItAvailableAndShowsUnreadNews() throws Exception {
        Launch.agreed();
        Launch.launch();
        // A null processBA before connecting shows that the HTTP service is started only on
        // connect.
        assertNull(httputils2service.processBA);
        Launch.connect();
        // requests are enabled and the probe was made: its address is hidden, so it failed
        assertTrue(starter._net_ready);
        assertNotNull(httputils2service.processBA);
        assertFalse(starter._service_available);
        try (MockWebServer server = new MockWebServer()) {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            // A reply with SERVICE_AVAILABLE false must leave the flag false and bring no news
            // text.
            server.enqueue(new MockResponse().setBody("{\"SERVICE_AVAILABLE\": false}"));
            send(probe(server));
            assertFalse(starter._service_available);
            // The recorded request is a form-encoded POST whose body is only the word
            // SERVICE_AVAILABLE.
            RecordedRequest r = server.takeRequest();
            assertEquals("POST", r.getMethod());
            assertEquals("SERVICE_AVAILABLE", r.getBody().readUtf8());
            assertTrue(r.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
            assertFalse(Launch.screenText(Launch.top()).contains("There are unread news"));
            // NEWS_ID in an available reply is what brings up the unread-news text on main.
            server.enqueue(new MockResponse().setBody("{\"SERVICE_AVAILABLE\": true, \"NEWS_ID\": 5}"));
            send(probe(server));
            assertTrue(starter._service_available);
            assertTrue(Launch.screenText(Launch.top()).contains("There are unread news [Click to open]"));
        }
    }

    /** The probe as globals._checkserviceavailable builds it, aimed at the test's server. */
    static httpjob probe(MockWebServer server) throws Exception {
        httpjob job = new httpjob();
        // The tag JobSA and starter as the target make the reply reach the same handler as the
        // app's own probe.
        job._initialize(starter.processBA, "JobSA", starter.getObject());
        job._poststring(server.url("/").toString(), "SERVICE_AVAILABLE");
        job._getrequest().setTimeout(starter._req_to);
        return job;
    }

    /** Lets the app run until the job has ended (its reply handed to starter._jobdone). */
    static void send(httpjob job) throws Exception {
        // A job has ended once it succeeded or holds a non-empty error message. The extra run lets
        // starter handle the reply before the caller asserts.
        Launch.until(() -> job._success || !job._errormessage.equals(""));
        Launch.run(10);
    }
}
