/*
 * Checks the device rows of main against values set in Robolectric's shadows before launch: phone
 * type, network and operators, airplane mode, and memory. Broadcasts sent after launch supply the
 * battery level and the WiFi state. Each row's label and value must appear as consecutive lines of
 * the screen text.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainDeviceInfoTest {
    @Test
    public void theRowsShowThePhoneAndFollowTheBroadcasts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        tm.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        tm.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        tm.setNetworkOperatorName("Operator");
        tm.setSimOperator("22201");
        tm.setNetworkOperator("22210");
        // A value of 1 for AIRPLANE_MODE_ON is shown as YES.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 3L << 30 bytes is 3221225472, shown as 3072Mb, i.e. bytes divided by 1048576. Likewise
        // 1L << 30 shows as 1024Mb.
        mi.totalMem = 3L << 30;
        mi.availMem = 1L << 30;
        mi.lowMemory = true;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        Launch.agreed();
        main a = (main) Launch.launch();
        // The level extra of 57 is shown as 57%; the intent carries no scale extra.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        // The network info inside this broadcast, WiFi with state DISCONNECTED, is what the Phone
        // WiFi State row shows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)));
        Launch.run(10);
        String text = Launch.screenText(a);
        // the home network is not the SIM's: roaming
        for (String row : new String[] {"Phone Type:\nCDMA", "Phone WiFi State:\nDISCONNECTED", "Network Type:\nLTE",
                "Network Operator:\nOperator", "Sim Operator:\n22201", "Home Network:\n22210", "Network Roaming:\nYES",
                "Airplane Mode:\nYES", "SDK Codename:\nVANILLA_ICE_CREAM", "Battery Level:\n57%",
                "Memory Total:\n3072Mb", "Memory Available:\n1024Mb", "Memory Low:\nYES"})
            assertTrue(row, text.contains(row + "\n"));
    }
}
