/*
 * Checks the widget's two clickable labels. The logo opens main. The update label stops and
 * restarts the widget service, after which a new instance runs in the foreground and the widget
 * shows the LTE cell again. The start and stop caused by the click are hosted by hand, in
 * Android's order, before Launch.run continues.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WidgetClickTest {
    @Test
    public void logoOpensMainUpdateRestartsTheService() throws Exception {
        WidgetTest.add();
        WidgetTest.view().findViewById(R.id.wgtservice1_lbllogo).performClick();
        Launch.run(500);
        assertTrue(Launch.top() instanceof main);

        // This instance is kept so the test can show afterwards that the restart made a new one.
        wgtservice1 before = wgtservice1.mostCurrent;
        WidgetTest.view().findViewById(R.id.wgtservice1_lblupdate).performClick();
        // Launch.run hosts the starts it finds before the stops; the click stops the service, then
        // starts it, and Android runs them in that order: host the click's start, then the stop
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Idling the main looper lets the click's stop and start reach the shadow application's
        // queues.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = app.getNextStartedService();
        // startCommand(0, 1) delivers the intent with no flags and start id 1 to what
        // Launch.services holds for that class.
        Launch.services.get(i.getComponent().getClassName()).withIntent(i).startCommand(0, 1);
        Launch.services.remove(app.getNextStoppedService().getComponent().getClassName()).destroy();
        Launch.run(500);
        assertNotNull(wgtservice1.mostCurrent);
        assertNotSame(before, wgtservice1.mostCurrent);
        assertNotNull(shadowOf(wgtservice1.mostCurrent).getLastForegroundNotification());
        assertEquals(WidgetTest.LTE, WidgetTest.texts(WidgetTest.view()));
    }
}
