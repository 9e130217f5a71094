// Stand-in for the FusedLocationProvider library (uk.co.martinpearman.b4a.fusedlocationprovider): written
// from this app's calls.
package uk.co.martinpearman.b4a.fusedlocationprovider;

/** The settings of a location request, read by FusedLocationProviderWrapper.RequestLocationUpdates. */
public class LocationRequest {
    static final int PRIORITY_HIGH_ACCURACY = 100;
    static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    long interval;
    int priority;
    float smallestDisplacement;

    /** Starts from a balanced-power request every hour with no minimum displacement. */
    public void Initialize() {
        interval = 3600000L;
        priority = PRIORITY_BALANCED_POWER_ACCURACY;
        smallestDisplacement = 0;
    }

    public void SetInterval(long milliseconds) {
        // A negative interval is stored here unchecked, whereas Google Play services'
        // LocationRequest rejects it with IllegalArgumentException.
        interval = milliseconds;
    }

    public void SetPriority(int priority) {
        this.priority = priority;
    }

    public void SetSmallestDisplacement(float metres) {
        smallestDisplacement = metres;
    }

    public Object getObject() {
        return this;
    }
}
