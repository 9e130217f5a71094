// Stand-in for the B4A Google Maps library: a plain stand-in that does nothing real, written from this app's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class MapFragmentWrapper {
    /** Google Play services are not on this host. */
    public boolean IsGooglePlayServicesAvailable(BA ba) {
        // The result is fixed here, while the library asks Google Play services whether they are
        // available.
        return false;
    }
}
