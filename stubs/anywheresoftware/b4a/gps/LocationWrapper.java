// Stand-in for the B4A GPS library (anywheresoftware.b4a.gps.LocationWrapper): written from this app's calls.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps an android.location.Location (set with setObject). */
public class LocationWrapper extends AbsObjectWrapper<Location> {
    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }
}
