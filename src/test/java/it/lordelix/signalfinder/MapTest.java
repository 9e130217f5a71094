package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Test
    public void drawerItemFourAsksForEachServingCellAndMarksTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("22201");
        Launch.agreed();
        Launch.launch();
        connect();
        main.mostCurrent.navDrawer.getNavigationView().getObject().getMenu().performIdentifierAction(4, 0);
        Launch.run(300);
        Activity a = Launch.top();
        assertTrue(a instanceof actgoogle);
        assertTrue(Launch.screenText(a).contains("Map view"));
        GsmCellLocation loc = new GsmCellLocation();
        loc.setLacAndCid(1200, 5000);
        shadowOf(tm).setCellLocation(loc);
        Launch.run(100);
        // the request was made (the address is hidden, so it ends in its error path)
        assertEquals(1, starter._req_id);
        globals._retdata found = new globals._retdata();
        found.SLAT = 45.5;
        found.SLNG = 7.25;
        found.STYPE = 1;
        Common.CallSubNew2(starter.processBA, actgoogle.getObject(), "CallbackSub", found);
        assertTrue(Launch.screenText(a).contains("Cell 5000 [1200]: 45.5, 7.25"));
        globals._retdata missing = new globals._retdata();
        missing.STYPE = -1;
        Common.CallSubNew2(starter.processBA, actgoogle.getObject(), "CallbackSub", missing);
        assertTrue(Launch.screenText(a).contains("Cell 5000 [1200] not found"));
    }

    /** The phone gets a WiFi connection: the system's connectivity broadcast. */
    static void connect() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Launch.run(100);
    }
}
