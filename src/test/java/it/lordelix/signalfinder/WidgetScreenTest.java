/*
 * Turns the screen off and on through broadcasts while the widget runs. Screen off must blank the
 * cell fields, show 0%, stop the listener and keep it stopped past any tick. Screen on must
 * restart the listener and bring the LTE texts back.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetScreenTest {
    @Test
    public void screenOffStopsTimerAndListenerAndShowsUnknownScreenOnStartsThemAgain() throws Exception {
        WidgetTest.add();
        assertEquals(WidgetTest.LTE, WidgetTest.texts(WidgetTest.view()));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Launch.run(100);
        // the unknown marker is blank
        assertEquals("Cell Signal Update OPN:  NET:  RSSI:  RSCP:  CID:  LAC:  RNC:  PSC:  0% ", WidgetTest.texts(WidgetTest.view()));
        assertFalse(wgtservice1._psl_svc.isListening());
        // no tick comes to restart the listener
        Launch.run(6 * 60 * 1000);
        assertFalse(wgtservice1._psl_svc.isListening());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Launch.run(100);
        assertTrue(wgtservice1._psl_svc.isListening());
        // the cell is reported again as the listener starts
        assertEquals(WidgetTest.LTE, WidgetTest.texts(WidgetTest.view()));
    }
}
