/*
 * Adds the home-screen widget the way a launcher would and checks what it shows and how its
 * service keeps running. add puts the phone on an LTE cell, finds the app's widget provider and
 * its layout from the manifest metadata, binds the widget id and sends the update broadcast. view
 * and texts read the widget back, and alarm reads the next scheduled alarm; the other widget tests
 * reuse all of these. The test checks the texts, the level bar, the foreground notification, and
 * the self-rescheduling alarm that also restarts a stopped listener.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.xmlpull.v1.XmlPullParser;

/** The home-screen widget: added by the user, it shows the serving LTE cell and its signal. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * This is the widget id that add binds and that view, the removal broadcast and the other
     * widget tests use.
     */
    static final int ID = 7;

    /**
     * The phone is on an LTE cell of "Op1"; the user adds the widget: the launcher finds the app's
     * widget provider in the manifest, binds the widget id to it and Android sends it the update broadcast.
     */
    static ComponentName add() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setNetworkOperatorName("Op1");
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(321, 0x12345);
        phone.setCellLocation(loc);
        // The cell info carries the RSRP of −95. The widget's RSRP text comes from here, since the
        // signal strength set at the end is an empty one.
        phone.setAllCellInfo(Arrays.asList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(0x12345).setTac(321).setPci(45).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build()));
        PackageManager pm = app.getPackageManager();
        // The first receiver in the app's own package that takes the update action is taken as the
        // widget provider.
        ActivityInfo r = pm.queryBroadcastReceivers(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0).activityInfo;
        XmlResourceParser xml = r.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        while (xml.next() != XmlPullParser.START_TAG) ;
        assertEquals(R.layout.wgtservice1_layout, xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0));
        ComponentName provider = new ComponentName(r.packageName, r.name);
        // Binding the id first lets the shadow manager keep the views the provider pushes for it.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(ID, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {ID}));
        Launch.run(500);
        // An empty SignalStrength fires the signal event after the service has started, so the
        // widget fills in from the cell info.
        phone.setSignalStrength(new SignalStrength());
        Launch.run(100);
        return provider;
    }

    static View view() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(ID);
    }

    /** The texts the widget shows. */
    static String texts(View v) {
        // Works depth-first: each TextView adds its text and a space, and a ViewGroup adds its
        // children in order. Other views, such as the level bar, add nothing.
        String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * CID 69 and ENB 291 come from the CI 0x12345 (74565) = 291 × 256 + 69.
     */
    static final String LTE = "Cell Signal Update OPN: Op1 NET: LTE RSSI: 14 ASU RSRP: -95 dBm CID: 69 TAC: 321 ENB: 291 PCI: 45 45% ";

    static ScheduledAlarm alarm() {
        // peekNextScheduledAlarm gives the next alarm without removing it, or null when none is
        // set.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    @Test
    public void addedWidgetShowsTheCellFromAForegroundServiceThatKeepsItselfAlive() throws Exception {
        ComponentName provider = add();
        assertEquals(LTE, texts(view()));
        // The level bar shows the same 45 as the percentage text.
        assertEquals(45, ((ProgressBar) view().findViewById(R.id.wgtservice1_pblevel)).getProgress());
        Notification n = shadowOf(wgtservice1.mostCurrent).getLastForegroundNotification();
        assertEquals("Widget Service is running ...", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("Started on "));
        // a start through the receiver is scheduled 6 minutes ahead; each 5-minute tick pushes it on
        // and restarts the listener if it stopped
        ScheduledAlarm first = alarm();
        // The alarm's pending intent targets the provider component, so the scheduled start goes
        // through the receiver.
        assertEquals(provider, shadowOf(first.operation).getSavedIntent().getComponent());
        // The listener is stopped by hand so the tick below can show that it restarts it.
        wgtservice1._psl_svc.stopListeningForEvent();
        long now = System.currentTimeMillis(); // the app's clock: the JVM's, not the looper's
        assertTrue(first.triggerAtTime <= now + 6 * 60 * 1000);
        Launch.run(5 * 60 * 1000);
        // After one 5-minute tick, the next alarm lies at least 6 minutes past the start, so the
        // tick has pushed it on.
        assertTrue(alarm().triggerAtTime >= now + 6 * 60 * 1000);
        assertTrue(wgtservice1._psl_svc.isListening());
    }
}
