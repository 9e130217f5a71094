// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.Phone): written from this app's calls.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import anywheresoftware.b4a.BA;

public class Phone {
    public static final int STREAM_MUSIC = AudioManager.STREAM_MUSIC;
    private static final String[] NETWORK_TYPES = {"UNKNOWN", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO_0", "EVDO_A",
            "1xRTT", "HSDPA", "HSUPA", "HSPA", "IDEN", "EVDO_B", "LTE", "EHRPD", "HSPAP", "GSM", "TD_SCDMA", "IWLAN",
            "LTE_CA", "NR"};

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** -1, 0 and 1 are Android's unspecified, landscape and portrait. */
    public static void SetScreenOrientation(BA ba, int orientation) {
        Activity activity = ba.currentActivity();
        if (activity != null)
            activity.setRequestedOrientation(orientation);
    }

    private static AudioManager audio() {
        return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public int GetMaxVolume(int channel) {
        return audio().getStreamMaxVolume(channel);
    }

    public int GetVolume(int channel) {
        return audio().getStreamVolume(channel);
    }

    public void SetVolume(int channel, int volume, boolean showUI) {
        audio().setStreamVolume(channel, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }

    public String GetPhoneType() {
        switch (telephony().getPhoneType()) {
            case TelephonyManager.PHONE_TYPE_GSM: return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA: return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP: return "SIP";
            default: return "NONE";
        }
    }

    public String GetNetworkType() {
        int type = telephony().getNetworkType();
        return type >= 0 && type < NETWORK_TYPES.length ? NETWORK_TYPES[type] : "UNKNOWN";
    }

    public String GetNetworkOperatorName() {
        return telephony().getNetworkOperatorName();
    }

    public String GetSimOperator() {
        return telephony().getSimOperator();
    }

    public boolean IsNetworkRoaming() {
        return telephony().isNetworkRoaming();
    }

    public boolean IsAirplaneModeOn() {
        return Settings.Global.getInt(BA.applicationContext.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    /** Identifies the phone for PhoneEvents.InitializeWithPhoneState; it carries nothing else here. */
    public static class PhoneId {
    }

    /** Wake locks of PowerManager, held by the process until released. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock keepAlive, partial;

        private static PowerManager power() {
            return (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
        }

        @SuppressWarnings("deprecation")
        public static void KeepAlive(BA ba, boolean brightScreen) {
            ReleaseKeepAlive();
            int level = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK;
            keepAlive = power().newWakeLock(level | PowerManager.ON_AFTER_RELEASE, "b4a:keepalive");
            keepAlive.acquire();
        }

        public static void PartialLock(BA ba) {
            ReleasePartialLock();
            partial = power().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
            partial.acquire();
        }

        public static void ReleaseKeepAlive() {
            if (keepAlive != null && keepAlive.isHeld())
                keepAlive.release();
            keepAlive = null;
        }

        public static void ReleasePartialLock() {
            if (partial != null && partial.isHeld())
                partial.release();
            partial = null;
        }
    }
}
