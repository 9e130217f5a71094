/*
 * Opens the time view with ShowGraph on and checks the real-time chart: its place under the
 * toolbar, its height, its fixed −140 to −40 range, and the samples it adds each second once the
 * phone reports a serving cell. Private chart fields are read through the reflection helper field.
 * The sample deque is read once and then watched as the chart fills it.
 */
package it.lordelix.signalfinder;

import static it.lordelix.signalfinder.TimeTableTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.telephony.TelephonyManager;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Time view, job 3: the real-time RSCP chart (ShowGraph on). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TimeChartTest {
    @Test
    public void chartAddsTheRscpEverySecondWhileARowIsOpen() throws Exception {
        Activity a = openTimeView(true);
        View chart = a.findViewById(R.id.charttime);
        int toolbar = a.findViewById(R.id.toolbar).getHeight();
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(toolbar, chart.getTop());
        // The chart takes 30% of the window below the toolbar, truncated by the int cast; e.g. a
        // 960 px window and an 84 px toolbar give 876 × 0.3 = 262.8, so 262.
        assertEquals((int) ((a.getWindow().getDecorView().getHeight() - toolbar) * 0.3), chart.getHeight());
        assertEquals(-140f, (float) field(chart, "min"), 0);
        assertEquals(-40f, (float) field(chart, "max"), 0);
        // The reference is read once, so the later checks assume the chart keeps adding to this
        // same deque.
        ArrayDeque<float[]> samples = field(chart, "samples");
        Launch.run(2000);
        // No row is open yet, so two seconds pass without a sample.
        assertEquals(0, samples.size());
        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -83);
        Launch.run(3000);
        // Three seconds at one sample per second give 3, and a tick landing on both ends of the
        // interval gives 4.
        assertTrue(samples.size() >= 3 && samples.size() <= 4);
        assertEquals(-83f, samples.getLast()[0], 0);
        phone(TelephonyManager.NETWORK_TYPE_UMTS, 100, 0x12345, 301, -95);
        Launch.run(1000);
        assertEquals(-95f, samples.getLast()[0], 0);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }
}
