/*
 * Checks Back on main. With the drawer open, Back only closes it and shows no dialog. Otherwise
 * Back asks whether to exit: NO keeps main and its readings running, while YES finishes main and
 * shuts things down. On YES the WiFi reading is reset, phone state listening stops, the wake lock
 * is released, the database is closed, and the settings are written to the file.
 */
package it.lordelix.signalfinder;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainBackTest {
    @Test
    public void backClosesTheDrawerElseAsksNoStaysYesShutsDownAndFinishes() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-60);
        // Robolectric's WifiManager reports an RSSI of -60, which main shows as WIFI: -60dBm.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // ScreenOn and CpuOn are turned on in the stored settings, so there is a wake lock to
        // check on exit.
        Launch.agreed("ScreenOn", "true", "CpuOn", "true");
        main a = (main) Launch.launch();
        ShadowTelephonyManager tm = shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE));
        Launch.navigationButton(a);
        back(a);
        assertFalse(a.navDrawer.IsDrawerOpen());
        // Back that closes the drawer must not reach the exit question.
        assertTrue(Launch.answered.isEmpty());
        back(a, BUTTON_NEGATIVE);
        assertEquals("Cell Signal|Are you sure you want to exit?", Launch.answered.get(0));
        assertFalse(a.isFinishing());
        assertEquals("WIFI: -60dBm", a.wifiLabels[1].getText());
        assertTrue(starter._strdb.IsInitialized());
        back(a, BUTTON_POSITIVE);
        // The exit question was answered a second time, now with YES.
        assertEquals(2, Launch.answered.size());
        assertTrue(a.isFinishing());
        assertEquals("WIFI: " + starter._unk_val, a.wifiLabels[1].getText());
        // LISTEN_NONE means no phone state events are registered any more.
        assertEquals(PhoneStateListener.LISTEN_NONE, tm.getEventFlags());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(starter._strdb.IsInitialized());
        assertEquals("2", Launch.storedSettings().getProperty("TTLCells"));
    }

    private static void back(main a, int... answer) throws Exception {
        // onKeyDown is called directly rather than through dispatchKeyEvent, so no key up follows.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        if (answer.length > 0)
            Launch.answer(answer);
        Launch.run(10);
    }
}
