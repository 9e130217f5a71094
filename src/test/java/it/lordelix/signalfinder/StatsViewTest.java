/*
 * Checks that the stats view, opened from main's drawer after an agreed launch with a location,
 * shows an IPv4 address of the machine running the test. The accepted set is the loopback address
 * plus every IPv4 address on the host's network interfaces.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1 of the stats view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatsViewTest {
    @Test
    public void showsTheLocalAddressOfThisMachine() throws Exception {
        Launch.agreed();
        Launch.launchWithLocation();
        Activity a = Launch.drawer("Stats view");
        assertTrue(a instanceof actstats);
        ArrayList<String> mine = new ArrayList<>();
        mine.add("127.0.0.1");
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress ia : Collections.list(ni.getInetAddresses()))
                if (ia instanceof Inet4Address)
                    mine.add(ia.getHostAddress());
        String line = Launch.find(a, TextView.class, "Local IP Address: ").getText().toString();
        // The prefix is cut off by its length, and the whole line is the failure message, so a
        // mismatch shows what the view printed.
        assertTrue(line, mine.contains(line.substring("Local IP Address: ".length())));
    }
}
