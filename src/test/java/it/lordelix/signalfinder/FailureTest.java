/*
 * Checks that failed network jobs leave the app's state untouched: the https setting stays on and
 * the service stays unavailable. The start-up probe fails to build its request and is only logged.
 * A probe answered with HTTP 500 fails even though its body says the service is available. A TLS
 * trust failure reported through httputils2service's completion path produces a toast naming the
 * certificate problem, and still changes no setting.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FailureTest {
    @Test
    public void failedJobsChangeNothingAndAnUntrustedCertificateKeepsHttps() throws Exception {
        // the setting "Use https protocol instead of http", saved by an earlier start
        Launch.agreed("Proto", "true");
        // Launch and then the WiFi broadcast from connect() are what set off the probe.
        Launch.launch();
        Launch.connect();
        // the probe to the hidden address cannot be made: logged, nothing else
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.contains("Invalid URL host")));
        assertTrue(starter._appconfig.Proto);
        assertFalse(starter._service_available);
        try (MockWebServer server = new MockWebServer()) {
            // The server binds to loopback on port 0, so the system picks a free port;
            // ProbeTest.probe aims the job at it.
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            // Status 500 with a body that claims availability: the job counts as failed, so the
            // body must not switch the service on.
            server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"SERVICE_AVAILABLE\": true}"));
            httpjob job = ProbeTest.probe(server);
            ProbeTest.send(job);
            assertFalse(job._errormessage.isEmpty());
        }
        assertFalse(starter._service_available);
        assertTrue(starter._appconfig.Proto);
        // Neither failure so far may have shown a toast.
        assertNull(ShadowToast.getLatestToast());
        // a TLS failure as Android reports it for a certificate it cannot validate
        httpjob job = new httpjob();
        job._initialize(starter.processBA, "JobSA", starter.getObject());
        // _completejob looks the job up by task id, so the job is put under -1 first. The message
        // passed in has the form Android gives for an untrusted certificate chain.
        httputils2service._taskidtojob.put(-1, job);
        httputils2service._completejob(-1, false,
                "javax.net.ssl.SSLHandshakeException: java.security.cert.CertPathValidatorException: Trust anchor for certification path not found.");
        // The toast comes from the completion's posted work, hence the run before reading it.
        Launch.run(10);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cannot validate our SSL certificate"));
        assertTrue(starter._appconfig.Proto);
        assertFalse(starter._service_available);
    }
}
