// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.PhoneEvents): written from this app's calls.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/**
 * Listens to the system broadcasts for battery, connectivity and screen on/off on the application
 * context and raises <event>_batterychanged, <event>_connectivitychanged, <event>_screenon and
 * <event>_screenoff on the BA given at Initialize.
 */
public class PhoneEvents {
    private BA ba;
    private String eventName;
    private BroadcastReceiver receiver;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        Context context = BA.applicationContext;
        if (receiver != null)
            context.unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handle(intent);
            }
        };
        // The filter always takes these four actions, whether or not the module has a sub for the
        // event, and none of the others the B4A library can listen to (SMS, packages, airplane
        // mode and the like), whose events therefore never fire in this stub.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        if (Build.VERSION.SDK_INT >= 33)
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
    }

    /** The phone state (call state) is not listened to: the app has no handler for it. */
    public void InitializeWithPhoneState(BA ba, String eventName, Phone.PhoneId phoneId) {
        Initialize(ba, eventName);
    }

    @SuppressWarnings("deprecation")
    private void handle(Intent intent) {
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(intent);
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            ba.raiseEvent(this, eventName + "_batterychanged", intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100),
                    intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0, iw);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info == null)
                info = ((ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
            if (info == null)
                return;
            String type = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
                    : info.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : String.valueOf(info.getTypeName());
            ba.raiseEvent(this, eventName + "_connectivitychanged", type, info.getState().toString(), iw);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            ba.raiseEvent(this, eventName + "_screenon", iw);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            ba.raiseEvent(this, eventName + "_screenoff", iw);
        }
    }
}
