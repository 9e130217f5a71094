/*
 * Removes the only widget by sending the deleted and disabled broadcasts to its provider. The
 * foreground service must then stop and no longer be hosted or current, leave no alarm, stop
 * listening, and not have its listener restarted later.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetRemoveTest {
    @Test
    public void removingTheLastWidgetStopsEverything() throws Exception {
        // The service is captured now, since mostCurrent must be null afterwards.
        ComponentName provider = WidgetTest.add();
        wgtservice1 service = wgtservice1.mostCurrent;
        // Android tells the provider that the widget is deleted and that it has none left
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WidgetTest.ID}));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider));
        Launch.run(500);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(Launch.services.containsKey(wgtservice1.class.getName()));
        assertNull(wgtservice1.mostCurrent);
        assertNull(WidgetTest.alarm());
        assertFalse(wgtservice1._psl_svc.isListening());
        // no timer tick restarts the listener
        Launch.run(6 * 60 * 1000);
        assertFalse(wgtservice1._psl_svc.isListening());
    }
}
