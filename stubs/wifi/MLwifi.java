// Stand-in for the MLwifi library (wifi): written from this app's calls.
package wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;

/** Reads the current Wi-Fi connection from WifiManager. */
public class MLwifi {
    /** The signal level in dBm. */
    public int WifiSignal() {
        return info().getRssi();
    }

    /** The frequency in MHz. */
    public int WifiFrequency() {
        return info().getFrequency();
    }

    private static WifiInfo info() {
        return ((WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }
}
