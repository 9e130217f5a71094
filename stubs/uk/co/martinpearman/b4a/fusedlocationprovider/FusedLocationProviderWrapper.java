// Stand-in for the FusedLocationProvider library (uk.co.martinpearman.b4a.fusedlocationprovider): written
// from this app's calls. Google Play services are not used: the locations come from Android's LocationManager.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import java.util.Arrays;
import java.util.List;

/**
 * Raises flp_connectionsuccess after Connect when the device has a location provider (else
 * flp_connectionfailed(1)), then flp_locationchanged(LocationWrapper) for each location.
 */
public class FusedLocationProviderWrapper {
    private BA ba;
    private String eventName;
    private LocationManager manager;
    private LocationListener listener;
    private boolean connected;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        manager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean IsInitialized() {
        return manager != null;
    }

    public void Connect() {
        connected = provider(LocationRequest.PRIORITY_HIGH_ACCURACY) != null;
        if (connected) ba.raiseEventFromUI(this, eventName + "_connectionsuccess");
        else ba.raiseEventFromUI(this, eventName + "_connectionfailed", 1); // 1: service missing
    }

    public boolean IsConnected() {
        return connected;
    }

    /** Connect answers at once, so there is never a connection in progress. */
    public boolean IsConnecting() {
        return false;
    }

    public void Disconnect() {
        if (listener != null) manager.removeUpdates(listener);
        listener = null;
        connected = false;
    }

    /** Takes LocationRequest.getObject(); high accuracy prefers GPS, other priorities the network. */
    public void RequestLocationUpdates(Object locationRequest) {
        LocationRequest r = (LocationRequest) locationRequest;
        if (listener != null) manager.removeUpdates(listener);
        listener = location -> {
            LocationWrapper w = new LocationWrapper();
            w.setObject(location);
            ba.raiseEvent(this, eventName + "_locationchanged", w);
        };
        manager.requestLocationUpdates(provider(r.priority), r.interval, r.smallestDisplacement, listener, Looper.getMainLooper());
    }

    private String provider(int priority) {
        List<String> order = priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER)
                : Arrays.asList(LocationManager.FUSED_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER);
        List<String> present = manager.getAllProviders();
        for (String p : order) if (present.contains(p)) return p;
        return null;
    }
}
